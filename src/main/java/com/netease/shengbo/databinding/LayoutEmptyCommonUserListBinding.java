/*
 * Gives typed access to the two views of layout_empty_common_user_list, an ImageView and a
 * TextView, and provides the static inflate and bind entry points. Each overload either fetches
 * DataBindingUtil.getDefaultComponent() and forwards, or calls inflateInternal or bind with that
 * layout id.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public abstract class LayoutEmptyCommonUserListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView abnormalPic;

  @NonNull
  public final TextView abnormalText;

  protected LayoutEmptyCommonUserListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView abnormalPic, TextView abnormalText) {
    // super receives the observed-field count chosen by the subclass before the two views are
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.abnormalPic = abnormalPic;
    this.abnormalText = abnormalText;
  }

  @NonNull
  public static LayoutEmptyCommonUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyCommonUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root at once; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutEmptyCommonUserListBinding>inflateInternal(inflater, R.layout.layout_empty_common_user_list, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutEmptyCommonUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyCommonUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is detached.
    return ViewDataBinding.<LayoutEmptyCommonUserListBinding>inflateInternal(inflater, R.layout.layout_empty_common_user_list, null, false, component);
  }

  public static LayoutEmptyCommonUserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyCommonUserListBinding bind(@NonNull View view, @Nullable Object component) {
    // Use this when the layout was inflated elsewhere; the cast holds for views from this layout.
    return (LayoutEmptyCommonUserListBinding)bind(component, view, R.layout.layout_empty_common_user_list);
  }
}
