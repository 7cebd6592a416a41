/*
 * Holds typed references to the views of the fragment_party_live layout, nine nested
 * LayoutPlaygroundBinding instances for included layouts, and four layout variables: a RoomUIInfo,
 * a ChatUIMeta and two click listeners. A caller creates it with an inflate overload or binds an
 * existing view, and every path passes R.layout.fragment_party_live to ViewDataBinding. Data then
 * arrives through the four abstract setters, which a concrete subclass implements. The constructor
 * registers each nested binding with this one. The getters read the protected fields, which stay
 * null until they are assigned.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;
import com.netease.cloudmusic.ui.FitSystemWindowHackFrameLayout;
import com.netease.cloudmusic.ui.button.CustomButton;
import com.netease.cloudmusic.ui.button.CustomLoadingButton;
import com.netease.shengbo.R;
import com.netease.shengbo.im.queue.anim.ui.AnimCanvasView;
import com.netease.shengbo.live.room.chat.meta.ChatUIMeta;
import com.netease.shengbo.live.room.meta.RoomUIInfo;
import com.netease.shengbo.ui.avatar.AvatarImage;

public abstract class FragmentPartyLiveBinding extends ViewDataBinding {
  @NonNull
  public final AnimCanvasView animationCanvas;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final ImageView backButton;

  /**
   * bottomGuideline, recyclerViewGuideline, statusBarGuideline and topGuideline are
   * ConstraintLayout guidelines; they only position other views and draw nothing.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView commentButton;

  @NonNull
  public final AppCompatEditText commentEditText;

  @NonNull
  public final ImageView giftButton;

  @NonNull
  public final ImageView joinButton;

  @NonNull
  public final FitSystemWindowHackFrameLayout keyboardBackground;

  @NonNull
  public final ImageView messageButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final TextView newMessageHint;

  @NonNull
  public final CustomButton newMessageNumber;

  @NonNull
  public final CustomButton newRequestNumber;

  @NonNull
  public final CustomButton onlineNumber;

  /**
   * playgroundItem0 through playgroundItem8 are bindings of included layouts, not plain views; a
   * slot's own views are reached through that binding's fields.
   */
  @NonNull
  public final LayoutPlaygroundBinding playgroundItem0;

  @NonNull
  public final LayoutPlaygroundBinding playgroundItem1;

  @NonNull
  public final LayoutPlaygroundBinding playgroundItem2;

  @NonNull
  public final LayoutPlaygroundBinding playgroundItem3;

  @NonNull
  public final LayoutPlaygroundBinding playgroundItem4;

  @NonNull
  public final LayoutPlaygroundBinding playgroundItem5;

  @NonNull
  public final LayoutPlaygroundBinding playgroundItem6;

  @NonNull
  public final LayoutPlaygroundBinding playgroundItem7;

  @NonNull
  public final LayoutPlaygroundBinding playgroundItem8;

  /**
   * The rank avatars are numbered 1 to 3, while the playground slots count from 0.
   */
  @NonNull
  public final AvatarImage rankAvatar1;

  @NonNull
  public final AvatarImage rankAvatar2;

  @NonNull
  public final AvatarImage rankAvatar3;

  @NonNull
  public final View rankBackground;

  @NonNull
  public final CustomButton rankButton;

  /**
   * Space is an invisible view that only takes up room in the layout.
   */
  @NonNull
  public final Space rankSpace;

  @NonNull
  public final NovaRecyclerView recyclerView;

  @NonNull
  public final Guideline recyclerViewGuideline;

  @NonNull
  public final TextView roomNo;

  @NonNull
  public final ConstraintLayout roomRoot;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final CustomButton sendButton;

  @NonNull
  public final Guideline statusBarGuideline;

  @NonNull
  public final CustomLoadingButton subscribeButton;

  @NonNull
  public final Guideline topGuideline;

  @Bindable
  protected ChatUIMeta mChatMeta;

  /**
   * Kept separate from mChatClickListener; each listener has its own setter and getter, so
   * replacing one leaves the other in place.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected RoomUIInfo mData;

  @Bindable
  protected View.OnClickListener mChatClickListener;

  /**
   * The views arrive in the same alphabetical order as the fields. Several share a type: five
   * ImageView, five CustomButton, four TextView, four Guideline and nine LayoutPlaygroundBinding.
   * Swapping two arguments of the same type would still compile but bind the wrong view to a
   * field.
   */
  protected FragmentPartyLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnimCanvasView animationCanvas, FrameLayout animationContainer, ImageView backButton,
      Guideline bottomGuideline, TextView commentButton, AppCompatEditText commentEditText,
      ImageView giftButton, ImageView joinButton, FitSystemWindowHackFrameLayout keyboardBackground,
      ImageView messageButton, ImageView moreButton, TextView newMessageHint,
      CustomButton newMessageNumber, CustomButton newRequestNumber, CustomButton onlineNumber,
      LayoutPlaygroundBinding playgroundItem0, LayoutPlaygroundBinding playgroundItem1,
      LayoutPlaygroundBinding playgroundItem2, LayoutPlaygroundBinding playgroundItem3,
      LayoutPlaygroundBinding playgroundItem4, LayoutPlaygroundBinding playgroundItem5,
      LayoutPlaygroundBinding playgroundItem6, LayoutPlaygroundBinding playgroundItem7,
      LayoutPlaygroundBinding playgroundItem8, AvatarImage rankAvatar1, AvatarImage rankAvatar2,
      AvatarImage rankAvatar3, View rankBackground, CustomButton rankButton, Space rankSpace,
      NovaRecyclerView recyclerView, Guideline recyclerViewGuideline, TextView roomNo,
      ConstraintLayout roomRoot, TextView roomTitle, CustomButton sendButton,
      Guideline statusBarGuideline, CustomLoadingButton subscribeButton, Guideline topGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationCanvas = animationCanvas;
    this.animationContainer = animationContainer;
    this.backButton = backButton;
    this.bottomGuideline = bottomGuideline;
    this.commentButton = commentButton;
    this.commentEditText = commentEditText;
    this.giftButton = giftButton;
    this.joinButton = joinButton;
    this.keyboardBackground = keyboardBackground;
    this.messageButton = messageButton;
    this.moreButton = moreButton;
    this.newMessageHint = newMessageHint;
    this.newMessageNumber = newMessageNumber;
    this.newRequestNumber = newRequestNumber;
    this.onlineNumber = onlineNumber;
    this.playgroundItem0 = playgroundItem0;
    // Each nested binding is registered right after it is stored, which marks this binding as its
    // container so data binding treats it as part of this binding rather than as an independent
    // root; all nine slots follow the same pattern.
    setContainedBinding(this.playgroundItem0);
    this.playgroundItem1 = playgroundItem1;
    setContainedBinding(this.playgroundItem1);
    this.playgroundItem2 = playgroundItem2;
    setContainedBinding(this.playgroundItem2);
    this.playgroundItem3 = playgroundItem3;
    setContainedBinding(this.playgroundItem3);
    this.playgroundItem4 = playgroundItem4;
    setContainedBinding(this.playgroundItem4);
    this.playgroundItem5 = playgroundItem5;
    setContainedBinding(this.playgroundItem5);
    this.playgroundItem6 = playgroundItem6;
    setContainedBinding(this.playgroundItem6);
    this.playgroundItem7 = playgroundItem7;
    setContainedBinding(this.playgroundItem7);
    this.playgroundItem8 = playgroundItem8;
    setContainedBinding(this.playgroundItem8);
    this.rankAvatar1 = rankAvatar1;
    this.rankAvatar2 = rankAvatar2;
    this.rankAvatar3 = rankAvatar3;
    this.rankBackground = rankBackground;
    this.rankButton = rankButton;
    this.rankSpace = rankSpace;
    this.recyclerView = recyclerView;
    this.recyclerViewGuideline = recyclerViewGuideline;
    this.roomNo = roomNo;
    this.roomRoot = roomRoot;
    this.roomTitle = roomTitle;
    this.sendButton = sendButton;
    this.statusBarGuideline = statusBarGuideline;
    this.subscribeButton = subscribeButton;
    this.topGuideline = topGuideline;
  }

  /**
   * Returns mData as it currently stands; it is null before any value is written.
   */
  @Nullable
  public RoomUIInfo getData() {
    return mData;
  }

  @Nullable
  public ChatUIMeta getChatMeta() {
    return mChatMeta;
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Returns the chat listener as stored, independent of getClickListener.
   */
  @Nullable
  public View.OnClickListener getChatClickListener() {
    return mChatClickListener;
  }

  @NonNull
  public static FragmentPartyLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPartyLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot is ignored. With a root and attachToRoot true, LayoutInflater
    // adds the inflated view to root.
    return ViewDataBinding.<FragmentPartyLiveBinding>inflateInternal(inflater, R.layout.fragment_party_live, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPartyLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPartyLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and false, so the caller must attach the returned root view.
    return ViewDataBinding.<FragmentPartyLiveBinding>inflateInternal(inflater, R.layout.fragment_party_live, null, false, component);
  }

  public static FragmentPartyLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPartyLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from fragment_party_live, including the nine included
    // playground layouts inside it.
    return (FragmentPartyLiveBinding)bind(component, view, R.layout.fragment_party_live);
  }

  /**
   * Abstract, so the concrete subclass decides how a RoomUIInfo, or null, is reflected in the
   * views.
   */
  public abstract void setData(@Nullable RoomUIInfo data);

  public abstract void setChatMeta(@Nullable ChatUIMeta chatMeta);

  /**
   * A null listener is allowed by the annotation; which views it reaches is defined by the
   * implementing subclass.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  public abstract void setChatClickListener(@Nullable View.OnClickListener chatClickListener);
}
