package com.netease.cloudmusic.service;

import android.app.Dialog;

/**
 * The buttons of a dialog shown through {@link IPlayliveService#showDialog}; each does nothing
 * unless overridden.
 */
public abstract class AbsDialogBtnCallback {

    public void onPositiveClick(Dialog dialog) {
    }

    public void onNegativeClick(Dialog dialog) {
    }

    public void onCanceled(Dialog dialog) {
    }
}
