/*
 * Holds typed references to the views of the gift panel layout and the two bound inputs, a
 * PanelUIInfo and a BalanceManager, that decide what those views show. Callers get an instance
 * through inflate, which creates the layout, or bind, which wraps a view already created from it;
 * either way the result is an instance of a concrete subclass that performs the binding. Callers
 * then hand in the panel state and the balance source through the abstract setters, and the
 * getters return whatever was last set.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;
import com.netease.cloudmusic.ui.button.CustomButton;
import com.netease.cloudmusic.ui.button.CustomLoadingButton;
import com.netease.shengbo.R;
import com.netease.shengbo.gift.send.before.GiftSendButton;
import com.netease.shengbo.gift.ui.PanelUIInfo;
import com.netease.shengbo.profile.balance.BalanceManager;

/**
 * Abstract so that a subclass owns the change tracking; each view reference below is final and
 * assigned once in the constructor.
 */
public abstract class FragmentGiftPanelBinding extends ViewDataBinding {
  @NonNull
  public final TextView batchButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final LinearLayout dotParent;

  @NonNull
  public final CustomLoadingButton followButton;

  @NonNull
  public final TextView goldCount;

  @NonNull
  public final CustomButton homeButton;

  @NonNull
  public final NovaRecyclerView mainRecyclerView;

  @NonNull
  public final CustomButton rechargeButton;

  @NonNull
  public final TextView selectedButton;

  @NonNull
  public final GiftSendButton sendButton;

  @NonNull
  public final TextView sendTo;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final View topLine;

  @NonNull
  public final NovaRecyclerView topRecyclerView;

  /**
   * Last balance source given to setBalance; null until one is set, and getBalance returns it
   * unchanged.
   */
  @Bindable
  protected BalanceManager mBalance;

  /**
   * Last panel state given to setData; null until one is set, and getData returns it unchanged.
   */
  @Bindable
  protected PanelUIInfo mData;

  /**
   * Receives views already located in the inflated hierarchy; _localFieldCount tells the base
   * class how many observable slots to reserve for change tracking.
   */
  protected FragmentGiftPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView batchButton, Guideline bottomGuideline, LinearLayout dotParent,
      CustomLoadingButton followButton, TextView goldCount, CustomButton homeButton,
      NovaRecyclerView mainRecyclerView, CustomButton rechargeButton, TextView selectedButton,
      GiftSendButton sendButton, TextView sendTo, Barrier topBarrier, View topLine,
      NovaRecyclerView topRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batchButton = batchButton;
    this.bottomGuideline = bottomGuideline;
    this.dotParent = dotParent;
    this.followButton = followButton;
    this.goldCount = goldCount;
    this.homeButton = homeButton;
    this.mainRecyclerView = mainRecyclerView;
    this.rechargeButton = rechargeButton;
    this.selectedButton = selectedButton;
    this.sendButton = sendButton;
    this.sendTo = sendTo;
    this.topBarrier = topBarrier;
    this.topLine = topLine;
    this.topRecyclerView = topRecyclerView;
  }

  /**
   * Implementations store the value and schedule a rebind; null is accepted.
   */
  public abstract void setBalance(@Nullable BalanceManager balance);

  @Nullable
  public BalanceManager getBalance() {
    return mBalance;
  }

  public abstract void setData(@Nullable PanelUIInfo data);

  @Nullable
  public PanelUIInfo getData() {
    return mData;
  }

  /**
   * Supplies the default binding component; with attachToRoot false, the root only provides layout
   * parameters and the caller attaches the view.
   */
  @NonNull
  public static FragmentGiftPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGiftPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGiftPanelBinding>inflateInternal(inflater, R.layout.fragment_gift_panel, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view to a container itself.
   */
  @NonNull
  public static FragmentGiftPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGiftPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGiftPanelBinding>inflateInternal(inflater, R.layout.fragment_gift_panel, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_gift_panel; nothing is inflated here.
   */
  public static FragmentGiftPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGiftPanelBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGiftPanelBinding)bind(component, view, R.layout.fragment_gift_panel);
  }
}
