/*
 * Declares the binding for the fragment_complicated_part1 layout, which holds no view fields and
 * exposes one bindable String. getOne reads the protected field directly, while setOne is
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
public abstract class FragmentComplicatedPart1Binding extends ViewDataBinding {
  @Bindable
  protected String mOne;

  protected FragmentComplicatedPart1Binding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Only the local field count is forwarded; this class keeps no view references.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The fragment_complicated binding calls this from executeBindings with its own one value
   * whenever its flags hit mask 0x22.
   */
  public abstract void setOne(@Nullable String One);

  @Nullable
  public String getOne() {
    return mOne;
  }

  @NonNull
  public static FragmentComplicatedPart1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComplicatedPart1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentComplicatedPart1Binding>inflateInternal(inflater, R.layout.fragment_complicated_part1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentComplicatedPart1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComplicatedPart1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root that the caller adds
    // elsewhere.
    return ViewDataBinding.<FragmentComplicatedPart1Binding>inflateInternal(inflater, R.layout.fragment_complicated_part1, null, false, component);
  }

  public static FragmentComplicatedPart1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComplicatedPart1Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentComplicatedPart1Binding)bind(component, view, R.layout.fragment_complicated_part1);
  }
}
