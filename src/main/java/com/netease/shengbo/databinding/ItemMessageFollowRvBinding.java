/*
 * Holds the inflated item_message_follow_rv layout, whose only exposed view is one
 * NovaRecyclerView, and declares no bindable variables. The static inflate and bind methods all
 * resolve that one layout id. The overloads without a component pass DataBindingUtil's default
 * component on to the @Deprecated overloads, which hand the work to ViewDataBinding.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;
import com.netease.shengbo.R;

public abstract class ItemMessageFollowRvBinding extends ViewDataBinding {
  @NonNull
  public final NovaRecyclerView rvMessageFollow;

  /**
   * Called by a concrete subclass after the view has been mapped; the recycler view field is
   * final, so it stays the same for the life of the binding.
   */
  protected ItemMessageFollowRvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NovaRecyclerView rvMessageFollow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMessageFollow = rvMessageFollow;
  }

  @NonNull
  public static ItemMessageFollowRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root as well as returning its binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageFollowRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageFollowRvBinding>inflateInternal(inflater, R.layout.item_message_follow_rv, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageFollowRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMessageFollowRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the layout is inflated unattached and its root layout params are not
    // resolved against a parent.
    return ViewDataBinding.<ItemMessageFollowRvBinding>inflateInternal(inflater, R.layout.item_message_follow_rv, null, false, component);
  }

  public static ItemMessageFollowRvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageFollowRvBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_message_follow_rv, the layout id
    // passed to bind.
    return (ItemMessageFollowRvBinding)bind(component, view, R.layout.item_message_follow_rv);
  }
}
