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
import com.netease.shengbo.message.meta.MessageFollowMetaItem;
import com.netease.shengbo.ui.avatar.AvatarImage;

/**
 * Base binding for item_message_follow. It holds the avatar, icon and nickname views and the
 * bindable follow item, and a subclass fills them from that item.
 */
public abstract class ItemMessageFollowBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage ivMessageFollowAvatar;

  @NonNull
  public final ImageView ivMessageFollowIcon;

  @NonNull
  public final TextView tvMessageFollowNickname;

  @Bindable
  protected MessageFollowMetaItem mItem;

  /**
   * The views are assigned in the order given, so a caller must pass avatar, icon, then nickname.
   */
  protected ItemMessageFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage ivMessageFollowAvatar, ImageView ivMessageFollowIcon,
      TextView tvMessageFollowNickname) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMessageFollowAvatar = ivMessageFollowAvatar;
    this.ivMessageFollowIcon = ivMessageFollowIcon;
    this.tvMessageFollowNickname = tvMessageFollowNickname;
  }

  public abstract void setItem(@Nullable MessageFollowMetaItem item);

  @Nullable
  public MessageFollowMetaItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller attaches the view.
    return ViewDataBinding.<ItemMessageFollowBinding>inflateInternal(inflater, R.layout.item_message_follow, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the layout's root element are not resolved.
    return ViewDataBinding.<ItemMessageFollowBinding>inflateInternal(inflater, R.layout.item_message_follow, null, false, component);
  }

  /**
   * The view is expected to be the root inflated from item_message_follow.
   */
  public static ItemMessageFollowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageFollowBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMessageFollowBinding)bind(component, view, R.layout.item_message_follow);
  }
}
