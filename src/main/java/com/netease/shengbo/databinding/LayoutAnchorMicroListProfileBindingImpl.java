/*
 * Binds a list-row layout: a Profile drives the avatar image and nickname text, and an Integer pos
 * drives the order text. Each setter stores its value, sets one bit in mDirtyFlags under the
 * object's lock and requests a rebind. executeBindings later reads and clears those bits and
 * updates only the views whose inputs changed. The constructor ends with invalidateAll, so the
 * first pass fills all three bound views.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

public class LayoutAnchorMicroListProfileBindingImpl extends LayoutAnchorMicroListProfileBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views are found by id and carry no bound expression; each value is the view's slot
        // in the bindings array, so microState lands at index 4 and microOp at 5, matching the
        // casts in the constructor.
        sViewsWithIds.put(R.id.microState, 4);
        sViewsWithIds.put(R.id.microOp, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRoot;

    public LayoutAnchorMicroListProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutAnchorMicroListProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed fields; nothing is registered for change callbacks,
        // which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.avatar.setTag(null);
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.nickname.setTag(null);
        this.order.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is replaced rather than ORed, because 0x4 alone is enough: both the 0x5
                // and 0x6 tests in executeBindings include that bit.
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
        // An unknown id leaves the binding unchanged and returns false, so the caller can tell the
        // variable does not belong to this layout.
        if (26 == variableId) {
            setProfile((com.netease.shengbo.profile.Profile) variable);
        }
        else if (19 == variableId) {
            setPos((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProfile(@Nullable com.netease.shengbo.profile.Profile Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    @Override
    public void setPos(@Nullable java.lang.Integer Pos) {
        this.mPos = Pos;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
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
            // Copying and clearing happen in one locked step, so a setter that runs after this
            // point sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfPos = null;
        java.lang.String ProfileAvatarImgUrl = null;
        com.netease.shengbo.profile.Profile profile = mProfile;
        java.lang.Integer pos = mPos;

        // 0x5 covers profile or invalidate-all. For example, after only setPos(3) the mask is 0x2:
        // 0x2 & 0x5 is 0, so avatar and nickname are left alone, while 0x2 & 0x6 is 2 and the
        // order text becomes "3".
        if ((dirtyFlags & 0x5L) != 0) {



                if (profile != null) {
                    // read Profile.avatarImgUrl
                    ProfileAvatarImgUrl = profile.getAvatarImgUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (pos != null) {
                    // read pos.toString()
                    stringValueOfPos = pos.toString();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null profile still reaches both helpers, as a null URL and a null profile.
            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.avatar, ProfileAvatarImgUrl);
            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.microListNickname(this.nickname, profile);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.order, stringValueOfPos);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): profile
        flag 1 (0x2L): pos
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
