/*
 * Defers the first data load until the view is created, its state is restored and
 * setUserVisibleHint(true) has marked the fragment visible; these conditions are bits in one int.
 * Each such callback sets or clears its bit and calls try2LoadData. That method runs lazyLoadData
 * the first time all three hold and loadOnceMoreData on later passes. The has-loaded bit is never
 * cleared, so a recreated view gets loadOnceMoreData.
 */
package com.netease.cloudmusic.common.framework2.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 懒加载
 *
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /**
     * view初始化完毕
     */
    private static final int FLAG_VIEW_CREATED = 1 << 8;

    /**
     * 实例的界面状态恢复完毕
     */
    private static final int FLAG_VIEW_STATE_RESTORED = 1 << 12;

    /**
     * 实例是否可见
     */
    private static final int FLAG_IS_VISIABLE = 1 << 0;

    /**
     * 实例是否加载过数据
     */
    private static final int FLAG_HAS_LOAD_DATA = 1 << 4;

    /**
     * Holds bits 0, 4, 8 and 12, each owned by one condition.
     */
    private int mFlags = 0;


    private void addFlag(int flag) {
        if (this.hasFlag(flag)) {
            return;
        }
        mFlags |= flag;
    }

    private void removeFlag(int flag) {
        mFlags &= ~flag;
    }


    private boolean hasFlag(int flag) {
        // True only when every bit of flag is set; for example, mFlags 0x111 passes for bit 8 but
        // not for bit 12.
        return (mFlags & flag) == flag;
    }

    @Override
    public final void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.v(String.format("onActivityCreated(Bundle=%s)", savedInstanceState));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.v(String.format("onViewCreated(Bundle=%s)", savedInstanceState));
        addFlag(FLAG_VIEW_CREATED);
        try2LoadData();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        this.v(String.format("onViewStateRestored(Bundle=%s)", savedInstanceState));
        addFlag(FLAG_VIEW_STATE_RESTORED);
        try2LoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint sets the visible bit; after onStop clears it, loading waits for another
        // true hint.
        if (isVisibleToUser) {
            addFlag(FLAG_IS_VISIABLE);
            try2LoadData();
        } else {
            removeFlag(FLAG_IS_VISIABLE);
        }
    }

    /**
     * 判断是否可以加载数据
     */
    private final void try2LoadData() {
        if (hasFlag(FLAG_IS_VISIABLE) && hasFlag(FLAG_VIEW_CREATED) && hasFlag(FLAG_VIEW_STATE_RESTORED)) {
            if (hasFlag(FLAG_HAS_LOAD_DATA)) {
                this.v("loadOneMoreData");
                loadOnceMoreData();
            } else {
                this.v("try2LoadData");
                // Marked before the call, so a try2LoadData reached during lazyLoadData takes the
                // loadOnceMoreData path.
                addFlag(FLAG_HAS_LOAD_DATA);
                lazyLoadData();
            }
        }
    }

    /**
     * 已加载过数据后再次满足加载条件时执行的数据加载操作
     */
    protected void loadOnceMoreData() {

    }

    protected abstract void lazyLoadData();

    @Override
    public void onStop() {
        super.onStop();
        removeFlag(FLAG_IS_VISIABLE);
        this.v("onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
		// The view bits are cleared, so the next view must be created and restored before loading
		// again; the loaded bit stays.
		removeFlag(FLAG_VIEW_CREATED);
		removeFlag(FLAG_VIEW_STATE_RESTORED);
        this.v("onDestroyView");
    }

    protected void v(String msg) {
        Log.v("LazyLoad", String.format("%s , %s , isViewPrepared: %s, isVisible: %s, viewStateRestored: %s, hasLoadData: %s",
                this, msg, hasFlag(FLAG_VIEW_CREATED), hasFlag(FLAG_IS_VISIABLE), hasFlag(FLAG_VIEW_STATE_RESTORED), hasFlag(FLAG_HAS_LOAD_DATA)));
    }
}
