package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds an AvatarImage root to three variables: user drives the avatar URL, while position and
 * selected together drive the selected state. Each variable owns one dirty bit, and bit 0x8 stands
 * for a full refresh.
 */
public class ItemGiftHeaderMultiBindingImpl extends ItemGiftHeaderMultiBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.netease.shengbo.ui.avatar.AvatarImage mboundView0;

    public ItemGiftHeaderMultiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is needed, because only the root view is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemGiftHeaderMultiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the observable selected flag.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (com.netease.shengbo.ui.avatar.AvatarImage) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is set by no setter and is covered by both masks in executeBindings, so
                // a full invalidate reruns every binding.
                mDirtyFlags = 0x8L;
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
        // These ids must stay equal to the ones each setter passes to notifyPropertyChanged. An
        // unknown id returns false and leaves everything unchanged.
        if (35 == variableId) {
            setUser((com.netease.shengbo.profile.Profile) variable);
        }
        else if (34 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (22 == variableId) {
            setSelected((androidx.databinding.ObservableBoolean) variable);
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setSelected(@Nullable androidx.databinding.ObservableBoolean Selected) {
        // Watching selected in local slot 0 routes its later get/set changes through
        // onFieldChange, so the view updates without another setSelected call.
        updateRegistration(0, Selected);
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelected((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelected(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        // Field id 0 is the catch-all property id, and any other id is ignored. A change marks bit
        // 0x1 so the next pass re-reads selected.get().
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs during binding sets
        // its bit again and triggers another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userAvatarImgUrl = null;
        com.netease.shengbo.profile.Profile user = mUser;
        java.lang.Integer position = mPosition;
        androidx.databinding.ObservableBoolean selected = mSelected;
        int positionJavaLangObjectNull = 0;
        boolean selectedGet = false;

        // 0xa is user (0x2) plus full refresh (0x8). Changing only position or selected leaves the
        // avatar URL alone.
        if ((dirtyFlags & 0xaL) != 0) {





                // A null user binds a null URL.
                if (user != null) {
                    // read user.avatarImgUrl
                    userAvatarImgUrl = user.getAvatarImgUrl();
                }
        }
        // 0xd is selected (0x1), position (0x4) and full refresh (0x8). Both values are re-read
        // together because setHeaderAvatarSelected takes both.
        if ((dirtyFlags & 0xdL) != 0) {

                // A null position binds as 0, and a null selected binds as false.
                if (position != null) {
                    // read position
                    positionJavaLangObjectNull = androidx.databinding.ViewDataBinding.safeUnbox(position);
                }
                if (selected != null) {
                    // read selected.get()
                    selectedGet = selected.get();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.mboundView0, userAvatarImgUrl);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.netease.shengbo.ui.avatar.AvatarKtxKt.setHeaderAvatarSelected(this.mboundView0, selectedGet, positionJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): user
        flag 2 (0x4L): position
        flag 3 (0x8L): null
    flag mapping end*/
}
