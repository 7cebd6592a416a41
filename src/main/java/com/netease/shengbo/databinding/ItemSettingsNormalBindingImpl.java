/*
 * Shows a SettingsInfo's title in the TextView under the root view. setVariable accepts the
 * numeric id 4 and passes the value to setItem. setItem stores the item, sets bit 0x1, notifies
 * under the same id and schedules a rebind; invalidateAll sets 0x2. executeBindings clears the
 * bits under the lock and, when either is set, reads the title and writes it to the text view; a
 * null item gives a null title.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds a settings row (item_settings_normal): the item's title into the tagged text view.
 */
public class ItemSettingsNormalBindingImpl extends ItemSettingsNormalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no id map: the root and the text view are found through their tags, at slots 0
        // and 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemSettingsNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root view and the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSettingsNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.view.View) bindings[0];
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
        // 4 is the only variable id accepted. setItem notifies with the same literal, so the two
        // numbers must change together.
        if (4 == variableId) {
            setItem((com.netease.shengbo.settings.SettingsInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.netease.shengbo.settings.SettingsInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Same id as the check in setVariable; observers of the binding are told at once, before
        // the views update.
        notifyPropertyChanged(4);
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
        com.netease.shengbo.settings.SettingsInfo Item = mItem;
        // Stays null when the item is null, so the text view then receives null.
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // The title is read only when the item is present, which keeps a null item from
                // throwing.
                if (Item != null) {
                    // read item.title
                    itemTitle = Item.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: with a null item and flags 0x2, the mask passes (0x2 & 0x3 = 2), itemTitle
            // stays null, and null is written.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
