/*
 * Binds the layout_panel layout, whose only exposed view is a RecyclerView, and declares no bound
 * variables. The static inflate and bind methods are the entry points. Each one without a
 * component argument forwards to its deprecated counterpart with DataBindingUtil's default
 * component. That counterpart calls the ViewDataBinding helper for R.layout.layout_panel.
 */
package com.netease.cloudmusic.perf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.perf.R;

public abstract class LayoutPanelBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected LayoutPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static LayoutPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only to build layout parameters and the view is not
    // added to it.
    return ViewDataBinding.<LayoutPanelBinding>inflateInternal(inflater, R.layout.layout_panel, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is returned unattached, so the caller must add getRoot() to a
    // container.
    return ViewDataBinding.<LayoutPanelBinding>inflateInternal(inflater, R.layout.layout_panel, null, false, component);
  }

  public static LayoutPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from layout_panel instead of inflating a new one.
    return (LayoutPanelBinding)bind(component, view, R.layout.layout_panel);
  }
}
