/*
 * Declares five public view references for the home layout, one button and four text rows, plus
 * the static factories that produce a binding for it. inflate builds the view tree from
 * R.layout.activity_home, and bind wraps a tree that already exists. The shorter overloads fill in
 * the default component and the parent defaults, then delegate to the deprecated ones, which go
 * through ViewDataBinding. The subclass constructor supplies the views in the order the protected
 * constructor takes them.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

/**
 * Binding for R.layout.activity_home (the developer launcher); views only, no variables.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvMain;

    @NonNull
    public final TextView tvRoomSetting;

    @NonNull
    public final TextView tvTestWebview;

    /**
     * The argument order must match the subclass call: button, then tvLogin, tvMain, tvRoomSetting
     * and tvTestWebview.
     */
    protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button button, TextView tvLogin, TextView tvMain, TextView tvRoomSetting, TextView tvTestWebview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.tvLogin = tvLogin;
        this.tvMain = tvMain;
        this.tvRoomSetting = tvRoomSetting;
        this.tvTestWebview = tvTestWebview;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated tree is added to root, so root must then be
        // non-null.
        return (ActivityHomeBinding) ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityHomeBinding) ViewDataBinding.<ActivityHomeBinding>inflateInternal(inflater, R.layout.activity_home, null, false, component);
    }

    public static ActivityHomeBinding bind(@NonNull View view) {
        // Expects a view tree inflated from activity_home; the layout id passed on is what selects
        // this binding type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityHomeBinding) bind(component, view, R.layout.activity_home);
    }
}
