/*
 * Base request observer tied to a Context or a Fragment. safe() reports whether that host can
 * still take UI work, onSuccess notifies an observable bound with databinding, and onFail hands
 * the error to a service looked up by name. databinding returns this so it can be chained after
 * construction. The constructors are package-private, so only subclasses in this package can
 * extend it directly.
 */
package com.netease.cloudmusic.common.framework.observer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.common.framework.viewmodel.NEObservable;
import com.netease.cloudmusic.common.framework.viewmodel.ObservableViewModel;
import com.netease.cloudmusic.service.api.ICompatReverseInvokeService;

/**
 * 默认的实现有些东西都支持
 *
 * @deprecated 不建议使用。
 */
@Deprecated
public abstract class DefaultObserver<P, T, M> implements DataObserver<P, T, M> {

    /**
     * Null until databinding is called; onSuccess skips notification while it is null.
     */
    protected NEObservable mObservable;
    protected Fragment mFragment;
    protected Context mContext;

    DefaultObserver(Context c) {
        mContext = c;
    }

    DefaultObserver(Fragment f) {
        mFragment = f;
        // Taken once from the fragment's activity at construction, so it is null if the fragment
        // was not attached at that moment.
        mContext = f.getActivity();
    }

    @CallSuper
    @Override
    public void onSuccess(P param, T data, M message) {
        if (mObservable != null) {
            mObservable.notifyChange();
        }
    }

    @Override
    public void onLoading(P param, T data, M message) {
    }

    @Override
    public boolean safe() {
        // Valid when there is no fragment or the fragment is added, and the context is not a
        // finishing Activity; a non-Activity context always passes the second check.
        boolean valid = mFragment == null || mFragment.isAdded();
        if (valid) {
            valid = !(mContext instanceof Activity && ((Activity) mContext).isFinishing());
        }
        return valid;
    }

    @Override
    public void onFail(P param, T data, M message, Throwable t) {
        // When no service is registered under this name, the failure is not reported anywhere by
        // this method.
        ICompatReverseInvokeService cris = ServiceFacade.get("compatInvoke", ICompatReverseInvokeService.class);
        if (cris != null)
            cris.disposeCommonError(t, ApplicationWrapper.getInstance());
    }

    public DefaultObserver<P, T, M> databinding(ObservableViewModel ob) {
        mObservable = ob;

        return this;
    }

    public interface DelayAction<P, T, M> {
        /**
         * @param param    请求参数
         * @param result   请求返回
         * @param pageInfo 分页信息
         * @return 准备在delay action中重复使用的参数
         */
        @WorkerThread
        Bundle runDelayAction(P param, T result, M pageInfo);
    }
}
