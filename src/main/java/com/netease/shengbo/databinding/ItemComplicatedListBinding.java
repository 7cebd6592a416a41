/*
 * Declares the typed binding for the item_complicated_list layout, holding one bindable RoomData
 * item. The inflate and bind factories all lead to ViewDataBinding's inflateInternal or bind, with
 * the layout id fixed. That base code creates the generated subclass that applies the item to the
 * views.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.maintab.recommend.model.RoomData;

public abstract class ItemComplicatedListBinding extends ViewDataBinding {
  /**
   * Stored by the generated subclass's setItem and read back through getItem.
   */
  @Bindable
  protected RoomData mItem;

  protected ItemComplicatedListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item and schedule a rebind, so the views update on the next binding
   * pass rather than at once.
   */
  public abstract void setItem(@Nullable RoomData item);

  @Nullable
  public RoomData getItem() {
    return mItem;
  }

  @NonNull
  public static ItemComplicatedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated overloads fill in the default component from DataBindingUtil and hand off
    // to the deprecated form that takes an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemComplicatedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemComplicatedListBinding>inflateInternal(inflater, R.layout.item_complicated_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemComplicatedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemComplicatedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent and never attaches, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemComplicatedListBinding>inflateInternal(inflater, R.layout.item_complicated_list, null, false, component);
  }

  public static ItemComplicatedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemComplicatedListBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails with a cast error if the view was not inflated from item_complicated_list.
    return (ItemComplicatedListBinding)bind(component, view, R.layout.item_complicated_list);
  }
}
