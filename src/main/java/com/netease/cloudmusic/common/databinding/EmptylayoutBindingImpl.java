/*
 * The binding for the empty layout: it maps the single root view and stores the item, viewmodel
 * and data variables. The constructor clears the root tag, registers the binding and schedules a
 * first rebind. The setters only store their values, and executeBindings only clears the dirty
 * flags.
 */
package com.netease.cloudmusic.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.common.BR;
import com.netease.cloudmusic.common.framework.AbsModel;
import com.netease.cloudmusic.common.framework.viewmodel.AbsViewModel;

/**
 * An empty layout that only holds its three variables; no view shows them.
 */
public class EmptylayoutBindingImpl extends EmptylayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public EmptylayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is requested; with no includes and no id table, slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private EmptylayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the layout tag that was used to pick this class.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8L is flag 3 in the mapping below. Any nonzero value makes hasPendingBindings
                // true until the next executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so callers can tell the variable isn't part of this layout.
        if (BR.item == variableId) {
            setItem((AbsModel) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((AbsViewModel) variable);
        }
        else if (BR.data == variableId) {
            setData((AbsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No dirty flag is set and no rebind is requested, which matches a layout with nothing to
     * redraw.
     */
    public void setItem(@Nullable AbsModel Item) {
        this.mItem = Item;
    }
    public void setViewmodel(@Nullable AbsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }
    public void setData(@Nullable AbsModel Data) {
        this.mData = Data;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 makes hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No view shows a variable.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
