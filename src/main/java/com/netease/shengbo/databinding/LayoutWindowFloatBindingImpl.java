/*
 * Keeps the floating room window in step with the room's detail. setViewmodel and changes to the
 * view model's roomDetail LiveData each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those flags, subscribes again to the current roomDetail,
 * and passes its value to BindingUtils setters for the avatar, room id and title. The flag word is
 * read and written only while holding the object's lock.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public class LayoutWindowFloatBindingImpl extends LayoutWindowFloatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: room_float_window goes to slot 4 and
        // float_window_cancel to slot 5. Slots 1 to 3 are the views located by tag, and their tags
        // are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.room_float_window, 4);
        sViewsWithIds.put(R.id.float_window_cancel, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutWindowFloatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 6 slots, indexed 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutWindowFloatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves id 0 for the roomDetail LiveData that executeBindings
        // registers.
        super(bindingComponent, root, 1
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Clearing the tags that were used to find these views frees them for other uses.
        this.floatWindowAvatar.setTag(null);
        this.floatWindowRoomId.setTag(null);
        this.floatWindowRoomName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first pass to fill the views even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than OR-ing them. Bit 0x4 alone falls within the 0x7
                // mask in executeBindings, so it causes a full rebind.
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
        // Variable id 5 is the view model. For any other id the method returns false, which tells
        // the caller the variable was not handled.
        if (5 == variableId) {
            setViewmodel((com.netease.shengbo.live.vm.RoomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.netease.shengbo.live.vm.RoomViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 means the view model was replaced. notifyPropertyChanged(5) then informs
            // anyone observing this binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the roomDetail LiveData registered in executeBindings. Any
                // other id is ignored.
                return onChangeViewmodelRoomDetail((androidx.lifecycle.MediatorLiveData<com.netease.shengbo.live.room.meta.RoomDetail>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelRoomDetail(androidx.lifecycle.MediatorLiveData<com.netease.shengbo.live.room.meta.RoomDetail> ViewmodelRoomDetail, int fieldId) {
        // Only fieldId 0, a change to the whole value, sets bit 0x1. Returning true asks the base
        // class to schedule a rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing the flags under the lock means a change that arrives during
            // this pass sets new bits and triggers another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MediatorLiveData<com.netease.shengbo.live.room.meta.RoomDetail> viewmodelRoomDetail = null;
        com.netease.shengbo.live.vm.RoomViewModel viewmodel = mViewmodel;
        com.netease.shengbo.live.room.meta.RoomDetail viewmodelRoomDetailGetValue = null;

        // The mask 0x7 covers all three bits. For example, a LiveData update leaves dirtyFlags at
        // 0x1, and 0x1 & 0x7 = 1, so the roomDetail is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewmodel != null) {
                    // read viewmodel.roomDetail
                    viewmodelRoomDetail = viewmodel.getRoomDetail();
                }
                // Runs on every pass so that swapping the view model stops observation of the old
                // LiveData. With a null model, passing null drops the previous subscription.
                updateLiveDataRegistration(0, viewmodelRoomDetail);


                if (viewmodelRoomDetail != null) {
                    // read viewmodel.roomDetail.getValue()
                    viewmodelRoomDetailGetValue = viewmodelRoomDetail.getValue();
                }
        }
        // All three setters run together, and they receive null when either the view model or its
        // LiveData value is null.
        if ((dirtyFlags & 0x7L) != 0) {

            com.netease.shengbo.utils.BindingUtils.setRoomAnchorAvatar(this.floatWindowAvatar, viewmodelRoomDetailGetValue);
            com.netease.shengbo.utils.BindingUtils.setRoomId(this.floatWindowRoomId, viewmodelRoomDetailGetValue);
            com.netease.shengbo.utils.BindingUtils.setRoomTitle(this.floatWindowRoomName, viewmodelRoomDetailGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
