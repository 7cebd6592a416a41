/*
 * Declares the typed binding for the fragment_complicated layout: three TextViews, a LinearLayout
 * and the binding of an included part1 layout, plus four bindable variables, a MainMeta and three
 * Strings. Getters read the protected fields directly, while the setters are abstract, so the
 * implementing class decides how a new value marks the binding dirty and reaches the views.
 * Inflate and bind overloads build or wrap the view tree for that layout id, and those without a
 * component fall back to DataBindingUtil.getDefaultComponent().
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.test.complicated.meta.MainMeta;

@SuppressWarnings("unchecked")
public abstract class FragmentComplicatedBinding extends ViewDataBinding {
  @NonNull
  public final TextView change;

  @NonNull
  public final TextView insert;

  @NonNull
  public final LinearLayout mainpart;

  /**
   * Binding of the included part1 layout rather than a plain view; the implementing class forwards
   * its one value into it.
   */
  @NonNull
  public final FragmentComplicatedPart1Binding part1;

  @NonNull
  public final TextView remove;

  /**
   * Written by the subclass setters and read back unchanged by the getters below; each stays null
   * until its setter runs.
   */
  @Bindable
  protected MainMeta mData;

  @Bindable
  protected String mOne;

  @Bindable
  protected String mThree;

  @Bindable
  protected String mTwo;

  protected FragmentComplicatedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView change, TextView insert, LinearLayout mainpart,
      FragmentComplicatedPart1Binding part1, TextView remove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.change = change;
    this.insert = insert;
    this.mainpart = mainpart;
    this.part1 = part1;
    // Registered straight after assignment, so the included binding belongs to this parent before
    // any setter can run.
    setContainedBinding(this.part1);
    this.remove = remove;
  }

  /**
   * Abstract: in the implementing class it stores the value, sets a dirty bit and requests a
   * rebind.
   */
  public abstract void setData(@Nullable MainMeta Data);

  @Nullable
  public MainMeta getData() {
    return mData;
  }

  public abstract void setOne(@Nullable String One);

  @Nullable
  public String getOne() {
    return mOne;
  }

  public abstract void setThree(@Nullable String Three);

  @Nullable
  public String getThree() {
    return mThree;
  }

  public abstract void setTwo(@Nullable String Two);

  @Nullable
  public String getTwo() {
    return mTwo;
  }

  @NonNull
  public static FragmentComplicatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComplicatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same inflation path as the overload above, fixed to the fragment_complicated layout id.
    return ViewDataBinding.<FragmentComplicatedBinding>inflateInternal(inflater, R.layout.fragment_complicated, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentComplicatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentComplicatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentComplicatedBinding>inflateInternal(inflater, R.layout.fragment_complicated, null, false, component);
  }

  public static FragmentComplicatedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComplicatedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id passed here matching the view tree being wrapped.
    return (FragmentComplicatedBinding)bind(component, view, R.layout.fragment_complicated);
  }
}
