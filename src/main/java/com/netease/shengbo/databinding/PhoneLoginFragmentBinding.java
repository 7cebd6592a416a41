/*
 * Exposes the views of the phone login screen as final fields: a loading button, code and phone
 * input views, a back icon, an error message and a title. No bindable variables are declared, so
 * the screen code reads and drives these views directly. The static inflate and bind methods all
 * end in ViewDataBinding with R.layout.phone_login_fragment. Each method that lacks a component
 * argument first obtains DataBindingUtil's default component and delegates to the @Deprecated form
 * that accepts one.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.ui.button.CustomLoadingButton;
import com.netease.shengbo.R;
import com.netease.shengbo.login.ui.widget.CodeInputView;
import com.netease.shengbo.login.ui.widget.PhoneInputView;

public abstract class PhoneLoginFragmentBinding extends ViewDataBinding {

    @NonNull
    public final CustomLoadingButton btnPhoneLogin;

    @NonNull
    public final CodeInputView etPhoneCode;

    @NonNull
    public final PhoneInputView etPhoneNumber;

    @NonNull
    public final ImageView ivPhoneLoginBack;

    @NonNull
    public final TextView tvLoginErrorMsg;

    @NonNull
    public final TextView tvPhoneLoginTitle;

    /**
     * Subclasses hand over the six views found in the inflated layout, and each is kept in its
     * matching final field.
     */
    protected PhoneLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CustomLoadingButton btnPhoneLogin, CodeInputView etPhoneCode, PhoneInputView etPhoneNumber,
        ImageView ivPhoneLoginBack, TextView tvLoginErrorMsg, TextView tvPhoneLoginTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPhoneLogin = btnPhoneLogin;
        this.etPhoneCode = etPhoneCode;
        this.etPhoneNumber = etPhoneNumber;
        this.ivPhoneLoginBack = ivPhoneLoginBack;
        this.tvLoginErrorMsg = tvLoginErrorMsg;
        this.tvPhoneLoginTitle = tvPhoneLoginTitle;
    }

    @NonNull
    public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id is fixed here, so every inflate path yields the phone login layout; root
        // and attachToRoot follow LayoutInflater rules.
        return ViewDataBinding.<PhoneLoginFragmentBinding>inflateInternal(inflater, R.layout.phone_login_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        
        // Delegates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PhoneLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null parent and attachToRoot false, the returned root is not attached anywhere.
        return ViewDataBinding.<PhoneLoginFragmentBinding>inflateInternal(inflater, R.layout.phone_login_fragment, null, false, component);
    }

    public static PhoneLoginFragmentBinding bind(@NonNull View view) {
        // Binds an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhoneLoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a view inflated from phone_login_fragment and casts the resulting binding to
        // this type.
        return (PhoneLoginFragmentBinding)bind(component, view, R.layout.phone_login_fragment);
    }
}
