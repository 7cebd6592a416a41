/*
 * Exposes the views of the fragment_profile_info layout and one layout variable of type
 * ProfileCenterMeta. The views include an AppBarLayout, a CollapsingToolbarLayout, a
 * CoordinatorLayout and a NovaRecyclerView alongside text, image and avatar views. Instances come
 * from inflate or bind, each of which passes R.layout.fragment_profile_info to ViewDataBinding.
 * The profile is then set through the abstract setProfile and read back through getProfile, which
 * returns null until a value is assigned.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;
import com.netease.cloudmusic.ui.CommonSimpleDraweeView;
import com.netease.shengbo.R;
import com.netease.shengbo.profile.info.meta.ProfileCenterMeta;
import com.netease.shengbo.ui.avatar.AvatarImage;

public abstract class FragmentProfileInfoBinding extends ViewDataBinding {
  /**
   * age, city, fans and nickname are plain TextViews; this class sets no text on them, and what
   * they show depends on setProfile's implementation or on callers.
   */
  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final AvatarImage avatarImage;

  @NonNull
  public final CommonSimpleDraweeView backgroundImage;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView fans;

  @NonNull
  public final AppBarLayout headerContainer;

  @NonNull
  public final CoordinatorLayout listContainer;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final NovaRecyclerView recyclerView;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @Bindable
  protected ProfileCenterMeta mProfile;

  /**
   * Eleven views arrive in the same alphabetical order as the fields. age, city, fans and nickname
   * are all TextView, so passing two of them in swapped order would compile yet point a field at
   * the wrong view.
   */
  protected FragmentProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView age, ImageView arrow, AvatarImage avatarImage, CommonSimpleDraweeView backgroundImage,
      TextView city, TextView fans, AppBarLayout headerContainer, CoordinatorLayout listContainer,
      TextView nickname, NovaRecyclerView recyclerView, CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.arrow = arrow;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.city = city;
    this.fans = fans;
    this.headerContainer = headerContainer;
    this.listContainer = listContainer;
    this.nickname = nickname;
    this.recyclerView = recyclerView;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns mProfile as it stands, null before a profile has been stored.
   */
  @Nullable
  public ProfileCenterMeta getProfile() {
    return mProfile;
  }

  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root makes attachToRoot irrelevant; a non-null root with attachToRoot true adds the
    // inflated view to root.
    return ViewDataBinding.<FragmentProfileInfoBinding>inflateInternal(inflater, R.layout.fragment_profile_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with a null root, so the caller must place the returned root in a
    // container.
    return ViewDataBinding.<FragmentProfileInfoBinding>inflateInternal(inflater, R.layout.fragment_profile_info, null, false, component);
  }

  public static FragmentProfileInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view previously inflated from fragment_profile_info instead of creating a new one.
    return (FragmentProfileInfoBinding)bind(component, view, R.layout.fragment_profile_info);
  }

  /**
   * Abstract; the concrete subclass decides how a ProfileCenterMeta, or null, reaches the views.
   */
  public abstract void setProfile(@Nullable ProfileCenterMeta profile);
}
