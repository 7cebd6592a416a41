/*
 * Declares the binding for the search keyword layout. It holds the delete button and the history
 * list views, the SearchViewModel variable that getVm returns, and static factories that inflate
 * R.layout.fragment_search_keyword or bind an existing view. setVm is left to the concrete
 * subclass, which stores mVm and schedules the rebind.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;
import com.netease.shengbo.R;
import com.netease.shengbo.search.SearchViewModel;

public abstract class FragmentSearchKeywordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final NovaRecyclerView historyRecyclerView;

  @Bindable
  protected SearchViewModel mVm;

  /**
   * The views arrive already mapped from the inflated layout, and _localFieldCount tells the
   * parent how many observable fields it can watch.
   */
  protected FragmentSearchKeywordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteButton, NovaRecyclerView historyRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.historyRecyclerView = historyRecyclerView;
  }

  public abstract void setVm(@Nullable SearchViewModel vm);

  @Nullable
  public SearchViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSearchKeywordBinding>inflateInternal(inflater, R.layout.fragment_search_keyword, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentSearchKeywordBinding>inflateInternal(inflater, R.layout.fragment_search_keyword, null, false, component);
  }

  public static FragmentSearchKeywordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchKeywordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root was inflated from fragment_search_keyword.
    return (FragmentSearchKeywordBinding)bind(component, view, R.layout.fragment_search_keyword);
  }
}
