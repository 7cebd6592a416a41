/*
 * Binds the layout_simple_list_window layout to a typed holder whose only view field is a
 * RecyclerView. Callers either inflate the layout or wrap an existing view from it. The shorter
 * overloads fetch DataBindingUtil's default component and delegate to the Object-component
 * overloads, which call ViewDataBinding's inflateInternal or bind with this layout's id. A
 * generated subclass supplies the RecyclerView through the protected constructor.
 */
package com.netease.cloudmusic.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.commonui.R;

public abstract class LayoutSimpleListWindowBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and final, so adapters and layout managers are attached to this
   * same instance each time.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected LayoutSimpleListWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    // The base constructor must run before the field is stored; it receives the component, root
    // and local field count.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static LayoutSimpleListWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so the deprecated Object overload does the
    // actual work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
  * This method receives DataBindingComponent instance as type Object instead of
  * type DataBindingComponent.
  */
  @Deprecated
  @NonNull
  public static LayoutSimpleListWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path uses this one layout id; root and attachToRoot keep LayoutInflater's
    // meaning.
    return ViewDataBinding.<LayoutSimpleListWindowBinding>inflateInternal(inflater, R.layout.layout_simple_list_window, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSimpleListWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
  * This method receives DataBindingComponent instance as type Object instead of
  * type DataBindingComponent.
  */
  @Deprecated
  @NonNull
  public static LayoutSimpleListWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a detached view without parent layout params.
    return ViewDataBinding.<LayoutSimpleListWindowBinding>inflateInternal(inflater, R.layout.layout_simple_list_window, null, false, component);
  }

  /**
   * For a view already inflated from this layout; no new views are created.
   */
  public static LayoutSimpleListWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
  * This method receives DataBindingComponent instance as type Object instead of
  * type DataBindingComponent.
  */
  @Deprecated
  public static LayoutSimpleListWindowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Cast required because the base bind returns ViewDataBinding.
    return (LayoutSimpleListWindowBinding)bind(component, view, R.layout.layout_simple_list_window);
  }
}
