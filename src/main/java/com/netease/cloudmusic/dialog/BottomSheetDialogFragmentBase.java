/*
 * Returns a material BottomSheetDialog instead of the parent's AppCompatDialog, so the parent's
 * show, dismiss and back-press hooks are not wired to it.
 */
package com.netease.cloudmusic.dialog;

import android.app.Dialog;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * @brief BottomSheetDialogFragment封装<p/>
 */
public abstract class BottomSheetDialogFragmentBase extends AppCompatDialogFragmentBase {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), getTheme());
    }
}
