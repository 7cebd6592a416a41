/*
 * Binds a GroundUIInfo object to a frame layout holding an avatar image and two text views, and
 * keeps those views in step with seven observable fields of that object. setData, invalidateAll
 * and the per-field change handlers only set bits in mDirtyFlags and request a rebind.
 * executeBindings later copies and clears those bits under the lock. It then rereads only the
 * fields whose bits are set, re-registers listeners on them, and writes the values into the views.
 * Local field ids 0 to 6 are shared by updateRegistration, the cases of onFieldChange and bits 0x1
 * to 0x40, so the three must stay aligned.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

public class LayoutPlaygroundBindingImpl extends LayoutPlaygroundBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that have no binding expression to slots 4 to 8 of the array filled by
        // mapBindings; slots 0 to 3 are not listed here and hold the root frame and the views the
        // constructor clears tags on.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.giftImage, 4);
        sViewsWithIds.put(R.id.giftBackground, 5);
        sViewsWithIds.put(R.id.giftCountContainer, 6);
        sViewsWithIds.put(R.id.join, 7);
        sViewsWithIds.put(R.id.count, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutPlaygroundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the size of the bindings array, one slot per view index 0 to 8, and it must
        // cover the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LayoutPlaygroundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observed fields, matching ids 0 to 6 in onFieldChange; the
        // casts must follow the parameter order of the superclass constructor, so reordering slots
        // breaks view lookup.
        super(bindingComponent, root, 7
            , (com.netease.shengbo.gift.queue.slot.marquee.GiftNumberView) bindings[8]
            , (com.netease.cloudmusic.ui.CommonSimpleDraweeView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.netease.cloudmusic.ui.CommonSimpleDraweeView) bindings[4]
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            );
        // Tags on the bound views are reset once the views are found, and setRootTag then ties
        // this binding to the root view.
        this.groundAvatarImage.setTag(null);
        this.groundExpense.setTag(null);
        this.groundNickname.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the first pass after construction reads every field and writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is part of every group mask in executeBindings (0x181, 0x182 and so
                // on), so this one bit forces a full reread; assigning rather than OR-ing loses
                // nothing because 0x100 already covers every group.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed; the flags are cleared only inside
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (6 == variableId) {
            setData((com.netease.shengbo.live.room.meta.GroundUIInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.netease.shengbo.live.room.meta.GroundUIInfo Data) {
        // mData is stored before the bit is set so the next pass sees the new object; 0x80 is in
        // every group mask, so a new object rereads all seven fields.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Announces the change under the same id 6 that setVariable accepts.
        notifyPropertyChanged(6);
        // requestRebind schedules executeBindings rather than running it here, so several changes
        // before the pass are handled together.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration for the observable that changed;
        // returning true asks for a rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDataSilence((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataGender((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeDataContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDataExpense((androidx.databinding.ObservableLong) object, fieldId);
            case 4 :
                return onChangeDataAvatarUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataShowExpense((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeDataNickname((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the seven handlers marks its own bit only when fieldId is 0 and returns false
     * otherwise: silence 0x1, gender 0x2, content 0x4, expense 0x8, avatarUrl 0x10, showExpense
     * 0x20, nickname 0x40.
     */
    private boolean onChangeDataSilence(androidx.databinding.ObservableBoolean DataSilence, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataGender(androidx.databinding.ObservableInt DataGender, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataContent(androidx.databinding.ObservableField<java.lang.String> DataContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataExpense(androidx.databinding.ObservableLong DataExpense, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataAvatarUrl(androidx.databinding.ObservableField<java.lang.String> DataAvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataShowExpense(androidx.databinding.ObservableBoolean DataShowExpense, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataNickname(androidx.databinding.ObservableField<java.lang.String> DataNickname, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean dataSilence = null;
        androidx.databinding.ObservableInt dataGender = null;
        int dataShowExpenseViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.String> dataContent = null;
        boolean dataSilenceGet = false;
        int dataGenderGet = 0;
        android.graphics.drawable.Drawable groundUtilsKtGetGenderIconContextDataGender = null;
        androidx.databinding.ObservableLong dataExpense = null;
        boolean dataShowExpenseGet = false;
        // mData is read once into a local so the whole pass works from one object even if setData
        // runs meanwhile.
        com.netease.shengbo.live.room.meta.GroundUIInfo data = mData;
        java.lang.String dataNicknameGet = null;
        androidx.databinding.ObservableField<java.lang.String> dataAvatarUrl = null;
        java.lang.String dataAvatarUrlGet = null;
        java.lang.String dataContentGet = null;
        androidx.databinding.ObservableBoolean dataShowExpense = null;
        java.lang.String stringValueOfDataExpense = null;
        androidx.databinding.ObservableField<java.lang.String> dataNickname = null;
        long dataExpenseGet = 0;

        // 0x1ff covers bits 0 to 8; every setter test below also lies within this range, so with
        // none set the pass does nothing.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each group mask is its field bit plus 0x80 and 0x100; for example 0x181 = 0x100 |
            // 0x80 | 0x1, so silence is reread after its own change, a new data object or
            // invalidateAll.
            if ((dirtyFlags & 0x181L) != 0) {

                    // With null data the observable stays null, its listener for id 0 is dropped
                    // by updateRegistration, and silence falls back to false.
                    if (data != null) {
                        // read Data.silence
                        dataSilence = data.getSilence();
                    }
                    // Registering after each read makes the binding follow whatever observable
                    // data holds now, even if data or that field object was replaced.
                    updateRegistration(0, dataSilence);


                    if (dataSilence != null) {
                        // read Data.silence.get()
                        dataSilenceGet = dataSilence.get();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (data != null) {
                        // read Data.gender
                        dataGender = data.getGender();
                    }
                    updateRegistration(1, dataGender);


                    if (dataGender != null) {
                        // read Data.gender.get()
                        dataGenderGet = dataGender.get();
                    }


                    // read GroundUtilsKt.getGenderIcon(Data.gender.get())
                    groundUtilsKtGetGenderIconContextDataGender = com.netease.shengbo.live.room.ground.GroundUtilsKt.getGenderIcon(getRoot().getContext(), dataGenderGet);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (data != null) {
                        // read Data.content
                        dataContent = data.getContent();
                    }
                    updateRegistration(2, dataContent);


                    if (dataContent != null) {
                        // read Data.content.get()
                        dataContentGet = dataContent.get();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (data != null) {
                        // read Data.expense
                        dataExpense = data.getExpense();
                    }
                    updateRegistration(3, dataExpense);


                    if (dataExpense != null) {
                        // read Data.expense.get()
                        dataExpenseGet = dataExpense.get();
                    }


                    // read String.valueOf(Data.expense.get())
                    stringValueOfDataExpense = java.lang.String.valueOf(dataExpenseGet);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                    if (data != null) {
                        // read Data.avatarUrl
                        dataAvatarUrl = data.getAvatarUrl();
                    }
                    updateRegistration(4, dataAvatarUrl);


                    if (dataAvatarUrl != null) {
                        // read Data.avatarUrl.get()
                        dataAvatarUrlGet = dataAvatarUrl.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (data != null) {
                        // read Data.showExpense
                        dataShowExpense = data.getShowExpense();
                    }
                    updateRegistration(5, dataShowExpense);


                    if (dataShowExpense != null) {
                        // read Data.showExpense.get()
                        dataShowExpenseGet = dataShowExpense.get();
                    }
                // Bits 0x400 and 0x200 record which branch was taken and are set only on the local
                // copy, never on mDirtyFlags.
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(dataShowExpenseGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read Data.showExpense.get() ? View.VISIBLE : View.GONE
                    dataShowExpenseViewVISIBLEViewGONE = ((dataShowExpenseGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (data != null) {
                        // read Data.nickname
                        dataNickname = data.getNickname();
                    }
                    updateRegistration(6, dataNickname);


                    if (dataNickname != null) {
                        // read Data.nickname.get()
                        dataNicknameGet = dataNickname.get();
                    }
            }
        }
        // Each view update uses the same mask as the read block that produced its value, so a view
        // is written only when its source was reread.
        if ((dirtyFlags & 0x184L) != 0) {

            com.netease.shengbo.ui.avatar.AvatarKtxKt.setAvatarContent(this.groundAvatarImage, dataContentGet);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            com.netease.shengbo.utils.BindingUtils.setAvatarUrl(this.groundAvatarImage, dataAvatarUrlGet);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            com.netease.shengbo.ui.avatar.AvatarKtxKt.setAvatarSilence(this.groundAvatarImage, dataSilenceGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // The gender icon is set as the right drawable of the expense view, so it disappears
            // with that view when showExpense is false.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.groundExpense, groundUtilsKtGetGenderIconContextDataGender);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groundExpense, stringValueOfDataExpense);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Visibility was computed above as VISIBLE or GONE from showExpense.
            this.groundExpense.setVisibility(dataShowExpenseViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // A null nickname, from missing data or an empty observable, is passed on to the
            // nickname view as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groundNickname, dataNicknameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Data.silence
        flag 1 (0x2L): Data.gender
        flag 2 (0x4L): Data.content
        flag 3 (0x8L): Data.expense
        flag 4 (0x10L): Data.avatarUrl
        flag 5 (0x20L): Data.showExpense
        flag 6 (0x40L): Data.nickname
        flag 7 (0x80L): Data
        flag 8 (0x100L): null
        flag 9 (0x200L): Data.showExpense.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): Data.showExpense.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
