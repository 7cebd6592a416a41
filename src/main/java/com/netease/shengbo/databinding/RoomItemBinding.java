/*
 * Gives typed access to the three views of the room_item layout and holds two bindable values for
 * one room entry: a RoomData item and a click listener. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.room_item, while bind attaches to a view that is
 * already inflated. The shorter overloads supply DataBindingUtil's default component. The setters
 * are abstract, so the subclass decides how values reach the views, and the getters return only
 * what was last stored.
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

import com.netease.cloudmusic.ui.CommonSimpleDraweeView;
import com.netease.shengbo.R;
import com.netease.shengbo.maintab.recommend.model.RoomData;

public abstract class RoomItemBinding extends ViewDataBinding {
  @NonNull
  public final CommonSimpleDraweeView ivRoomPic;

  @NonNull
  public final TextView tvRoomDesc;

  @NonNull
  public final TextView tvRoomOnlineCount;

  /**
   * Written by the subclass setter and read back by getItem; it may be null, and the subclass then
   * leaves the bound texts and image source null.
   */
  @Bindable
  protected RoomData mItem;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The view references are final and assigned only here, so they stay fixed for the life of the
   * binding; _localFieldCount goes to ViewDataBinding for its observable-field tracking.
   */
  protected RoomItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonSimpleDraweeView ivRoomPic, TextView tvRoomDesc, TextView tvRoomOnlineCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRoomPic = ivRoomPic;
    this.tvRoomDesc = tvRoomDesc;
    this.tvRoomOnlineCount = tvRoomOnlineCount;
  }

  /**
   * Implementations store the value and schedule a rebind, so the views change on a later binding
   * pass, not during this call.
   */
  public abstract void setItem(@Nullable RoomData Item);

  @Nullable
  public RoomData getItem() {
    return mItem;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root argument is handed to inflateInternal together with attachToRoot, so a non-null
    // root with attachToRoot false still gives it as the parent for inflation without adding the
    // view to it.
    return (RoomItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_item, root, attachToRoot, component);
  }

  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is not attached anywhere until the caller adds
    // it.
    return (RoomItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_item, null, false, component);
  }

  public static RoomItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated room_item layout, since the result is
    // cast to this binding type.
    return (RoomItemBinding)bind(component, view, R.layout.room_item);
  }
}
