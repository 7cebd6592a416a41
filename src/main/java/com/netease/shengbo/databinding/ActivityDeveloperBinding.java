/*
 * Data-binding base for the activity_developer layout. It exposes only a NovaRecyclerView and
 * declares no binding variables. The static inflate and bind overloads all resolve to
 * ViewDataBinding's inflateInternal or bind, called with R.layout.activity_developer. When no
 * component is given, they use the default component.
 */
package com.netease.shengbo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;
import com.netease.shengbo.R;

public abstract class ActivityDeveloperBinding extends ViewDataBinding {

    @NonNull
    public final NovaRecyclerView recyclerView;

    /**
     * The subclass provides the local field count and the recycler view found in the inflated
     * layout; the field is set once here.
     */
    protected ActivityDeveloperBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NovaRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches the inflated root to the parent only when attachToRoot is true.
        return (ActivityDeveloperBinding) ViewDataBinding.<ActivityDeveloperBinding>inflateInternal(inflater, R.layout.activity_developer, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (ActivityDeveloperBinding) ViewDataBinding.<ActivityDeveloperBinding>inflateInternal(inflater, R.layout.activity_developer, null, false, component);
    }

    /**
     * Binds to a view already inflated from this layout rather than inflating a new one.
     */
    public static ActivityDeveloperBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDeveloperBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_developer; any other layout gives a
        // different binding type.
        return (ActivityDeveloperBinding)bind(component, view, R.layout.activity_developer);
    }
}
