/*
 * Pushes a RoomData item and a click listener into the room_item views by means of a dirty-bit
 * scheme. Each setter stores its value, sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings later takes a snapshot of the bits under the object lock, clears them, and
 * updates only the views whose inputs changed. The item fills the avatar image, the title text,
 * and the online count text and its visibility. The listener is wrapped in one reused
 * OnClickListenerImpl and installed on the root LinearLayout.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoomItemBindingImpl extends RoomItemBinding {

    /**
     * Both tables are null, so mapBindings finds the four views by their binding tags alone, with
     * no id lookups.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

    public RoomItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array, and the casts below read it by position: slot 0 is
        // the root LinearLayout, 1 the image, 2 the online count text and 3 the description text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RoomItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.netease.cloudmusic.ui.CommonSimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags that mapBindings used to find the views are cleared once the views are
        // captured; setRootTag then links the root to this binding, and invalidateAll schedules
        // the first full pass.
        this.ivRoomPic.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRoomDesc.setTag(null);
        this.tvRoomOnlineCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, because 0x4 alone passes both the 0x5 and the 0x6
                // masks in executeBindings, so the single bit rebinds every view.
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
        // Id 4 matches the notifyPropertyChanged(4) in setItem and id 3 matches the one in
        // setClickListener; any other id returns false, meaning the variable does not belong to
        // this layout.
        if (4 == variableId) {
            setItem((com.netease.shengbo.maintab.recommend.model.RoomData) variable);
        }
        else if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.netease.shengbo.maintab.recommend.model.RoomData Item) {
        // The field is written before the dirty bit is set, so the pass that the bit triggers
        // reads the new value.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // This schedules executeBindings instead of running it now, so several setter calls made
        // before the pass are applied together.
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered (local field count 0), so no
        // field change ever marks views dirty here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under one lock, so a setter that runs during this pass
        // sets bits for the next pass and none of its bits are lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.netease.shengbo.maintab.recommend.model.RoomData item = mItem;
        java.lang.String itemLiveDataTitle = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        int itemLiveDataOnlineNumberInt0ViewVISIBLEViewGONE = 0;
        com.netease.shengbo.maintab.recommend.model.LiveData itemLiveData = null;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;
        java.lang.Long itemLiveDataOnlineNumber = null;
        boolean itemLiveDataOnlineNumberInt0 = false;
        java.lang.String itemLiveDataUserProfileAvatarImgUrl = null;
        java.lang.String stringValueOfItemLiveDataOnlineNumber = null;
        com.netease.shengbo.profile.Profile itemLiveDataUserProfile = null;
        long itemLiveDataOnlineNumberLong0 = 0;

        // Mask 0x5 means the item bit or the full-rebind bit, either of which recomputes every
        // item-derived value.
        if ((dirtyFlags & 0x5L) != 0) {



                // Each step of item.liveData.userProfile reads only when the step before it is
                // non-null, so a null anywhere leaves the later strings null.
                if (item != null) {
                    // read item.liveData
                    itemLiveData = item.getLiveData();
                }


                if (itemLiveData != null) {
                    // read item.liveData.userProfile
                    itemLiveDataUserProfile = itemLiveData.getUserProfile();
                    // read item.liveData.title
                    itemLiveDataTitle = itemLiveData.getTitle();
                    // read item.liveData.onlineNumber
                    itemLiveDataOnlineNumber = itemLiveData.getOnlineNumber();
                }


                if (itemLiveDataUserProfile != null) {
                    // read item.liveData.userProfile.avatarImgUrl
                    itemLiveDataUserProfileAvatarImgUrl = itemLiveDataUserProfile.getAvatarImgUrl();
                }


                // read safeUnbox(item.liveData.onlineNumber)
                itemLiveDataOnlineNumberLong0 = androidx.databinding.ViewDataBinding.safeUnbox(itemLiveDataOnlineNumber);
                // read safeUnbox(item.liveData.onlineNumber) > 0L
                itemLiveDataOnlineNumberInt0 = (itemLiveDataOnlineNumberLong0) > (0L);
                // read String.valueOf(safeUnbox(item.liveData.onlineNumber))
                stringValueOfItemLiveDataOnlineNumber = java.lang.String.valueOf(itemLiveDataOnlineNumberLong0);
            // The visibility is decided from onlineNumber after safeUnbox: 12 gives the text "12"
            // and VISIBLE, while null becomes 0 and gives "0" and GONE, and -3 gives "-3" and
            // GONE.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemLiveDataOnlineNumberInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(item.liveData.onlineNumber) > 0L ? View.VISIBLE : View.GONE
                itemLiveDataOnlineNumberInt0ViewVISIBLEViewGONE = ((itemLiveDataOnlineNumberInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Mask 0x6 means the listener bit or the full-rebind bit.
        if ((dirtyFlags & 0x6L) != 0) {

                // read (clickListener != null) ? (clickListener::onClick) : (null)
                clickListenerOnClickAndroidViewViewOnClickListener = (clickListener != null) ? (((mClickListenerOnClickAndroidViewViewOnClickListener == null) ? (mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickListenerOnClickAndroidViewViewOnClickListener).setValue(clickListener)) : (null);
        }

        if ((dirtyFlags & 0x5L) != 0) {

                // The avatar URL is passed even when it is null, so BindingUtils.setImageUrl
                // receives the missing value itself.
                com.netease.shengbo.utils.BindingUtils.setImageUrl(this.ivRoomPic, itemLiveDataUserProfileAvatarImgUrl);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomDesc, itemLiveDataTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRoomOnlineCount, stringValueOfItemLiveDataOnlineNumber);
            // The count text is always written, and a count of zero or below is then hidden with
            // GONE.
            this.tvRoomOnlineCount.setVisibility(itemLiveDataOnlineNumberInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards clicks to the listener last passed to setValue; the binding keeps one instance and
     * reuses it across listener changes.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to
            // setOnClickListener to remove the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // 0x1: item, 0x2: clickListener, 0x4: rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
