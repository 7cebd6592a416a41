/*
 * Holds the views of the message tab layout (a search icon, a color tab strip, a status-bar spacer
 * and a view pager) as final fields. It also offers static entry points that create the binding or
 * attach it to an existing view. Each overload without a component argument fetches
 * DataBindingUtil's default component and forwards to the @Deprecated overload that takes one.
 * That overload passes R.layout.message_tab_fragment to ViewDataBinding. No bindable variables are
 * declared, so the binding serves only as typed access to views.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.ui.ColorTabLayout;
import com.netease.shengbo.R;
import com.netease.shengbo.maintab.widget.viewpager.CommonViewPager;

public abstract class MessageTabFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivMessageTabSearch;

    @NonNull
    public final ColorTabLayout tlMessageTab;

    @NonNull
    public final Space viewStatusHolder;

    @NonNull
    public final CommonViewPager vpMessageTab;

    /**
     * Subclasses pass in the views they located in the inflated layout, and the references are
     * stored as given.
     */
    protected MessageTabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivMessageTabSearch, ColorTabLayout tlMessageTab, Space viewStatusHolder,
        CommonViewPager vpMessageTab) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMessageTabSearch = ivMessageTabSearch;
        this.tlMessageTab = tlMessageTab;
        this.viewStatusHolder = viewStatusHolder;
        this.vpMessageTab = vpMessageTab;
    }

    @NonNull
    public static MessageTabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        
        // Uses the default component so that callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageTabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning: root may supply layout params,
        // and the view is added to it only when attachToRoot is true.
        return ViewDataBinding.<MessageTabFragmentBinding>inflateInternal(inflater, R.layout.message_tab_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static MessageTabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MessageTabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return ViewDataBinding.<MessageTabFragmentBinding>inflateInternal(inflater, R.layout.message_tab_fragment, null, false, component);
    }

    public static MessageTabFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageTabFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated from this layout instead of inflating a new one,
        // and casts the result to this type.
        return (MessageTabFragmentBinding)bind(component, view, R.layout.message_tab_fragment);
    }
}
