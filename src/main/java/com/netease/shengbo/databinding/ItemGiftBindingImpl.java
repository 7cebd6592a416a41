/*
 * Binds a Gift and a selection flag to one gift cell. Bit 0x1 marks a change to selected, 0x2 a
 * new gift and 0x4 a full invalidate. The selected observable is registered in local slot 0, so
 * its own changes set 0x1 through onFieldChange and onChangeSelected. executeBindings clears the
 * bits and refreshes only the affected group: gift bits 0x6 drive the text, image and visibility,
 * and selection bits 0x5 drive the selected state of the image and the root.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

public class ItemGiftBindingImpl extends ItemGiftBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 5 views: the root at index 0, then the image, name, gold and tag at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used later by updateRegistration for selected.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.netease.shengbo.gift.ui.panel.GiftDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.gold.setTag(null);
        this.image.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.tag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x6 and the 0x5 masks, so a full invalidate refreshes
                // every view group.
                mDirtyFlags = 0x4L;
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
        // 8 and 22 match the property ids that setGift and setSelected pass to
        // notifyPropertyChanged.
        if (8 == variableId) {
            setGift((com.netease.shengbo.gift.meta.Gift) variable);
        }
        else if (22 == variableId) {
            setSelected((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGift(@Nullable com.netease.shengbo.gift.meta.Gift Gift) {
        this.mGift = Gift;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable androidx.databinding.ObservableBoolean Selected) {
        // Moves the slot-0 listener off any previous observable and onto the new one, or clears it
        // when null is passed, before the field is replaced.
        updateRegistration(0, Selected);
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, which holds selected, is ever registered, so every other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelected(androidx.databinding.ObservableBoolean SelectedGet, int fieldId) {
        // Field id 0 is the whole-object change that ObservableBoolean raises from set(), and it
        // marks the selection group dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean selected = mSelected;
        boolean gift0IsContinuous = false;
        int gift0 = 0;
        java.lang.String goldCountAtEnd = null;
        boolean gift0Int0 = false;
        int androidxDatabindingViewDataBindingSafeUnboxGiftContinuousBooleanGiftVISIBLEViewGONE = 0;
        long gift0Id = 0;
        java.lang.String giftName = null;
        int androidxDatabindingViewDataBindingSafeUnboxGiftId1Int4ViewINVISIBLE = 0;
        boolean selectedGet = false;
        com.netease.shengbo.gift.meta.Gift gift = mGift;

        // Recomputed for a new gift (0x2) or a full invalidate (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // A null gift leaves id 0, worth 0, a null name and isContinuous false.
                if (gift != null) {
                    // read gift.id
                    gift0Id = gift.getId();
                    // read gift.isContinuous
                    gift0IsContinuous = gift.isContinuous();
                    // read gift.name
                    giftName = gift.getName();
                    // read gift.worth
                    gift0 = gift.getWorth();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(gift0IsContinuous) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read gift.id > 0
                gift0Int0 = (gift0Id) > (0);
                // read gift.isContinuous ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxGiftContinuousBooleanGiftVISIBLEViewGONE = gift0IsContinuous ? View.VISIBLE : View.GONE;
                // read context.getString(R.string.gift_goldCountAtEnd,gift.worth)
                goldCountAtEnd = gold.getResources().getString(R.string.gift_goldCountAtEnd, gift0);
            if((dirtyFlags & 0x6L) != 0) {
                if(gift0Int0) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read gift.id > 0 ? 0 : View.INVISIBLE
                androidxDatabindingViewDataBindingSafeUnboxGiftId1Int4ViewINVISIBLE = ((gift0Int0) ? (0) : (android.view.View.INVISIBLE));
        }

        // Recomputed for a selection change (0x1) or a full invalidate (0x4). A null observable
        // reads as not selected.
        if ((dirtyFlags & 0x5L) != 0) {

                if (selected != null) {
                    // read selected.get()
                    selectedGet = selected.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gold, goldCountAtEnd);
            // Passes the whole gift, possibly null, rather than a derived field.
            com.netease.shengbo.gift.ui.GiftBindingUtilKt.setGiftPreview(this.image, gift);
            this.mboundView0.setVisibility(androidxDatabindingViewDataBindingSafeUnboxGiftId1Int4ViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, giftName);
            this.tag.setVisibility(androidxDatabindingViewDataBindingSafeUnboxGiftContinuousBooleanGiftVISIBLEViewGONE);
        }
        // Both the image and the root get the same selected state, so they always agree.
        if ((dirtyFlags & 0x5L) != 0) {

            com.netease.shengbo.utils.BindingUtils.setSelected(this.image, selectedGet);
            com.netease.shengbo.utils.BindingUtils.setSelected(this.mboundView0, selectedGet);
        }
    }
    /**
     * All bits set until the constructor's invalidateAll narrows them to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
