/*
 * Declares the view references and bindable inputs for layout_message_detail_fragment: an
 * EditText, image and text click targets, and a FrameLayout tips area, plus a click listener and
 * an ObservableBoolean follow flag. Subclasses implement setListener and setIsFollow, which store
 * into mListener and mIsFollow so the getters return the value set last. The static inflate and
 * bind factories create instances for the layout id, using DataBindingUtil.getDefaultComponent()
 * when none is given.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public abstract class LayoutMessageDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText commentEt;

  @NonNull
  public final ImageView emojiIv;

  @NonNull
  public final TextView follow;

  @NonNull
  public final ImageView imgIv;

  @NonNull
  public final TextView sendTv;

  @NonNull
  public final FrameLayout tips;

  /**
   * Written by setListener in the subclass; it is null until a listener is set.
   */
  @Bindable
  protected View.OnClickListener mListener;

  /**
   * An observable value rather than a plain boolean, so later set calls on it can update the
   * layout without calling setIsFollow again.
   */
  @Bindable
  protected ObservableBoolean mIsFollow;

  protected LayoutMessageDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText commentEt, ImageView emojiIv, TextView follow,
      ImageView imgIv, TextView sendTv, FrameLayout tips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commentEt = commentEt;
    this.emojiIv = emojiIv;
    this.follow = follow;
    this.imgIv = imgIv;
    this.sendTv = sendTv;
    this.tips = tips;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  public abstract void setIsFollow(@Nullable ObservableBoolean isFollow);

  @Nullable
  public ObservableBoolean getIsFollow() {
    return mIsFollow;
  }

  @NonNull
  public static LayoutMessageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; every inflate path ends in inflateInternal with this
    // layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMessageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutMessageDetailFragmentBinding>inflateInternal(inflater, R.layout.layout_message_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutMessageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMessageDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root is detached.
    return ViewDataBinding.<LayoutMessageDetailFragmentBinding>inflateInternal(inflater, R.layout.layout_message_detail_fragment, null, false, component);
  }

  public static LayoutMessageDetailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMessageDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an existing view tree instead of inflating one.
    return (LayoutMessageDetailFragmentBinding)bind(component, view, R.layout.layout_message_detail_fragment);
  }
}
