/*
 * Base activity that reads a BindViewModel annotation on the subclass during onCreate. From it, it
 * inflates a data-binding layout, obtains a ViewModel, binds it to the layout's viewmodel variable
 * and then calls subscribeViewModel. Each lifecycle callback forwards its event to the registered
 * ILifecycleListener objects before recording the matching state, so getCurrentState still reports
 * the previous state while listeners run. Loading goes through load, which reaches the subclass's
 * loadData only on the first call or when needReload agrees. onCreate starts a load only if
 * needLoadOnCreate is overridden to return true.
 */
package com.netease.cloudmusic.common.framework.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.netease.cloudmusic.common.BR;
import com.netease.cloudmusic.common.framework.viewmodel.ObservableViewModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsLifecycleActivity extends AppCompatActivity implements ILifecycleOwner {

    private BindViewModel bvm;
    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot and a listener that removes itself
     * inside dispatchEvent does not break the loop.
     */
    private List<ILifecycleListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Holds 0 until onCreate completes, when it becomes CREATED.
     */
    private int mCurrentState = ON_CREATE;
    protected ViewDataBinding mBinding;
    protected ObservableViewModel mViewModel;
    protected Bundle mBundle;
    protected boolean isFirstLoad = true;

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bvm = getClass().getAnnotation(BindViewModel.class);
        if (bvm != null) {
            // Binding is tried only for a nonzero layout, inflated with no parent and not
            // attached, then made the content view. If the layout is 0 or inflation returns null,
            // the subclass builds its views itself.
            if (bvm.layout() != 0 && (mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), bvm.layout(), null, false)) != null) {
                setContentView(mBinding.getRoot());
                initViewsWithBinding(mBinding);
            } else {
                initViewsWithoutBinding();
            }
        } else {
            initViewsWithoutBinding();
        }
        // The ViewModel is created after the views, so the binding already exists to receive it,
        // and subscription comes next so subclasses can observe mViewModel once it is set.
        initViewModel();
        subscribeViewModel();
        for (ILifecycleListener l : mListeners)
            l.dispatchEvent(ON_CREATE);
        mCurrentState = CREATED;
        if (needLoadOnCreate()) {
            load();
        }
    }

    protected void initViewsWithoutBinding() {

    }

    protected void initViewsWithBinding(ViewDataBinding binding) {

    }

    protected void initViewModel() {
        if (bvm != null) {
            Class<? extends ObservableViewModel> clazz = bvm.viewmodel();
            mViewModel = ViewModelProviders.of(this).get(clazz);
        }
        // setVariable needs the layout to declare a variable named viewmodel. Without the
        // annotation, mViewModel stays null unless an override sets it.
        if (mBinding != null && mViewModel != null) {
            mBinding.setVariable(BR.viewmodel, mViewModel);
        }
    }

    /**
     * Unchecked cast: the caller's target type must match the annotation's viewmodel class, or the
     * assignment throws ClassCastException.
     */
    protected <VM extends ObservableViewModel> VM getViewModel() {
        return (VM) mViewModel;
    }

    protected abstract void subscribeViewModel();

    protected boolean needReload(int from) {
        return true;
    }

    public void load() {
        load(LOAD_FROM.DEFAULT);
    }

    public void load(int from) {
        load(null, from);
    }

    public void load(Bundle bundle, int from) {
        if (isFinishing()) {
            return;
        }
        // needReload defaults to true, so every call reaches loadData unless a subclass overrides
        // it. The first call always does, while the activity is not finishing.
        if (isFirstLoad || needReload(from)) {
            loadData(bundle, from);
            isFirstLoad = false;
        }
    }

    protected abstract void loadData(Bundle bundle, int from);

    @Override
    protected void onStart() {
        super.onStart();
        for (ILifecycleListener listener : mListeners) {
            listener.dispatchEvent(ON_START);
        }
        mCurrentState = STARTED;
    }


    @Override
    protected void onResume() {
        super.onResume();
        for (ILifecycleListener listener : mListeners) {
            listener.dispatchEvent(ON_RESUME);
        }
        mCurrentState = RESUMED;
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ILifecycleListener listener : mListeners) {
            listener.dispatchEvent(ON_PAUSE);
        }
        mCurrentState = PAUSED;
    }


    @Override
    protected void onStop() {
        super.onStop();
        for (ILifecycleListener listener : mListeners) {
            listener.dispatchEvent(ON_STOP);
        }
        mCurrentState = STOPPED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ILifecycleListener listener : mListeners) {
            listener.dispatchEvent(ON_DESTROY);
        }
        // Listeners are dropped after the final event, so they get no further dispatches.
        mListeners.clear();
        mCurrentState = DESTROYED;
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

    public Bundle getmBundle() {
        return mBundle;
    }

    public void setmBundle(Bundle mBundle) {
        this.mBundle = mBundle;
    }

    /**
     * Source codes passed as from through load to needReload and loadData; the base class never
     * inspects them itself.
     */
    public interface LOAD_FROM {

        int DEFAULT = 1;
        int RETRY = 4;
        int MORE = 2;
        int REFRESH = 3;
    }

    protected boolean needLoadOnCreate() {
        return false;
    }

}
