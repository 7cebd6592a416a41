/*
 * Declares the binding for the fragment_gift layout, with no view fields and no bindable
 * variables, so it serves only to obtain the root view. The inflate overloads build the view tree
 * from that layout id, and the bind overloads wrap a tree that already exists; each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent() to the one that takes
 * it.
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

@SuppressWarnings("unchecked")
public abstract class FragmentGiftBinding extends ViewDataBinding {
  /**
   * Nothing beyond the base state is kept; the arguments go straight to ViewDataBinding.
   */
  protected FragmentGiftBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGiftBinding>inflateInternal(inflater, R.layout.fragment_gift, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the root comes back detached and without
    // parent layout params.
    return ViewDataBinding.<FragmentGiftBinding>inflateInternal(inflater, R.layout.fragment_gift, null, false, component);
  }

  public static FragmentGiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGiftBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout the view belongs to before the cast.
    return (FragmentGiftBinding)bind(component, view, R.layout.fragment_gift);
  }
}
