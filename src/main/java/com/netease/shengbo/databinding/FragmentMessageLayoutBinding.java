/*
 * Binds the fragment_message_layout views, a NovaRecyclerView and a SwipeRefreshLayout, and
 * carries two layout variables, a MessageMeta and a String. Callers get an instance from inflate
 * or bind, which all route to ViewDataBinding with R.layout.fragment_message_layout, and then
 * supply values with setData and setMessage. Those setters are abstract, so a concrete subclass
 * decides how the values reach the views. The getters return mData and mMessage as they stand,
 * which are null until something writes them.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;
import com.netease.shengbo.R;
import com.netease.shengbo.message.meta.MessageMeta;

public abstract class FragmentMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final NovaRecyclerView rvMessage;

  @NonNull
  public final SwipeRefreshLayout srlMessage;

  @Bindable
  protected MessageMeta mData;

  @Bindable
  protected String mMessage;

  protected FragmentMessageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NovaRecyclerView rvMessage, SwipeRefreshLayout srlMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMessage = rvMessage;
    this.srlMessage = srlMessage;
  }

  @Nullable
  public MessageMeta getData() {
    return mData;
  }

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  @NonNull
  public static FragmentMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, attachToRoot is ignored and the view comes back without a parent.
    return ViewDataBinding.<FragmentMessageLayoutBinding>inflateInternal(inflater, R.layout.fragment_message_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated detached (null root, false), so the caller must attach the returned
    // root view itself.
    return ViewDataBinding.<FragmentMessageLayoutBinding>inflateInternal(inflater, R.layout.fragment_message_layout, null, false, component);
  }

  public static FragmentMessageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view that came from fragment_message_layout rather than inflating a new
    // one.
    return (FragmentMessageLayoutBinding)bind(component, view, R.layout.fragment_message_layout);
  }

  /**
   * Null is allowed by the annotation; how the views react to it is up to the implementing
   * subclass.
   */
  public abstract void setData(@Nullable MessageMeta data);

  public abstract void setMessage(@Nullable String message);
}
