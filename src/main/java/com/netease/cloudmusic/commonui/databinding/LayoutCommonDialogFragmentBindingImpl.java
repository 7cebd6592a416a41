/*
 * The concrete binding for the common dialog fragment layout. mapBindings fills a three-slot array
 * from the inflated tree. The root FrameLayout in slot 0 and the ClosableSlidingLayout in slot 2
 * become the base binding's two views. No variables exist, so invalidateAll, requestRebind and
 * executeBindings only set and clear one dirty flag.
 */
package com.netease.cloudmusic.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.commonui.R;

/**
 * A frame holding the sliding container of a bottom dialog; both are found by id and nothing is bound.
 */
public class LayoutCommonDialogFragmentBindingImpl extends LayoutCommonDialogFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slideContainer is looked up by id; the root is read from slot 0, and slot 1 is not
        // read by this class.
        sViewsWithIds.put(R.id.slideContainer, 2);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public LayoutCommonDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 must cover the highest slot used, here 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutCommonDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.netease.cloudmusic.bottom.ClosableSlidingLayout) bindings[2]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clears the root's binding tag; setRootTag then stores this binding on the root, so a
        // later lookup on that view returns this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set to 1 so hasPendingBindings is true until executeBindings runs and clears it.
                mDirtyFlags = 0x1L;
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
        // This layout declares no variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing is bound.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
