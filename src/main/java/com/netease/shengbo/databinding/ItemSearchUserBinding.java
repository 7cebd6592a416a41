/*
 * Binds the item_search_user layout to a SearchUser. It holds the avatar, info and name views from
 * that layout, and the item most recently given to setItem. The static factories either inflate
 * the layout or wrap a view that already exists, and all of them resolve R.layout.item_search_user
 * through ViewDataBinding helpers. The overloads that take no component pass DataBindingUtil's
 * default component to their deprecated counterparts.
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
import com.netease.shengbo.search.meta.SearchUser;
import com.netease.shengbo.ui.avatar.AvatarImage;

public abstract class ItemSearchUserBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage avatarImage;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView name;

  /**
   * Holds the last value passed to setItem, which getItem returns unchanged; it stays null until
   * setItem is called.
   */
  @Bindable
  protected SearchUser mItem;

  protected ItemSearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage avatarImage, TextView info, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.info = info;
    this.name = name;
  }

  /**
   * Implementations must store the value in mItem for getItem to see it; a null item is allowed.
   */
  public abstract void setItem(@Nullable SearchUser item);

  @Nullable
  public SearchUser getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and the caller adds the view.
    return ViewDataBinding.<ItemSearchUserBinding>inflateInternal(inflater, R.layout.item_search_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSearchUserBinding>inflateInternal(inflater, R.layout.item_search_user, null, false, component);
  }

  public static ItemSearchUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the item_search_user layout for this cast to hold.
    return (ItemSearchUserBinding)bind(component, view, R.layout.item_search_user);
  }
}
