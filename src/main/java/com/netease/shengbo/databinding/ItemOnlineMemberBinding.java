/*
 * Declares the views and the Profile variable of one online-member row from item_online_member:
 * avatar, gender icon, index text, level view, name text, bottom divider and the ConstraintLayout
 * root. ItemOnlineMemberBindingImpl supplies setItem, which stores the profile and schedules a
 * rebind, while getItem only returns what was last stored. The static inflate and bind factories
 * create or attach the binding for that layout, and the shorter overloads fill in
 * DataBindingUtil's default component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.profile.Profile;
import com.netease.shengbo.ui.avatar.AvatarImage;

/**
 * memberIndex, memberLevel and memberBottomLine are exposed here but receive no values in
 * ItemOnlineMemberBindingImpl's binding pass.
 */
public abstract class ItemOnlineMemberBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage memberAvatar;

  @NonNull
  public final View memberBottomLine;

  @NonNull
  public final ImageView memberGenderIcon;

  @NonNull
  public final TextView memberIndex;

  @NonNull
  public final View memberLevel;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final ConstraintLayout shareSettingsContainer;

  /**
   * Null until setItem first runs; getItem returns this reference as stored.
   */
  @Bindable
  protected Profile mItem;

  /**
   * Parameter order must match the slot casts in ItemOnlineMemberBindingImpl's constructor; a view
   * of the wrong type in a position fails with ClassCastException there.
   */
  protected ItemOnlineMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage memberAvatar, View memberBottomLine, ImageView memberGenderIcon,
      TextView memberIndex, View memberLevel, TextView memberName,
      ConstraintLayout shareSettingsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberAvatar = memberAvatar;
    this.memberBottomLine = memberBottomLine;
    this.memberGenderIcon = memberGenderIcon;
    this.memberIndex = memberIndex;
    this.memberLevel = memberLevel;
    this.memberName = memberName;
    this.shareSettingsContainer = shareSettingsContainer;
  }

  /**
   * In ItemOnlineMemberBindingImpl this stores the profile, sets dirty bit 0x1 and requests a
   * rebind, so the views change only on the next binding pass.
   */
  public abstract void setItem(@Nullable Profile item);

  @Nullable
  public Profile getItem() {
    return mItem;
  }

  @NonNull
  public static ItemOnlineMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOnlineMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_online_member and returns its binding; attachToRoot decides whether root also
    // becomes the parent.
    return ViewDataBinding.<ItemOnlineMemberBinding>inflateInternal(inflater, R.layout.item_online_member, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOnlineMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOnlineMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving the caller to add the view.
    return ViewDataBinding.<ItemOnlineMemberBinding>inflateInternal(inflater, R.layout.item_online_member, null, false, component);
  }

  public static ItemOnlineMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOnlineMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_online_member.
    return (ItemOnlineMemberBinding)bind(component, view, R.layout.item_online_member);
  }
}
