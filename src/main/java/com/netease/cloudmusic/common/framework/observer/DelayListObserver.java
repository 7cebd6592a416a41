/*
 * Adds animation deferral to ListObserver, whose success callback takes a PageValue2 as paging
 * info. A result arriving while an animation runs is queued and replayed through onSuccess later;
 * otherwise onPreSuccess, ListObserver.onSuccess and onRealSuccess run in that order.
 */
package com.netease.cloudmusic.common.framework.observer;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.common.framework.ListViewHolder;
import com.netease.cloudmusic.common.framework.anim.AnimatingHelper;
import com.netease.cloudmusic.common.framework.meta.PageValue2;

import java.util.List;

/**
 * 在动画执行期间复用同一个请求结果的{@link ListObserver}的子类
 *
 */
public abstract class DelayListObserver<P, L, T extends List<L>> extends ListObserver<P, L, T> {

    /**
     * True only during the queued replay, so the replayed call goes straight to delivery.
     */
    private boolean mWorking = false;

    public DelayListObserver(ListViewHolder holder, Activity activity) {
        super(holder, activity);
    }

    public DelayListObserver(ListViewHolder holder, Fragment fragment) {
        super(holder, fragment);
    }

    @Override
    public void onSuccess(final P param, final T data, final PageValue2 pageInfo) {
        if (!mWorking && AnimatingHelper.isAnimatingNow(mContext)) {
            AnimatingHelper.addDelayAction(mContext, new Runnable() {
                @Override
                public void run() {
                    // The queued result is discarded if the host can no longer take UI work by
                    // then.
                    if (safe()) {
                        mWorking = true;
                        onSuccess(param, data, pageInfo);
                        mWorking = false;
                    }
                }
            });
        } else {
            // Runs before ListObserver.onSuccess sees the result, giving subclasses a step ahead
            // of the base list handling.
            onPreSuccess(param, data, pageInfo);
            super.onSuccess(param, data, pageInfo);
            onRealSuccess(param, data, pageInfo);
        }
    }

    /**
     * Empty by default; overriding it is optional.
     */
    protected void onPreSuccess(P param, T data, PageValue2 pageInfo) {

    }

    public abstract void onRealSuccess(P param, T data, PageValue2 pageInfo);
}
