/*
 * Exposes the recycler view and the swipe-refresh layout of the say_hello_fragment layout as
 * typed, final fields. It declares no bindable variables, so it never writes to these views, and
 * loading data and refresh handling are left to the caller. The inflate and bind overloads resolve
 * that layout id through ViewDataBinding, and the shorter forms pass DataBindingUtil's default
 * component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;
import com.netease.shengbo.R;

public abstract class SayHelloFragmentBinding extends ViewDataBinding {
  @NonNull
  public final NovaRecyclerView rvSayHello;

  @NonNull
  public final SwipeRefreshLayout srlSayHello;

  /**
   * Both references are assigned only here and never change afterwards.
   */
  protected SayHelloFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NovaRecyclerView rvSayHello, SwipeRefreshLayout srlSayHello) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSayHello = rvSayHello;
    this.srlSayHello = srlSayHello;
  }

  @NonNull
  public static SayHelloFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SayHelloFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is only passed along as the parent for inflation and the view
    // is not added to it.
    return (SayHelloFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.say_hello_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SayHelloFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SayHelloFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return (SayHelloFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.say_hello_fragment, null, false, component);
  }

  public static SayHelloFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SayHelloFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated say_hello_fragment layout, since the
    // result is cast to this binding type.
    return (SayHelloFragmentBinding)bind(component, view, R.layout.say_hello_fragment);
  }
}
