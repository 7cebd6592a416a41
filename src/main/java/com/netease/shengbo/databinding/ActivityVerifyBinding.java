/*
 * Holds typed references to the views of the activity_verify layout and offers static factories
 * that either inflate that layout or attach to an existing view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_verify. The bind overloads pass that same
 * layout id. Overloads without a component argument supply DataBindingUtil's default component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public abstract class ActivityVerifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final View dividerCard;

  @NonNull
  public final View dividerName;

  @NonNull
  public final EditText inputCard;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final TextView nextStep;

  @NonNull
  public final Guideline statusBarGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Fields are final, so the views are fixed when the binding is created.
   */
  protected ActivityVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon, View dividerCard, View dividerName, EditText inputCard,
      EditText inputName, TextView nextStep, Guideline statusBarGuideline, TextView title,
      Guideline topGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.dividerCard = dividerCard;
    this.dividerName = dividerName;
    this.inputCard = inputCard;
    this.inputName = inputName;
    this.nextStep = nextStep;
    this.statusBarGuideline = statusBarGuideline;
    this.title = title;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag pass through unchanged; only the component is filled in with the
    // default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller must add the
    // returned root view.
    return ViewDataBinding.<ActivityVerifyBinding>inflateInternal(inflater, R.layout.activity_verify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is detached and gets no parent layout parameters.
    return ViewDataBinding.<ActivityVerifyBinding>inflateInternal(inflater, R.layout.activity_verify, null, false, component);
  }

  public static ActivityVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view against R.layout.activity_verify and casts the
    // result to this type.
    return (ActivityVerifyBinding)bind(component, view, R.layout.activity_verify);
  }
}
