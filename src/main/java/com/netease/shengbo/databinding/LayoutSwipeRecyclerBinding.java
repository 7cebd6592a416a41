/*
 * Holds references to a CommonRecyclerView and the SwipeRefreshLayout of the swipe-recycler
 * layout, with no bindable variables. Its static factories inflate R.layout.layout_swipe_recycler
 * or bind an existing view of it. The shorter overloads pass DataBindingUtil's default component
 * to the deprecated overloads, which call the ViewDataBinding helpers.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView;
import com.netease.shengbo.R;

public abstract class LayoutSwipeRecyclerBinding extends ViewDataBinding {


    @NonNull
     public final CommonRecyclerView recyclerView;
    @NonNull
     public final SwipeRefreshLayout swipe;

    /**
     * Only stores the two view references; _localFieldCount goes to ViewDataBinding.
     */
    protected LayoutSwipeRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CommonRecyclerView recyclerView
        , SwipeRefreshLayout swipe
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.swipe = swipe;
    }


    @NonNull
    public static LayoutSwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutSwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a root and attachToRoot true, the inflated view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_swipe_recycler, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutSwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutSwipeRecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view.
        return ViewDataBinding.<LayoutSwipeRecyclerBinding>inflateInternal(inflater, R.layout.layout_swipe_recycler, null, false, component);
    }
    public static LayoutSwipeRecyclerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutSwipeRecyclerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding found or created for R.layout.layout_swipe_recycler.
        return (LayoutSwipeRecyclerBinding)bind(component, view, R.layout.layout_swipe_recycler);
    }
}
