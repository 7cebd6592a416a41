/*
 * Binds the layout_playground layout. It exposes eight views: two gift images, a gift-count
 * container with its number view, the ground avatar, nickname and expense texts, and a join image.
 * It also holds one bindable GroundUIInfo. setData is abstract and left to an implementing
 * subclass, while getData returns the stored field. The static inflate and bind overloads resolve
 * this binding by the layout_playground id, with the non-deprecated ones supplying
 * DataBindingUtil's default component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.ui.CommonSimpleDraweeView;
import com.netease.shengbo.R;
import com.netease.shengbo.gift.queue.slot.marquee.GiftNumberView;
import com.netease.shengbo.live.room.meta.GroundUIInfo;
import com.netease.shengbo.ui.avatar.AvatarImage;

public abstract class LayoutPlaygroundBinding extends ViewDataBinding {
  @NonNull
  public final GiftNumberView count;

  @NonNull
  public final CommonSimpleDraweeView giftBackground;

  @NonNull
  public final LinearLayout giftCountContainer;

  @NonNull
  public final CommonSimpleDraweeView giftImage;

  @NonNull
  public final AvatarImage groundAvatarImage;

  @NonNull
  public final TextView groundExpense;

  @NonNull
  public final TextView groundNickname;

  @NonNull
  public final ImageView join;

  /**
   * Stored by the subclass's setData; assigning it directly schedules no rebind.
   */
  @Bindable
  protected GroundUIInfo mData;

  /**
   * Arguments must arrive in parameter order. giftBackground and giftImage share a type, as do
   * groundExpense and groundNickname, so a swap would compile but bind the wrong view.
   */
  protected LayoutPlaygroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GiftNumberView count, CommonSimpleDraweeView giftBackground, LinearLayout giftCountContainer,
      CommonSimpleDraweeView giftImage, AvatarImage groundAvatarImage, TextView groundExpense,
      TextView groundNickname, ImageView join) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.giftBackground = giftBackground;
    this.giftCountContainer = giftCountContainer;
    this.giftImage = giftImage;
    this.groundAvatarImage = groundAvatarImage;
    this.groundExpense = groundExpense;
    this.groundNickname = groundNickname;
    this.join = join;
  }

  /**
   * Null is accepted; how the views look then depends on the subclass's adapters.
   */
  public abstract void setData(@Nullable GroundUIInfo data);

  @Nullable
  public GroundUIInfo getData() {
    // Returns null until setData has been called.
    return mData;
  }

  @NonNull
  public static LayoutPlaygroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPlaygroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.<LayoutPlaygroundBinding>inflateInternal(inflater, R.layout.layout_playground, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPlaygroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPlaygroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view detached for the caller to add.
    return ViewDataBinding.<LayoutPlaygroundBinding>inflateInternal(inflater, R.layout.layout_playground, null, false, component);
  }

  public static LayoutPlaygroundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPlaygroundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from layout_playground.
    return (LayoutPlaygroundBinding)bind(component, view, R.layout.layout_playground);
  }
}
