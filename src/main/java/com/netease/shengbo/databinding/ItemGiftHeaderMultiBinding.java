/*
 * Declares the typed binding for the item_gift_header_multi layout. It has three bindable
 * variables: an observable selection flag, a user Profile and a boxed position. The static inflate
 * and bind overloads pass the fixed layout id to ViewDataBinding. The generated subclass
 * implements the setters and applies the values to the layout.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.profile.Profile;

public abstract class ItemGiftHeaderMultiBinding extends ViewDataBinding {
  @Bindable
  protected ObservableBoolean mSelected;

  @Bindable
  protected Profile mUser;

  /**
   * A boxed Integer, so it can be null when no position has been given.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * The subclass passes the number of observable slots it needs, and no child views are exposed as
   * fields here.
   */
  protected ItemGiftHeaderMultiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSelected(@Nullable ObservableBoolean selected);

  @Nullable
  public ObservableBoolean getSelected() {
    return mSelected;
  }

  public abstract void setUser(@Nullable Profile user);

  @Nullable
  public Profile getUser() {
    return mUser;
  }

  /**
   * Stores the position and schedules a rebind. A null value means no position has been given.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static ItemGiftHeaderMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGiftHeaderMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload resolves here with the item_gift_header_multi layout id fixed.
    return ViewDataBinding.<ItemGiftHeaderMultiBinding>inflateInternal(inflater, R.layout.item_gift_header_multi, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGiftHeaderMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGiftHeaderMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, leaving the caller to attach the root.
    return ViewDataBinding.<ItemGiftHeaderMultiBinding>inflateInternal(inflater, R.layout.item_gift_header_multi, null, false, component);
  }

  public static ItemGiftHeaderMultiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGiftHeaderMultiBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view that came from item_gift_header_multi.
    return (ItemGiftHeaderMultiBinding)bind(component, view, R.layout.item_gift_header_multi);
  }
}
