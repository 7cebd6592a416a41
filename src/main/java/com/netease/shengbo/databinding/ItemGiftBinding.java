/*
 * Declares the typed binding for the item_gift layout. It exposes the gold, image, name and tag
 * views and holds two bindable variables: a Gift and an ObservableBoolean selection flag. The
 * static inflate and bind overloads pass the fixed layout id to ViewDataBinding. The concrete
 * subclass builds the object and fills in the four views through this constructor.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.gift.meta.Gift;
import com.netease.shengbo.gift.ui.panel.GiftDraweeView;

public abstract class ItemGiftBinding extends ViewDataBinding {
  /**
   * Public final view references are assigned once in the constructor, so callers can reach the
   * views directly without findViewById.
   */
  @NonNull
  public final TextView gold;

  @NonNull
  public final GiftDraweeView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tag;

  /**
   * An observable, so the subclass can follow changes to its value and not only replacement of the
   * whole object.
   */
  @Bindable
  protected ObservableBoolean mSelected;

  @Bindable
  protected Gift mGift;

  /**
   * _localFieldCount is the number of observable slots the subclass can register. The four views
   * arrive already cast from the mapped bindings array.
   */
  protected ItemGiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView gold, GiftDraweeView image, TextView name, TextView tag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gold = gold;
    this.image = image;
    this.name = name;
    this.tag = tag;
  }

  /**
   * Implementations register the observable before storing it, so later set() calls on the same
   * object trigger a rebind.
   */
  public abstract void setSelected(@Nullable ObservableBoolean selected);

  @Nullable
  public ObservableBoolean getSelected() {
    return mSelected;
  }

  public abstract void setGift(@Nullable Gift gift);

  @Nullable
  public Gift getGift() {
    return mGift;
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The explicit-component path that the other inflate overloads resolve to, with item_gift
    // fixed as the layout.
    return ViewDataBinding.<ItemGiftBinding>inflateInternal(inflater, R.layout.item_gift, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the root is inflated detached.
    return ViewDataBinding.<ItemGiftBinding>inflateInternal(inflater, R.layout.item_gift, null, false, component);
  }

  public static ItemGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, which works only for a view inflated from item_gift.
    return (ItemGiftBinding)bind(component, view, R.layout.item_gift);
  }
}
