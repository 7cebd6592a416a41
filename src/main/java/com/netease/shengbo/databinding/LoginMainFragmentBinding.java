/*
 * Gives typed access to the views of the login main fragment layout, plus a variable holding one
 * click listener. The static inflate and bind factories pass the login_main_fragment resource to
 * the base class and cast the result. A subclass implements setClickListener and attaches the
 * listener to the views. The seven view fields are final and are set once by the constructor, so
 * only mClickListener changes after creation.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.ui.button.CustomButton;
import com.netease.shengbo.R;

public abstract class LoginMainFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox cbLoginAgreement;

    @NonNull
    public final ImageView ivLoginMusic;

    @NonNull
    public final ImageView ivLoginQq;

    @NonNull
    public final ImageView ivLoginWechat;

    @NonNull
    public final TextView tvLoginOther;

    @NonNull
    public final CustomButton tvLoginPhone;

    @NonNull
    public final TextView tvSkipLogin;

    /**
     * A single listener is shared by several views, so its onClick has to tell the views apart by
     * the View argument it receives.
     */
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * Receives views that the subclass has already found in the inflated layout. _localFieldCount
     * is the number of observable fields the base class tracks.
     */
    protected LoginMainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatCheckBox cbLoginAgreement, ImageView ivLoginMusic, ImageView ivLoginQq,
            ImageView ivLoginWechat, TextView tvLoginOther, CustomButton tvLoginPhone,
            TextView tvSkipLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbLoginAgreement = cbLoginAgreement;
        this.ivLoginMusic = ivLoginMusic;
        this.ivLoginQq = ivLoginQq;
        this.ivLoginWechat = ivLoginWechat;
        this.tvLoginOther = tvLoginOther;
        this.tvLoginPhone = tvLoginPhone;
        this.tvSkipLogin = tvSkipLogin;
    }

    /**
     * Implementations store the listener and schedule a rebind, so the listener reaches the views
     * on a later binding pass.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        // Returns null until setClickListener is called with a listener that is not null.
        return mClickListener;
    }

    @NonNull
    public static LoginMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component currently held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LoginMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the new view is added to root. The fixed layout id is what
        // makes the cast hold.
        return (LoginMainFragmentBinding)inflateInternal(inflater, R.layout.login_main_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static LoginMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LoginMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root and attachToRoot false leave the inflated view detached from any parent.
        return (LoginMainFragmentBinding)inflateInternal(inflater, R.layout.login_main_fragment, null, false, component);
    }

    public static LoginMainFragmentBinding bind(@NonNull View view) {
        // Wraps a view that was already inflated instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LoginMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from the login_main_fragment layout for the cast to succeed.
        return (LoginMainFragmentBinding)bind(component, view, R.layout.login_main_fragment);
    }
}
