/*
 * Base fragment that splits its setup across fragment callbacks. onCreateView reads the
 * BindViewModel annotation and inflates the binding layout. Later, onActivityCreated creates the
 * ViewModel, calls subscribeViewModel, runs a pre-load hook and by default loads data with the
 * stored bundle. Lifecycle callbacks dispatch events to listeners before updating mCurrentState,
 * including a view-destroyed step between stop and destroy. load resets the first-load flag
 * whenever the view is gone, so a fragment with a recreated view loads again even if needReload
 * refuses.
 */
package com.netease.cloudmusic.common.framework.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cloudmusic.common.BR;
import com.netease.cloudmusic.common.framework.viewmodel.ObservableViewModel;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsLifecycleFragment extends Fragment implements ILifecycleOwner {

    private BindViewModel bvm;
    /**
     * Protected so subclasses can iterate it. Copy-on-write iteration uses a snapshot, which
     * tolerates removal during dispatch.
     */
    protected CopyOnWriteArrayList<ILifecycleListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Begins at INITIALIZED, and unlike the activity this owner also passes through a
     * view-destroyed state.
     */
    private int mCurrentState = INITIALIZED;
    private ViewDataBinding mBinding;
    protected ObservableViewModel mViewModel;
    protected Bundle mBundle;
    private boolean isFirstLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Class<?> clazz = getClass();
        bvm = clazz.getAnnotation(BindViewModel.class);
        if (bvm != null && bvm.layout() != 0) {
            // Inflated against the container but not attached, since the returned root is attached
            // by the fragment framework. A null result falls through to onCreateViewInner.
            if ((mBinding = DataBindingUtil.inflate(inflater, bvm.layout(), container, false)) != null) {
                onCreateViewViaBinding(mBinding, savedInstanceState);
                return mBinding.getRoot();
            }
        }
        return onCreateViewInner(inflater, container, savedInstanceState);
    }

    /**
     * 未通过 BindViewModel 布局创建视图时的 onCreateView
     */
    protected View onCreateViewInner(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The default returns no view, so a fragment without a usable binding layout must override
        // this to show anything.
        return null;
    }

    /**
     * 使用 BindViewModel 之后的 onCreateView
     */
    protected <T extends ViewDataBinding> void onCreateViewViaBinding(T binding, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on bvm and mBinding, which are set in onCreateView; that callback runs before
        // onActivityCreated.
        initViewModel();
        subscribeViewModel();
        onActivityCreatedBeforeLoad(savedInstanceState);
        if (needLoadOnCreate()) {
            // Uses the bundle stored through setBundle, which is null if it was never set.
            load(getBundle(), LOAD_FROM.DEFAULT);
        }
    }

    protected void onActivityCreatedBeforeLoad(@Nullable Bundle savedInstanceState) {

    }

    protected boolean needLoadOnCreate() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (ILifecycleListener listener : mListeners)
            listener.dispatchEvent(ON_CREATE);
        mCurrentState = CREATED;
    }

    @Override
    public void onStart() {
        super.onStart();
        for (ILifecycleListener listener : mListeners)
            listener.dispatchEvent(ON_START);
        mCurrentState = STARTED;
    }

    @Override
    public void onResume() {
        super.onResume();
        for (ILifecycleListener listener : mListeners)
            listener.dispatchEvent(ON_RESUME);
        mCurrentState = RESUMED;
    }

    @Override
    public void onPause() {
        super.onPause();
        for (ILifecycleListener listener : mListeners)
            listener.dispatchEvent(ON_PAUSE);
        mCurrentState = PAUSED;
    }

    @Override
    public void onStop() {
        super.onStop();
        for (ILifecycleListener listener : mListeners)
            listener.dispatchEvent(ON_STOP);
        mCurrentState = STOPPED;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        for (ILifecycleListener listener : mListeners)
            listener.dispatchEvent(ON_DESTROY_VIEW);
        // DESTROYED + 1 equals 7, the VIEW_DESTROYED value.
        mCurrentState = DESTROYED + 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (ILifecycleListener listener : mListeners)
            listener.dispatchEvent(ON_DESTROY);
        mCurrentState = DESTROYED;
        // Cleared only after ON_DESTROY reaches every listener, so those listeners get no later
        // events.
        mListeners.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void addListener(ILifecycleListener l) {
        if (!mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    @Override
    public void removeListener(ILifecycleListener l) {
        mListeners.remove(l);

    }

    @Override
    public int getCurrentState() {
        return mCurrentState;
    }

    public void setBundle(Bundle b) {
        this.mBundle = b;
    }

    public Bundle getBundle() {
        return this.mBundle;
    }

    protected abstract void loadData(Bundle bundle, int from);

    protected abstract void subscribeViewModel();

    protected void initViewModel() {
        if (bvm != null) {
            Class<? extends ObservableViewModel> clazz = bvm.viewmodel();
            // Scoped to this fragment, not shared with the host activity's ViewModels.
            mViewModel = ViewModelProviders.of(this).get(clazz);
        }

        if (mViewModel != null) {
            if (mBinding != null) {
                mBinding.setVariable(BR.viewmodel, mViewModel);
            }
        }
    }

    /**
     * Unchecked cast: the caller's type must match the annotation's viewmodel class, or the
     * assignment throws ClassCastException.
     */
    protected <VM extends ObservableViewModel> VM getViewModel() {
        return (VM) mViewModel;
    }

    protected boolean needReload(Bundle bundle, int from) {
        return true;
    }

    public void load(Bundle bundle, int from) {
        // With no host activity, the fragment is not attached, and the call is ignored.
        if (getActivity() == null) {
            return;
        }
        // Without a view, any earlier load is treated as stale, forcing loadData regardless of
        // needReload.
        if (getView() == null) {
            isFirstLoad = true;
        }
        if (isFirstLoad || needReload(bundle, from)) {
            loadData(bundle, from);
            isFirstLoad = false;
        }
    }

    public interface LOAD_FROM {
        int DEFAULT = 1;
        int RETRY = 4;
        int MORE = 2;
        int REFRESH = 3;
    }

    /**
     * Lets callers force the next load call to reach loadData.
     */
    public void setFirstLoad(boolean firstLoad) {
        isFirstLoad = firstLoad;
    }
}
