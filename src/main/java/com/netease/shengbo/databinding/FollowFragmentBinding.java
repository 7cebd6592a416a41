/*
 * Gives typed access to the follow fragment's layout, whose one named view is a
 * CommonRecyclerView. Static factories inflate R.layout.follow_fragment, with or without a parent,
 * or bind a view already inflated from it. The binding declares no variables, so the caller sets
 * up the list through the recyclerView field. The overloads without a component use
 * DataBindingUtil's default component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView;
import com.netease.shengbo.R;

public abstract class FollowFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CommonRecyclerView recyclerView;

  protected FollowFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FollowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the view is not added to root, though root still shapes its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FollowFragmentBinding>inflateInternal(inflater, R.layout.follow_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FollowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the fragment attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FollowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FollowFragmentBinding>inflateInternal(inflater, R.layout.follow_fragment, null, false, component);
  }

  public static FollowFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from follow_fragment.
    return (FollowFragmentBinding)bind(component, view, R.layout.follow_fragment);
  }
}
