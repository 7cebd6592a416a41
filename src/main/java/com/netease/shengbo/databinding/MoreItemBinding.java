/*
 * Wraps the more_item layout, which has one title text view, and carries a bindable MoreData item
 * for a subclass to display. setItem is abstract, so the subclass decides how a new item reaches
 * the view. getItem returns whatever was last stored in mItem. The static inflate and bind
 * overloads that lack a component take DataBindingUtil's default component and forward to the
 * @Deprecated versions, which name R.layout.more_item.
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
import com.netease.shengbo.maintab.recommend.model.MoreData;

public abstract class MoreItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected MoreData mItem;

    protected MoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    /**
     * Implementations store the item and schedule a rebind so that tvTitle reflects it.
     */
    public abstract void setItem(@Nullable MoreData item);

    @Nullable
    public MoreData getItem() {
        // Returns the stored item without copying it; null if none has been set.
        return mItem;
    }

    @NonNull
    public static MoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<MoreItemBinding>inflateInternal(inflater, R.layout.more_item, root, attachToRoot, component);
    }

    @NonNull
    public static MoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the root view comes back detached.
        return ViewDataBinding.<MoreItemBinding>inflateInternal(inflater, R.layout.more_item, null, false, component);
    }

    public static MoreItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MoreItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from more_item instead of creating a new one.
        return (MoreItemBinding)bind(component, view, R.layout.more_item);
    }
}
