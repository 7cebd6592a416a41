/*
 * Wraps the room_empty_item layout, which exposes a single image view for its picture. No
 * variables are bindable, so any image is set by the caller through the field. Inflate and bind
 * overloads without a component use DataBindingUtil's default component and forward to the
 * @Deprecated overloads, which pass R.layout.room_empty_item to ViewDataBinding.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public abstract class RoomEmptyItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivRoomEmptyPic;

    /**
     * Subclasses hand in the image view located in the inflated layout.
     */
    protected RoomEmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivRoomEmptyPic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivRoomEmptyPic = ivRoomEmptyPic;
    }

    @NonNull
    public static RoomEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        
        // Supplies the default component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RoomEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater.inflate rules.
        return ViewDataBinding.<RoomEmptyItemBinding>inflateInternal(inflater, R.layout.room_empty_item, root, attachToRoot, component);
    }

    @NonNull
    public static RoomEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
        
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RoomEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller places the returned root.
        return ViewDataBinding.<RoomEmptyItemBinding>inflateInternal(inflater, R.layout.room_empty_item, null, false, component);
    }

    public static RoomEmptyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RoomEmptyItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated from room_empty_item and casts the result to this
        // type.
        return (RoomEmptyItemBinding)bind(component, view, R.layout.room_empty_item);
    }
}
