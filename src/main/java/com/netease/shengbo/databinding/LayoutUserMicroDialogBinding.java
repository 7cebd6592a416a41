/*
 * Holds references to the container frame, the request text view and the title text view of the
 * user micro dialog layout, with no bindable variables. Its static factories inflate
 * R.layout.layout_user_micro_dialog or bind an existing view of it. The shorter overloads pass
 * DataBindingUtil's default component to the deprecated overloads, which call the ViewDataBinding
 * helpers.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public abstract class LayoutUserMicroDialogBinding extends ViewDataBinding {


    @NonNull
     public final FrameLayout container;
    @NonNull
     public final TextView request;
    @NonNull
     public final TextView title;

    /**
     * Only stores the three view references; _localFieldCount goes to ViewDataBinding.
     */
    protected LayoutUserMicroDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , TextView request
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.request = request;
        this.title = title;
    }


    @NonNull
    public static LayoutUserMicroDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutUserMicroDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a root and attachToRoot true, the inflated view is added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_user_micro_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutUserMicroDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutUserMicroDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view.
        return ViewDataBinding.<LayoutUserMicroDialogBinding>inflateInternal(inflater, R.layout.layout_user_micro_dialog, null, false, component);
    }
    public static LayoutUserMicroDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutUserMicroDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding found or created for R.layout.layout_user_micro_dialog.
        return (LayoutUserMicroDialogBinding)bind(component, view, R.layout.layout_user_micro_dialog);
    }
}
