/*
 * Declares the binding for the user test layout. It keeps the loadanother button, the text views
 * subDiamond, subGold, subNickName and subUserId, and a UserMeta variable that getData returns.
 * setData is abstract, so the subclass decides how the variable reaches the views, while the
 * static inflate and bind methods tie this type to R.layout.fragment_user_test.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.test.notlist.meta.UserMeta;

public abstract class FragmentUserTestBinding extends ViewDataBinding {
  @NonNull
  public final Button loadanother;

  @NonNull
  public final TextView subDiamond;

  @NonNull
  public final TextView subGold;

  @NonNull
  public final TextView subNickName;

  @NonNull
  public final TextView subUserId;

  @Bindable
  protected UserMeta mData;

  /**
   * All five views come from the subclass's mapping of the inflated tree and cannot be reassigned
   * afterwards.
   */
  protected FragmentUserTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button loadanother, TextView subDiamond, TextView subGold, TextView subNickName,
      TextView subUserId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadanother = loadanother;
    this.subDiamond = subDiamond;
    this.subGold = subGold;
    this.subNickName = subNickName;
    this.subUserId = subUserId;
  }

  public abstract void setData(@Nullable UserMeta data);

  @Nullable
  public UserMeta getData() {
    return mData;
  }

  @NonNull
  public static FragmentUserTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so the two overloads with a root differ only in whether a
    // component is supplied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserTestBinding>inflateInternal(inflater, R.layout.fragment_user_test, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the root detached for the caller.
    return ViewDataBinding.<FragmentUserTestBinding>inflateInternal(inflater, R.layout.fragment_user_test, null, false, component);
  }

  public static FragmentUserTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserTestBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the parent bind for fragment_user_test, which assumes the view came from
    // that layout.
    return (FragmentUserTestBinding)bind(component, view, R.layout.fragment_user_test);
  }
}
