/*
 * Gives typed access to the invite-fans dialog layout: six view references, three bindable
 * variables, and static factories that either inflate R.layout.dialog_invite_fans or bind a view
 * that is already inflated. The setters are abstract, so the concrete subclass stores each
 * variable and schedules a rebind. The getters here only return the last stored value. The inflate
 * and bind overloads that take no component pass DataBindingUtil's default component on to the
 * deprecated overloads.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.ui.CommonProgressBar;
import com.netease.cloudmusic.ui.button.CustomButton;
import com.netease.cloudmusic.ui.button.CustomLoadingButton;
import com.netease.shengbo.R;
import com.netease.shengbo.live.room.invite.meta.InviteInfo;
import com.netease.shengbo.live.room.invite.meta.InviteUIMeta;

public abstract class DialogInviteFansBinding extends ViewDataBinding {
  @NonNull
  public final CustomLoadingButton button;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView leftCount;

  @NonNull
  public final CommonProgressBar progressBar;

  @NonNull
  public final CustomButton retry;

  @NonNull
  public final TextView title;

  /**
   * Source of the title text and the left-count text; the subclass reads it only when its info or
   * full-rebind bits are set.
   */
  @Bindable
  protected InviteInfo mInfo;

  /**
   * Holds the observable flags and counter that drive visibility, enablement and the button's
   * loading state.
   */
  @Bindable
  protected InviteUIMeta mUiData;

  /**
   * One listener for both the button and the retry view; the subclass wraps it before installing
   * it.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount is the number of observable slots the subclass may register; the invite-fans
   * subclass passes 4.
   */
  protected DialogInviteFansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomLoadingButton button, Group contentGroup, TextView leftCount,
      CommonProgressBar progressBar, CustomButton retry, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.contentGroup = contentGroup;
    this.leftCount = leftCount;
    this.progressBar = progressBar;
    this.retry = retry;
    this.title = title;
  }

  public abstract void setInfo(@Nullable InviteInfo info);

  @Nullable
  public InviteInfo getInfo() {
    return mInfo;
  }

  public abstract void setUiData(@Nullable InviteUIMeta uiData);

  @Nullable
  public InviteUIMeta getUiData() {
    return mUiData;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static DialogInviteFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when it is false, root only supplies layout
    // params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInviteFansBinding>inflateInternal(inflater, R.layout.dialog_invite_fans, root, attachToRoot, component);
  }

  @NonNull
  public static DialogInviteFansBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view is neither attached nor given layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInviteFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogInviteFansBinding>inflateInternal(inflater, R.layout.dialog_invite_fans, null, false, component);
  }

  public static DialogInviteFansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogInviteFansBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from dialog_invite_fans; bind looks up the
    // binding for that layout id.
    return (DialogInviteFansBinding)bind(component, view, R.layout.dialog_invite_fans);
  }
}
