package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.search.meta.SearchRoom;
import com.netease.shengbo.ui.avatar.AvatarImage;

/**
 * This is the binding base for layout item_search_room. The avatar, info and name views are
 * public, final and fixed at construction.
 */
public abstract class ItemSearchRoomBinding extends ViewDataBinding {
  @NonNull
  public final AvatarImage avatarImage;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView name;

  @Bindable
  protected SearchRoom mItem;

  /**
   * The view arguments come in avatarImage, info, name order. The subclass casts bindings[1], [3]
   * and [2] to match, so this order and those indexes must change together.
   */
  protected ItemSearchRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarImage avatarImage, TextView info, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.info = info;
    this.name = name;
  }

  /**
   * Implementations store the room, mark it dirty and schedule a rebind. A null room clears the
   * bound values.
   */
  public abstract void setItem(@Nullable SearchRoom item);

  @Nullable
  public SearchRoom getItem() {
    return mItem;
  }

  /**
   * Inflates the view hierarchy represented by layout/item_search_room to get the binding.
   * @return The binding of the inflated view hierarchy.
   * @param inflater The LayoutInflater object to inflate the view hierarchy.
   */
  @NonNull
  public static ItemSearchRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return The binding of the inflated view hierarchy.
   */
  @Deprecated
  @NonNull
  public static ItemSearchRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the caller must attach the returned root itself.
    return (ItemSearchRoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_room, null, false, bindingComponent);
  }

  /**
   * Inflates the view hierarchy represented by layout/item_search_room into the given root.
   * @return The binding for the top level view in the inflated hierarchy.
   * @param inflater The LayoutInflater object to inflate the view hierarchy.
   * @param root The ViewGroup this view hierarchy may be attached to.
   * @param attachToRoot Whether the inflated hierarchy is attached to root.
   */
  @NonNull
  public static ItemSearchRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return The binding for the top level view in the inflated hierarchy.
   */
  @Deprecated
  @NonNull
  public static ItemSearchRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ItemSearchRoomBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_room, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates a view hierarchy from the specified view.
   * @return The binding for the top level view in the inflated hierarchy.
   */
  public static ItemSearchRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @return The binding for the top level view in the inflated hierarchy.
   */
  @Deprecated
  public static ItemSearchRoomBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id selects which binding class is built for an already inflated view.
    return (ItemSearchRoomBinding)bind(bindingComponent, view, R.layout.item_search_room);
  }
}
