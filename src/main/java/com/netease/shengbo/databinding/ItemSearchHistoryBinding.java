package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

/**
 * This is the binding base for layout item_search_history. It holds a single String variable,
 * text, and exposes no view fields.
 */
public abstract class ItemSearchHistoryBinding extends ViewDataBinding {
  @Bindable
  protected String mText;

  protected ItemSearchHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the text, mark it dirty and schedule a rebind. Views update on the next
   * binding pass, not inside this call.
   */
  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  /**
   * Inflates the view hierarchy represented by layout/item_search_history to get the binding.
   * @return The binding of the inflated view hierarchy.
   * @param inflater The LayoutInflater object to inflate the view hierarchy.
   */
  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return The binding of the inflated view hierarchy.
   */
  @Deprecated
  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the caller must attach the returned root itself.
    return (ItemSearchHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_history, null, false, bindingComponent);
  }

  /**
   * Inflates the view hierarchy represented by layout/item_search_history into the given root.
   * @return The binding for the top level view in the inflated hierarchy.
   * @param inflater The LayoutInflater object to inflate the view hierarchy.
   * @param root The ViewGroup this view hierarchy may be attached to.
   * @param attachToRoot Whether the inflated hierarchy is attached to root.
   */
  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot only matters when a parent is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return The binding for the top level view in the inflated hierarchy.
   */
  @Deprecated
  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemSearchHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_history, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates a view hierarchy from the specified view.
   * @return The binding for the top level view in the inflated hierarchy.
   */
  public static ItemSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return The binding for the top level view in the inflated hierarchy.
   */
  @Deprecated
  public static ItemSearchHistoryBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id selects which binding class is built for an already inflated view.
    return (ItemSearchHistoryBinding)bind(bindingComponent, view, R.layout.item_search_history);
  }
}
