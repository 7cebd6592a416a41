package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.message.meta.MessageMetaItem;
import com.netease.shengbo.ui.avatar.AvatarImage;

/**
 * Base binding for item_message. It holds the avatar, the nickname container, and the content,
 * count, nickname and time views, plus the bindable item. A subclass fills them from that item.
 */
public abstract class ItemMessageBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage ivMessageItemAvatar;

  @NonNull
  public final LinearLayout llMessageItemNickname;

  @NonNull
  public final TextView tvMessageItemContent;

  @NonNull
  public final TextView tvMessageItemCount;

  @NonNull
  public final TextView tvMessageItemNickname;

  @NonNull
  public final TextView tvMessageItemTime;

  @Bindable
  protected MessageMetaItem mItem;

  /**
   * The views arrive in the order the subclass passes them, and each is assigned to the field of
   * the same name.
   */
  protected ItemMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage ivMessageItemAvatar, LinearLayout llMessageItemNickname,
      TextView tvMessageItemContent, TextView tvMessageItemCount, TextView tvMessageItemNickname,
      TextView tvMessageItemTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMessageItemAvatar = ivMessageItemAvatar;
    this.llMessageItemNickname = llMessageItemNickname;
    this.tvMessageItemContent = tvMessageItemContent;
    this.tvMessageItemCount = tvMessageItemCount;
    this.tvMessageItemNickname = tvMessageItemNickname;
    this.tvMessageItemTime = tvMessageItemTime;
  }

  public abstract void setItem(@Nullable MessageMetaItem item);

  @Nullable
  public MessageMetaItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller attaches the view.
    return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the layout's root element are not resolved.
    return ViewDataBinding.<ItemMessageBinding>inflateInternal(inflater, R.layout.item_message, null, false, component);
  }

  /**
   * The view is expected to be the root inflated from item_message.
   */
  public static ItemMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMessageBinding)bind(component, view, R.layout.item_message);
  }
}
