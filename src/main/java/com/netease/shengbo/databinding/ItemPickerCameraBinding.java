/*
 * Gives typed access to the item_picker_camera layout: one CommonSimpleDraweeView named image and
 * a bindable MediaInfo item. getItem returns the last MediaInfo stored in mItem, while setItem is
 * left abstract for a concrete binding. The static inflate and bind methods create or attach the
 * binding for that layout id. The overloads without a component pass DataBindingUtil's default
 * component.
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

import com.netease.cloudmusic.image.picker.meta.MediaInfo;
import com.netease.cloudmusic.ui.CommonSimpleDraweeView;
import com.netease.shengbo.R;

public abstract class ItemPickerCameraBinding extends ViewDataBinding {
  @NonNull
  public final CommonSimpleDraweeView image;

  /**
   * Holds the MediaInfo last given to setItem, or null before that.
   */
  @Bindable
  protected MediaInfo mItem;

  /**
   * Receives the already mapped image view from a subclass; the field is final, so the view cannot
   * be swapped later.
   */
  protected ItemPickerCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonSimpleDraweeView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  /**
   * Declared abstract; this class only stores and returns mItem through getItem.
   */
  public abstract void setItem(@Nullable MediaInfo item);

  @Nullable
  public MediaInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ItemPickerCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root as well.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPickerCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPickerCameraBinding>inflateInternal(inflater, R.layout.item_picker_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPickerCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPickerCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ItemPickerCameraBinding>inflateInternal(inflater, R.layout.item_picker_camera, null, false, component);
  }

  public static ItemPickerCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPickerCameraBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from item_picker_camera.
    return (ItemPickerCameraBinding)bind(component, view, R.layout.item_picker_camera);
  }
}
