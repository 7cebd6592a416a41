/*
 * Binds the layout_anchor_micro_dialog layout, which holds a ColorTabLayout and a ViewPager but no
 * data variables. Callers get the binding from the inflate or bind overloads, each of which
 * resolves R.layout.layout_anchor_micro_dialog through ViewDataBinding. Nothing in this class
 * links the tabs to the pager, so any pairing of the two happens elsewhere.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.netease.cloudmusic.ui.ColorTabLayout;
import com.netease.shengbo.R;

public abstract class LayoutAnchorMicroDialogBinding extends ViewDataBinding {
  /**
   * Both view fields are final and are set once in the constructor from the views passed in by the
   * subclass.
   */
  @NonNull
  public final ColorTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  protected LayoutAnchorMicroDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ColorTabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static LayoutAnchorMicroDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAnchorMicroDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutAnchorMicroDialogBinding>inflateInternal(inflater, R.layout.layout_anchor_micro_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutAnchorMicroDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutAnchorMicroDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null root and no attachment, so the caller must add
    // the view to a parent.
    return ViewDataBinding.<LayoutAnchorMicroDialogBinding>inflateInternal(inflater, R.layout.layout_anchor_micro_dialog, null, false, component);
  }

  public static LayoutAnchorMicroDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutAnchorMicroDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (LayoutAnchorMicroDialogBinding)bind(component, view, R.layout.layout_anchor_micro_dialog);
  }
}
