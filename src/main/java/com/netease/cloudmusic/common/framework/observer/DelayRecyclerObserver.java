/*
 * Adds animation deferral to RecyclerObserver. While AnimatingHelper reports an animation on the
 * context, a success result is wrapped in a runnable and replayed through onSuccess once the
 * helper runs it; otherwise onPreSuccess, RecyclerObserver.onSuccess and onRealSuccess run in that
 * order. The needRetry flag in two of the constructors is passed unchanged to RecyclerObserver.
 */
package com.netease.cloudmusic.common.framework.observer;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.common.framework.RecyclerViewHolder;
import com.netease.cloudmusic.common.framework.anim.AnimatingHelper;
import com.netease.cloudmusic.common.framework.meta.PageValue2;

import java.util.List;

/**
 * 在动画执行期间复用同一个请求结果的{@link RecyclerObserver}的子类
 *
 *
 */

public abstract class DelayRecyclerObserver<P, L, T extends List<L>> extends RecyclerObserver<P, L, T> {

    /**
     * Guards the replay: while true, onSuccess delivers immediately even if an animation is still
     * in progress.
     */
    private boolean mWorking = false;

    public DelayRecyclerObserver(RecyclerViewHolder holder, Activity activity) {
        super(holder, activity);
    }

    public DelayRecyclerObserver(RecyclerViewHolder holder, Fragment fragment) {
        super(holder, fragment);
    }

    public DelayRecyclerObserver(RecyclerViewHolder holder, boolean needRetry, Activity activity) {
        super(holder, needRetry, activity);
    }

    public DelayRecyclerObserver(RecyclerViewHolder holder, boolean needRetry, Fragment fragment) {
        super(holder, needRetry, fragment);
    }

    @Override
    public void onSuccess(final P param, final T data, final PageValue2 pageInfo) {
        if (!mWorking && AnimatingHelper.isAnimatingNow(mContext)) {
            AnimatingHelper.addDelayAction(mContext, new Runnable() {
                @Override
                public void run() {
                    // Replay happens only if safe() still holds; otherwise the result is lost.
                    if (safe()) {
                        mWorking = true;
                        onSuccess(param, data, pageInfo);
                        mWorking = false;
                    }
                }
            });
        } else {
            // The hook sits before the base RecyclerObserver handling, so subclass work there
            // precedes it.
            onPreSuccess(param, data, pageInfo);
            super.onSuccess(param, data, pageInfo);
            onRealSuccess(param, data, pageInfo);
        }
    }

    /**
     * No-op unless a subclass overrides it.
     */
    protected void onPreSuccess(P param, T data, PageValue2 pageInfo) {

    }

    public abstract void onRealSuccess(P param, T data, PageValue2 pageInfo);
}
