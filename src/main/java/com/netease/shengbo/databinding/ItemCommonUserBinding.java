/*
 * Declares the binding for a user row, holding the avatar, gender icon, live-entry, name and
 * signature views plus one bindable CommonUserItem whose setter a subclass implements. The views
 * are passed in once through the constructor and kept in final public fields. The static inflate
 * and bind overloads call the library with R.layout.item_common_user, using the default component
 * when none is given.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.message.list.meta.CommonUserItem;
import com.netease.shengbo.ui.avatar.AvatarImage;

public abstract class ItemCommonUserBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage userAvatar;

  @NonNull
  public final ImageView userGenderIcon;

  @NonNull
  public final TextView userLiveEntry;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userSignature;

  @Bindable
  protected CommonUserItem mItem;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass
   * tracks; the five views arrive in alphabetical order of their field names.
   */
  protected ItemCommonUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage userAvatar, ImageView userGenderIcon, TextView userLiveEntry, TextView userName,
      TextView userSignature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userAvatar = userAvatar;
    this.userGenderIcon = userGenderIcon;
    this.userLiveEntry = userLiveEntry;
    this.userName = userName;
    this.userSignature = userSignature;
  }

  @Nullable
  public CommonUserItem getItem() {
    return mItem;
  }

  public abstract void setItem(@Nullable CommonUserItem item);

  @NonNull
  public static ItemCommonUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCommonUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated row is added to root; when it is false, root only
    // supplies the layout parameters.
    return ViewDataBinding.<ItemCommonUserBinding>inflateInternal(inflater, R.layout.item_common_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommonUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCommonUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ItemCommonUserBinding>inflateInternal(inflater, R.layout.item_common_user, null, false, component);
  }

  public static ItemCommonUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommonUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view inflated from item_common_user and casts the library's
    // result to this type.
    return (ItemCommonUserBinding)bind(component, view, R.layout.item_common_user);
  }
}
