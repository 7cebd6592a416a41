/*
 * Holds the one view reference of the about layout and offers static ways to get a binding for it.
 * You can inflate the layout fresh, optionally under a parent, or bind a view tree that is already
 * inflated. Each shorter entry point forwards to a deprecated overload with DataBindingUtil's
 * default component, and that overload hands R.layout.activity_about to ViewDataBinding to do the
 * work. The concrete subclass fills in the view field through the protected constructor.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

import com.netease.shengbo.R;

/**
 * View references for activity_about: the version-check row.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the view with id update and never reassigned.
     */
    @NonNull
    public final TextView update;

    protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView update) {
        super(_bindingComponent, _root, _localFieldCount);
        this.update = update;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // returned root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // There is no parent, so the layout is inflated detached and its root gets no parent
        // layout parameters.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
    }

    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
    }
}
