/*
 * Holds the views of the share and settings sheet: a ConstraintLayout root, a divider image, a
 * share label and two RecyclerViews for the share and settings lists. mapBindings fills a
 * five-slot array, and the private constructor passes all five to the base class, the root
 * included as shareSettingsContainer. The layout has no variables, so executeBindings only clears
 * the dirty flag.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

/**
 * Finds the share and settings sheet's views by id (layout_share_and_settings); nothing is bound.
 */
public class LayoutShareAndSettingsBindingImpl extends LayoutShareAndSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        // Slot numbers tie each id to a cast in the constructor: 1 is the ImageView, 2 and 4 are
        // RecyclerViews, 3 is the TextView.
        sViewsWithIds.put(R.id.settingsList, 2);
        sViewsWithIds.put(R.id.share, 3);
        sViewsWithIds.put(R.id.shareList, 4);
    }
    public LayoutShareAndSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutShareAndSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The root is also a base-class field here, so its tag is cleared through that field
        // rather than a separate mboundView0.
        this.shareSettingsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 marks a rebind as pending, and hasPendingBindings reports it until
                // executeBindings zeroes it.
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
        // The layout declares no variables.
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
        // Nothing is bound: the views are only looked up by id.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
