/*
 * Binding for the empty-message list item layout. It exposes no view fields, only an item variable
 * of type MessageEmptyData. The inflate and bind factories pass the message_empty_item resource to
 * the base class and cast the result. setItem is left to a subclass, which decides how the item
 * reaches the views.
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

import com.netease.shengbo.R;
import com.netease.shengbo.message.meta.MessageEmptyData;

public abstract class MessageEmptyItemBinding extends ViewDataBinding {
    @Bindable
    protected MessageEmptyData mItem;

    /**
     * No child views are passed in, only the root, because the layout has no views referenced from
     * code.
     */
    protected MessageEmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the item and schedule a rebind.
     */
    public abstract void setItem(@Nullable MessageEmptyData item);

    @Nullable
    public MessageEmptyData getItem() {
        return mItem;
    }

    @NonNull
    public static MessageEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component currently held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MessageEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root.
        return (MessageEmptyItemBinding)inflateInternal(inflater, R.layout.message_empty_item, root, attachToRoot, component);
    }

    @NonNull
    public static MessageEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MessageEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root keeps the view detached from any parent.
        return (MessageEmptyItemBinding)inflateInternal(inflater, R.layout.message_empty_item, null, false, component);
    }

    public static MessageEmptyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MessageEmptyItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the message_empty_item layout for the cast to hold.
        return (MessageEmptyItemBinding)bind(component, view, R.layout.message_empty_item);
    }
}
