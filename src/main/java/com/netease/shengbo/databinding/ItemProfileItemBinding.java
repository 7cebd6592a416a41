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
import com.netease.shengbo.profile.info.meta.ProfileItemInfo;

/**
 * This is the binding base for layout item_profile_item. It exposes no view fields, so callers
 * drive it only through item.
 */
public abstract class ItemProfileItemBinding extends ViewDataBinding {
  @Bindable
  protected ProfileItemInfo mItem;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks.
   * ItemProfileItemBindingImpl passes 0.
   */
  protected ItemProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the item, mark it dirty and schedule a rebind. They do not bind views
   * immediately.
   */
  public abstract void setItem(@Nullable ProfileItemInfo item);

  @Nullable
  public ProfileItemInfo getItem() {
    return mItem;
  }

  /**
   * Inflates the view hierarchy represented by layout/item_profile_item to get the binding.
   * @return The binding of the inflated view hierarchy.
   * @param inflater The LayoutInflater object to inflate the view hierarchy.
   */
  @NonNull
  public static ItemProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return The binding of the inflated view hierarchy.
   */
  @Deprecated
  @NonNull
  public static ItemProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root is created without layout params from
    // any parent.
    return (ItemProfileItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_item, null, false, bindingComponent);
  }

  /**
   * Inflates the view hierarchy represented by layout/item_profile_item into the given root.
   * @return The binding for the top level view in the inflated hierarchy.
   * @param inflater The LayoutInflater object to inflate the view hierarchy.
   * @param root The ViewGroup this view hierarchy may be attached to.
   * @param attachToRoot Whether the inflated hierarchy is attached to root.
   */
  @NonNull
  public static ItemProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return The binding for the top level view in the inflated hierarchy.
   */
  @Deprecated
  @NonNull
  public static ItemProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemProfileItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates a view hierarchy from the specified view.
   * @return The binding for the top level view in the inflated hierarchy.
   */
  public static ItemProfileItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return The binding for the top level view in the inflated hierarchy.
   */
  @Deprecated
  public static ItemProfileItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id tells the binding machinery which binding class to build for an already
    // inflated view.
    return (ItemProfileItemBinding)bind(bindingComponent, view, R.layout.item_profile_item);
  }
}
