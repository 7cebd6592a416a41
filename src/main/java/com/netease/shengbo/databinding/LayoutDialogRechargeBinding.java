/*
 * Exposes the views of layout_dialog_recharge as final fields: a charge button, three title or
 * label TextViews, two RecyclerView lists and the outer ConstraintLayout. The static inflate and
 * bind factories create instances for that layout id. When no component is given, they use
 * DataBindingUtil.getDefaultComponent() and forward to the overloads that take one.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.shengbo.R;

public abstract class LayoutDialogRechargeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCharge;

  @NonNull
  public final TextView chargeTitle;

  @NonNull
  public final TextView chargeTypeTitle;

  @NonNull
  public final RecyclerView payWayList;

  @NonNull
  public final TextView product;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final ConstraintLayout shareSettingsContainer;

  protected LayoutDialogRechargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCharge, TextView chargeTitle, TextView chargeTypeTitle, RecyclerView payWayList,
      TextView product, RecyclerView productList, ConstraintLayout shareSettingsContainer) {
    // Each argument is stored once; the fields are final, so a binding keeps the same views for
    // its whole life.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCharge = btnCharge;
    this.chargeTitle = chargeTitle;
    this.chargeTypeTitle = chargeTypeTitle;
    this.payWayList = payWayList;
    this.product = product;
    this.productList = productList;
    this.shareSettingsContainer = shareSettingsContainer;
  }

  @NonNull
  public static LayoutDialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so the default-component and explicit-component paths
    // share one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogRechargeBinding>inflateInternal(inflater, R.layout.layout_dialog_recharge, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same delegation without a parent: the two-argument form passes a null parent and false for
    // attachToRoot.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDialogRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutDialogRechargeBinding>inflateInternal(inflater, R.layout.layout_dialog_recharge, null, false, component);
  }

  public static LayoutDialogRechargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogRechargeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already-inflated view instead of creating one; the cast relies on view having come
    // from layout_dialog_recharge.
    return (LayoutDialogRechargeBinding)bind(component, view, R.layout.layout_dialog_recharge);
  }
}
