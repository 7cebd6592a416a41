/*
 * An abstract binding for the item_image layout that holds its image and progress views and offers
 * static inflate and bind factories. Every factory ends in ViewDataBinding's inflateInternal or
 * bind with R.layout.item_image, which build the concrete binding for that layout. The overloads
 * without a component pass DataBindingUtil's default component.
 */
package com.netease.cloudmusic.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.commonui.R;
import com.netease.cloudmusic.image.browser.ui.DonutProgress;
import com.netease.cloudmusic.image.browser.ui.PhotoDraweeView;

/**
 * Typed views of R.layout.item_image: the zoomable picture and its load progress.
 */
public abstract class ItemImageBinding extends ViewDataBinding {
  @NonNull
  public final PhotoDraweeView image;

  @NonNull
  public final DonutProgress progress;

  /**
   * Called by the concrete binding with the two views it found in the layout. _localFieldCount is
   * the number of observed fields, passed on to ViewDataBinding.
   */
  protected ItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PhotoDraweeView image, DonutProgress progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.progress = progress;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
  * This method receives DataBindingComponent instance as type Object instead of
  * type DataBindingComponent.
  */
  @Deprecated
  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates item_image under root; with attachToRoot false, root only supplies the layout
    // params.
    return ViewDataBinding.<ItemImageBinding>inflateInternal(inflater, R.layout.item_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
  * This method receives DataBindingComponent instance as type Object instead of
  * type DataBindingComponent.
  */
  @Deprecated
  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params until it
    // is added to a parent.
    return ViewDataBinding.<ItemImageBinding>inflateInternal(inflater, R.layout.item_image, null, false, component);
  }

  public static ItemImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
  * This method receives DataBindingComponent instance as type Object instead of
  * type DataBindingComponent.
  */
  @Deprecated
  public static ItemImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_image layout.
    return (ItemImageBinding)bind(component, view, R.layout.item_image);
  }
}
