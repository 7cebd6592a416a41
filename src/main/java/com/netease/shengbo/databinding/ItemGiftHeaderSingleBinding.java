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
import com.netease.shengbo.profile.Profile;
import com.netease.shengbo.ui.avatar.AvatarImage;

/**
 * Base binding for item_gift_header_single. It holds the avatar and nickname views and the
 * bindable user, and a subclass applies the values.
 */
public abstract class ItemGiftHeaderSingleBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView nickname;

  @Bindable
  protected Profile mUser;

  protected ItemGiftHeaderSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage avatar, TextView nickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.nickname = nickname;
  }

  public abstract void setUser(@Nullable Profile user);

  @Nullable
  public Profile getUser() {
    return mUser;
  }

  @NonNull
  public static ItemGiftHeaderSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGiftHeaderSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only to build layout params, and the caller adds the
    // view itself.
    return ViewDataBinding.<ItemGiftHeaderSingleBinding>inflateInternal(inflater, R.layout.item_gift_header_single, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGiftHeaderSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGiftHeaderSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the layout's root element are not resolved.
    return ViewDataBinding.<ItemGiftHeaderSingleBinding>inflateInternal(inflater, R.layout.item_gift_header_single, null, false, component);
  }

  /**
   * The view is expected to be the root inflated from item_gift_header_single.
   */
  public static ItemGiftHeaderSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGiftHeaderSingleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGiftHeaderSingleBinding)bind(component, view, R.layout.item_gift_header_single);
  }
}
