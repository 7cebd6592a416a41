/*
 * Ties one layout, one ViewModel and one Fragment together so that a part of a screen can be bound
 * to data. The calls must come in order. onCreateBinding obtains the ViewModel from the Fragment
 * and inflates the binding. onPostCreateView records the created root. subscribeViewModel then
 * starts delivery, and each Resource emitted by the ViewModel reaches onDataLoaded. onDestroyView
 * drops the view references while the ViewModel and key stay.
 */
package com.netease.cloudmusic.common.framework2.base.bindingHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.BR;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.common.framework2.datasource.Status;
import com.netease.cloudmusic.common.framework2.viewmodel.AbsViewModel;
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel;
import com.netease.cloudmusic.service.api.ICompatReverseInvokeService;

/**
 * 对应于一个Fragment中的成员关系
 */
public abstract class AbsBindingHelper<V> {
    /**
     * key为main时代表主要的页面
     */
    public static final String TYPE_MAIN = "main";

    /**
     * Identifies the helper; TYPE_MAIN marks the main page, which NotListBindingHelper uses to
     * decide whether a loading dialog may be shown.
     */
    private final String key;

    protected ViewDataBinding binding;
    @LayoutRes
    private final int layoutId;
    protected NeteaseViewModel mViewModel;
    protected Fragment fragment;
    protected View rootView;
    private Class<? extends NeteaseViewModel> vmClazz;

    private Observer<Resource<V>> resourceObserver;

    AbsBindingHelper(String key, Class<? extends NeteaseViewModel> vmClazz, @LayoutRes int layoutId) {
        this.layoutId = layoutId;
        this.key = key;
        this.vmClazz = vmClazz;
    }

    /**
     * 创建databinding之前会调用此函数
     *
     * @param inflater  inflater
     * @param container 容器
     */
    public void onCreateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @NonNull Fragment fragment) {
        this.fragment = fragment;
        // ViewModelProviders scopes the ViewModel to the fragment, so helpers of the same fragment
        // that ask for the same class share one instance.
        mViewModel = ViewModelProviders.of(fragment).get(vmClazz);
        // A layout id of 0 means nothing is inflated and binding stays null, so onPostCreateView
        // and onDataLoaded leave the binding untouched.
        if (layoutId != 0) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        }
    }

    public void onDestroyView() {
        rootView = null;
        binding = null;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 在页面已经创建完成后的回调
     *
     * @param view root Layout
     * @param dataBinding 与该页面绑定的binding
     */
    @CallSuper
    public void onPostCreateView(View view, ViewDataBinding dataBinding) {
        rootView = view;
        // The passed binding replaces the inflated one only when this helper inflated a layout
        // itself; with layoutId 0, binding stays null even if dataBinding is given.
        if (binding != null) {
            this.binding = dataBinding;
        }
    }

    /**
     * 订阅ViewModel的数据
     */
    @SuppressWarnings("unchecked")
    public void subscribeViewModel() {
        // The observer is created once and reused; a repeated call removes it first, so that it
        // is registered anew and receives the current data. onCreateBinding must have run first,
        // so that mViewModel and fragment are set.
        if (null == resourceObserver) {
            resourceObserver = this::onDataLoaded;
        }
        mViewModel.getCompleteLiveData().removeObserver(resourceObserver);
        mViewModel.getCompleteLiveData().observe(fragment, resourceObserver);
    }

    @SuppressWarnings("unchecked")
    public <VM extends AbsViewModel> VM getViewModel() {
        // The cast is unchecked, so the type chosen by the caller is not verified here, and a
        // mismatch fails with a ClassCastException where the result is used.
        return (VM) mViewModel;
    }

    @SuppressWarnings("unchecked")
    public <B extends ViewDataBinding> B getBinding() {
        return (B) binding;
    }

    public String getKey() {
        return key;
    }

    @SuppressWarnings("unchecked")
    @CallSuper
    protected void onDataLoaded(Resource<V> resourceData) {
        // On SUCCESS the payload is set as the layout variable data; without a binding it is not
        // stored here and only subclass overrides see it.
        if (resourceData.getStatus() == Status.SUCCESS && binding != null) {
            binding.setVariable(BR.data, resourceData.getData());
        }

        // Errors go to the compat service for common handling unless a subclass returns false from
        // showErrorToast; if the service lookup yields null, the error is not handled here.
        if (resourceData.getStatus() == Status.ERROR && showErrorToast()) {
            ICompatReverseInvokeService service = ServiceFacade.get("compatInvoke", ICompatReverseInvokeService.class);
            if (service != null) {
                service.disposeCommonError(resourceData.getError(), ApplicationWrapper.getInstance());
            }
        }
    }

    protected boolean showErrorToast() {
        return true;
    }
}
