/*
 * Gives typed access to the views of the fragment_common_user_list layout: a CommonRecyclerView, a
 * SwipeRefreshLayout and a TextView, each set once into a final field by the constructor. The
 * static inflate overloads build the view tree from that layout and return the binding, while bind
 * wraps a view tree that already exists. Each overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the one that takes it, so every path ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView;
import com.netease.shengbo.R;

@SuppressWarnings("unchecked")
public abstract class FragmentCommonUserListBinding extends ViewDataBinding {
  @NonNull
  public final CommonRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TextView topTips;

  /**
   * Receives views that a concrete subclass has already located; the local field count goes
   * unchanged to ViewDataBinding.
   */
  protected FragmentCommonUserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonRecyclerView recyclerView, SwipeRefreshLayout swipe, TextView topTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipe = swipe;
    this.topTips = topTips;
  }

  @NonNull
  public static FragmentCommonUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; with a null root no parent
    // layout params are applied.
    return ViewDataBinding.<FragmentCommonUserListBinding>inflateInternal(inflater, R.layout.fragment_common_user_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommonUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommonUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and the caller
    // must add it to a container.
    return ViewDataBinding.<FragmentCommonUserListBinding>inflateInternal(inflater, R.layout.fragment_common_user_list, null, false, component);
  }

  public static FragmentCommonUserListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommonUserListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout the view tree belongs to; the result is cast
    // to this type.
    return (FragmentCommonUserListBinding)bind(component, view, R.layout.fragment_common_user_list);
  }
}
