package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.ui.CommonSimpleDraweeView;
import com.netease.shengbo.R;
import com.netease.shengbo.home.meta.LiveData;

/**
 * Base binding for item_live_container. It holds the background image view and the bindable live
 * data, and a subclass applies the data.
 */
public abstract class ItemLiveContainerBinding extends ViewDataBinding {
  @NonNull
  public final CommonSimpleDraweeView backgroundImage;

  @Bindable
  protected LiveData mData;

  protected ItemLiveContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonSimpleDraweeView backgroundImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
  }

  public abstract void setData(@Nullable LiveData data);

  @Nullable
  public LiveData getData() {
    return mData;
  }

  @NonNull
  public static ItemLiveContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller attaches the view.
    return ViewDataBinding.<ItemLiveContainerBinding>inflateInternal(inflater, R.layout.item_live_container, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLiveContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLiveContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params of the layout's root element are not resolved.
    return ViewDataBinding.<ItemLiveContainerBinding>inflateInternal(inflater, R.layout.item_live_container, null, false, component);
  }

  /**
   * The view is expected to be the root inflated from item_live_container.
   */
  public static ItemLiveContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLiveContainerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLiveContainerBinding)bind(component, view, R.layout.item_live_container);
  }
}
