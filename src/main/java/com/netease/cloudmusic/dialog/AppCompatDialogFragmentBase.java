/*
 * Builds the fragment's dialog as an AppCompatDialog whose show, dismiss and back-press events are
 * passed to overridable hooks. setupDialog applies the fragment's dialog style through AppCompat's
 * window-feature request rather than the platform one.
 */
package com.netease.cloudmusic.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import org.jetbrains.annotations.NotNull;

/**
 * @brief AppCompatDialogFragment封装<p/>
 */
public abstract class AppCompatDialogFragmentBase extends DialogFragmentBase {
    // Callbacks
    @Override
    @NotNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(getContext(), getTheme()) {
            @Override
            public void show() {
                try {
                    // onDialogShow runs only if super.show returned normally; an exception from
                    // either is printed and swallowed, so show does not throw it.
                    super.show();
                    AppCompatDialogFragmentBase.this.onDialogShow(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dismiss() {
                try {
                    super.dismiss();
                    AppCompatDialogFragmentBase.this.onDialogDismiss(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBackPressed() {
                // A hook returning true consumes the back press and the dialog stays open; the
                // default false lets the dialog handle it.
                if (!AppCompatDialogFragmentBase.this.onBackPressed(this)) {
                    super.onBackPressed();
                }
            }
        };
    }

    protected void onDialogShow(Dialog dialog){
    }

    protected void onDialogDismiss(Dialog dialog){
    }

    protected boolean onBackPressed(Dialog dialog){
        // false, call super.onBackPressed
        return false;
    }

    /* request window features through AppCompatDialog instead of the platform dialog */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        if (dialog instanceof AppCompatDialog) {
            AppCompatDialog acd = (AppCompatDialog) dialog;
            switch (style) {
                // There is no break here, so STYLE_NO_INPUT makes the window neither focusable nor
                // touchable and then also requests FEATURE_NO_TITLE. Other styles, such as
                // STYLE_NORMAL, change nothing and skip super.
                case STYLE_NO_INPUT:
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                case STYLE_NO_TITLE:
                case STYLE_NO_FRAME:
                    acd.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                    return;
            }
        } else {
            super.setupDialog(dialog, style);
        }
    }
}
