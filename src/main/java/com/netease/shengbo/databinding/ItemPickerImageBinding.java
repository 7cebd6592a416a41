/*
 * Gives typed access to the item_picker_image layout: an ImageView icon, a TextView iconNum, a
 * CommonSimpleDraweeView image and a FrameLayout selectedButton, plus a bindable MediaInfo item.
 * getItem returns the MediaInfo last stored in mItem, and setItem is left abstract for a concrete
 * binding. The static inflate and bind methods create or attach the binding for that layout id.
 * The short overloads fill in DataBindingUtil's default component before delegating to the
 * @Deprecated ones.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.image.picker.meta.MediaInfo;
import com.netease.cloudmusic.ui.CommonSimpleDraweeView;
import com.netease.shengbo.R;

public abstract class ItemPickerImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView iconNum;

  @NonNull
  public final CommonSimpleDraweeView image;

  @NonNull
  public final FrameLayout selectedButton;

  /**
   * Holds the MediaInfo last given to setItem, or null before that.
   */
  @Bindable
  protected MediaInfo mItem;

  /**
   * The four views arrive in this fixed order, icon, iconNum, image, selectedButton, and each
   * becomes a final public field that a subclass must supply in the same order.
   */
  protected ItemPickerImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView iconNum, CommonSimpleDraweeView image, FrameLayout selectedButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.iconNum = iconNum;
    this.image = image;
    this.selectedButton = selectedButton;
  }

  /**
   * Declared abstract; this class only keeps the item in mItem for getItem.
   */
  public abstract void setItem(@Nullable MediaInfo item);

  @Nullable
  public MediaInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root as well as returning its binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPickerImageBinding>inflateInternal(inflater, R.layout.item_picker_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPickerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPickerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ItemPickerImageBinding>inflateInternal(inflater, R.layout.item_picker_image, null, false, component);
  }

  public static ItemPickerImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPickerImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_picker_image.
    return (ItemPickerImageBinding)bind(component, view, R.layout.item_picker_image);
  }
}
