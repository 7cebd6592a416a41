/*
 * Declares the binding for a hall list item. It keeps the action icon, the avatar and three text
 * views, plus two variables: a HallData item and a click listener. Each variable has an abstract
 * setter for the subclass and a getter that returns the stored field. Static inflate and bind
 * methods tie the type to R.layout.hall_item, and the overloads without a component use
 * DataBindingUtil's default one.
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
import com.netease.shengbo.maintab.recommend.model.HallData;
import com.netease.shengbo.ui.avatar.AvatarImage;

public abstract class HallItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHallAction;

  @NonNull
  public final AvatarImage ivHallAvatar;

  @NonNull
  public final TextView tvHallId;

  @NonNull
  public final TextView tvHallPeople;

  @NonNull
  public final TextView tvHallTitle;

  /**
   * Null until setItem runs; getItem returns it unchanged.
   */
  @Bindable
  protected HallData mItem;

  /**
   * Kept apart from the item, so the listener and the data can each be replaced without touching
   * the other.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The five views are handed in already cast by the subclass that maps the inflated item layout.
   */
  protected HallItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHallAction, AvatarImage ivHallAvatar, TextView tvHallId, TextView tvHallPeople,
      TextView tvHallTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHallAction = ivHallAction;
    this.ivHallAvatar = ivHallAvatar;
    this.tvHallId = tvHallId;
    this.tvHallPeople = tvHallPeople;
    this.tvHallTitle = tvHallTitle;
  }

  public abstract void setItem(@Nullable HallData item);

  @Nullable
  public HallData getItem() {
    return mItem;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static HallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, with the default component added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HallItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HallItemBinding>inflateInternal(inflater, R.layout.hall_item, root, attachToRoot, component);
  }

  @NonNull
  public static HallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller attaches the returned root.
    return ViewDataBinding.<HallItemBinding>inflateInternal(inflater, R.layout.hall_item, null, false, component);
  }

  public static HallItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HallItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the parent's bind result, which assumes the view was inflated from hall_item.
    return (HallItemBinding)bind(component, view, R.layout.hall_item);
  }
}
