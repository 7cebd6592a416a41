/*
 * Gives typed access to the single text view of the title_item layout and holds a bindable
 * TitleData item. setItem is abstract, so the subclass decides how the item reaches tvTitle, and
 * getItem returns only what was last stored. The inflate and bind overloads resolve title_item
 * through ViewDataBinding, and the shorter forms use DataBindingUtil's default component.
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
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.maintab.recommend.model.TitleData;

public abstract class TitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the last value passed to setItem, null included.
   */
  @Bindable
  protected TitleData mItem;

  /**
   * tvTitle is final and assigned only here; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected TitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable TitleData Item);

  @Nullable
  public TitleData getItem() {
    return mItem;
  }

  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is only passed along as the parent for inflation and the view
    // is not added to it.
    return (TitleItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.title_item, root, attachToRoot, component);
  }

  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root stays detached until the caller adds it.
    return (TitleItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.title_item, null, false, component);
  }

  public static TitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated title_item layout, since the result is
    // cast to this binding type.
    return (TitleItemBinding)bind(component, view, R.layout.title_item);
  }
}
