/*
 * Fills the announcement edit text from the bound RoomInfo's notice and writes to no other view.
 * setItem sets bit 0x1 and invalidateAll sets 0x2. executeBindings takes a snapshot of the bits
 * under the lock, clears them, and writes the notice when either bit is set. The remaining views
 * are only located through sViewsWithIds so the parent class can expose them.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

public class RoomSettingBottomSheetBindingImpl extends RoomSettingBottomSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views without binding tags to slots 2 to 10 of the bindings array. Slots
        // 0 and 1, the root and the announcement edit text, are found by their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_room_setting_title, 2);
        sViewsWithIds.put(R.id.tv_room_setting_confirm, 3);
        sViewsWithIds.put(R.id.tv_room_setting_name, 4);
        sViewsWithIds.put(R.id.ll_room_setting_title, 5);
        sViewsWithIds.put(R.id.et_room_setting_name, 6);
        sViewsWithIds.put(R.id.tv_room_setting_name_count, 7);
        sViewsWithIds.put(R.id.tv_room_setting_announcement, 8);
        sViewsWithIds.put(R.id.tv_room_setting_announcement_count, 9);
        sViewsWithIds.put(R.id.ll_room_setting_manger, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RoomSettingBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are eleven slots: 0 for the root, 1 for the tagged edit text, and 2 to 10 from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private RoomSettingBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        // Only the two tagged views carry binding tags to clear; views found by id have none.
        this.etRoomSettingAnnouncement.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask, so the first pass writes the notice even before
                // any item is set.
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
        // Id 4 matches the notifyPropertyChanged(4) in setItem; any other id returns false,
        // meaning the variable is not part of this layout.
        if (4 == variableId) {
            setItem((com.netease.shengbo.live.room.meta.RoomInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.netease.shengbo.live.room.meta.RoomInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        com.netease.shengbo.live.room.meta.RoomInfo item = mItem;
        java.lang.String itemNotice = null;

        // Mask 0x3 means the item bit or the full-rebind bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemNotice null, and the edit text is then written with null.
                if (item != null) {
                    // read item.notice
                    itemNotice = item.getNotice();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the content is unchanged, so
            // rebinding with the same notice does not reset the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRoomSettingAnnouncement, itemNotice);
        }
    }
    // 0x1: item, 0x2: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
