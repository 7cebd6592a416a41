/*
 * Fills a search result row from a SearchRoom. The avatar gets the image URL, the name shows the
 * title with the search keyword highlighted, the info text is a formatted string of the online
 * number and room number, and the root FrameLayout gets a press background. setItem sets bit 0x1
 * and invalidateAll bit 0x2; executeBindings writes the item views for either bit but the
 * background only for 0x2.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public class ItemSearchRoomBindingImpl extends ItemSearchRoomBinding  {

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

    public ItemSearchRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root at 0, avatar at 1, name at 2, info at 3; the super call lists info
        // before name, so the indices, not the argument order, decide which view is which.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots: changes inside a SearchRoom are not tracked and show only after
        // setItem or invalidateAll.
        super(bindingComponent, root, 0
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.avatarImage.setTag(null);
        this.info.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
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
        // Only variable id 4 is accepted; any other id returns false.
        if (4 == variableId) {
            setItem((com.netease.shengbo.search.meta.SearchRoom) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.netease.shengbo.search.meta.SearchRoom Item) {
        this.mItem = Item;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoResourcesGetStringItemOnlineNumberItemLiveRoomNo = null;
        java.lang.String itemAvatarImgUrl = null;
        java.lang.String itemKeyword = null;
        com.netease.shengbo.search.meta.SearchRoom Item = mItem;
        int itemOnlineNumber = 0;
        long itemLiveRoomNo = 0;
        java.lang.String itemTitle = null;

        // The info string is formatted outside the null check, so a null item still yields the
        // string with 0 and 0, while URL, title and keyword stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Item != null) {
                    // read item.avatarImgUrl
                    itemAvatarImgUrl = Item.getAvatarImgUrl();
                    // read item.keyword
                    itemKeyword = Item.getKeyword();
                    // read item.title
                    itemTitle = Item.getTitle();
                    // read item.onlineNumber
                    itemOnlineNumber = Item.getOnlineNumber();
                    // read item.liveRoomNo
                    itemLiveRoomNo = Item.getLiveRoomNo();
                }


                // read info.getResources().getString(R.string.search_roomInfo, item.onlineNumber, item.liveRoomNo)
                infoResourcesGetStringItemOnlineNumberItemLiveRoomNo = info.getResources().getString(R.string.search_roomInfo, itemOnlineNumber, itemLiveRoomNo);
        }
        // Title and keyword go to setHighLight together, so a new keyword with the same title
        // still rewrites the name.
        if ((dirtyFlags & 0x3L) != 0) {
            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.avatarImage, itemAvatarImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.info, infoResourcesGetStringItemOnlineNumberItemLiveRoomNo);
            com.netease.shengbo.search.SearchBindingUtilsKt.setHighLight(this.name, itemTitle, itemKeyword);
        }
        // dpToPxF converts 80 dp to pixels at bind time; this runs only for bit 0x2, that is, on
        // the first pass and on later full invalidations.
        if ((dirtyFlags & 0x2L) != 0) {
            com.netease.shengbo.utils.BindingUtils.setPressBackground(this.mboundView0, 1, com.netease.cloudmusic.utils.DimensionUtils.dpToPxF(80.0F));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
