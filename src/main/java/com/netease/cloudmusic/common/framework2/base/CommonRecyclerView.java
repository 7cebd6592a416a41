/*
 * Wraps a RecyclerView so callers can switch the adapter's trailing status row on and off by name.
 * Each show or hide call forwards a Status to the CommonAdapter kept by setAdapter.
 */
package com.netease.cloudmusic.common.framework2.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.common.framework2.datasource.Status;

public class CommonRecyclerView extends RecyclerView {

    protected CommonAdapter mAdapter;

    public CommonRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CommonRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Requires a CommonAdapter or null, since any other adapter fails the cast; the show and
        // hide methods need a non-null adapter set first.
        mAdapter = (CommonAdapter) adapter;
        super.setAdapter(adapter);
    }

    public void showEmptyView() {
        mAdapter.showSpecialView(Status.EMPTY);
    }

    public void hideEmptyView() {
        mAdapter.hideSpecialView(Status.EMPTY);
    }

    public void showLoadingView() {
        mAdapter.showSpecialView(Status.LOADING);
    }

    public void hideLoadingView() {
        mAdapter.hideSpecialView(Status.LOADING);
    }

    public void showErrorView() {
        mAdapter.showSpecialView(Status.ERROR);
    }

    public void showErrorView(View.OnClickListener retry) {
        // Shows first and sets retry afterwards; status holders already created keep the listener
        // they received, because StatusViewHolder stores it when built.
        showErrorView();
        mAdapter.retry = retry;
    }

    public void hideErrorView() {
        mAdapter.hideSpecialView(Status.ERROR);
    }

    public void showNoMoreView() {
        // NOMORE is not accepted by the default statusShouldShow, so this removes a shown status
        // row instead of adding one.
        mAdapter.showSpecialView(Status.NOMORE);
    }

    public void hideNoMoreView() {
        mAdapter.hideSpecialView(Status.NOMORE);
    }

    public void resetSpecialView() {
        // READY removes any shown status row.
        mAdapter.showSpecialView(Status.READY);
    }
}
