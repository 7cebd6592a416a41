/*
 * Binds one MessageEmptyData to a row whose FrameLayout root holds a TextView showing the item's
 * title. Neither view has an id, so mapBindings finds both by their binding tags, and the private
 * constructor keeps them in private fields. setItem sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings takes and clears both bits; if either is set, it reads the title and writes it
 * to the TextView.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.netease.shengbo.BR;
import com.netease.shengbo.message.meta.MessageEmptyData;

/**
 * The empty row of the message lists: shows item.title. Bit 0x1 marks a new item and 0x2 a full
 * refresh.
 */
public class MessageEmptyItemBindingImpl extends MessageEmptyItemBinding  {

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
    private final FrameLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MessageEmptyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the tagged TextView at 1. No id map is needed because
        // sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MessageEmptyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Both tags are cleared after mapping, so the views no longer carry their binding markers.
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The constructor's call replaces the all-ones start value with 0x2, so the first
                // pass writes the text even before setItem; with no item, that text is null.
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
        // An id other than BR.item returns false and changes nothing. A value that is not a
        // MessageEmptyData makes the cast throw ClassCastException.
        if (BR.item == variableId) {
            setItem((MessageEmptyData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable MessageEmptyData Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing keeps any pending full refresh; for example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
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
        MessageEmptyData item = mItem;
        // itemTitle stays null when item is null, so the TextView then gets null text rather than
        // keeping an old title.
        java.lang.String itemTitle = null;

        // 0x3 covers both bits, a new item (0x1) or a full refresh (0x2); with neither set, the
        // TextView is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
