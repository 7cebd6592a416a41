/*
 * Implements the party profile window binding. The constructor maps the inflated hierarchy into a
 * 15-slot array, passes the named views to the superclass and schedules a first full bind. Each
 * setter stores its value, ORs its bit into mDirtyFlags, notifies observers of the property id and
 * requests a rebind. executeBindings then takes and clears the flags under the lock and pushes
 * only the affected values into views through binding adapters. The bits are 0x1 profile, 0x2
 * dialogMeta, 0x4 roomDetail, 0x8 clickListener and 0x10 full rebind.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.netease.shengbo.R;

public class LayoutPartyProfileWindowBindingImpl extends LayoutPartyProfileWindowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * One wrapper is cached and reused across rebinds, so the five clickable views keep receiving
     * the same listener object.
     */
    private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;
    // dirty flags: profile, dialogMeta, roomDetail, clickListener, full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutPartyProfileWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count, indices 0 through 14; the highest, 14, is background.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutPartyProfileWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[2]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        // mapBindings used these tags to find each view; they are cleared once the reference has
        // been taken.
        this.age.setTag(null);
        this.avatar.setTag(null);
        this.desc.setTag(null);
        this.diver.setTag(null);
        this.follow.setTag(null);
        this.giftLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.microLayout.setTag(null);
        this.nickname.setTag(null);
        this.operateItem.setTag(null);
        this.reportItem.setTag(null);
        this.sumary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending single bits are dropped. That loses
                // nothing, because 0x10 is part of every mask tested in executeBindings (0x11,
                // 0x18, 0x16, 0x12), so every group is rebound.
                mDirtyFlags = 0x10L;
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
        // Ids map 26 to profile, 9 to dialogMeta, 18 to roomDetail and 3 to clickListener. A value
        // of the wrong type throws ClassCastException at the cast. Unknown ids return false,
        // letting callers know the variable belongs to no slot here.
        if (26 == variableId) {
            setProfile((com.netease.shengbo.profile.Profile) variable);
        }
        else if (9 == variableId) {
            setDialogMeta((com.netease.shengbo.meta.ProfileDialogMeta) variable);
        }
        else if (18 == variableId) {
            setRoomDetail((com.netease.shengbo.live.room.meta.RoomDetail) variable);
        }
        else if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProfile(@Nullable com.netease.shengbo.profile.Profile Profile) {
        this.mProfile = Profile;
        synchronized(this) {
            // OR keeps bits set by earlier setters that have not yet been consumed by
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }
    public void setDialogMeta(@Nullable com.netease.shengbo.meta.ProfileDialogMeta DialogMeta) {
        this.mDialogMeta = DialogMeta;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setRoomDetail(@Nullable com.netease.shengbo.live.room.meta.RoomDetail RoomDetail) {
        this.mRoomDetail = RoomDetail;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so changes inside a Profile
        // or other input never trigger a rebind; only calling a setter again does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared inside the lock. A setter that runs during the rest of
            // this pass sets its bit again and requests another rebind, so its change is not lost.
            mDirtyFlags = 0;
        }
        java.lang.String profileNickname = null;
        com.netease.shengbo.profile.Profile profile = mProfile;
        com.netease.shengbo.meta.ProfileDialogMeta dialogMeta = mDialogMeta;
        java.lang.String profileAvatarImgUrl = null;
        com.netease.shengbo.live.room.meta.RoomDetail roomDetail = mRoomDetail;
        android.view.View.OnClickListener clickListener = mClickListener;
        android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;

        // Example: only setProfile was called, so the flags are 0x1. 0x1 & 0x11 is nonzero and the
        // profile views update, while 0x1 & 0x18 is zero and the listeners are left alone.
        if ((dirtyFlags & 0x11L) != 0) {



                // With a null profile, nickname and avatar URL stay null and are still passed to
                // the adapters below.
                if (profile != null) {
                    // read profile.nickname
                    profileNickname = profile.getNickname();
                    // read profile.avatarImgUrl
                    profileAvatarImgUrl = profile.getAvatarImgUrl();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {



                // read (clickListener) != null
                boolean clickListenerJavaLangObjectNull = (clickListener) != null;
                // With a null listener the local stays null and all five views get a null
                // listener; the cached wrapper is kept for later reuse.
                if (clickListenerJavaLangObjectNull) {


                    if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                        mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns the wrapper itself for a non-null value, so the views
                    // receive the wrapper, not the raw listener.
                    clickListenerOnClickAndroidViewViewOnClickListener = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.follow.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.giftLayout.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.microLayout.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.operateItem.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
            this.reportItem.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.profileDialogAge(this.age, profile);
            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.avatar, profileAvatarImgUrl);
            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.profileDialogDesc(this.desc, profile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nickname, profileNickname);
            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.profileDialogSummary(this.sumary, profile);
        }
        // 0x16 is dialogMeta, roomDetail and full rebind together; each adapter here reads both
        // inputs, so a change to either reruns all three.
        if ((dirtyFlags & 0x16L) != 0) {

            // diver and operateItem go through the same adapter with the same inputs, so they
            // always get the same result.
            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.profileDialogOperateVisibility(this.diver, roomDetail, dialogMeta);
            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.profileDialogMicroDesc(this.mboundView13, roomDetail, dialogMeta);
            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.profileDialogOperateVisibility(this.operateItem, roomDetail, dialogMeta);
        }
        // 0x12 is dialogMeta plus full rebind. On follow, mineVisibility runs after
        // followVisibility, so wherever both set the same property the later call's value stands.
        if ((dirtyFlags & 0x12L) != 0) {

            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.followVisibility(this.follow, dialogMeta);
            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.mineVisibility(this.follow, dialogMeta);
            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.profileDialogFans(this.mboundView1, dialogMeta);
            com.netease.shengbo.live.room.ProfileDialogBindingUtilsKt.mineVisibility(this.reportItem, dialogMeta);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls whichever listener was stored last, so reusing the wrapper across rebinds
            // still reaches the current listener.
            this.value.onClick(arg0);
        }
    }
}
