/*
 * Declares the binding for the search result layout, exposing its CommonRecyclerView plus static
 * factories that inflate R.layout.fragment_search_result or bind an already inflated view. It has
 * no bindable variable, so callers use only the view reference.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView;
import com.netease.shengbo.R;

public abstract class FragmentSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final CommonRecyclerView recyclerView;

  /**
   * The list view is passed in by a subclass after it maps the inflated tree; the field is final,
   * so the view cannot be swapped later.
   */
  protected FragmentSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchResultBinding>inflateInternal(inflater, R.layout.fragment_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the caller must attach the root.
    return ViewDataBinding.<FragmentSearchResultBinding>inflateInternal(inflater, R.layout.fragment_search_result, null, false, component);
  }

  public static FragmentSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_search_result.
    return (FragmentSearchResultBinding)bind(component, view, R.layout.fragment_search_result);
  }
}
