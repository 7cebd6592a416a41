/*
 * Binds the layout_anchor_micro_list layout and exposes its single RecyclerView, with no data
 * variables. The static inflate overloads build the layout through ViewDataBinding.inflateInternal
 * with R.layout.layout_anchor_micro_list, while the bind overloads wrap an existing view. Each
 * overload without a component argument forwards DataBindingUtil's default component to its
 * deprecated counterpart.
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

public abstract class LayoutAnchorMicroListBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor; this class never configures the list itself.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected LayoutAnchorMicroListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static LayoutAnchorMicroListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves to the four-argument form with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAnchorMicroListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAnchorMicroListBinding>inflateInternal(inflater, R.layout.layout_anchor_micro_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAnchorMicroListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAnchorMicroListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutAnchorMicroListBinding>inflateInternal(inflater, R.layout.layout_anchor_micro_list, null, false, component);
  }

  public static LayoutAnchorMicroListBinding bind(@NonNull View view) {
    // Use this form when the view already exists; no inflation happens.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAnchorMicroListBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutAnchorMicroListBinding)bind(component, view, R.layout.layout_anchor_micro_list);
  }
}
