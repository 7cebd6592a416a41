/*
 * Base fragment that builds its screen from AbsBindingHelper objects keyed by name and drives a
 * load step. onCreateView lets every helper create its binding, builds the root from the helper
 * keyed "main" through onCreateViewInner, then gives each helper the root and the main binding.
 * onActivityCreated then runs initViewModel and subscribeViewModel, which subscribes each helper.
 * Unless needLoadOnCreate returns false, it also calls load with DEFAULT. load checks activity and
 * view state before delegating to the subclass's loadData.
 */
package com.netease.cloudmusic.common.framework2.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.framework2.base.bindingHelper.AbsBindingHelper;
import com.netease.cloudmusic.common.framework2.viewmodel.AbsViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract base class for fragment
 */
public abstract class BaseFragment extends CommonFragment {
    /**
     * Reasons for a load, passed as from to needReload.
     */
    public interface LOAD_FROM {
        int DEFAULT = 1;
        int MORE = 2;
        int REFRESH = 3;
        int RETRY = 4;
    }

    /**
     * A HashMap, so the order in which helpers receive callbacks is not defined.
     */
    protected Map<String, AbsBindingHelper> bindingHelperMap = new HashMap<>();
    protected Bundle mBundle;
    /**
     * When true, the next load bypasses needReload. It starts false and is reset after each load.
     */
    protected boolean firstLoad;

    public BaseFragment() {
    }

    protected View onCreateViewInner(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState,
            ViewDataBinding mainBinding
    ) {
        // With no main binding this returns null, so the fragment has no view.
        return mainBinding != null ? mainBinding.getRoot() : null;
    }

    protected boolean needLoadOnCreate() {
        return true;
    }

    protected boolean needReload(Bundle bundle, int from) {
        return true;
    }

    protected void initViewModel() {
    }

    /**
     * called in {@link BaseFragment#onActivityCreated(Bundle)}
     */
    @CallSuper
    protected void subscribeViewModel() {
        for (AbsBindingHelper helper : bindingHelperMap.values()) {
            helper.subscribeViewModel();
        }
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Helpers must be added before this runs, or they never get a binding.
        for (AbsBindingHelper helper : bindingHelperMap.values()) {
            helper.onCreateBinding(inflater, container, this);
        }
        AbsBindingHelper mainHelper = bindingHelperMap.get("main");
        ViewDataBinding main = mainHelper != null ? mainHelper.getBinding() : null;
        View root = onCreateViewInner(inflater, container, savedInstanceState, mainHelper != null ? mainHelper.getBinding() : null);
        for (AbsBindingHelper helper : bindingHelperMap.values()) {
            helper.onPostCreateView(root, main);
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewModel();
        subscribeViewModel();
        if (needLoadOnCreate()) {
            load(mBundle, LOAD_FROM.DEFAULT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (AbsBindingHelper helper : bindingHelperMap.values()) {
            helper.onDestroyView();
        }
    }

    /**
     * 加载数据，可以再各个时机进行加载，默认在{@link BaseFragment#onActivityCreated(Bundle)}中调用
     *
     * @param bundle 加载参数
     * @param from   {@link LOAD_FROM}
     */
    public void load(Bundle bundle, int from) {
        if (getActivity() == null) {
            return;
        }

        // With no view, firstLoad is forced true, so needReload is not consulted. Example: called
        // from onActivityCreated, the view exists and firstLoad is false, so the default
        // needReload returning true lets loadData run.
        if (getView() == null) {
            firstLoad = true;
        }
        if (!firstLoad && !needReload(bundle, from)) {
            return;
        }
        loadData(bundle);
        firstLoad = false;
    }

    public abstract void loadData(Bundle bundle);

    protected <VM extends AbsViewModel> VM getViewModel(String key) {
        if (bindingHelperMap.containsKey(key)) {
            // Unchecked cast. The caller's VM type must match the helper's view model, or a
            // ClassCastException occurs where the result is used.
            return (VM)bindingHelperMap.get(key).getViewModel();
        }
        return null;
    }

    protected <B extends ViewDataBinding> B getBinding(String key) {
        if (bindingHelperMap.containsKey(key)) {
            return (B) bindingHelperMap.get(key).getBinding();
        }
        return null;
    }

    protected void addHelper(AbsBindingHelper helper) {
        // A helper whose key is already present replaces the earlier one.
        bindingHelperMap.put(helper.getKey(), helper);
    }
}
