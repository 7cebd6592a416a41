/*
 * Abstract binding type for the item_chat layout, exposing the chat text view for holders to fill.
 * Each inflate overload ends in inflateInternal with R.layout.item_chat, and each bind overload
 * ends in the base bind with the same layout id. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.live.room.chat.ui.ChatTextView;

/**
 * Binding for item_chat: one chat row, the text view the holder fills itself; no variables.
 */
public abstract class ItemChatBinding extends ViewDataBinding {
    @NonNull
    public final ChatTextView chatContent;

    protected ItemChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ChatTextView chatContent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chatContent = chatContent;
    }

    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent root may be null; attachToRoot decides whether the inflated row is added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemChatBinding>inflateInternal(inflater, R.layout.item_chat, root, attachToRoot, component);
    }
    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the view is inflated detached, since attachToRoot is false.
        return ViewDataBinding.<ItemChatBinding>inflateInternal(inflater, R.layout.item_chat, null, false, component);
    }
    public static ItemChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemChatBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, and the result is cast to this type.
        return (ItemChatBinding)bind(component, view, R.layout.item_chat);
    }
}
