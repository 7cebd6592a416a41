/*
 * Binds the layout_statistic_panel layout, exposing a list, a text field and three image views
 * named clear, close and resize, with no bound data variables. A caller creates the binding with
 * one of the inflate overloads, or wraps an existing view with bind. It then reaches these views
 * directly through the final fields. Every overload ends in a ViewDataBinding helper for
 * R.layout.layout_statistic_panel, with DataBindingUtil's default component when none is given.
 */
package com.netease.cloudmusic.perf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.perf.R;

public abstract class LayoutStatisticPanelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText edit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView resize;

  protected LayoutStatisticPanelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView clear, ImageView close, EditText edit,
      RecyclerView recyclerView, ImageView resize) {
    // The superclass gets the component and root before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.close = close;
    this.edit = edit;
    this.recyclerView = recyclerView;
    // Each view is stored once here; the fields are final, so they refer to the same views for the
    // life of the binding.
    this.resize = resize;
  }

  @NonNull
  public static LayoutStatisticPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutStatisticPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view stays
    // unattached.
    return ViewDataBinding.<LayoutStatisticPanelBinding>inflateInternal(inflater, R.layout.layout_statistic_panel, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutStatisticPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutStatisticPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add getRoot() to a container itself.
    return ViewDataBinding.<LayoutStatisticPanelBinding>inflateInternal(inflater, R.layout.layout_statistic_panel, null, false, component);
  }

  public static LayoutStatisticPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutStatisticPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from layout_statistic_panel instead of inflating a new one.
    return (LayoutStatisticPanelBinding)bind(component, view, R.layout.layout_statistic_panel);
  }
}
