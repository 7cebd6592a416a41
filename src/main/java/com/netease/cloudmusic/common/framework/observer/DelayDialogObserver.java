/*
 * Applies the same animation deferral as DelayDefaultObserver on top of DialogObserver. A result
 * that arrives during an animation is queued and replayed later through onSuccess; otherwise
 * DialogObserver.onSuccess runs first, notifying the bound observable and dismissing the loading
 * dialog, and then onRealSuccess. The constructors pass straight through, so defaults for showing
 * the dialog and cancelability come from DialogObserver.
 */
package com.netease.cloudmusic.common.framework.observer;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.common.framework.anim.AnimatingHelper;

/**
 * 在动画执行期间复用同一个请求结果的{@link DialogObserver}的子类
 *
 *
 */

public abstract class DelayDialogObserver<P, T, M> extends DialogObserver<P, T, M> {

    /**
     * Set only around the replay below, which stops a replayed result from being deferred a second
     * time.
     */
    private boolean mWorking = false;

    public DelayDialogObserver(Context c) {
        super(c);
    }

    public DelayDialogObserver(Fragment f) {
        super(f);
    }

    public DelayDialogObserver(Context c, boolean shouldShowLoading) {
        super(c, shouldShowLoading);
    }

    public DelayDialogObserver(Fragment f, boolean shouldShowLoading) {
        super(f, shouldShowLoading);
    }

    public DelayDialogObserver(Context c, boolean shouldShowLoading, boolean cancelable) {
        super(c, shouldShowLoading, cancelable);
    }

    public DelayDialogObserver(Fragment f, boolean shouldShowLoading, boolean cancelable) {
        super(f, shouldShowLoading, cancelable);
    }

    @Override
    public void onSuccess(final P param, final T data, final M message) {

        if (!mWorking && AnimatingHelper.isAnimatingNow(mContext)) {
            AnimatingHelper.addDelayAction(mContext, new Runnable() {
                @Override
                public void run() {
                    // When the host is no longer usable the queued result is dropped, and the
                    // loading dialog is not dismissed by this path.
                    if (safe()) {
                        mWorking = true;
                        onSuccess(param, data, message);
                        mWorking = false;
                    }
                }
            });
        } else {
            // Dismisses the dialog before subclass handling, so onRealSuccess runs with no loading
            // dialog shown by this observer.
            super.onSuccess(param, data, message);
            onRealSuccess(param, data, message);
        }

    }

    public abstract void onRealSuccess(final P param, final T data, final M message);
}
