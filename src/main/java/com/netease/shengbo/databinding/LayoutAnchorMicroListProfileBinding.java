/*
 * Binds the layout_anchor_micro_list_profile layout to two variables, a position and a Profile. It
 * exposes the layout's avatar, nickname, order text, micro-state image and micro-operation text.
 * Concrete classes implement setPos and setProfile and must store the values in mPos and mProfile
 * for the getters to read them back. The inflate and bind overloads create or wrap the layout
 * through ViewDataBinding helpers, using DataBindingUtil's default component unless one is passed.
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
import com.netease.shengbo.profile.Profile;
import com.netease.shengbo.ui.avatar.AvatarImage;

public abstract class LayoutAnchorMicroListProfileBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage avatar;

  @NonNull
  public final TextView microOp;

  @NonNull
  public final ImageView microState;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView order;

  /**
   * The position is boxed, so it can be null, both before setPos runs and after setPos(null).
   */
  @Bindable
  protected Integer mPos;

  /**
   * Null until setProfile is called.
   */
  @Bindable
  protected Profile mProfile;

  /**
   * Arguments must arrive in the order avatar, microOp, microState, nickname, order; swapping any
   * two of the three TextView arguments would compile but bind the wrong views.
   */
  protected LayoutAnchorMicroListProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AvatarImage avatar, TextView microOp, ImageView microState,
      TextView nickname, TextView order) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.microOp = microOp;
    this.microState = microState;
    this.nickname = nickname;
    this.order = order;
  }

  /**
   * Concrete classes must store the value in mPos for getPos to return it.
   */
  public abstract void setPos(@Nullable Integer pos);

  @Nullable
  public Integer getPos() {
    return mPos;
  }

  /**
   * Concrete classes must store the value in mProfile for getProfile to return it.
   */
  public abstract void setProfile(@Nullable Profile profile);

  @Nullable
  public Profile getProfile() {
    return mProfile;
  }

  @NonNull
  public static LayoutAnchorMicroListProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAnchorMicroListProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAnchorMicroListProfileBinding>inflateInternal(inflater, R.layout.layout_anchor_micro_list_profile, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAnchorMicroListProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAnchorMicroListProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with a null root and no attachment.
    return ViewDataBinding.<LayoutAnchorMicroListProfileBinding>inflateInternal(inflater, R.layout.layout_anchor_micro_list_profile, null, false, component);
  }

  public static LayoutAnchorMicroListProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAnchorMicroListProfileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must already come from layout_anchor_micro_list_profile for this cast to hold.
    return (LayoutAnchorMicroListProfileBinding)bind(component, view, R.layout.layout_anchor_micro_list_profile);
  }
}
