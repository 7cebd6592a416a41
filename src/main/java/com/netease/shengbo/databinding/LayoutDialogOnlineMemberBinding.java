/*
 * Holds typed references to the views of layout_dialog_online_member (a ConstraintLayout
 * container, count and title TextViews and a CommonRecyclerView) and offers static factories that
 * either inflate that layout or attach to an existing view tree. Overloads without a component
 * argument fetch DataBindingUtil.getDefaultComponent() and pass it to the component versions.
 * Every path therefore ends in inflateInternal or bind with this layout id.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView;
import com.netease.shengbo.R;

public abstract class LayoutDialogOnlineMemberBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout onlineMemberContainer;

  @NonNull
  public final TextView onlineMemberCount;

  @NonNull
  public final TextView onlineMemberTitle;

  @NonNull
  public final CommonRecyclerView recyclerView;

  protected LayoutDialogOnlineMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout onlineMemberContainer, TextView onlineMemberCount, TextView onlineMemberTitle,
      CommonRecyclerView recyclerView) {
    // The subclass passes views it has already located in the inflated tree. Each is kept in a
    // final public field, so a binding never switches to another view.
    super(_bindingComponent, _root, _localFieldCount);
    this.onlineMemberContainer = onlineMemberContainer;
    this.onlineMemberCount = onlineMemberCount;
    this.onlineMemberTitle = onlineMemberTitle;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static LayoutDialogOnlineMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDialogOnlineMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed as given. With false, the new view is not added to root, and root
    // only supplies layout parameters.
    return ViewDataBinding.<LayoutDialogOnlineMemberBinding>inflateInternal(inflater, R.layout.layout_dialog_online_member, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogOnlineMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDialogOnlineMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view starts out detached.
    return ViewDataBinding.<LayoutDialogOnlineMemberBinding>inflateInternal(inflater, R.layout.layout_dialog_online_member, null, false, component);
  }

  public static LayoutDialogOnlineMemberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogOnlineMemberBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind result is cast to this type, which holds when view was inflated from
    // layout_dialog_online_member.
    return (LayoutDialogOnlineMemberBinding)bind(component, view, R.layout.layout_dialog_online_member);
  }
}
