/*
 * Gives typed access to the avatar, content, count, nickname and time views of the hello-message
 * list item, plus an item variable of type HelloMessageMeta. The static inflate and bind factories
 * pass the message_hello_item resource to the base class and cast the result. A subclass
 * implements setItem and copies the item's data into the views on a later binding pass.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.message.meta.HelloMessageMeta;

public abstract class MessageHelloItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivHelloItemAvatar;

    @NonNull
    public final TextView tvHelloItemContent;

    @NonNull
    public final TextView tvHelloItemCount;

    @NonNull
    public final TextView tvHelloItemNickname;

    @NonNull
    public final TextView tvHelloItemTime;

    @Bindable
    protected HelloMessageMeta mItem;

    /**
     * The subclass finds the five views before calling this constructor. The fields are final, so
     * each reference is fixed for the life of the binding.
     */
    protected MessageHelloItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivHelloItemAvatar, TextView tvHelloItemContent, TextView tvHelloItemCount,
            TextView tvHelloItemNickname, TextView tvHelloItemTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHelloItemAvatar = ivHelloItemAvatar;
        this.tvHelloItemContent = tvHelloItemContent;
        this.tvHelloItemCount = tvHelloItemCount;
        this.tvHelloItemNickname = tvHelloItemNickname;
        this.tvHelloItemTime = tvHelloItemTime;
    }

    /**
     * Implementations store the item and request a rebind rather than updating the views
     * immediately.
     */
    public abstract void setItem(@Nullable HelloMessageMeta item);

    @Nullable
    public HelloMessageMeta getItem() {
        // Returns null until an item has been set.
        return mItem;
    }

    @NonNull
    public static MessageHelloItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component currently held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MessageHelloItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root. The fixed layout id keeps
        // the cast valid.
        return (MessageHelloItemBinding)inflateInternal(inflater, R.layout.message_hello_item, root, attachToRoot, component);
    }

    @NonNull
    public static MessageHelloItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the returned view, for example by
        // returning it from a list adapter.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MessageHelloItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false means no layout parameters from a parent are
        // applied.
        return (MessageHelloItemBinding)inflateInternal(inflater, R.layout.message_hello_item, null, false, component);
    }

    public static MessageHelloItemBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated, as is done when reusing list item views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MessageHelloItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the message_hello_item layout for the cast to hold.
        return (MessageHelloItemBinding)bind(component, view, R.layout.message_hello_item);
    }
}
