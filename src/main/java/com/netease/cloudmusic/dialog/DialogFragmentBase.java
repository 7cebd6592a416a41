package com.netease.cloudmusic.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment base of the app's dialogs: closing after the state was saved does not throw.
 */
public abstract class DialogFragmentBase extends DialogFragment {

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
