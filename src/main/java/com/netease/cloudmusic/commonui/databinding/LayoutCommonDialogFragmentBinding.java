/*
 * Binds the layout_common_dialog_fragment layout to a typed holder that exposes its root
 * FrameLayout and a ClosableSlidingLayout. Callers either inflate the layout fresh or wrap a view
 * already inflated from it. The shorter overloads fill in DataBindingUtil's default component and
 * delegate to the overloads taking an Object component. Those call ViewDataBinding's
 * inflateInternal or bind with this layout's id. The class is abstract, so a generated subclass
 * passes the concrete views in through the protected constructor.
 */
package com.netease.cloudmusic.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.bottom.ClosableSlidingLayout;
import com.netease.cloudmusic.commonui.R;

public abstract class LayoutCommonDialogFragmentBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned, so the same view instance is returned
   * for the binding's lifetime.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ClosableSlidingLayout slideContainer;

  protected LayoutCommonDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootContainer, ClosableSlidingLayout slideContainer) {
    // super must run first; it hands the component, root view and local field count to
    // ViewDataBinding before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.slideContainer = slideContainer;
  }

  @NonNull
  public static LayoutCommonDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload but with the default binding component, so callers need
    // not fetch it themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
  * This method receives DataBindingComponent instance as type Object instead of
  * type DataBindingComponent.
  */
  @Deprecated
  @NonNull
  public static LayoutCommonDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path builds the same view tree; root and
    // attachToRoot follow LayoutInflater's usual meaning.
    return ViewDataBinding.<LayoutCommonDialogFragmentBinding>inflateInternal(inflater, R.layout.layout_common_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCommonDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
  * This method receives DataBindingComponent instance as type Object instead of
  * type DataBindingComponent.
  */
  @Deprecated
  @NonNull
  public static LayoutCommonDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false returns a detached tree with no parent-derived
    // layout params.
    return ViewDataBinding.<LayoutCommonDialogFragmentBinding>inflateInternal(inflater, R.layout.layout_common_dialog_fragment, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout instead of inflating a new copy.
   */
  public static LayoutCommonDialogFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
  * This method receives DataBindingComponent instance as type Object instead of
  * type DataBindingComponent.
  */
  @Deprecated
  public static LayoutCommonDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because ViewDataBinding's bind returns the base type.
    return (LayoutCommonDialogFragmentBinding)bind(component, view, R.layout.layout_common_dialog_fragment);
  }
}
