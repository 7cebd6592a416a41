/*
 * Binds the item_settings_normal layout to a single SettingsInfo variable and exposes no view
 * fields. Its only state is mItem, which the concrete class sets through setItem and which getItem
 * reads back. The static inflate and bind overloads create or wrap the layout through
 * ViewDataBinding helpers, using DataBindingUtil's default component unless one is passed.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.settings.SettingsInfo;

public abstract class ItemSettingsNormalBinding extends ViewDataBinding {
  @Bindable
  protected SettingsInfo mItem;

  protected ItemSettingsNormalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Concrete classes must store the value in mItem for getItem to return it; null is accepted.
   */
  public abstract void setItem(@Nullable SettingsInfo item);

  @Nullable
  public SettingsInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ItemSettingsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSettingsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view.
    return ViewDataBinding.<ItemSettingsNormalBinding>inflateInternal(inflater, R.layout.item_settings_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingsNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSettingsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSettingsNormalBinding>inflateInternal(inflater, R.layout.item_settings_normal, null, false, component);
  }

  public static ItemSettingsNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingsNormalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSettingsNormalBinding)bind(component, view, R.layout.item_settings_normal);
  }
}
