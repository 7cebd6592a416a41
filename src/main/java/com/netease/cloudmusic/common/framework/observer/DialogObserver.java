/*
 * Shows a dialog while a request is loading and dismisses it on success or failure. onLoading
 * builds the dialog with provideDialog, applies the cancelable setting to both back press and
 * touch outside, installs a dismiss listener that reports a user cancel, and shows it. onSuccess
 * and onFail clear that listener before dismissing, so only a dismissal not made by this observer
 * reaches onLoadingDialogManualCanceled. Constructors default both shouldShowLoading and
 * cancelable to true.
 */
package com.netease.cloudmusic.common.framework.observer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;

/**
 * 默认的带一个Progress Dialog的实现，可以继承了改UI和行为。
 */
public abstract class DialogObserver<P, T, M> extends DefaultObserver<P, T, M> {

    /**
     * Holds the dialog from the latest onLoading call; each call replaces the reference.
     */
    protected Dialog mDialog;
    private boolean mShowLoading;
    private boolean mCancelable;

    public DialogObserver(Context c) {
        this(c, true);
    }

    public DialogObserver(Context c, boolean shouldShowLoading) {
        this(c, shouldShowLoading, true);
    }

    public DialogObserver(Context c, boolean shouldShowLoading, boolean cancelable) {
        super(c);
        mShowLoading = shouldShowLoading;
        mCancelable = cancelable;
    }

    public DialogObserver(Fragment f) {
        this(f, true);
    }

    public DialogObserver(Fragment f, boolean shouldShowLoading) {
        this(f, shouldShowLoading, true);
    }

    public DialogObserver(Fragment f, boolean shouldShowLoading, boolean cancelable) {
        super(f);
        mShowLoading = shouldShowLoading;
        mCancelable = cancelable;
    }

    @CallSuper
    @Override
    public void onSuccess(P param, T data, M message) {
        super.onSuccess(param, data, message);
        if (mDialog != null && mDialog.isShowing()) {
            // The listener is cleared first so this dismissal is not reported as a manual cancel.
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
    }

    @CallSuper
    @Override
    public void onLoading(final P param, T data, M message) {
        if (mShowLoading) {
            // provideDialog may return null; then no dialog is shown and the dismiss steps in
            // onSuccess and onFail are skipped.
            mDialog = provideDialog(mContext);
            if (mDialog != null) {
                mDialog.setCancelable(mCancelable);
                mDialog.setCanceledOnTouchOutside(mCancelable);
                // Fires for a dismissal that happens while the listener is still set, such as back
                // press or touch outside when cancelable.
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onLoadingDialogManualCanceled(param);
                    }
                });
                mDialog.show();
            }
        }
    }

    @CallSuper
    @Override
    public void onFail(P param, T data, M message, Throwable t) {
        // Same order as in onSuccess: the listener is removed before dismiss, so no cancel
        // callback fires.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
        }
        // Runs after the dialog is gone, so any error handling by the service happens with no
        // loading dialog from this observer on screen.
        super.onFail(param, data, message, t);
    }

    /**
     * Empty by default; receives the request parameters of the load whose dialog was dismissed.
     */
    protected void onLoadingDialogManualCanceled(P param) {

    }

    /**
     * Returning null disables the loading dialog even when showing it was requested.
     */
    protected abstract Dialog provideDialog(Context c);
}
