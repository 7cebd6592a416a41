/*
 * Shows one LiveData's background URL in the image view of a FrameLayout item. setData stores the
 * value, sets bit 0x1, notifies observers of the binding and schedules a rebind; invalidateAll
 * sets 0x2 instead. executeBindings takes and clears the bits under the lock. When either bit is
 * set, it hands the URL to BindingUtils.setImageUrl, or null if data is null.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.BR;
import com.netease.shengbo.R;

/**
 * Binds a room's background picture into item_live_container. Bit 0x1 tracks data, 0x2 rebinds everything.
 */
public class ItemLiveContainerBindingImpl extends ItemLiveContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image view goes to slot 1 of the array filled by mapBindings; the root sits in slot
        // 0.
        sViewsWithIds.put(R.id.backgroundImage, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemLiveContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLiveContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.netease.cloudmusic.ui.CommonSimpleDraweeView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings has already read the root's tag, so the tag is cleared here. setRootTag then
        // attaches this binding to the root so it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, which tells a caller that sets variables generically that
        // this layout does not declare that variable.
        if (BR.data == variableId) {
            setData((com.netease.shengbo.home.meta.LiveData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.netease.shengbo.home.meta.LiveData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear of the change at once, while the view itself is only
        // updated on the scheduled pass.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.netease.shengbo.home.meta.LiveData data = mData;
        // 0x3 is the variable (0x1) plus invalidate-all (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // Reached after setData alone (flags 0x1, and 0x1 & 0x3 = 1) or after invalidateAll
            // (0x2 & 0x3 = 2); a null data yields a null URL.
            com.netease.shengbo.utils.BindingUtils.setImageUrl(this.backgroundImage, data != null ? data.getBackgroundUrl() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    //end
}
