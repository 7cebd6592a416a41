/*
 * Wraps the recommend_fragment layout, whose only exposed view is a RecyclerView. No variables are
 * bindable, so callers set adapters and layout managers on the view themselves. The inflate and
 * bind overloads that omit a component fetch DataBindingUtil's default one and delegate to the
 * @Deprecated overloads, which pass R.layout.recommend_fragment to ViewDataBinding.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.shengbo.R;

public abstract class RecommendFragmentBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Subclasses pass in the RecyclerView located in the inflated layout.
     */
    protected RecommendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        
        // Supplies the default component before delegating.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<RecommendFragmentBinding>inflateInternal(inflater, R.layout.recommend_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates detached: no parent, no attachment.
        return ViewDataBinding.<RecommendFragmentBinding>inflateInternal(inflater, R.layout.recommend_fragment, null, false, component);
    }

    public static RecommendFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecommendFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses a view that is already inflated from recommend_fragment and casts the binding to
        // this type.
        return (RecommendFragmentBinding)bind(component, view, R.layout.recommend_fragment);
    }
}
