/*
 * Wraps the layout_message_dialog layout in a data-binding object whose only view field is its
 * FrameLayout container. Callers either inflate the layout fresh or attach to a view already
 * inflated from it. The non-deprecated overloads pass DataBindingUtil's default component to the
 * deprecated ones, and every path ends in ViewDataBinding's inflateInternal or bind, keyed by the
 * same layout id.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public abstract class LayoutMessageDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  /**
   * _localFieldCount goes straight to ViewDataBinding; container is final, so it is fixed to the
   * view passed here.
   */
  protected LayoutMessageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static LayoutMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root, if present,
    // only supplies the layout params.
    return ViewDataBinding.<LayoutMessageDialogBinding>inflateInternal(inflater, R.layout.layout_message_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false mean the XML root's layout params are not resolved against any parent,
    // and the view stays detached until the caller adds it.
    return ViewDataBinding.<LayoutMessageDialogBinding>inflateInternal(inflater, R.layout.layout_message_dialog, null, false, component);
  }

  public static LayoutMessageDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMessageDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from layout_message_dialog, because the
    // layout id decides which binding class ViewDataBinding builds.
    return (LayoutMessageDialogBinding)bind(component, view, R.layout.layout_message_dialog);
  }
}
