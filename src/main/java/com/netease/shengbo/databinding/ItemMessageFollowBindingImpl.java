/*
 * Fills one message-follow row from a MessageFollowMetaItem: the avatar gets the profile's picture
 * URL and a gender-dependent decorator color, the icon gets a gender-dependent rounded background,
 * and the text view gets the nickname. setItem and invalidateAll only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the same lock and
 * pushes the derived values to the views. Bit 0x1 marks a new item and bit 0x2 a full invalidate,
 * and either one triggers the whole pass.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

/**
 * The views written here and mItem are inherited from ItemMessageFollowBinding; this class only
 * maps, derives and applies.
 */
public class ItemMessageFollowBindingImpl extends ItemMessageFollowBinding  {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are looked up by id alone; each slot mapBindings fills belongs to a view with a
     * binding expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMessageFollowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for four slots, indices 0 to 3, which the private constructor casts to
        // the root layout and the three child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemMessageFollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are registered, which is why onFieldChange has nothing to
        // handle; slots 1, 2 and 3 become the avatar, icon and nickname fields of the parent.
        super(bindingComponent, root, 0
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Tags used to locate bound views are cleared once mapping is done, leaving each view's
        // tag free for other uses.
        this.ivMessageFollowAvatar.setTag(null);
        this.ivMessageFollowIcon.setTag(null);
        // The root LinearLayout sits in slot 0 and is kept only in this private field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMessageFollowNickname.setTag(null);
        // Links the root view back to this binding so it can be found from the view later.
        setRootTag(root);
        // Marks everything dirty so the first pass writes all views even if setItem is never
        // called, in which case the null-item defaults apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: pending bits are replaced by 0x2, which still falls
                // inside the 0x3 mask and forces the full pass.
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
        // Only id 4, the same id setItem reports through notifyPropertyChanged, is accepted; any
        // other id changes nothing and returns false.
        if (4 == variableId) {
            setItem((com.netease.shengbo.message.meta.MessageFollowMetaItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.netease.shengbo.message.meta.MessageFollowMetaItem Item) {
        // The field is written before the dirty bit is set, so a pass triggered by that bit sees
        // the new item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Always false because no observable fields are tracked, so no field change can force a rebind
     * here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setItem arriving during this pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemUserProfileAvatarImgUrl = null;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxIvMessageFollowIconAndroidDrawableIvMessageFollowIconGetDrawableIvMessageFollowIconAndroidRColorColorFFEE60F8AndroidRColorColor2CFEFBAndroidDrawableBgMaxCorner2cfefbAndroidDrawableBgMaxCornerEe60f8 = null;
        boolean itemUserProfileIsMale = false;
        // The item is read once so every value in this pass comes from the same object.
        com.netease.shengbo.message.meta.MessageFollowMetaItem item = mItem;
        com.netease.shengbo.profile.Profile itemUserProfile = null;
        int androidxDatabindingViewDataBindingSafeUnboxIvMessageFollowIconAndroidDrawableIvMessageFollowIconGetDrawableIvMessageFollowIconAndroidRColorColorFFEE60F8AndroidRColorColor2CFEFBAndroidDrawableBgMaxCorner2cfefbAndroidDrawableBgMaxCornerEe60f8Androi = 0;
        java.lang.String itemUserProfileNickname = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each null check leaves the defaults in place: a null item or profile gives a
                // null URL, a null nickname and isMale false.
                if (item != null) {
                    // read item.userProfile
                    itemUserProfile = item.getUserProfile();
                }


                if (itemUserProfile != null) {
                    // read item.userProfile.avatarImgUrl
                    itemUserProfileAvatarImgUrl = itemUserProfile.getAvatarImgUrl();
                    // read item.userProfile.isMale
                    itemUserProfileIsMale = itemUserProfile.isMale();
                    // read item.userProfile.nickname
                    itemUserProfileNickname = itemUserProfile.getNickname();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemUserProfileIsMale) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read item.userProfile.isMale() ? @color/color_2CFEFB : @color/color_EE60F8 (resource id)
                androidxDatabindingViewDataBindingSafeUnboxIvMessageFollowIconAndroidDrawableIvMessageFollowIconGetDrawableIvMessageFollowIconAndroidRColorColorFFEE60F8AndroidRColorColor2CFEFBAndroidDrawableBgMaxCorner2cfefbAndroidDrawableBgMaxCornerEe60f8Androi = ((itemUserProfileIsMale) ? (R.color.color_2CFEFB) : (R.color.color_EE60F8));
                // read item.userProfile.isMale() ? @drawable/bg_max_corner_2cfefb : @drawable/bg_max_corner_ee60f8
                androidxDatabindingViewDataBindingSafeUnboxIvMessageFollowIconAndroidDrawableIvMessageFollowIconGetDrawableIvMessageFollowIconAndroidRColorColorFFEE60F8AndroidRColorColor2CFEFBAndroidDrawableBgMaxCorner2cfefbAndroidDrawableBgMaxCornerEe60f8 = ((itemUserProfileIsMale) ? (getDrawableFromResource(ivMessageFollowIcon, R.drawable.bg_max_corner_2cfefb)) : (getDrawableFromResource(ivMessageFollowIcon, R.drawable.bg_max_corner_ee60f8)));
        }
        // Example: isMale true yields color_2CFEFB for the decorator and bg_max_corner_2cfefb for
        // the icon; a female profile, a null profile or a null item all yield color_EE60F8 and
        // bg_max_corner_ee60f8.
        if ((dirtyFlags & 0x3L) != 0) {

            // Receives the color resource id itself, not a resolved color value.
            com.netease.shengbo.utils.BindingUtils.setAvatarDecorator(this.ivMessageFollowAvatar, androidxDatabindingViewDataBindingSafeUnboxIvMessageFollowIconAndroidDrawableIvMessageFollowIconGetDrawableIvMessageFollowIconAndroidRColorColorFFEE60F8AndroidRColorColor2CFEFBAndroidDrawableBgMaxCorner2cfefbAndroidDrawableBgMaxCornerEe60f8Androi);
            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.ivMessageFollowAvatar, itemUserProfileAvatarImgUrl);
            // Sets the icon's background, not its image, to the drawable chosen above.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivMessageFollowIcon, androidxDatabindingViewDataBindingSafeUnboxIvMessageFollowIconAndroidDrawableIvMessageFollowIconGetDrawableIvMessageFollowIconAndroidRColorColorFFEE60F8AndroidRColorColor2CFEFBAndroidDrawableBgMaxCorner2cfefbAndroidDrawableBgMaxCornerEe60f8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessageFollowNickname, itemUserProfileNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
