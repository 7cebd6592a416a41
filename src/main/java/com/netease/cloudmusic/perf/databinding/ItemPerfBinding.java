/*
 * Binds the item_perf layout, exposing its text view and holding an Issue as a bound variable.
 * Every inflate and bind overload ends in a ViewDataBinding helper with R.layout.item_perf. The
 * overloads without a component pass DataBindingUtil's default one. setData is abstract, so
 * storing the Issue and refreshing the view are left to a concrete subclass.
 */
package com.netease.cloudmusic.perf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.log.panel.issue.meta.Issue;
import com.netease.cloudmusic.perf.R;

public abstract class ItemPerfBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @Bindable
  protected Issue mData;

  protected ItemPerfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @Nullable
  public Issue getData() {
    return mData;
  }

  public abstract void setData(@Nullable Issue data);

  @NonNull
  public static ItemPerfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component and delegates to the deprecated overload, which does the
    // actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPerfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPerfBinding>inflateInternal(inflater, R.layout.item_perf, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPerfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPerfBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view unattached, so the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<ItemPerfBinding>inflateInternal(inflater, R.layout.item_perf, null, false, component);
  }

  public static ItemPerfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPerfBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_perf instead of inflating a new one.
    return (ItemPerfBinding)bind(component, view, R.layout.item_perf);
  }
}
