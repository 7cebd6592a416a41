/*
 * Declares the binding for the fragment_complicated_part2 layout, which holds no view fields and
 * exposes one bindable String. getTwo reads the protected field directly, while setTwo is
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
public abstract class FragmentComplicatedPart2Binding extends ViewDataBinding {
  @Bindable
  protected String mTwo;

  protected FragmentComplicatedPart2Binding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Only the local field count is forwarded; no views are cached here.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The fragment_complicated binding calls this on its mboundView31 with its own two value when
   * its flags hit mask 0x28.
   */
  public abstract void setTwo(@Nullable String Two);

  @Nullable
  public String getTwo() {
    return mTwo;
  }

  @NonNull
  public static FragmentComplicatedPart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComplicatedPart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentComplicatedPart2Binding>inflateInternal(inflater, R.layout.fragment_complicated_part2, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentComplicatedPart2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComplicatedPart2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root is returned detached for the caller to
    // place.
    return ViewDataBinding.<FragmentComplicatedPart2Binding>inflateInternal(inflater, R.layout.fragment_complicated_part2, null, false, component);
  }

  public static FragmentComplicatedPart2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComplicatedPart2Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentComplicatedPart2Binding)bind(component, view, R.layout.fragment_complicated_part2);
  }
}
