/*
 * Fills a profile row from a ProfileItemInfo: the first TextView gets the title and a left
 * drawable, the second the subtitle, and the root FrameLayout gets a press background. The item
 * holds no observables, so only setItem (bit 0x1) and invalidateAll (bit 0x2) schedule a pass.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemProfileItemBindingImpl extends ItemProfileItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemProfileItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two TextViews at 1 and 2; no view is mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemProfileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, so onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that re-applies the press background, so that happens on
                // the first pass and on later full invalidations, not on setItem.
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
        if (4 == variableId) {
            setItem((com.netease.shengbo.profile.info.meta.ProfileItemInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.netease.shengbo.profile.info.meta.ProfileItemInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 refreshes the texts and drawable only.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so changes made during the pass set new bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.netease.shengbo.profile.info.meta.ProfileItemInfo Item = mItem;
        int itemLeftDrawable = 0;
        java.lang.String itemSubTitle = null;

        // With a null item, title and subtitle are bound as null and the drawable as 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Item != null) {
                    // read item.title
                    itemTitle = Item.getTitle();
                    // read item.leftDrawable
                    itemLeftDrawable = Item.getLeftDrawable();
                    // read item.subTitle
                    itemSubTitle = Item.getSubTitle();
                }
        }
        // Constant arguments; the 0x2 mask means this runs only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            com.netease.shengbo.utils.BindingUtils.setPressBackground(this.mboundView0, 1, -1.0F);
        }
        // Example: setItem leaves bit 0x1, which matches 0x3 but not 0x2, so only the texts and
        // drawable are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
            com.netease.shengbo.profile.info.ProfileInfoBindingUtilsKt.setCustomDrawableLeft(this.mboundView1, itemLeftDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemSubTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
