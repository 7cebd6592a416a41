/*
 * Declares the binding for the fragment_complicated_part3 layout, which holds no view fields and
 * exposes one bindable String. getThree reads the protected field directly, while setThree is
 * abstract, so the concrete class decides how a new value marks the binding dirty. The inflate and
 * bind overloads build or wrap a view tree for that layout id, and those without a component
 * argument pass DataBindingUtil.getDefaultComponent() along.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

@SuppressWarnings("unchecked")
public abstract class FragmentComplicatedPart3Binding extends ViewDataBinding {
  @Bindable
  protected String mThree;

  protected FragmentComplicatedPart3Binding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Forwards only the local field count; this class holds no view fields.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The fragment_complicated binding calls this on its mboundView32 with its own three value when
   * its flags hit mask 0x24.
   */
  public abstract void setThree(@Nullable String Three);

  @Nullable
  public String getThree() {
    return mThree;
  }

  @NonNull
  public static FragmentComplicatedPart3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComplicatedPart3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentComplicatedPart3Binding>inflateInternal(inflater, R.layout.fragment_complicated_part3, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentComplicatedPart3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComplicatedPart3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root comes back detached, since no parent is given and attachToRoot is false.
    return ViewDataBinding.<FragmentComplicatedPart3Binding>inflateInternal(inflater, R.layout.fragment_complicated_part3, null, false, component);
  }

  public static FragmentComplicatedPart3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComplicatedPart3Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentComplicatedPart3Binding)bind(component, view, R.layout.fragment_complicated_part3);
  }
}
