/*
 * Holds references to the nine text views of the report-comment layout plus a bindable click
 * listener, and offers static factories that inflate or bind that layout. Subclasses implement
 * setListener, while getListener returns the stored mListener. The shorter inflate and bind
 * overloads pass DataBindingUtil's default component on to the deprecated overloads, which call
 * the ViewDataBinding helpers with R.layout.layout_report_comment.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public abstract class LayoutReportCommentBinding extends ViewDataBinding {


    @Bindable
    protected View.OnClickListener mListener;
    @NonNull
     public final TextView content;
    @NonNull
     public final TextView item11;
    @NonNull
     public final TextView item12;
    @NonNull
     public final TextView item13;
    @NonNull
     public final TextView item21;
    @NonNull
     public final TextView item22;
    @NonNull
     public final TextView submit;
    @NonNull
     public final TextView tips;
    @NonNull
     public final TextView title;

    /**
     * Only stores the view references; _localFieldCount goes to ViewDataBinding, which sizes its
     * table of observed fields from it.
     */
    protected LayoutReportCommentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView content
        , TextView item11
        , TextView item12
        , TextView item13
        , TextView item21
        , TextView item22
        , TextView submit
        , TextView tips
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.item11 = item11;
        this.item12 = item12;
        this.item13 = item13;
        this.item21 = item21;
        this.item22 = item22;
        this.submit = submit;
        this.tips = tips;
        this.title = title;
    }


    public abstract void setListener(@Nullable View.OnClickListener listener);
    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static LayoutReportCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true and root is given, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutReportCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.layout_report_comment, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutReportCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LayoutReportCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return ViewDataBinding.<LayoutReportCommentBinding>inflateInternal(inflater, R.layout.layout_report_comment, null, false, component);
    }
    public static LayoutReportCommentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutReportCommentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding found or created for R.layout.layout_report_comment.
        return (LayoutReportCommentBinding)bind(component, view, R.layout.layout_report_comment);
    }
}
