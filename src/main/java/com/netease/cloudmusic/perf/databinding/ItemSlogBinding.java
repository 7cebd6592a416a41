/*
 * Binds the item_slog layout, exposing its text view and the frame container around it. It holds
 * an SLog record and an SLogAdapter as bound variables. Both variables have getters here, but
 * their setters are abstract, so a concrete subclass does the storing and any view refresh. Every
 * inflate and bind overload ends in a ViewDataBinding helper with R.layout.item_slog, using
 * DataBindingUtil's default component when none is passed.
 */
package com.netease.cloudmusic.perf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.log.panel.statistic.SLogAdapter;
import com.netease.cloudmusic.perf.R;
import com.netease.cloudmusic.perf.aidl.SLog;

public abstract class ItemSlogBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout itemContainer;

  @Bindable
  protected SLog mData;

  @Bindable
  protected SLogAdapter mAdapter;

  protected ItemSlogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, FrameLayout itemContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.itemContainer = itemContainer;
  }

  @Nullable
  public SLog getData() {
    return mData;
  }

  public abstract void setData(@Nullable SLog data);

  @Nullable
  public SLogAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setAdapter(@Nullable SLogAdapter adapter);

  @NonNull
  public static ItemSlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSlogBinding>inflateInternal(inflater, R.layout.item_slog, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root view is unattached and gets no parent-derived layout
    // parameters.
    return ViewDataBinding.<ItemSlogBinding>inflateInternal(inflater, R.layout.item_slog, null, false, component);
  }

  public static ItemSlogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSlogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_slog instead of inflating a new one.
    return (ItemSlogBinding)bind(component, view, R.layout.item_slog);
  }
}
