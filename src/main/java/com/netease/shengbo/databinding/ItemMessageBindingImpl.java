package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

/**
 * Fills one message row from a single item. Bit 0x1 tracks the item and bit 0x2 a full refresh.
 * Bits 0x10 and 0x20 are set inside a pass to pick the unread count text.
 */
public class ItemMessageBindingImpl extends ItemMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The nickname container has an id but no bound value, so it is found by id and placed in
        // slot 6. The views with bound values take slots 0 to 5.
        sViewsWithIds.put(R.id.ll_message_item_nickname, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots hold the root plus six child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, so onFieldChange never
        // has a slot to handle.
        super(bindingComponent, root, 0
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivMessageItemAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMessageItemContent.setTag(null);
        this.tvMessageItemCount.setTag(null);
        this.tvMessageItemNickname.setTag(null);
        this.tvMessageItemTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is set by no setter and is covered by the 0x3 mask, so a full invalidate
                // rebinds every view.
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
        // Id 4 must match the id that setItem passes to notifyPropertyChanged.
        if (4 == variableId) {
            setItem((com.netease.shengbo.message.meta.MessageMetaItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.netease.shengbo.message.meta.MessageMetaItem Item) {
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
            // The flags are copied and cleared under the lock, so an item set while binding runs
            // triggers another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        boolean itemUnreadCountGreaterThan0 = false;
        java.lang.String itemUserUserInfoAvatarImgUrl = null;
        long itemContactTime = 0;
        com.netease.nimlib.sdk.msg.model.RecentContact itemContact = null;
        java.lang.String timeUtilsConvertTimeItemContactTime = null;
        java.lang.String itemUserUserInfoNickName = null;
        java.lang.String itemContactContent = null;
        com.netease.shengbo.message.list.meta.MessageUser itemUserUserInfo = null;
        com.netease.shengbo.message.meta.MessageMetaItem item = mItem;
        java.lang.String stringValueOfItemUnreadCount = null;
        java.lang.String itemUnreadCountText = null;
        int itemUnreadCountGreaterThan0ViewVisibleViewGone = 0;
        int itemUnreadCount = 0;
        boolean itemUnreadCountGreaterThan99 = false;
        com.netease.shengbo.message.list.meta.MessageItem itemUser = null;

        // 0x3 is item (0x1) plus full refresh (0x2). With a null item, the count is 0 and every
        // text binds null except the time text, which comes from time 0.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.user
                    itemUser = item.getUser();
                    // read item.unreadCount
                    itemUnreadCount = item.getUnreadCount();
                    // read item.contact
                    itemContact = item.getContact();
                }


                if (itemUser != null) {
                    // read item.user.userInfo
                    itemUserUserInfo = itemUser.getUserInfo();
                }




                // read item.unreadCount > 99
                itemUnreadCountGreaterThan99 = (itemUnreadCount) > (99);
                // read item.unreadCount > 0
                itemUnreadCountGreaterThan0 = (itemUnreadCount) > (0);
            // Records which side of the over-99 choice applies for the rest of this pass. Only the
            // 0x10 side needs String.valueOf. For example, a count of 120 sets 0x20 and shows
            // over_99, while a count of 5 sets 0x10 and shows "5".
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemUnreadCountGreaterThan99) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemUnreadCountGreaterThan0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // A null contact leaves the time at 0 and the content null, and the time text is
                // still built from 0.
                if (itemContact != null) {
                    // read item.contact.time
                    itemContactTime = itemContact.getTime();
                    // read item.contact.content
                    itemContactContent = itemContact.getContent();
                }
                if (itemUserUserInfo != null) {
                    // read item.user.userInfo.avatarImgUrl
                    itemUserUserInfoAvatarImgUrl = itemUserUserInfo.getAvatarImgUrl();
                    // read item.user.userInfo.nickName
                    itemUserUserInfoNickName = itemUserUserInfo.getNickName();
                }


                // read item.unreadCount > 0 ? View.VISIBLE : View.GONE
                itemUnreadCountGreaterThan0ViewVisibleViewGone = ((itemUnreadCountGreaterThan0) ? (0) : (8));
                // read TimeUtils.convertTime(item.contact.time)
                timeUtilsConvertTimeItemContactTime = com.netease.shengbo.utils.TimeUtils.convertTime(itemContactTime);
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // read String.valueOf(item.unreadCount)
                stringValueOfItemUnreadCount = java.lang.String.valueOf(itemUnreadCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // read item.unreadCount > 99 ? @string/over_99 : String.valueOf(item.unreadCount)
                if (itemUnreadCountGreaterThan99) {
                    // The resources are taken from the count view's context.
                    itemUnreadCountText = this.tvMessageItemCount.getResources().getString(R.string.over_99);
                }
                else {
                    // This string was filled only because bit 0x10 was set whenever the count is
                    // 99 or less.
                    itemUnreadCountText = stringValueOfItemUnreadCount;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.ivMessageItemAvatar, itemUserUserInfoAvatarImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageItemContent, itemContactContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageItemCount, itemUnreadCountText);
            this.tvMessageItemCount.setVisibility(itemUnreadCountGreaterThan0ViewVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageItemNickname, itemUserUserInfoNickName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageItemTime, timeUtilsConvertTimeItemContactTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
        flag 2 (0x4L): item.unreadCount > 0 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): item.unreadCount > 0 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): item.unreadCount > 99 ? @string/over_99 : String.valueOf(item.unreadCount)
        flag 5 (0x20L): item.unreadCount > 99 ? @string/over_99 : String.valueOf(item.unreadCount)
    flag mapping end*/
}
