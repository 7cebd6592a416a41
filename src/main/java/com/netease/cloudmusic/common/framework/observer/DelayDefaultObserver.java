/*
 * Defers a successful result while AnimatingHelper reports an animation running on the context: it
 * queues a runnable that later calls onSuccess again. When no animation is running, or during that
 * replay, it runs DefaultObserver.onSuccess and then onRealSuccess, where subclasses put their
 * handling.
 */
package com.netease.cloudmusic.common.framework.observer;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.common.framework.anim.AnimatingHelper;

/**
 * 在动画执行期间复用同一个请求结果的{@link DefaultObserver}的子类
 *
 *
 */

public abstract class DelayDefaultObserver<P, T, M> extends DefaultObserver<P, T, M> {

    /**
     * True only while a queued result is being replayed, so the replay is delivered at once
     * instead of being queued again if an animation is still running.
     */
    private boolean mWorking = false;

    DelayDefaultObserver(Context c) {
        super(c);
    }

    DelayDefaultObserver(Fragment f) {
        super(f);
    }

    @Override
    public void onSuccess(final P param, final T data, final M message) {
        if (!mWorking && AnimatingHelper.isAnimatingNow(mContext)) {
            AnimatingHelper.addDelayAction(mContext, new Runnable() {
                @Override
                public void run() {
                    // If the host is no longer usable when the queued action runs, the result is
                    // dropped.
                    if (safe()) {
                        mWorking = true;
                        onSuccess(param, data, message);
                        mWorking = false;
                    }
                }
            });
        } else {
            super.onSuccess(param, data, message);
            onRealSuccess(param, data, message);
        }
    }

    public abstract void onRealSuccess(final P param, final T data, final M message);
}
