/*
 * Holds typed references to the views of the floating room window layout, along with the room view
 * model they show. Callers get an instance from one of the static inflate or bind factories, and
 * each factory passes the layout_window_float resource to the base class. A subclass supplies
 * setViewmodel and performs the actual view updates. The five view fields are set once in the
 * constructor and are final, while mViewmodel changes whenever setViewmodel runs.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.live.vm.RoomViewModel;
import com.netease.shengbo.ui.avatar.AvatarImage;

public abstract class LayoutWindowFloatBinding extends ViewDataBinding {
    @NonNull
    public final AvatarImage floatWindowAvatar;

    @NonNull
    public final ImageView floatWindowCancel;

    @NonNull
    public final TextView floatWindowRoomId;

    @NonNull
    public final TextView floatWindowRoomName;

    @NonNull
    public final ConstraintLayout roomFloatWindow;

    @Bindable
    protected RoomViewModel mViewmodel;

    /**
     * The subclass looks up the views before calling this constructor. _localFieldCount tells the
     * base class how many observable fields it must track.
     */
    protected LayoutWindowFloatBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AvatarImage floatWindowAvatar, ImageView floatWindowCancel, TextView floatWindowRoomId,
            TextView floatWindowRoomName, ConstraintLayout roomFloatWindow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.floatWindowAvatar = floatWindowAvatar;
        this.floatWindowCancel = floatWindowCancel;
        this.floatWindowRoomId = floatWindowRoomId;
        this.floatWindowRoomName = floatWindowRoomName;
        this.roomFloatWindow = roomFloatWindow;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind, so the views update on
     * a later binding pass rather than inside this call.
     */
    public abstract void setViewmodel(@Nullable RoomViewModel viewmodel);

    @Nullable
    public RoomViewModel getViewmodel() {
        // Returns null if setViewmodel was never called or was last called with null.
        return mViewmodel;
    }

    @NonNull
    public static LayoutWindowFloatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with whatever default component DataBindingUtil currently holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutWindowFloatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root. The cast holds because
        // the layout id is fixed to layout_window_float.
        return (LayoutWindowFloatBinding)inflateInternal(inflater, R.layout.layout_window_float, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutWindowFloatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutWindowFloatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null root with attachToRoot false leaves the view detached, so layout parameters from
        // a parent are not applied.
        return (LayoutWindowFloatBinding)inflateInternal(inflater, R.layout.layout_window_float, null, false, component);
    }

    public static LayoutWindowFloatBinding bind(@NonNull View view) {
        // Binds to a view that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutWindowFloatBinding bind(@NonNull View view, @Nullable Object component) {
        // The view passed in must come from the layout_window_float layout for the cast to the
        // binding type to hold.
        return (LayoutWindowFloatBinding)bind(component, view, R.layout.layout_window_float);
    }
}
