/*
 * Binds the item_settings_exit layout, which exposes no views and no variables, so the class only
 * provides ways to obtain a binding. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, either attached to a parent or detached. The bind overloads
 * wrap a view that was already inflated. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public abstract class ItemSettingsExitBinding extends ViewDataBinding {
  protected ItemSettingsExitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSettingsExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSettingsExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettingsExitBinding>inflateInternal(inflater, R.layout.item_settings_exit, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSettingsExitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSettingsExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false gives a detached view, which the caller must add to a
    // parent itself.
    return ViewDataBinding.<ItemSettingsExitBinding>inflateInternal(inflater, R.layout.item_settings_exit, null, false, component);
  }

  public static ItemSettingsExitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSettingsExitBinding bind(@NonNull View view, @Nullable Object component) {
    // No inflation happens here; the given view must already come from item_settings_exit.
    return (ItemSettingsExitBinding)bind(component, view, R.layout.item_settings_exit);
  }
}
