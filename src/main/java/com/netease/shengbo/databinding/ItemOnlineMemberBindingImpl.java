/*
 * Binds a Profile to the online-member row: the avatar URL into the AvatarImage, a male or female
 * drawable into the gender icon, and the nickname into the name text. Seven views are mapped from
 * the root, four by binding tags and three by the ids in sViewsWithIds, and the binding pass never
 * writes the three id-only views. setItem and invalidateAll set dirty bits under a lock and
 * request a rebind. executeBindings consumes those bits and updates the three bound views whenever
 * bit 0x1 or 0x2 is set.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public class ItemOnlineMemberBindingImpl extends ItemOnlineMemberBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by id and placed in slots 4, 5 and 6, after
        // the tagged views in slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.member_index, 4);
        sViewsWithIds.put(R.id.member_level, 5);
        sViewsWithIds.put(R.id.member_bottom_line, 6);
    }

    public ItemOnlineMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root ConstraintLayout, 1 to 3 the bound views, 4 to 6 the id-only
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemOnlineMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order, so bottom line is slot
        // 6, index slot 4 and level slot 5.
        super(bindingComponent, root, 0
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[1]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Only the four tagged views have their tags cleared; the id-only views keep whatever tag
        // they had.
        this.memberAvatar.setTag(null);
        this.memberGenderIcon.setTag(null);
        this.memberName.setTag(null);
        this.shareSettingsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which is enough to trigger the full pass.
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
        // Id 4 is the one setItem reports; other ids return false and change nothing.
        if (4 == variableId) {
            setItem((com.netease.shengbo.profile.Profile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the profile, sets bit 0x1 under the lock, notifies listeners of property 4 and
     * requests a rebind; the views update only when executeBindings runs.
     */
    public void setItem(@Nullable com.netease.shengbo.profile.Profile Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so nothing here can cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets a setItem during this pass schedule
            // another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAvatarImgUrl = null;
        boolean itemGenderGenderMale = false;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxItemGenderGenderMaleAndroidDrawableGenderMaleGetDrawableMemberGenderIconAndroidDrawableGenderFemale = null;
        com.netease.shengbo.profile.Profile item = mItem;
        java.lang.String itemNickname = null;
        // These defaults stand when item is null: null URL, null nickname and gender 0.
        int itemGender = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // The three properties are read only when the item exists, so a null item never
                // throws here.
                if (item != null) {
                    // read item.avatarImgUrl
                    itemAvatarImgUrl = item.getAvatarImgUrl();
                    // read item.gender
                    itemGender = item.getGender();
                    // read item.nickname
                    itemNickname = item.getNickname();
                }


                // read item.gender == 1
                itemGenderGenderMale = (itemGender) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemGenderGenderMale) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.gender == 1 ? @drawable/gender_male : @drawable/gender_female
                androidxDatabindingViewDataBindingSafeUnboxItemGenderGenderMaleAndroidDrawableGenderMaleGetDrawableMemberGenderIconAndroidDrawableGenderFemale = ((itemGenderGenderMale) ? (getDrawableFromResource(memberGenderIcon, R.drawable.gender_male)) : (getDrawableFromResource(memberGenderIcon, R.drawable.gender_female)));
        }
        // Example: only gender exactly 1 counts as male, so gender 1 picks gender_male, while 2, 0
        // or a null item all pick gender_female.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null URL is passed on when the item is null; the avatar's reaction to it is left
            // to BindingUtils.
            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.memberAvatar, itemAvatarImgUrl);
            // Replaces the icon's image drawable, not its background.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.memberGenderIcon, androidxDatabindingViewDataBindingSafeUnboxItemGenderGenderMaleAndroidDrawableGenderMaleGetDrawableMemberGenderIconAndroidDrawableGenderFemale);
            // The name text receives a null nickname as is when the item is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberName, itemNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
