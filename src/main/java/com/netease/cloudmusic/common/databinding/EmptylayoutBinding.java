/*
 * Binding class for the emptylayout resource. Every inflate and bind factory ends in a
 * ViewDataBinding call with that layout id. Concrete subclasses implement the setters for the
 * three bindable variables, and the getters here read those variables back.
 */
package com.netease.cloudmusic.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.framework.AbsModel;
import com.netease.cloudmusic.common.framework.viewmodel.AbsViewModel;

public abstract class EmptylayoutBinding extends ViewDataBinding {
  @NonNull
  public static EmptylayoutBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component; the four-argument overload does the
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptylayoutBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup root, boolean attachToRoot,
                                           @Nullable Object component) {
    return ViewDataBinding.<EmptylayoutBinding>inflateInternal(inflater, com.netease.cloudmusic.common.R.layout.emptylayout, root, attachToRoot, component);
  }

  @NonNull
  public static EmptylayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptylayoutBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable Object component) {
    // Inflates without a parent, so the root view is not attached and gets no parent layout
    // params.
    return ViewDataBinding.<EmptylayoutBinding>inflateInternal(inflater, com.netease.cloudmusic.common.R.layout.emptylayout, null, false, component);
  }

  public static EmptylayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptylayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree; the cast assumes the view was inflated from the emptylayout id,
    // so the binding produced is this type.
    return (EmptylayoutBinding)bind(component, view, com.netease.cloudmusic.common.R.layout.emptylayout);
  }

  @Bindable
  protected AbsModel mItem;

  @Bindable
  protected AbsViewModel mViewmodel;

  @Bindable
  protected AbsModel mData;

  protected EmptylayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract: the subclass decides how setting the item updates views, while getItem only returns
   * mItem.
   */
  public abstract void setItem(@Nullable AbsModel item);

  @Nullable
  public AbsModel getItem() {
    return mItem;
  }

  public abstract void setViewmodel(@Nullable AbsViewModel viewmodel);

  @Nullable
  public AbsViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setData(@Nullable AbsModel data);

  @Nullable
  public AbsModel getData() {
    return mData;
  }
}
