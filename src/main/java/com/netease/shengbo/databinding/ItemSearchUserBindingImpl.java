/*
 * Turns a SearchUser into view state for item_search_user. setItem records the item and sets a
 * dirty bit, and requestRebind schedules executeBindings. executeBindings reads the item's keyword
 * and profile, then fills the avatar, the info text, and the name's gender icon and highlighted
 * nickname. mDirtyFlags is the shared state and is guarded by synchronizing on this: bit 0x1 marks
 * a new item and bit 0x2 marks a full invalidation. Each binding pass takes and clears both bits
 * together. The root FrameLayout's press background is applied only on passes that see bit 0x2.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.live.room.ground.GroundUtilsKt;

public class ItemSearchUserBindingImpl extends ItemSearchUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final FrameLayout mboundView0;

    public ItemSearchUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's four views into an array, with index 0 the root
        // FrameLayout; no included layouts or extra id tables are used, since both are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSearchUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked. Indices 1, 3 and 2 go to avatarImage, info and name in
        // the superclass parameter order, so swapping the two TextView arguments would compile but
        // bind the wrong views.
        super(bindingComponent, root, 0
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.avatarImage.setTag(null);
        this.info.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        // Marks everything for a first full bind, which also applies the press background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment is enough: bit 0x2 alone passes both the 0x3 check and the 0x2 check
                // in executeBindings, so every binding reruns.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the one setItem sets before its rebind has run.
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
        // Id 4 is the same id that setItem reports through notifyPropertyChanged; any other id is
        // ignored and reported as not set, and a value of another type makes the cast throw.
        if (4 == variableId) {
            setItem((com.netease.shengbo.search.meta.SearchUser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.netease.shengbo.search.meta.SearchUser Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR keeps a pending 0x2 bit, so a full rebind requested earlier is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property id 4 are told of the change before the rebind is requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the same lock that setItem uses means a setItem landing
        // during this pass sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringSearchLiveRoomNoItemUserProfileGetUserNo = null;
        int itemUserProfileGetUserNo = 0;
        java.lang.String itemKeyword = null;
        java.lang.String itemUserProfileAvatarImgUrl = null;
        // The item is read once, so the whole pass works from one reference even if setItem runs
        // meanwhile.
        com.netease.shengbo.search.meta.SearchUser item = mItem;
        int itemUserProfileGender = 0;
        com.netease.shengbo.profile.Profile itemUserProfile = null;
        java.lang.String itemUserProfileNickname = null;
        android.graphics.drawable.Drawable groundUtilsKtGetSearchGenderIconContextItemUserProfileGender = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, or an item with a null profile, the locals keep their
                // defaults: the strings stay null and userNo and gender stay 0.
                if (item != null) {
                    // read item.keyword
                    itemKeyword = item.getKeyword();
                    // read item.userProfile
                    itemUserProfile = item.getUserProfile();
                }


                // Example: a null item and a profile whose userNo is 0 both format
                // search_liveRoomNo with 0, and the gender icon is still looked up with gender 0.
                if (itemUserProfile != null) {
                    // read item.userProfile.userNo
                    itemUserProfileGetUserNo = itemUserProfile.getUserNo();
                    // read item.userProfile.avatarImgUrl
                    itemUserProfileAvatarImgUrl = itemUserProfile.getAvatarImgUrl();
                    // read item.userProfile.gender
                    itemUserProfileGender = itemUserProfile.getGender();
                    // read item.userProfile.nickname
                    itemUserProfileNickname = itemUserProfile.getNickname();
                }


                // read GroundUtilsKt.getSearchGenderIcon(context, item.userProfile.gender)
                groundUtilsKtGetSearchGenderIconContextItemUserProfileGender = GroundUtilsKt.getSearchGenderIcon(getRoot().getContext(), itemUserProfileGender);
                // read @string/search_liveRoomNo with item.userProfile.userNo
                androidStringSearchLiveRoomNoItemUserProfileGetUserNo = this.info.getResources().getString(R.string.search_liveRoomNo, itemUserProfileGetUserNo);
        }
        // After only setItem the flags are 0x1, and 0x1 & 0x3 = 0x1, so the avatar, the info text,
        // the gender icon and the highlighted name are all rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.avatarImage, itemUserProfileAvatarImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.info, androidStringSearchLiveRoomNoItemUserProfileGetUserNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.name, groundUtilsKtGetSearchGenderIconContextItemUserProfileGender);
            com.netease.shengbo.search.SearchBindingUtilsKt.setHighLight(this.name, itemUserProfileNickname, itemKeyword);
        }
        // After only setItem, 0x1 & 0x2 = 0, so the press background from the last full pass is
        // kept; only invalidateAll applies it again.
        if ((dirtyFlags & 0x2L) != 0) {

            com.netease.shengbo.utils.BindingUtils.setPressBackground(this.mboundView0, 1, com.netease.cloudmusic.utils.DimensionUtils.dpToPxF(80.0f));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
