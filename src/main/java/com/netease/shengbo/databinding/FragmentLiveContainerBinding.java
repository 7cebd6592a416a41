/*
 * Gives typed access to the views of the fragment_live_container layout, whose single exposed view
 * is a RecyclerView, and has no layout variables. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_live_container.
 * The shorter overloads only add DataBindingUtil.getDefaultComponent() as the component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.shengbo.R;

public abstract class FragmentLiveContainerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView containerRecyclerView;

  /**
   * Called by the concrete subclass after inflation; the view passed in is stored as-is in a final
   * field, so it is the same view for the binding's whole life.
   */
  protected FragmentLiveContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView containerRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerRecyclerView = containerRecyclerView;
  }

  @NonNull
  public static FragmentLiveContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLiveContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, LayoutInflater ignores attachToRoot and the view comes back detached.
    // When root is given and attachToRoot is true, the new view is added to root.
    return ViewDataBinding.<FragmentLiveContainerBinding>inflateInternal(inflater, R.layout.fragment_live_container, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLiveContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLiveContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the returned root has no parent and no layout params from one; the
    // caller must add it to a container.
    return ViewDataBinding.<FragmentLiveContainerBinding>inflateInternal(inflater, R.layout.fragment_live_container, null, false, component);
  }

  public static FragmentLiveContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLiveContainerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_live_container instead of inflating a new one.
    return (FragmentLiveContainerBinding)bind(component, view, R.layout.fragment_live_container);
  }
}
