/*
 * Gives typed access to ten views of the room_setting_bottom_sheet layout: two edit texts, two
 * linear layouts and six text views. It also holds one bindable RoomInfo item. The inflate
 * overloads all go through inflateInternal with that layout id, and bind attaches to a root that
 * already exists; the shorter forms use DataBindingUtil's default component. Only setItem is
 * abstract, so the subclass chooses which views the item fills.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.live.room.meta.RoomInfo;

public abstract class RoomSettingBottomSheetBinding extends ViewDataBinding {
  /**
   * This is the only view the subclass writes item data to: it gets the item's notice on each pass
   * where the item changed.
   */
  @NonNull
  public final AppCompatEditText etRoomSettingAnnouncement;

  /**
   * No binding expression touches this field, so the caller must fill it and read it back.
   */
  @NonNull
  public final AppCompatEditText etRoomSettingName;

  @NonNull
  public final LinearLayout llRoomSettingManger;

  @NonNull
  public final LinearLayout llRoomSettingTitle;

  @NonNull
  public final TextView tvRoomSettingAnnouncement;

  /**
   * The count views are not bound, so keeping them in step with the edit texts is left to the
   * caller.
   */
  @NonNull
  public final TextView tvRoomSettingAnnouncementCount;

  @NonNull
  public final TextView tvRoomSettingConfirm;

  @NonNull
  public final TextView tvRoomSettingName;

  @NonNull
  public final TextView tvRoomSettingNameCount;

  @NonNull
  public final TextView tvRoomSettingTitle;

  /**
   * Stored by the subclass setter and returned unchanged by getItem, null included.
   */
  @Bindable
  protected RoomInfo mItem;

  /**
   * The subclass passes its array slots by position, so reordering parameters of the same type,
   * such as the six TextViews, would compile but attach the wrong views to the fields.
   */
  protected RoomSettingBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etRoomSettingAnnouncement, AppCompatEditText etRoomSettingName,
      LinearLayout llRoomSettingManger, LinearLayout llRoomSettingTitle,
      TextView tvRoomSettingAnnouncement, TextView tvRoomSettingAnnouncementCount,
      TextView tvRoomSettingConfirm, TextView tvRoomSettingName, TextView tvRoomSettingNameCount,
      TextView tvRoomSettingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etRoomSettingAnnouncement = etRoomSettingAnnouncement;
    this.etRoomSettingName = etRoomSettingName;
    this.llRoomSettingManger = llRoomSettingManger;
    this.llRoomSettingTitle = llRoomSettingTitle;
    this.tvRoomSettingAnnouncement = tvRoomSettingAnnouncement;
    this.tvRoomSettingAnnouncementCount = tvRoomSettingAnnouncementCount;
    this.tvRoomSettingConfirm = tvRoomSettingConfirm;
    this.tvRoomSettingName = tvRoomSettingName;
    this.tvRoomSettingNameCount = tvRoomSettingNameCount;
    this.tvRoomSettingTitle = tvRoomSettingTitle;
  }

  public abstract void setItem(@Nullable RoomInfo Item);

  @Nullable
  public RoomInfo getItem() {
    return mItem;
  }

  @NonNull
  public static RoomSettingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomSettingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves to room_setting_bottom_sheet, whose root the subclass casts to ConstraintLayout.
    return (RoomSettingBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_setting_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static RoomSettingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RoomSettingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the root detached for the caller to place, for example as
    // bottom-sheet content.
    return (RoomSettingBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.room_setting_bottom_sheet, null, false, component);
  }

  public static RoomSettingBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomSettingBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated room_setting_bottom_sheet layout, since
    // the result is cast to this binding type.
    return (RoomSettingBottomSheetBinding)bind(component, view, R.layout.room_setting_bottom_sheet);
  }
}
