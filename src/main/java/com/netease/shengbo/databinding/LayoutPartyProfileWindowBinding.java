/*
 * Binds the party profile window layout. It exposes twelve views: text fields for age, nickname,
 * description and summary, the avatar, follow/report/operate actions, gift and micro frames, and
 * two plain views. It also holds four bindable inputs: room detail, dialog meta, profile and a
 * click listener. Setters are abstract so an implementing subclass can record each change and
 * schedule a rebind, while the getters here only read the stored fields. The static inflate and
 * bind overloads resolve the binding for layout_party_profile_window the same way other bindings
 * in this package do.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.live.room.meta.RoomDetail;
import com.netease.shengbo.meta.ProfileDialogMeta;
import com.netease.shengbo.profile.Profile;
import com.netease.shengbo.ui.avatar.AvatarImage;

public abstract class LayoutPartyProfileWindowBinding extends ViewDataBinding {
  @NonNull
  public final TextView age;

  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final View background;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View diver;

  @NonNull
  public final TextView follow;

  @NonNull
  public final FrameLayout giftLayout;

  @NonNull
  public final FrameLayout microLayout;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView operateItem;

  @NonNull
  public final TextView reportItem;

  @NonNull
  public final TextView sumary;

  /**
   * The subclass setters store into these four fields before marking them dirty. Writing a field
   * directly changes what the getter returns but schedules no rebind.
   */
  @Bindable
  protected RoomDetail mRoomDetail;

  @Bindable
  protected ProfileDialogMeta mDialogMeta;

  @Bindable
  protected Profile mProfile;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass supplies these views from its mapped bindings array, so argument order must match
   * parameter order exactly. Nine parameters are TextView or View, so a swapped argument would
   * still compile and wire the wrong view.
   */
  protected LayoutPartyProfileWindowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView age, AvatarImage avatar, View background, TextView desc,
      View diver, TextView follow, FrameLayout giftLayout, FrameLayout microLayout,
      TextView nickname, TextView operateItem, TextView reportItem, TextView sumary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.avatar = avatar;
    this.background = background;
    this.desc = desc;
    this.diver = diver;
    this.follow = follow;
    this.giftLayout = giftLayout;
    this.microLayout = microLayout;
    this.nickname = nickname;
    this.operateItem = operateItem;
    this.reportItem = reportItem;
    this.sumary = sumary;
  }

  /**
   * Null is accepted; what the dependent views then show is decided by the subclass's binding
   * adapters.
   */
  public abstract void setRoomDetail(@Nullable RoomDetail roomDetail);

  @Nullable
  public RoomDetail getRoomDetail() {
    // Returns null until setRoomDetail has been called.
    return mRoomDetail;
  }

  public abstract void setDialogMeta(@Nullable ProfileDialogMeta dialogMeta);

  @Nullable
  public ProfileDialogMeta getDialogMeta() {
    // Returns null until setDialogMeta has been called.
    return mDialogMeta;
  }

  public abstract void setProfile(@Nullable Profile profile);

  @Nullable
  public Profile getProfile() {
    // Returns null until setProfile has been called.
    return mProfile;
  }

  /**
   * The subclass does not attach this listener directly; it wraps it before handing it to the
   * clickable views.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static LayoutPartyProfileWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPartyProfileWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same attach rules as the message dialog binding: with attachToRoot true the view is added to
    // root, otherwise root only supplies layout params.
    return ViewDataBinding.<LayoutPartyProfileWindowBinding>inflateInternal(inflater, R.layout.layout_party_profile_window, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPartyProfileWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPartyProfileWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view detached.
    return ViewDataBinding.<LayoutPartyProfileWindowBinding>inflateInternal(inflater, R.layout.layout_party_profile_window, null, false, component);
  }

  public static LayoutPartyProfileWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPartyProfileWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from layout_party_profile_window.
    return (LayoutPartyProfileWindowBinding)bind(component, view, R.layout.layout_party_profile_window);
  }
}
