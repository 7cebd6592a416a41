/*
 * Binds the gift panel views to the current PanelUIInfo and BalanceManager by recording what
 * changed in a bit mask and redrawing only the affected views. Setters and observable callbacks
 * only set bits in mDirtyFlags and request a rebind; executeBindings later takes and clears that
 * mask, reads the needed values, re-registers listeners on the observables it read, and writes the
 * results to the views. Bits 0 to 5 stand for the six observed fields, bits 6 and 7 for the two
 * variables and bit 8 for a full refresh, while higher bits are set only inside executeBindings.
 * Every access to mDirtyFlags is synchronized on this.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.netease.shengbo.R;
import com.netease.shengbo.gift.ui.GiftBindingUtilKt;
import com.netease.shengbo.utils.BindingUtils;

public class FragmentGiftPanelBindingImpl extends FragmentGiftPanelBinding {

    /**
     * The layout has no included layouts, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sendTo, 7);
        sViewsWithIds.put(R.id.topLine, 8);
        sViewsWithIds.put(R.id.topRecyclerView, 9);
        sViewsWithIds.put(R.id.topBarrier, 10);
        sViewsWithIds.put(R.id.mainRecyclerView, 11);
        sViewsWithIds.put(R.id.bottomGuideline, 12);
        sViewsWithIds.put(R.id.rechargeButton, 13);
        sViewsWithIds.put(R.id.dotParent, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks the hierarchy once and fills a 15-entry array, which the private
     * constructor then unpacks by index.
     */
    public FragmentGiftPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentGiftPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching cases 0 to 5 in onFieldChange; each view
        // is cast from the slot the layout gave it, for example bindings[5] is the batch button
        // and bindings[6] the send button.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[ 5], (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.LinearLayout) bindings[14], (com.netease.cloudmusic.ui.button.CustomLoadingButton) bindings[3]
            , (android.widget.TextView) bindings[ 4], (com.netease.cloudmusic.ui.button.CustomButton) bindings[ 2]
            , (com.netease.cloudmusic.common.nova.widget.NovaRecyclerView) bindings[11], (com.netease.cloudmusic.ui.button.CustomButton) bindings[13]
            , (android.widget.TextView) bindings[ 1], (com.netease.shengbo.gift.send.before.GiftSendButton) bindings[ 6]
            , (android.widget.TextView) bindings[ 7], (androidx.constraintlayout.widget.Barrier) bindings[10]
            , (android.view.View) bindings[ 8], (com.netease.cloudmusic.common.nova.widget.NovaRecyclerView) bindings[ 9]
            );
        // Clears the binding tags that mapBindings used to find these views, so they are not
        // mistaken for unbound markers later.
        this.batchButton.setTag(null);
        this.followButton.setTag(null);
        this.goldCount.setTag(null);
        this.homeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectedButton.setTag(null);
        this.sendButton.setTag(null);
        // Marks the root so a later bind call on the same view can find this binding.
        setRootTag(root);
        // Guarantees that the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-refresh bit, which every mask in executeBindings includes, so
                // the next pass recomputes everything; overwriting instead of OR-ing loses nothing
                // because the full refresh covers all other bits.
                mDirtyFlags = 0x100L;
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
        if (6 == variableId) {
            setData((com.netease.shengbo.gift.ui.PanelUIInfo) variable);
        }
        else if (16 == variableId) {
            setBalance((com.netease.shengbo.profile.balance.BalanceManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.netease.shengbo.gift.ui.PanelUIInfo Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x40 makes every data-dependent block rerun, even if the new object is the same
            // as the old one.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setBalance(@Nullable com.netease.shengbo.profile.balance.BalanceManager Balance) {
        this.mBalance = Balance;
        synchronized(this) {
            // Bit 0x80 reruns only the gold count block, the single block that reads balance.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataFollowing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDataSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBalanceBalance((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeDataBatchNum((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeDataFollow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeDataIsMe((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the notification for the whole value, marks bit 0x1; the five handlers
     * below follow the same pattern, each with its own bit.
     */
    private boolean onChangeDataFollowing(androidx.databinding.ObservableBoolean DataFollowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataSelected(androidx.databinding.ObservableBoolean DataSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Unlike the other slots this one holds a MutableLiveData, which executeBindings registers
     * with updateLiveDataRegistration instead of updateRegistration.
     */
    private boolean onChangeBalanceBalance(androidx.lifecycle.MutableLiveData<java.lang.Long> BalanceBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataBatchNum(androidx.databinding.ObservableInt DataBatchNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataFollow(androidx.databinding.ObservableBoolean DataFollow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsMe(androidx.databinding.ObservableBoolean DataIsMe, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false or 0, so when data or balance is null each view receives
        // these defaults.
        androidx.databinding.ObservableBoolean dataFollowing = null;
        androidx.databinding.ObservableBoolean dataSelected = null;
        boolean dataSelected1 = false;
        java.lang.String goldCountGoldCount = null;
        float dataBatchNumInt0SendButtonPadding = 0;
        com.netease.shengbo.gift.ui.PanelUIInfo data = mData;
        androidx.databinding.ObservableBoolean dataFollow = null;
        androidx.lifecycle.MutableLiveData<java.lang.Long> balanceBalance = null;
        boolean dataIsMe = false;
        androidx.databinding.ObservableBoolean dataIsMe1 = null;
        java.lang.String dataFollowGetStringGiftUnfollowButtonDataFollwGetStringGiftFollowButton = null;
        java.lang.Long balanceBalanceGetValue = null;
        int dataBatchNumInt0ViewVISIBLEViewGONE = 0;
        java.lang.String dataBatchNumInt = null;
        com.netease.shengbo.profile.balance.BalanceManager balance = mBalance;
        android.graphics.drawable.Drawable dataBatchNumInt0SendButtonBackground = null;
        boolean dataFollow1 = false;
        boolean dataSingle = false;
        int dataSingleViewGONEViewVISIBLE = 0;
        boolean dataIsMe2 = false;
        boolean dataBatchNumInt0 = false;
        androidx.databinding.ObservableInt dataBatchNum = null;
        int dataBatchNumGet = 0;
        boolean dataSingleDataIsMeGetDataIsMeGetFollowButtonViewVISIBLESep = false;
        int dataSingleFollowButtonViewGONEFollowButtonViewVISIBLE = 0;
        boolean dataFollowing1 = false;

        // 0x17b covers every data-related bit plus the full refresh; a change that only touches
        // balance skips this whole section.
        if ((dirtyFlags & 0x17bL) != 0) {


            if ((dirtyFlags & 0x141L) != 0) {

                    if (data != null) {
                        // read data.following
                        dataFollowing = data.getFollowing();
                    }
                    // Registration runs even when the observable is null, which drops the listener
                    // on whatever slot 0 observed before.
                    updateRegistration(0, dataFollowing);


                    if (dataFollowing != null) {
                        // read data.following.get()
                        dataFollowing1 = dataFollowing.get();
                    }
            }
            if ((dirtyFlags & 0x142L) != 0) {

                    if (data != null) {
                        // read data.selected
                        dataSelected = data.getSelected();
                    }
                    updateRegistration(1, dataSelected);


                    if (dataSelected != null) {
                        // read data.selected.get()
                        dataSelected1 = dataSelected.get();
                    }
            }
            // For batchNum 3, the batch button shows "3" and is visible, and the send button uses
            // the regular background and padding; for 0 or a negative count, the button is GONE
            // and the send button uses its full background and padding.
            if ((dirtyFlags & 0x148L) != 0) {

                    if (data != null) {
                        // read data.batchNum
                        dataBatchNum = data.getBatchNum();
                    }
                    updateRegistration(3, dataBatchNum);


                    if (dataBatchNum != null) {
                        // read data.batchNum.get()
                        dataBatchNumGet = dataBatchNum.get();
                    }


                    // read data.batchNum.get() > 0
                    dataBatchNumInt0 = (dataBatchNumGet) > (0);
                    // read (data.batchNum.get()).toString()
                    dataBatchNumInt = java.lang.String.valueOf(dataBatchNumGet);
                if((dirtyFlags & 0x148L) != 0) {
                    if(dataBatchNumInt0) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                }


                        // read data.batchNum.get() > 0 ? @dimen/gift_sendButtonPadding : @dimen/gift_sendButtonPaddingFull
                        dataBatchNumInt0SendButtonPadding = ((dataBatchNumInt0) ? (this.sendButton.getResources().getDimension(R.dimen.gift_sendButtonPadding)) : (this.sendButton.getResources().getDimension(R.dimen.gift_sendButtonPaddingFull)));
                    if (dataBatchNumInt0) {
                            dataBatchNumInt0ViewVISIBLEViewGONE = View.VISIBLE;
                    } else {
                            dataBatchNumInt0ViewVISIBLEViewGONE = View.GONE;
                    }


                        // read data.batchNum.get() > 0 ? @drawable/background_gift_send_button : @drawable/background_gift_send_button_full
                        dataBatchNumInt0SendButtonBackground = getDrawableFromResource(this.sendButton, ((dataBatchNumInt0) ? (R.drawable.background_gift_send_button) : (R.drawable.background_gift_send_button_full)));
            }
            // follow true selects the unfollow label, and false selects the follow label.
            if ((dirtyFlags & 0x150L) != 0) {

                    if (data != null) {
                        // read data.follow
                        dataFollow = data.getFollow();
                    }
                    updateRegistration(4, dataFollow);


                    if (dataFollow != null) {
                        // read data.follow.get()
                        dataFollow1 = dataFollow.get();
                    }
                if((dirtyFlags & 0x150L) != 0) {
                    if(dataFollow1) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                        // read data.follow.get() ? @string/gift_unfollowButton : @string/gift_followButton
                        dataFollowGetStringGiftUnfollowButtonDataFollwGetStringGiftFollowButton = ((dataFollow1) ? (this.followButton.getResources().getString(R.string.gift_unfollowButton)) : (this.followButton.getResources().getString(R.string.gift_followButton)));
            }
            // data.single is read through a plain getter, not an observable, so it is re-read only
            // when data changes, isMe changes or a full refresh happens.
            if ((dirtyFlags & 0x160L) != 0) {

                    if (data != null) {
                        // read data.single
                        dataSingle = data.getSingle();
                    }
                // With bit 0x140, selectedButton is hidden in single mode and shown otherwise.
                if((dirtyFlags & 0x140L) != 0) {
                    if(dataSingle) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x160L) != 0) {
                    // Bit 0x1000 gates the isMe block below, so isMe is read, and its slot
                    // registered, only when the panel is single.
                    if(dataSingle) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x140L) != 0) {
                        // read data.single ? View.GONE : View.VISIBLE
                        dataSingleViewGONEViewVISIBLE = ((dataSingle) ? (View.GONE) : (View.VISIBLE));
                }
            }
        }

        // Runs for a new balance source, a change in its LiveData, or a full refresh.
        if ((dirtyFlags & 0x184L) != 0) {

                    if (balance != null) {
                        // read balance.balance
                        balanceBalance = balance.getBalance();
                    }
                    // Observing the LiveData lets later balance updates come back through
                    // onFieldChange slot 2.
                    updateLiveDataRegistration(2, balanceBalance);


                        if (balanceBalance != null) {
                            // read balance.balance.getValue()
                            balanceBalanceGetValue = balanceBalance.getValue();
                        }


                        // read @string/gift_goldCount formatted with balance.balance.getValue()
                        goldCountGoldCount = this.goldCount.getResources().getString(R.string.gift_goldCount, balanceBalanceGetValue);
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                    if (data != null) {
                        // read data.isMe
                        dataIsMe1 = data.isMe();
                    }
                    // Slot 5 is registered only here, so isMe changes are watched only while
                    // single is true.
                    updateRegistration(5, dataIsMe1);


                    if (dataIsMe1 != null) {
                        // read data.isMe.get()
                        dataIsMe = dataIsMe1.get();
                    }


                    // read !data.isMe.get()
                    dataIsMe2 = !dataIsMe;
        }
        // Follow and home buttons are VISIBLE only when single is true and isMe is false; with
        // single false, or single true and isMe true, both are GONE.
        if ((dirtyFlags & 0x160L) != 0) {


                    // read data.single && !data.isMe.get()
                    dataSingleDataIsMeGetDataIsMeGetFollowButtonViewVISIBLESep = (dataSingle) && (dataIsMe2);
            if((dirtyFlags & 0x160L) != 0) {
                if(dataSingleDataIsMeGetDataIsMeGetFollowButtonViewVISIBLESep) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                    // read data.single && !data.isMe.get() ? View.VISIBLE : View.GONE
                    dataSingleFollowButtonViewGONEFollowButtonViewVISIBLE = ((dataSingleDataIsMeGetDataIsMeGetFollowButtonViewVISIBLESep) ? (View.VISIBLE) : (View.GONE));
        }
        // Each group of views is written only when its own bits are dirty, so an unrelated change
        // leaves them untouched.
        if ((dirtyFlags & 0x148L) != 0) {

            TextViewBindingAdapter.setText(this.batchButton, dataBatchNumInt);
            this.batchButton.setVisibility(dataBatchNumInt0ViewVISIBLEViewGONE);
            ViewBindingAdapter.setBackground(this.sendButton, dataBatchNumInt0SendButtonBackground);
            // The same dimension goes to both sides, so the left and right padding always match.
            BindingUtils.setPaddingLeft(this.sendButton, dataBatchNumInt0SendButtonPadding);
            BindingUtils.setPaddingRight(this.sendButton, dataBatchNumInt0SendButtonPadding);
            GiftBindingUtilKt.setBatchNum(this.sendButton, dataBatchNumGet);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            TextViewBindingAdapter.setText(this.followButton, dataFollowGetStringGiftUnfollowButtonDataFollwGetStringGiftFollowButton);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            this.followButton.setVisibility(dataSingleFollowButtonViewGONEFollowButtonViewVISIBLE);
            this.homeButton.setVisibility(dataSingleFollowButtonViewGONEFollowButtonViewVISIBLE);
        }
        // Only bit 0x1 (following) or a data or full refresh reaches this call, so toggling follow
        // alone leaves the loading state as it was.
        if ((dirtyFlags & 0x141L) != 0) {

            BindingUtils.setButtonLoading(this.followButton, dataFollowing1);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            TextViewBindingAdapter.setText(this.goldCount, goldCountGoldCount);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            this.selectedButton.setVisibility(dataSingleViewGONEViewVISIBLE);
        }
        // selected has its own bit, so the selected state can update without re-evaluating single.
        if ((dirtyFlags & 0x142L) != 0) {

            BindingUtils.setSelected(this.selectedButton, dataSelected1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.following
        flag 1 (0x2L): data.selected
        flag 2 (0x4L): balance.balance
        flag 3 (0x8L): data.batchNum
        flag 4 (0x10L): data.follow
        flag 5 (0x20L): data.isMe
        flag 6 (0x40L): data
        flag 7 (0x80L): balance
        flag 8 (0x100L): null
        flags 9, 10 (0x200L, 0x400L): data.single
        flags 11, 12 (0x800L, 0x1000L): data.single, guards the read of data.isMe
        flags 13 - 18 (0x2000L - 0x40000L): data.batchNum.get() > 0
        flags 19, 20 (0x80000L, 0x100000L): data.follow.get()
        flags 21, 22 (0x200000L, 0x400000L): data.single && !data.isMe.get()
    flag mapping end*/
}
