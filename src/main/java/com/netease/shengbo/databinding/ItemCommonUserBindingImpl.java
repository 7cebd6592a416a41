/*
 * Binds a CommonUserItem to a user row: the avatar, the gender icon, the nickname, the signature
 * and the live-room entry. Setters record what changed as bits in mDirtyFlags and then call
 * requestRebind. executeBindings later takes and clears those bits under the lock, reads the
 * item's profile and room number, and pushes derived values into the views. Bit 0x1 marks a new
 * item and 0x2 marks a full invalidate. Any missing item or profile falls back to null text,
 * gender 0 and room 0.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

public class ItemCommonUserBindingImpl extends ItemCommonUserBinding {

    /**
     * No included layouts and no extra id-only views, so mapBindings finds every view through its
     * binding tag alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root ConstraintLayout, held privately because the base class exposes only the five child
     * views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Public entry point: mapBindings walks the root and fills a 6-slot array, with index 0 as the
     * root and 1 to 5 as the child views.
     */
    public ItemCommonUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * The array indices must match the tag numbers in the layout, so the avatar is at index 1, the
     * name at 2, the gender icon at 3, the live entry at 4 and the signature at 5. Passing 0 local
     * fields means no observable objects are ever registered.
     */
    private ItemCommonUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Each setTag(null) clears the tag that mapBindings used to locate the view, so it no
        // longer holds binding data.
        this.mboundView0.setTag(null);
        this.userAvatar.setTag(null);
        this.userGenderIcon.setTag(null);
        this.userLiveEntry.setTag(null);
        this.userName.setTag(null);
        this.userSignature.setTag(null);
        // Links this binding to the root view so a later bind() on the same view can find it.
        setRootTag(root);
        // The field initializer left every bit set, and this narrows the flags to the full-refresh
        // bit before the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x2 alone is enough to make executeBindings
                // refresh every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setItem or invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same property id that setItem passes to notifyPropertyChanged. Any other id
        // returns false so the caller knows the variable is not part of this layout.
        if (4 == variableId) {
            setItem((com.netease.shengbo.message.list.meta.CommonUserItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.netease.shengbo.message.list.meta.CommonUserItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORs in bit 0x1 so an earlier pending invalidate is kept. The lock guards against
            // executeBindings clearing the flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * With no registered observables, no field change can ever trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during the binding pass
        // marks a fresh rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userItemUserProfileAvatarImgUrl = null;
        java.lang.String userItemUserProfileSignature = null;
        com.netease.shengbo.message.list.meta.CommonUserItem userItem = mItem;
        android.graphics.drawable.Drawable userItemUserProfileGenderInt1UserGenderIconAndroidDrawableIcMaleSelectedUserGenderIconAndroidDrawableIcFemaleSelected = null;
        com.netease.shengbo.profile.Profile userItemUserProfile = null;
        int userItemUserProfileGender = 0;
        boolean userItemUserProfileGenderInt1 = false;
        java.lang.String userItemUserProfileNickname = null;
        int androidxDatabindingViewDataBindingSafeUnboxUserItemLiveRoomNoUserLiveEntryAndroidViewVISIBLEUserLiveEntryAndroidViewGONE = 0;
        java.lang.Integer userItemLiveRoomNo = null;
        int userItemLiveRoomNo0 = 0;
        boolean userItemLiveRoomNo0Int0 = false;

        // 0x3 covers both a new item and a full invalidate, and both need the same recomputation.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the profile and room number null, which flows down to empty
                // views below.
                if (userItem != null) {
                    // read item.userProfile
                    userItemUserProfile = userItem.getUserProfile();
                    // read item.liveRoomNo
                    userItemLiveRoomNo = userItem.getLiveRoomNo();
                }


                if (userItemUserProfile != null) {
                    // read item.userProfile.avatarImgUrl
                    userItemUserProfileAvatarImgUrl = userItemUserProfile.getAvatarImgUrl();
                    // read item.userProfile.signature
                    userItemUserProfileSignature = userItemUserProfile.getSignature();
                    // read item.userProfile.gender
                    userItemUserProfileGender = userItemUserProfile.getGender();
                    // read item.userProfile.nickname
                    userItemUserProfileNickname = userItemUserProfile.getNickname();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(item.liveRoomNo)
                userItemLiveRoomNo0 = androidx.databinding.ViewDataBinding.safeUnbox(userItemLiveRoomNo);


                // read item.userProfile.gender == 1
                userItemUserProfileGenderInt1 = (userItemUserProfileGender) == (1);
                // read androidx.databinding.ViewDataBinding.safeUnbox(item.liveRoomNo) == 0
                userItemLiveRoomNo0Int0 = (userItemLiveRoomNo0) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(userItemUserProfileGenderInt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(userItemLiveRoomNo0Int0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.userProfile.gender == 1 ? @drawable/ic_male_selected : @drawable/ic_female_selected
                userItemUserProfileGenderInt1UserGenderIconAndroidDrawableIcMaleSelectedUserGenderIconAndroidDrawableIcFemaleSelected = userItemUserProfileGenderInt1 ? getDrawableFromResource(userGenderIcon, R.drawable.ic_male_selected) : getDrawableFromResource(userGenderIcon, R.drawable.ic_female_selected);
                // read androidx.databinding.ViewDataBinding.safeUnbox(item.liveRoomNo) == 0 ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxUserItemLiveRoomNoUserLiveEntryAndroidViewVISIBLEUserLiveEntryAndroidViewGONE = userItemLiveRoomNo0Int0 ? View.GONE : View.VISIBLE;
        }
        // All five views are written together, since every value here comes from the item.
        if ((dirtyFlags & 0x3L) != 0) {

            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.userAvatar, userItemUserProfileAvatarImgUrl);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.userGenderIcon, userItemUserProfileGenderInt1UserGenderIconAndroidDrawableIcMaleSelectedUserGenderIconAndroidDrawableIcFemaleSelected);
            this.userLiveEntry.setVisibility(androidxDatabindingViewDataBindingSafeUnboxUserItemLiveRoomNoUserLiveEntryAndroidViewVISIBLEUserLiveEntryAndroidViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userItemUserProfileNickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userSignature, userItemUserProfileSignature);
        }
    }
    /**
     * Starts with every bit set, so a binding that was never invalidated would still count as
     * pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
