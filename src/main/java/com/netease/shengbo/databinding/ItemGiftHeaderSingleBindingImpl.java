/*
 * Keeps a ConstraintLayout row's avatar view and name text in step with one Profile held in mUser.
 * setUser stores the profile, sets dirty bit 0x1, notifies observers of the binding and schedules
 * a rebind; invalidateAll replaces all bits with 0x2. The scheduled executeBindings takes and
 * clears the bits under the lock, then, when either bit is set, pushes the profile's avatar URL
 * and nickname into the two views.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.BR;
import com.netease.shengbo.R;

/**
 * Binds the one gift receiver's avatar and nickname into item_gift_header_single. Bit 0x1 tracks user, 0x2 rebinds everything.
 */
public class ItemGiftHeaderSingleBindingImpl extends ItemGiftHeaderSingleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids map to slots 1 and 2 of the array that mapBindings fills; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nickname, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemGiftHeaderSingleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGiftHeaderSingleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // At the end of construction the all-ones initializer is replaced by 0x2 alone, so the
        // first pass binds from whatever user is set by then, null included.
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
        // True while any dirty bit is set; there are no nested bindings to consult, so the flags
        // alone decide.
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
        if (BR.user == variableId) {
            setUser((com.netease.shengbo.profile.Profile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable com.netease.shengbo.profile.Profile User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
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
            // The bits are cleared inside the lock. A setUser that runs after this snapshot sets
            // 0x1 again and schedules another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        com.netease.shengbo.profile.Profile user = mUser;
        // 0x3 is the variable (0x1) plus invalidate-all (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            // A null user sends null to both the avatar helper and setText.
            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.avatar, user != null ? user.getAvatarImgUrl() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, user != null ? user.getNickname() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    //end
}
