/*
 * Declares the binding for one batch-count row: it holds the name and number TextViews and two
 * bindable values, a BatchInfo and a Boolean marking the last row, whose setters a subclass
 * implements. Every static inflate and bind overload ends in the library's inflateInternal or bind
 * with R.layout.item_batch_text. When no component is passed, DataBindingUtil.getDefaultComponent
 * is used.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.gift.meta.BatchInfo;

public abstract class ItemBatchTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  /**
   * getData and getLast return these fields as they are, so each reads null until its setter has
   * run.
   */
  @Bindable
  protected BatchInfo mData;

  @Bindable
  protected Boolean mLast;

  protected ItemBatchTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, TextView number) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.number = number;
  }

  @Nullable
  public BatchInfo getData() {
    return mData;
  }

  public abstract void setData(@Nullable BatchInfo data);

  @Nullable
  public Boolean getLast() {
    return mLast;
  }

  public abstract void setLast(@Nullable Boolean last);

  @NonNull
  public static ItemBatchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBatchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBatchTextBinding>inflateInternal(inflater, R.layout.item_batch_text, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBatchTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBatchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<ItemBatchTextBinding>inflateInternal(inflater, R.layout.item_batch_text, null, false, component);
  }

  public static ItemBatchTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBatchTextBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view inflated from item_batch_text and casts the library's result
    // to this type.
    return (ItemBatchTextBinding)bind(component, view, R.layout.item_batch_text);
  }
}
