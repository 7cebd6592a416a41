/*
 * Holds references to the divider, the two RecyclerViews, the share text view and the constraint
 * container of the share-and-settings layout. It has no bindable variables. Its static factories
 * either inflate R.layout.layout_share_and_settings or bind an existing view of it. The shorter
 * overloads pass DataBindingUtil's default component on to the deprecated ones, which call the
 * ViewDataBinding helpers.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.shengbo.R;

public abstract class LayoutShareAndSettingsBinding extends ViewDataBinding {


    @NonNull
     public final ImageView divider;
    @NonNull
     public final RecyclerView settingsList;
    @NonNull
     public final TextView share;
    @NonNull
     public final RecyclerView shareList;
    @NonNull
     public final ConstraintLayout shareSettingsContainer;

    /**
     * Only stores the view references; _localFieldCount goes to ViewDataBinding, which sizes its
     * table of observed fields from it.
     */
    protected LayoutShareAndSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView divider
        , RecyclerView settingsList
        , TextView share
        , RecyclerView shareList
        , ConstraintLayout shareSettingsContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.settingsList = settingsList;
        this.share = share;
        this.shareList = shareList;
        this.shareSettingsContainer = shareSettingsContainer;
    }


    @NonNull
    public static LayoutShareAndSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutShareAndSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a root and attachToRoot true, the inflated view is added to root; otherwise root
        // only helps build the view's layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_share_and_settings, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutShareAndSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutShareAndSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view.
        return ViewDataBinding.<LayoutShareAndSettingsBinding>inflateInternal(inflater, R.layout.layout_share_and_settings, null, false, component);
    }
    public static LayoutShareAndSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutShareAndSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding found or created for R.layout.layout_share_and_settings.
        return (LayoutShareAndSettingsBinding)bind(component, view, R.layout.layout_share_and_settings);
    }
}
