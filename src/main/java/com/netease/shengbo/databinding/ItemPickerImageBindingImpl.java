/*
 * Fills a picker cell from one media item. The image view gets the item's path and an enabled
 * state that is the inverse of its disable flag, the icon gets the selected state, and iconNum
 * shows the selected number and is visible only while the item is selected. setItem and the three
 * observable callbacks only set bits in mDirtyFlags under the lock and ask for a rebind.
 * executeBindings later snapshots and clears those bits, reads just the parts of the item whose
 * bits are set, re-registers the observables it read, and pushes the values to the views.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.utils.BindingUtils;

// 图片选择
public class ItemPickerImageBindingImpl extends ItemPickerImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This view is found by its id rather than by a binding tag and lands in slot 4 of the
        // bindings array, which the constructor passes on as the fourth view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selectedButton, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemPickerImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, image at 1, icon at 2, iconNum at 3 and the id-mapped view at
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPickerImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots, one each for the item's disable, selected and selectedNum
        // observables, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.netease.cloudmusic.ui.CommonSimpleDraweeView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.icon.setTag(null);
        this.iconNum.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the field's initial all-ones value with bit 0x10, which every mask in
        // executeBindings includes, so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // Variable id 4 is the only one accepted; any other id returns false so the caller knows
        // nothing was set.
        if (4 == variableId) {
            setItem((com.netease.cloudmusic.image.picker.meta.MediaInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.netease.cloudmusic.image.picker.meta.MediaInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x8 alone matches every mask (0x18, 0x19, 0x1a, 0x1c), so a new item refreshes
            // path, enabled state, selection and count.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is disable, 1 selected, 2
        // selectedNum; returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemDisable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeItemSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeItemSelectedNum((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemDisable(androidx.databinding.ObservableBoolean ItemDisable, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the slot dirty; other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSelected(androidx.databinding.ObservableBoolean ItemSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 re-runs only the selection branch, so the icon state and iconNum
                    // visibility update while the count text and image stay as they are.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSelectedNum(androidx.databinding.ObservableInt ItemSelectedNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared in one locked step, so a change arriving mid-pass sets fresh
        // bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemSelectedNumToString = null;
        boolean ItemDisableGet = false;
        java.lang.String itemPath = null;
        boolean itemEnabled = false;
        com.netease.cloudmusic.image.picker.meta.MediaInfo Item = mItem;
        androidx.databinding.ObservableBoolean ItemDisable = null;
        int itemSelectedNumGet = 0;
        androidx.databinding.ObservableInt ItemSelectedNum = null;
        int ItemSelectedNumVisibility = 0;
        androidx.databinding.ObservableBoolean ItemSelected = null;
        boolean itemSelectedGet = false;

        if ((dirtyFlags & 0x1fL) != 0) {



                if ((dirtyFlags & 0x18L) != 0) {
                    // read if item != null
                        if (Item != null) {
                            // read item.path
                            itemPath = Item.getPath();
                    }
                }

                if ((dirtyFlags & 0x19L) != 0) {
                        if (Item != null) {
                            // read item.disable
                            ItemDisable = Item.getDisable();
                        }
                        // Ties slot 0 to the current item's disable observable so its changes come
                        // back through onFieldChange; with a new item this replaces the old item's
                        // observable.
                        updateRegistration(0, ItemDisable);


                        // A null item or null observable leaves ItemDisableGet false, so the image
                        // is bound as enabled.
                        if (ItemDisable != null) {
                            // read item.disable.get()
                            ItemDisableGet = ItemDisable.get();
                        }


                        // read !item.disable.get()
                        itemEnabled = !ItemDisableGet;
                }


                if ((dirtyFlags & 0x1cL) != 0) {
                        if (Item != null) {
                            // read item.selectedNum
                            ItemSelectedNum = Item.getSelectedNum();
                        }
                        // Example: a null item or observable leaves the count at 0, so iconNum
                        // shows "0".
                        updateRegistration(2, ItemSelectedNum);


                        if (ItemSelectedNum != null) {
                            // read item.selectedNum.get()
                            itemSelectedNumGet = ItemSelectedNum.get();
                        }


                        // read (item.selectedNum.get())
                        itemSelectedNumToString = java.lang.String.valueOf(itemSelectedNumGet);
                }
                // Example: selected true gives VISIBLE, while false or a null observable gives
                // GONE; the same boolean goes to the icon.
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (Item != null) {
                            // read item.selected
                            ItemSelected = Item.getSelected();
                        }
                        updateRegistration(1, ItemSelected);


                        if (ItemSelected != null) {
                            // read item.selected.get()
                            itemSelectedGet = ItemSelected.get();
                        }
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(itemSelectedGet) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                        // read (item.selected.get()) ? (View.VISIBLE) : (View.GONE)
                        ItemSelectedNumVisibility = ((itemSelectedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Views are written only for the bits that were dirty: after a change to selected alone
        // (0x2) just this block runs, and after setItem (0x8) all four run.
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingUtils.setSelected(this.icon, itemSelectedGet);
            this.iconNum.setVisibility(ItemSelectedNumVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iconNum, itemSelectedNumToString);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingUtils.setFileUri(this.image, itemPath);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            com.netease.cloudmusic.image.browser.ImageBindingUtilsKt.setEnabled(this.image, itemEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.disable
        flag 1 (0x2L): item.selected
        flag 2 (0x4L): item.selectedNum
        flag 3 (0x8L): item
        flag 4 (0x10L): null
        flag 5 (0x20L): android.view.View.GONE
        flag 6 (0x40L): android.view.View.VISIBLE
    flag mapping end*/
}
