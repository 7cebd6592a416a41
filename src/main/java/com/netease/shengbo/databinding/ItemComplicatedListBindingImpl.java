/*
 * Binds one list row: a root frame and a label that shows the title of the item's live data.
 * setItem, or setVariable with the item id, stores a RoomData, sets flag 0x1 and requests a
 * rebind. executeBindings later takes and clears the flags under the lock and walks from the item
 * to its live data to the title. invalidateAll sets flag 0x2, so a rebind also happens without a
 * new item.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * item_complicated_list: one room row of the list sample; item.liveData.title goes to the label.
 */
public class ItemComplicatedListBindingImpl extends ItemComplicatedListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped; both views are found by their binding tags, the root at slot 0 and
        // the label at slot 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemComplicatedListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemComplicatedListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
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
        // Only the item id is accepted; other ids return false, and a value that is not a RoomData
        // fails the cast.
        if (com.netease.shengbo.BR.item == variableId) {
            setItem((com.netease.shengbo.maintab.recommend.model.RoomData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.netease.shengbo.maintab.recommend.model.RoomData Item) {
        this.mItem = Item;
        synchronized(this) {
            // Or-ing keeps a pending 0x2 flag, so both bits are served by one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.netease.shengbo.BR.item);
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
        com.netease.shengbo.maintab.recommend.model.RoomData value = mItem;
        // Mask 0x3 fires on either flag, for example 0x1 after setItem or 0x2 after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each step is null-checked: a null item, or an item with null live data, gives null
            // title text and clears the label.
            com.netease.shengbo.maintab.recommend.model.LiveData live = value != null ? value.getLiveData() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, live != null ? live.getTitle() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
