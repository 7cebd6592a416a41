/*
 * Binds one hall list row: a HallData item and a click listener are pushed into the avatar, the
 * gender-styled background and action icon, and the room id, title and online-count texts. Each
 * setter stores its value, sets a bit in mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings later takes and clears those bits and refreshes only the view groups whose bits
 * are set. Bit 0x1 stands for the item, 0x2 for the listener, and 0x4 (set by invalidateAll) for
 * both, so mask 0x5 selects the item views and mask 0x6 selects the click target.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public class HallItemBindingImpl extends HallItemBinding {

    /**
     * Both are null, so mapBindings is given no included layouts and no extra views to find by id.
     */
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
    private final android.widget.FrameLayout boundView0;
    /**
     * The root FrameLayout above receives the click listener, while this inner ConstraintLayout
     * receives the gender-dependent background.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView1;
    // variables
    private OnClickListenerImpl mClickListenerImpl;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HallItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is told to expect 7 views: index 0 is the root FrameLayout, 1 the inner
        // ConstraintLayout, 2 the action icon, 3 the title, 4 the online count, 5 the room id and
        // 6 the avatar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HallItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.ivHallAction.setTag(null);
        this.ivHallAvatar.setTag(null);
        this.boundView0 = (android.widget.FrameLayout) bindings[0];
        this.boundView0.setTag(null);
        this.boundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.boundView1.setTag(null);
        this.tvHallId.setTag(null);
        this.tvHallPeople.setTag(null);
        this.tvHallTitle.setTag(null);
        // setRootTag links the root view to this binding, and invalidateAll then makes the first
        // pass fill every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the all-variables bit; because 0x4 is inside both masks, the
        // next pass refreshes the item views and the listener.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so this reports true until the first executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 3 are the same ids the setters notify. An unknown id returns false, and a
        // value of the wrong type fails the cast with ClassCastException.
        if (4 == variableId) {
            setItem((com.netease.shengbo.maintab.recommend.model.HallData) variable);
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
    public void setItem(@Nullable com.netease.shengbo.maintab.recommend.model.HallData Item) {
        // The field is written before the dirty bit is set, so a pass triggered by the bit always
        // reads the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.netease.shengbo.maintab.recommend.model.HallRoomInfo itemRoomInfo = null;
        java.lang.String itemRoomInfoTitle = null;
        com.netease.shengbo.profile.Profile itemUserProfile = null;
        java.lang.Long itemRoomInfoOnlineNumber = null;
        long androidxDatabindingViewDataBindingSafeUnboxItemRoomInfoOnlineNumber = 0L;
        boolean itemUserProfileMale = false;
        com.netease.shengbo.maintab.recommend.model.HallData item = mItem;
        java.lang.String itemRoomInfoOnlineNumberOnlineCount = null;
        android.graphics.drawable.Drawable itemUserProfileMaleEnterDrawable = null;
        android.graphics.drawable.Drawable itemUserProfileMaleHallBackground = null;
        int itemUserProfileMaleDecoratorColor = 0;
        java.lang.Long itemRoomInfoLiveRoomNo = null;
        java.lang.String roomIdItemRoomInfoLiveRoomNo = null;
        boolean itemRoomInfoOnlineNumberPositive = false;
        java.lang.String itemUserProfileAvatarImgUrl = null;
        android.view.View.OnClickListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClick = null;
        int itemRoomInfoOnlineNumberVisibility = 0;

        // With a null item, or an item lacking room info or a profile, the reads below leave nulls
        // and false, so the row gets the female styling and a null title.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.roomInfo
                    itemRoomInfo = item.getRoomInfo();
                    // read item.userProfile
                    itemUserProfile = item.getUserProfile();
                }

                    // The room id text is the room_id string followed by liveRoomNo; if the number
                    // or the room info is missing, the word null is appended instead.
                    if (itemRoomInfo != null) {
                        // read item.roomInfo.onlineNumber
                        itemRoomInfoOnlineNumber = itemRoomInfo.getOnlineNumber();
                        // read item.roomInfo.title
                        itemRoomInfoTitle = itemRoomInfo.getTitle();
                        // read item.roomInfo.liveRoomNo
                        itemRoomInfoLiveRoomNo = itemRoomInfo.getLiveRoomNo();
                    }

                    if (itemUserProfile != null) {
                        // read item.userProfile.avatarImgUrl
                        itemUserProfileAvatarImgUrl = itemUserProfile.getAvatarImgUrl();
                        // read item.userProfile.male
                        itemUserProfileMale = itemUserProfile.isMale();
                    }
                // isMale chooses between three resource pairs below: true gives ic_enter_male,
                // bg_hall_male and color_2CFEFB, while false, including a missing profile, gives
                // the female ones.
                if((dirtyFlags & 0x5L) != 0) {
                    if(itemUserProfileMale) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                // read item.roomInfo.onlineNumber + @string/online_count
                itemRoomInfoOnlineNumberOnlineCount = itemRoomInfoOnlineNumber + (tvHallPeople.getResources().getString(R.string.online_count));
                // read androidx.databinding.ViewDataBinding.safeUnbox(item.roomInfo.onlineNumber)
                androidxDatabindingViewDataBindingSafeUnboxItemRoomInfoOnlineNumber = androidx.databinding.ViewDataBinding.safeUnbox(itemRoomInfoOnlineNumber);
                // read @string/room_id + item.roomInfo.liveRoomNo
                roomIdItemRoomInfoLiveRoomNo = (tvHallId.getResources().getString(R.string.room_id)) + itemRoomInfoLiveRoomNo;
                // read item.userProfile.male ? @drawable/ic_enter_male : @drawable/ic_enter_female
                itemUserProfileMaleEnterDrawable = ((itemUserProfileMale) ? getDrawableFromResource(ivHallAction, R.drawable.ic_enter_male) : getDrawableFromResource(ivHallAction, R.drawable.ic_enter_female));
                // read item.userProfile.male ? @drawable/bg_hall_male : @drawable/bg_hall_female
                itemUserProfileMaleHallBackground = ((itemUserProfileMale) ? getDrawableFromResource(boundView1, R.drawable.bg_hall_male) : getDrawableFromResource(boundView1, R.drawable.bg_hall_female));
                // the avatar decorator receives the color resource id, not a resolved color
                itemUserProfileMaleDecoratorColor = ((itemUserProfileMale) ? (R.color.color_2CFEFB) : (R.color.color_EE60F8));
                // read androidx.databinding.ViewDataBinding.safeUnbox(item.roomInfo.onlineNumber) > 0
                itemRoomInfoOnlineNumberPositive = (androidxDatabindingViewDataBindingSafeUnboxItemRoomInfoOnlineNumber) > (0L);
            // The count text is always built. For example, onlineNumber 12 gives "12" followed by
            // the online_count string and VISIBLE. A value of 0 or null gives GONE, since
            // safeUnbox turns null into 0.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemRoomInfoOnlineNumberPositive) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read safeUnbox(item.roomInfo.onlineNumber) > 0 ? View.VISIBLE : View.GONE
                itemRoomInfoOnlineNumberVisibility = ((itemRoomInfoOnlineNumberPositive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

        }

        // A non-null listener is wrapped in the one reused OnClickListenerImpl. A null listener
        // leaves clickListenerOnClick null, so the root's listener is cleared.
        if ((dirtyFlags & 0x6l) != 0) {
            if(clickListener != null) {

                // The wrapper is created once and kept; later passes only swap its target through
                // setValue.
                if(mClickListenerImpl == null) {
                    mClickListenerImpl = new OnClickListenerImpl();
                }
                clickListenerOnClick = mClickListenerImpl.setValue(clickListener);

            }

        }

        // Views are written only when the item changed or everything was invalidated, so a
        // listener-only change leaves the texts and drawables untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivHallAction, itemUserProfileMaleEnterDrawable);
            com.netease.shengbo.utils.BindingUtils.setAvatarDecorator(this.ivHallAvatar, itemUserProfileMaleDecoratorColor);
            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.ivHallAvatar, itemUserProfileAvatarImgUrl);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.boundView1, itemUserProfileMaleHallBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHallId, roomIdItemRoomInfoLiveRoomNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHallPeople, itemRoomInfoOnlineNumberOnlineCount);
            this.tvHallPeople.setVisibility(itemRoomInfoOnlineNumberVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHallTitle, itemRoomInfoTitle);
        }
        // The listener goes on the root FrameLayout, which makes the whole row the click target.
        if ((dirtyFlags & 0x6l) != 0) {

            this.boundView0.setOnClickListener(clickListenerOnClick);
        }
    }
    /**
     * Forwards clicks to the held listener. setValue returns null for a null target, so the caller
     * never installs a wrapper that has nothing to call.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this wrapper is installed, because setValue hands out
            // this only for a non-null listener.
            this.value.onClick(arg0);
        }
    }
}
