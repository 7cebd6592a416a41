/*
 * Binds a party-room screen's views to a RoomUIInfo (data), a ChatUIMeta (chatMeta) and two click
 * listeners, and passes lifecycle, invalidation and rebinds on to nine included playground
 * bindings. Setters and observable callbacks never touch views: they only set bits in mDirtyFlags
 * under the object lock and ask for a rebind. executeBindings then takes and clears those bits,
 * reads only the observables whose bits are set, moves its listener registrations onto them, and
 * writes text, visibility, drawables, avatars and click handlers to the views. The comment editor
 * is two-way: what the user types goes back into chatMeta.content through an inverse listener, and
 * that change comes back through the same dirty-bit path.
 */
package com.netease.shengbo.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.netease.shengbo.R;
import com.netease.shengbo.live.room.RoomBindingUtilsKt;
import com.netease.shengbo.live.room.chat.meta.ChatUIMeta;
import com.netease.shengbo.live.room.chat.ui.ChatBindingUtilsKt;
import com.netease.shengbo.live.room.meta.RoomUIInfo;
import com.netease.shengbo.profile.Profile;
import com.netease.shengbo.utils.BindingUtils;

import java.util.List;

/**
 * Every view field, the variables mChatClickListener, mClickListener, mData and mChatMeta, and the
 * nine playgroundItem bindings are inherited from FragmentPartyLiveBinding and filled by the
 * private constructor.
 */
public class FragmentPartyLiveBindingImpl extends FragmentPartyLiveBinding  {

    /**
     * Describes the 39-slot bindings array: slot 0, the root, contains nine includes of the same
     * playground layout, placed at slots 20 through 28, which the constructor casts to
     * LayoutPlaygroundBinding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 39 must match the size passed to mapBindings and cover every index the private
        // constructor reads, which goes up to 38.
        sIncludes = new ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(0,
            new String[] {"layout_playground", "layout_playground", "layout_playground", "layout_playground", "layout_playground", "layout_playground", "layout_playground", "layout_playground", "layout_playground"},
            new int[] {20, 21, 22, 23, 24, 25, 26, 27, 28},
            new int[] {com.netease.shengbo.R.layout.layout_playground, com.netease.shengbo.R.layout.layout_playground, com.netease.shengbo.R.layout.layout_playground, com.netease.shengbo.R.layout.layout_playground, com.netease.shengbo.R.layout.layout_playground, com.netease.shengbo.R.layout.layout_playground, com.netease.shengbo.R.layout.layout_playground, com.netease.shengbo.R.layout.layout_playground, com.netease.shengbo.R.layout.layout_playground});
        // Views that have an id but no bound expression, mapped to slots 29 through 38 so the
        // superclass can hold them as fields; executeBindings never writes to any of them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.shengbo.R.id.statusBarGuideline, 29);
        sViewsWithIds.put(com.netease.shengbo.R.id.topGuideline, 30);
        sViewsWithIds.put(com.netease.shengbo.R.id.rankBackground, 31);
        sViewsWithIds.put(com.netease.shengbo.R.id.rankSpace, 32);
        sViewsWithIds.put(com.netease.shengbo.R.id.animationContainer, 33);
        sViewsWithIds.put(com.netease.shengbo.R.id.animationCanvas, 34);
        sViewsWithIds.put(com.netease.shengbo.R.id.bottomGuideline, 35);
        sViewsWithIds.put(com.netease.shengbo.R.id.recyclerViewGuideline, 36);
        sViewsWithIds.put(com.netease.shengbo.R.id.recyclerView, 37);
        sViewsWithIds.put(com.netease.shengbo.R.id.newMessageHint, 38);
    }
    /**
     * Reusable wrapper for chatClickListener, created on the first pass that needs it and
     * retargeted through setValue afterwards, so repeated rebinds don't allocate a new listener
     * each time.
     */
    private OnClickListenerImpl mChatClickListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Same reuse scheme as the chat wrapper, but for clickListener, whose handler goes to seven
     * views and to the subscribe button.
     */
    private OnClickListenerImpl1 mClickListenerOnClickAndroidViewViewOnClickListener;
    /**
     * Inverse half of the two-way binding on commentEditText: executeBindings installs a text
     * watcher that calls onChange after each edit, and onChange copies the editor's text into
     * chatMeta.content.
     */
    private InverseBindingListener commentEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of chatMeta.content
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(commentEditText);
            // localize variables for thread safety
            // chatMeta.content
            androidx.databinding.ObservableField<java.lang.String> chatMetaContent = null;
            // chatMeta
            com.netease.shengbo.live.room.chat.meta.ChatUIMeta viewModelChatMeta = mChatMeta;
            // chatMeta != null
            boolean viewModelJavaLangObjectNull = false;

            // With no chatMeta, or a chatMeta whose content is null, the typed text is not stored
            // anywhere and the send button state is not recomputed.
            viewModelJavaLangObjectNull = (viewModelChatMeta) != (null);
            if (viewModelJavaLangObjectNull) {
                // chatMeta.content != null
                boolean viewModelChatMetaContentJavaLangObjectNull = false;

                chatMetaContent = viewModelChatMeta.getContent();

                viewModelChatMetaContentJavaLangObjectNull = (chatMetaContent) != (null);
                if (viewModelChatMetaContentJavaLangObjectNull) {
                    // Setting the field fires its change callback, which marks bit 11 and
                    // schedules a rebind that writes the text back and recomputes whether the send
                    // button is enabled.
                    chatMetaContent.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and fills a 39-entry array using the include and id
     * tables above; the private constructor then casts each slot to its view type.
     */
    public FragmentPartyLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private FragmentPartyLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 22 is the number of local observable ids, 0 through 21, that updateRegistration
        // registers and onFieldChange dispatches on.
        super(bindingComponent, root, 22,
            (com.netease.shengbo.im.queue.anim.ui.AnimCanvasView) bindings[34]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[35]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (com.netease.cloudmusic.ui.FitSystemWindowHackFrameLayout) bindings[17]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[38]
            , (com.netease.cloudmusic.ui.button.CustomButton) bindings[15]
            , (com.netease.cloudmusic.ui.button.CustomButton) bindings[13]
            , (com.netease.cloudmusic.ui.button.CustomButton) bindings[4]
            , (com.netease.shengbo.databinding.LayoutPlaygroundBinding) bindings[20]
            , (com.netease.shengbo.databinding.LayoutPlaygroundBinding) bindings[21]
            , (com.netease.shengbo.databinding.LayoutPlaygroundBinding) bindings[22]
            , (com.netease.shengbo.databinding.LayoutPlaygroundBinding) bindings[23]
            , (com.netease.shengbo.databinding.LayoutPlaygroundBinding) bindings[24]
            , (com.netease.shengbo.databinding.LayoutPlaygroundBinding) bindings[25]
            , (com.netease.shengbo.databinding.LayoutPlaygroundBinding) bindings[26]
            , (com.netease.shengbo.databinding.LayoutPlaygroundBinding) bindings[27]
            , (com.netease.shengbo.databinding.LayoutPlaygroundBinding) bindings[28]
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[10]
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[9]
            , (com.netease.shengbo.ui.avatar.AvatarImage) bindings[8]
            , (android.view.View) bindings[31]
            , (com.netease.cloudmusic.ui.button.CustomButton) bindings[7]
            , (android.widget.Space) bindings[32]
            , (com.netease.cloudmusic.common.nova.widget.NovaRecyclerView) bindings[37]
            , (androidx.constraintlayout.widget.Guideline) bindings[36]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (com.netease.cloudmusic.ui.button.CustomButton) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[29]
            , (com.netease.cloudmusic.ui.button.CustomLoadingButton) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[30]
            );
        // mapBindings has already found these views, so their tags are reset to null and left free
        // for other uses.
        this.backButton.setTag(null);
        this.commentButton.setTag(null);
        this.commentEditText.setTag(null);
        this.giftButton.setTag(null);
        this.joinButton.setTag(null);
        this.keyboardBackground.setTag(null);
        this.messageButton.setTag(null);
        this.moreButton.setTag(null);
        this.newMessageNumber.setTag(null);
        this.newRequestNumber.setTag(null);
        this.onlineNumber.setTag(null);
        this.rankAvatar1.setTag(null);
        this.rankAvatar2.setTag(null);
        this.rankAvatar3.setTag(null);
        this.rankButton.setTag(null);
        this.roomNo.setTag(null);
        this.roomRoot.setTag(null);
        this.roomTitle.setTag(null);
        this.sendButton.setTag(null);
        this.subscribeButton.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Queues the first full pass; the press drawables and the text watcher are applied only
        // when bit 26 is set, and only invalidateAll sets that bit.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs bit 26, and every section mask in executeBindings includes that bit,
     * so the next pass recomputes all views; assigning also replaces mDirtyFlags' all-ones initial
     * value, whose high bits would otherwise switch on the guarded list index reads before any
     * list size was checked.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        // Each included playground binding is invalidated too, so its own full pass runs when
        // executeBindingsOn reaches it.
        playgroundItem0.invalidateAll();
        playgroundItem1.invalidateAll();
        playgroundItem2.invalidateAll();
        playgroundItem3.invalidateAll();
        playgroundItem4.invalidateAll();
        playgroundItem5.invalidateAll();
        playgroundItem6.invalidateAll();
        playgroundItem7.invalidateAll();
        playgroundItem8.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations and setter
        // calls before it runs fold into one pass.
        requestRebind();
    }

    /**
     * Reports true as soon as this binding has any dirty bit or any included binding has work
     * queued; the own flags are read under the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (playgroundItem0.hasPendingBindings()) {
            return true;
        }
        if (playgroundItem1.hasPendingBindings()) {
            return true;
        }
        if (playgroundItem2.hasPendingBindings()) {
            return true;
        }
        if (playgroundItem3.hasPendingBindings()) {
            return true;
        }
        if (playgroundItem4.hasPendingBindings()) {
            return true;
        }
        if (playgroundItem5.hasPendingBindings()) {
            return true;
        }
        if (playgroundItem6.hasPendingBindings()) {
            return true;
        }
        if (playgroundItem7.hasPendingBindings()) {
            return true;
        }
        if (playgroundItem8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on numeric variable ids, the same ones the setters pass to notifyPropertyChanged:
     * 14 chat listener, 3 click listener, 6 data, 17 chatMeta. An unknown id returns false and
     * changes nothing; a value of the wrong type fails at the cast with ClassCastException, while
     * null is accepted and clears the variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (14 == variableId) {
            setChatClickListener((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setData((com.netease.shengbo.live.room.meta.RoomUIInfo) variable);
        }
        else if (17 == variableId) {
            setChatMeta((com.netease.shengbo.live.room.chat.meta.ChatUIMeta) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 22; only the comment button, keyboard background and send button handlers are
     * recomputed, and a null listener leaves those views with a null click listener.
     */
    @Override
    public void setChatClickListener(@Nullable android.view.View.OnClickListener ChatClickListener) {
        this.mChatClickListener = ChatClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x400000L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Sets bit 23, which is part of both the seven-view listener mask and the subscribe button
     * mask, so both get the new handler on the next pass.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Sets bit 24, which every data-section mask contains, so the next pass re-reads each
     * observable of the new object and moves the registrations onto them. With null data every
     * value falls back to its default: counts 0, title null, not subscribed, not anchor, empty
     * rank avatars.
     */
    @Override
    public void setData(@Nullable com.netease.shengbo.live.room.meta.RoomUIInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Sets bit 25, so both chat sections re-read content and countDown from the new chatMeta and
     * re-register on them.
     */
    @Override
    public void setChatMeta(@Nullable com.netease.shengbo.live.room.chat.meta.ChatUIMeta ChatMeta) {
        this.mChatMeta = ChatMeta;
        synchronized(this) {
            mDirtyFlags |= 0x2000000L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Passes the owner to each of the nine included bindings after setting it on this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        playgroundItem0.setLifecycleOwner(lifecycleOwner);
        playgroundItem1.setLifecycleOwner(lifecycleOwner);
        playgroundItem2.setLifecycleOwner(lifecycleOwner);
        playgroundItem3.setLifecycleOwner(lifecycleOwner);
        playgroundItem4.setLifecycleOwner(lifecycleOwner);
        playgroundItem5.setLifecycleOwner(lifecycleOwner);
        playgroundItem6.setLifecycleOwner(lifecycleOwner);
        playgroundItem7.setLifecycleOwner(lifecycleOwner);
        playgroundItem8.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The case number equals the dirty bit each handler sets, e.g. id 7 is data.rankAvatar and
     * sets 0x80, which is 1 shifted left 7, and these ids are the first argument of the
     * updateRegistration calls in executeBindings, so a new observable needs the same id in all
     * three places.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlaygroundItem8((com.netease.shengbo.databinding.LayoutPlaygroundBinding) object, fieldId);
            case 1 :
                return onChangeDataSubscribed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDataRequestNumber((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangePlaygroundItem0((com.netease.shengbo.databinding.LayoutPlaygroundBinding) object, fieldId);
            case 4 :
                return onChangeDataTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataSubscribing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangePlaygroundItem2((com.netease.shengbo.databinding.LayoutPlaygroundBinding) object, fieldId);
            case 7 :
                return onChangeDataRankAvatar((androidx.databinding.ObservableField<java.util.List<com.netease.shengbo.profile.Profile>>) object, fieldId);
            case 8 :
                return onChangePlaygroundItem1((com.netease.shengbo.databinding.LayoutPlaygroundBinding) object, fieldId);
            case 9 :
                return onChangeDataKeyboardOpen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangePlaygroundItem3((com.netease.shengbo.databinding.LayoutPlaygroundBinding) object, fieldId);
            case 11 :
                return onChangeChatMetaContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangePlaygroundItem4((com.netease.shengbo.databinding.LayoutPlaygroundBinding) object, fieldId);
            case 13 :
                return onChangeChatMetaCountDown((androidx.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeDataRoomNo((androidx.databinding.ObservableLong) object, fieldId);
            case 15 :
                return onChangePlaygroundItem5((com.netease.shengbo.databinding.LayoutPlaygroundBinding) object, fieldId);
            case 16 :
                return onChangeDataIsAnchor((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeDataMsgNumber((androidx.databinding.ObservableInt) object, fieldId);
            case 18 :
                return onChangeDataAgoraState((androidx.databinding.ObservableInt) object, fieldId);
            case 19 :
                return onChangePlaygroundItem6((com.netease.shengbo.databinding.LayoutPlaygroundBinding) object, fieldId);
            case 20 :
                return onChangeDataOnlineNum((androidx.databinding.ObservableInt) object, fieldId);
            case 21 :
                return onChangePlaygroundItem7((com.netease.shengbo.databinding.LayoutPlaygroundBinding) object, fieldId);
        }
        // Ids outside 0 to 21 return false, which does not schedule a rebind.
        return false;
    }
    /**
     * Only fieldId 0 counts as a change here and marks bit 0, and returning true makes the
     * superclass schedule a rebind. No section mask tests bit 0, so the effect is the pass itself,
     * which ends with executeBindingsOn for each included binding.
     */
    private boolean onChangePlaygroundItem8(com.netease.shengbo.databinding.LayoutPlaygroundBinding PlaygroundItem8, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 re-runs the subscribe icon and label section, whose mask 0x5000002 is bit 1 plus bit
     * 24 (data) plus bit 26 (invalidate all).
     */
    private boolean onChangeDataSubscribed(androidx.databinding.ObservableBoolean DataSubscribed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 re-runs the pending request count text and visibility.
     */
    private boolean onChangeDataRequestNumber(androidx.databinding.ObservableInt DataRequestNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3, like the other playground bits, appears in no section mask; the rebind it schedules
     * is what reaches playgroundItem0.
     */
    private boolean onChangePlaygroundItem0(com.netease.shengbo.databinding.LayoutPlaygroundBinding PlaygroundItem0, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 re-reads the title and sets roomTitle.
     */
    private boolean onChangeDataTitle(androidx.databinding.ObservableField<java.lang.String> DataTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 re-runs three subscribe button bindings: the click handler, clickability and loading
     * state.
     */
    private boolean onChangeDataSubscribing(androidx.databinding.ObservableBoolean DataSubscribing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 marks playgroundItem2 only.
     */
    private boolean onChangePlaygroundItem2(com.netease.shengbo.databinding.LayoutPlaygroundBinding PlaygroundItem2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 re-runs the whole rank avatar chain: list size, index reads and all three avatar urls.
     */
    private boolean onChangeDataRankAvatar(androidx.databinding.ObservableField<java.util.List<com.netease.shengbo.profile.Profile>> DataRankAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 marks playgroundItem1 only.
     */
    private boolean onChangePlaygroundItem1(com.netease.shengbo.databinding.LayoutPlaygroundBinding PlaygroundItem1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 re-runs the keyboard background visibility.
     */
    private boolean onChangeDataKeyboardOpen(androidx.databinding.ObservableBoolean DataKeyboardOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 marks playgroundItem3 only.
     */
    private boolean onChangePlaygroundItem3(com.netease.shengbo.databinding.LayoutPlaygroundBinding PlaygroundItem3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 re-runs the editor text and the send button enabled state, and also fires after the
     * inverse listener writes typed text.
     */
    private boolean onChangeChatMetaContent(androidx.databinding.ObservableField<java.lang.String> ChatMetaContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 marks playgroundItem4 only.
     */
    private boolean onChangePlaygroundItem4(com.netease.shengbo.databinding.LayoutPlaygroundBinding PlaygroundItem4, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 re-runs the countdown applied to sendButton.
     */
    private boolean onChangeChatMetaCountDown(androidx.databinding.ObservableInt ChatMetaCountDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 re-formats the room number text.
     */
    private boolean onChangeDataRoomNo(androidx.databinding.ObservableLong DataRoomNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 marks playgroundItem5 only.
     */
    private boolean onChangePlaygroundItem5(com.netease.shengbo.databinding.LayoutPlaygroundBinding PlaygroundItem5, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 re-runs whether the subscribe button is shown.
     */
    private boolean onChangeDataIsAnchor(androidx.databinding.ObservableBoolean DataIsAnchor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 re-runs the new message count text and visibility.
     */
    private boolean onChangeDataMsgNumber(androidx.databinding.ObservableInt DataMsgNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 re-fetches the join button drawable for the new state value.
     */
    private boolean onChangeDataAgoraState(androidx.databinding.ObservableInt DataAgoraState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 19 marks playgroundItem6 only.
     */
    private boolean onChangePlaygroundItem6(com.netease.shengbo.databinding.LayoutPlaygroundBinding PlaygroundItem6, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 20 re-formats the online count text.
     */
    private boolean onChangeDataOnlineNum(androidx.databinding.ObservableInt DataOnlineNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 21 marks playgroundItem7 only.
     */
    private boolean onChangePlaygroundItem7(com.netease.shengbo.databinding.LayoutPlaygroundBinding PlaygroundItem7, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }

    /**
     * One pass has three phases: compute values for each section whose mask meets the dirty bits,
     * then write them to views under the same masks, then run the included bindings. A section's
     * compute and write steps must keep identical masks, or a view would receive an unset default.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change that lands during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Works on local copies, so a setter racing with this pass cannot swap a variable halfway
        // through it.
        View.OnClickListener chatClickListener = mChatClickListener;
        View.OnClickListener clickListener = mClickListener;
        RoomUIInfo data = mData;
        ChatUIMeta chatMeta = mChatMeta;
        View.OnClickListener chatClickHandler = null;
        View.OnClickListener clickHandler = null;
        ObservableBoolean dataSubscribed = null;
        boolean dataSubscribedGet = false;
        Drawable subscribeButtonDrawable = null;
        String subscribeButtonText = null;
        ObservableInt dataRequestNumber = null;
        int dataRequestNumberGet = 0;
        String newRequestNumberText = null;
        int newRequestNumberVisibility = 0;
        ObservableField<String> dataTitle = null;
        String dataTitleGet = null;
        ObservableBoolean dataSubscribing = null;
        boolean dataSubscribingGet = false;
        boolean subscribeButtonClickable = false;
        ObservableField<List<Profile>> dataRankAvatar = null;
        List<Profile> dataRankAvatarGet = null;
        int dataRankAvatarSize = 0;
        boolean hasRank0 = false;
        boolean hasRank1 = false;
        boolean hasRank2 = false;
        Profile rankProfile0 = null;
        Profile rankProfile1 = null;
        Profile rankProfile2 = null;
        boolean rankProfile0NotNull = false;
        boolean rankProfile1NotNull = false;
        boolean rankProfile2NotNull = false;
        boolean showRankAvatar0 = false;
        boolean showRankAvatar1 = false;
        boolean showRankAvatar2 = false;
        String rankProfile0AvatarUrl = null;
        String rankProfile1AvatarUrl = null;
        String rankProfile2AvatarUrl = null;
        String rankAvatar1Url = null;
        String rankAvatar2Url = null;
        String rankAvatar3Url = null;
        ObservableBoolean dataKeyboardOpen = null;
        boolean dataKeyboardOpenGet = false;
        int keyboardBackgroundVisibility = 0;
        ObservableLong dataRoomNo = null;
        long dataRoomNoGet = 0L;
        String roomNoText = null;
        ObservableBoolean dataIsAnchor = null;
        boolean dataIsAnchorGet = false;
        int subscribeButtonVisibility = 0;
        ObservableInt dataMsgNumber = null;
        int dataMsgNumberGet = 0;
        String newMessageNumberText = null;
        int newMessageNumberVisibility = 0;
        ObservableInt dataAgoraState = null;
        int dataAgoraStateGet = 0;
        Drawable joinButtonDrawable = null;
        ObservableInt dataOnlineNum = null;
        int dataOnlineNumGet = 0;
        String onlineNumberText = null;
        ObservableField<String> chatMetaContent = null;
        String chatMetaContentGet = null;
        boolean sendButtonEnabled = false;
        ObservableInt chatMetaCountDown = null;
        int chatMetaCountDownGet = 0;

        // Mask 0x4400000 is bit 22 plus bit 26. With a null listener chatClickHandler stays null,
        // and the write step then clears the three chat views' listeners.
        if ((dirtyFlags & 0x4400000L) != 0 && chatClickListener != null) {
            // read chatClickListener::onClick
            if (mChatClickListenerOnClickAndroidViewViewOnClickListener == null) {
                mChatClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            chatClickHandler = mChatClickListenerOnClickAndroidViewViewOnClickListener.setValue(chatClickListener);
        }
        // Uses mask 0x5800020 rather than only bit 23 because the subscribe button's setOnClick
        // later runs under that same mask; with a narrower mask a change to data.subscribing alone
        // would pass a null handler there.
        if ((dirtyFlags & 0x5800020L) != 0 && clickListener != null) {
            // read clickListener::onClick
            if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
                mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl1();
            }
            clickHandler = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
        }
        // Outer mask is the union of all data-section masks: bits 1, 2, 4, 5, 7, 9, 14, 16, 17,
        // 18, 20, 23, 24 and 26.
        if ((dirtyFlags & 0x59742b6L) != 0) {

            if ((dirtyFlags & 0x5000002L) != 0) {
                if (data != null) {
                    // read data.subscribed
                    dataSubscribed = data.getSubscribed();
                }
                // Registering on every run moves the listener under id 1 to whatever subscribed
                // observable the current data holds; with null data it passes null.
                updateRegistration(1, dataSubscribed);
                if (dataSubscribed != null) {
                    // read data.subscribed.get()
                    dataSubscribedGet = dataSubscribed.get();
                }
                // Bits above 26 only mark which arm a condition took in this local copy; they are
                // never written back, and since the stored flags were zeroed above they start
                // clear in each pass.
                if ((dirtyFlags & 0x5000002L) != 0) {
                    if (dataSubscribedGet) {
                        dirtyFlags |= 0x10000000000L;
                        dirtyFlags |= 0x400000000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000000L;
                        dirtyFlags |= 0x200000000000L;
                    }
                }
                // Subscribed shows the subscribed icon with an empty label; not subscribed,
                // including null data, shows the subscribe icon with the room_subscribe string.
                subscribeButtonDrawable = getDrawableFromResource(subscribeButton, dataSubscribedGet ? R.drawable.icon_subscribed_18 : R.drawable.icon_subscribe_18);
                subscribeButtonText = dataSubscribedGet ? "" : subscribeButton.getResources().getString(R.string.room_subscribe);
            }

            if ((dirtyFlags & 0x5000004L) != 0) {
                if (data != null) {
                    // read data.requestNumber
                    dataRequestNumber = data.getRequestNumber();
                }
                updateRegistration(2, dataRequestNumber);
                if (dataRequestNumber != null) {
                    // read data.requestNumber.get()
                    dataRequestNumberGet = dataRequestNumber.get();
                }
                // Example: a count of 3 shows "3" and is VISIBLE; 0, a negative value, or null
                // data leaves the text "0" and sets GONE.
                newRequestNumberText = String.valueOf(dataRequestNumberGet);
                boolean hasRequests = dataRequestNumberGet > 0;
                if ((dirtyFlags & 0x5000004L) != 0) {
                    if (hasRequests) {
                        dirtyFlags |= 0x10000000L;
                    }
                    else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                newRequestNumberVisibility = hasRequests ? View.VISIBLE : View.GONE;
            }

            // A null data or a null title leaves dataTitleGet null, and that null is what
            // roomTitle receives.
            if ((dirtyFlags & 0x5000010L) != 0) {
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                }
                updateRegistration(4, dataTitle);
                if (dataTitle != null) {
                    // read data.title.get()
                    dataTitleGet = dataTitle.get();
                }
            }

            // Clickability is the inverse of the in-flight flag, so the button is not clickable
            // while data.subscribing is true.
            if ((dirtyFlags & 0x5800020L) != 0) {
                if (data != null) {
                    // read data.subscribing
                    dataSubscribing = data.getSubscribing();
                }
                updateRegistration(5, dataSubscribing);
                if (dataSubscribing != null) {
                    // read data.subscribing.get()
                    dataSubscribingGet = dataSubscribing.get();
                }
                if ((dirtyFlags & 0x5800020L) != 0) {
                    if (dataSubscribingGet) {
                        dirtyFlags |= 0x1000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
                // not clickable while a subscribe request is running
                subscribeButtonClickable = !dataSubscribingGet;
            }

            // The list size gates every index read below: with null data, a null field or a null
            // list the size stays 0 and no get call happens.
            if ((dirtyFlags & 0x5000080L) != 0) {
                if (data != null) {
                    // read data.rankAvatar
                    dataRankAvatar = data.getRankAvatar();
                }
                updateRegistration(7, dataRankAvatar);
                if (dataRankAvatar != null) {
                    // read data.rankAvatar.get()
                    dataRankAvatarGet = dataRankAvatar.get();
                }
                if (dataRankAvatarGet != null) {
                    // read data.rankAvatar.get().size()
                    dataRankAvatarSize = dataRankAvatarGet.size();
                }
                // Example: a list of two profiles gives hasRank0 and hasRank1 true and hasRank2
                // false, so only the index 0 and 1 reads below run and the third avatar gets "".
                hasRank1 = dataRankAvatarSize > 1;
                hasRank0 = dataRankAvatarSize > 0;
                hasRank2 = dataRankAvatarSize > 2;
                if ((dirtyFlags & 0x5000080L) != 0) {
                    // These three branch bits are what the index reads below test, so get(i) runs
                    // only when the size is greater than i.
                    if (hasRank1) {
                        dirtyFlags |= 0x1000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x800000000000L;
                    }
                }
                if ((dirtyFlags & 0x5000080L) != 0) {
                    if (hasRank0) {
                        dirtyFlags |= 0x40000000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                if ((dirtyFlags & 0x5000080L) != 0) {
                    if (hasRank2) {
                        dirtyFlags |= 0x100000000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
            }

            // The keyboard background is VISIBLE only while data.keyboardOpen is true, and GONE
            // otherwise, including with null data.
            if ((dirtyFlags & 0x5000200L) != 0) {
                if (data != null) {
                    // read data.keyboardOpen
                    dataKeyboardOpen = data.getKeyboardOpen();
                }
                updateRegistration(9, dataKeyboardOpen);
                if (dataKeyboardOpen != null) {
                    // read data.keyboardOpen.get()
                    dataKeyboardOpenGet = dataKeyboardOpen.get();
                }
                if ((dirtyFlags & 0x5000200L) != 0) {
                    if (dataKeyboardOpenGet) {
                        dirtyFlags |= 0x4000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                keyboardBackgroundVisibility = dataKeyboardOpenGet ? View.VISIBLE : View.GONE;
            }

            // The number is formatted through the room_roomNo string resource; null data or a null
            // field formats 0.
            if ((dirtyFlags & 0x5004000L) != 0) {
                if (data != null) {
                    // read data.roomNo
                    dataRoomNo = data.getRoomNo();
                }
                updateRegistration(14, dataRoomNo);
                if (dataRoomNo != null) {
                    // read data.roomNo.get()
                    dataRoomNoGet = dataRoomNo.get();
                }
                roomNoText = roomNo.getResources().getString(R.string.room_roomNo, Long.valueOf(dataRoomNoGet));
            }

            // An anchor gets GONE and everyone else VISIBLE, so with null data the subscribe
            // button shows.
            if ((dirtyFlags & 0x5010000L) != 0) {
                if (data != null) {
                    // read data.isAnchor
                    dataIsAnchor = data.isAnchor();
                }
                updateRegistration(16, dataIsAnchor);
                if (dataIsAnchor != null) {
                    // read data.isAnchor.get()
                    dataIsAnchorGet = dataIsAnchor.get();
                }
                if ((dirtyFlags & 0x5010000L) != 0) {
                    if (dataIsAnchorGet) {
                        dirtyFlags |= 0x4000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                // the anchor can't subscribe to the own room
                subscribeButtonVisibility = dataIsAnchorGet ? View.GONE : View.VISIBLE;
            }

            // Same rule as the request count: text is always the number, shown only when it is
            // above 0.
            if ((dirtyFlags & 0x5020000L) != 0) {
                if (data != null) {
                    // read data.msgNumber
                    dataMsgNumber = data.getMsgNumber();
                }
                updateRegistration(17, dataMsgNumber);
                if (dataMsgNumber != null) {
                    // read data.msgNumber.get()
                    dataMsgNumberGet = dataMsgNumber.get();
                }
                boolean hasMessages = dataMsgNumberGet > 0;
                newMessageNumberText = String.valueOf(dataMsgNumberGet);
                if ((dirtyFlags & 0x5020000L) != 0) {
                    if (hasMessages) {
                        dirtyFlags |= 0x40000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000000000L;
                    }
                }
                newMessageNumberVisibility = hasMessages ? View.VISIBLE : View.GONE;
            }

            // The drawable comes from RoomBindingUtilsKt for the current state value, 0 when data
            // or the field is null.
            if ((dirtyFlags & 0x5040000L) != 0) {
                if (data != null) {
                    // read data.agoraState
                    dataAgoraState = data.getAgoraState();
                }
                updateRegistration(18, dataAgoraState);
                if (dataAgoraState != null) {
                    // read data.agoraState.get()
                    dataAgoraStateGet = dataAgoraState.get();
                }
                joinButtonDrawable = RoomBindingUtilsKt.getJoinButtonDrawable(getRoot().getContext(), dataAgoraStateGet);
            }

            // The count is formatted through the room_onlineNumber string resource; null data or a
            // null field formats 0.
            if ((dirtyFlags & 0x5100000L) != 0) {
                if (data != null) {
                    // read data.onlineNum
                    dataOnlineNum = data.getOnlineNum();
                }
                updateRegistration(20, dataOnlineNum);
                if (dataOnlineNum != null) {
                    // read data.onlineNum.get()
                    dataOnlineNumGet = dataOnlineNum.get();
                }
                onlineNumberText = onlineNumber.getResources().getString(R.string.room_onlineNumber, Integer.valueOf(dataOnlineNumGet));
            }
        }
        // Chat mask covers bits 11 (content), 13 (countDown), 25 (chatMeta) and 26 (invalidate
        // all).
        if ((dirtyFlags & 0x6002800L) != 0) {

            if ((dirtyFlags & 0x6000800L) != 0) {
                if (chatMeta != null) {
                    // read chatMeta.content
                    chatMetaContent = chatMeta.getContent();
                }
                updateRegistration(11, chatMetaContent);
                if (chatMetaContent != null) {
                    // read chatMeta.content.get()
                    chatMetaContentGet = chatMetaContent.get();
                }
                // TextUtils.isEmpty is true for both null and "", so a missing chatMeta, a missing
                // field, or no text all disable the send button.
                boolean chatMetaContentEmpty = TextUtils.isEmpty(chatMetaContentGet);
                if ((dirtyFlags & 0x6000800L) != 0) {
                    if (chatMetaContentEmpty) {
                        dirtyFlags |= 0x100000000L;
                    }
                    else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                sendButtonEnabled = !chatMetaContentEmpty;
            }

            // A null chatMeta or a null countDown field leaves the value 0 for setButtonCountDown.
            if ((dirtyFlags & 0x6002000L) != 0) {
                if (chatMeta != null) {
                    // read chatMeta.countDown
                    chatMetaCountDown = chatMeta.getCountDown();
                }
                updateRegistration(13, chatMetaCountDown);
                if (chatMetaCountDown != null) {
                    // read chatMeta.countDown.get()
                    chatMetaCountDownGet = chatMetaCountDown.get();
                }
            }
        }
        // Reached only when the size is above 2, so index 2 is in range; the element itself may
        // still be null, which the next line records.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if (dataRankAvatarGet != null) {
                // read data.rankAvatar.get().get(2)
                rankProfile2 = dataRankAvatarGet.get(2);
            }
            rankProfile2NotNull = rankProfile2 != null;
        }
        if ((dirtyFlags & 0x40000000000L) != 0) {
            if (dataRankAvatarGet != null) {
                // read data.rankAvatar.get().get(0)
                rankProfile0 = dataRankAvatarGet.get(0);
            }
            rankProfile0NotNull = rankProfile0 != null;
        }
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            if (dataRankAvatarGet != null) {
                // read data.rankAvatar.get().get(1)
                rankProfile1 = dataRankAvatarGet.get(1);
            }
            rankProfile1NotNull = rankProfile1 != null;
        }
        if ((dirtyFlags & 0x5000080L) != 0) {
            // An avatar is shown only when its index is in range and the element there is not
            // null; each result sets the branch bit that gates its url read.
            showRankAvatar0 = hasRank0 ? rankProfile0NotNull : false;
            showRankAvatar2 = hasRank2 ? rankProfile2NotNull : false;
            showRankAvatar1 = hasRank1 ? rankProfile1NotNull : false;
            if ((dirtyFlags & 0x5000080L) != 0) {
                if (showRankAvatar0) {
                    dirtyFlags |= 0x40000000L;
                }
                else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x5000080L) != 0) {
                if (showRankAvatar2) {
                    dirtyFlags |= 0x10000000000000L;
                }
                else {
                    dirtyFlags |= 0x8000000000000L;
                }
            }
            if ((dirtyFlags & 0x5000080L) != 0) {
                if (showRankAvatar1) {
                    dirtyFlags |= 0x400000000L;
                }
                else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        }
        // Reached only when showRankAvatar2 is true, so the profile at index 2 is non-null and its
        // avatar url can be read.
        if ((dirtyFlags & 0x10000000000000L) != 0) {
            if (dataRankAvatarGet != null) {
                rankProfile2 = dataRankAvatarGet.get(2);
            }
            if (rankProfile2 != null) {
                // read data.rankAvatar.get().get(2).getAvatarImgUrl()
                rankProfile2AvatarUrl = rankProfile2.getAvatarImgUrl();
            }
        }
        // Reached only when showRankAvatar0 is true.
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (dataRankAvatarGet != null) {
                rankProfile0 = dataRankAvatarGet.get(0);
            }
            if (rankProfile0 != null) {
                // read data.rankAvatar.get().get(0).getAvatarImgUrl()
                rankProfile0AvatarUrl = rankProfile0.getAvatarImgUrl();
            }
        }
        // Reached only when showRankAvatar1 is true.
        if ((dirtyFlags & 0x400000000L) != 0) {
            if (dataRankAvatarGet != null) {
                rankProfile1 = dataRankAvatarGet.get(1);
            }
            if (rankProfile1 != null) {
                // read data.rankAvatar.get().get(1).getAvatarImgUrl()
                rankProfile1AvatarUrl = rankProfile1.getAvatarImgUrl();
            }
        }
        // A hidden slot receives "" as its url; a shown slot receives the profile's url, which may
        // itself be null.
        if ((dirtyFlags & 0x5000080L) != 0) {
            rankAvatar1Url = showRankAvatar0 ? rankProfile0AvatarUrl : "";
            rankAvatar2Url = showRankAvatar1 ? rankProfile1AvatarUrl : "";
            rankAvatar3Url = showRankAvatar2 ? rankProfile2AvatarUrl : "";
        }
        // All seven views share one handler, so onClick's View argument is the only thing that
        // tells them apart; a null handler clears their listeners.
        if ((dirtyFlags & 0x4800000L) != 0) {
            backButton.setOnClickListener(clickHandler);
            giftButton.setOnClickListener(clickHandler);
            joinButton.setOnClickListener(clickHandler);
            messageButton.setOnClickListener(clickHandler);
            moreButton.setOnClickListener(clickHandler);
            onlineNumber.setOnClickListener(clickHandler);
            rankButton.setOnClickListener(clickHandler);
        }
        // Bit 26 is set only by invalidateAll, so these static drawables and the editor watcher
        // are applied on the first pass and after each full invalidation, not on ordinary changes.
        if ((dirtyFlags & 0x4000000L) != 0) {
            BindingUtils.setPressDrawable(backButton, getDrawableFromResource(backButton, R.drawable.icon_back_18));
            // Only the inverse listener is given, so each edit calls onChange, which writes the
            // text into chatMeta.content.
            TextViewBindingAdapter.setTextWatcher(commentEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, commentEditTextandroidTextAttrChanged);
            BindingUtils.setPressDrawable(giftButton, getDrawableFromResource(giftButton, R.drawable.icon_gift_button_36));
            BindingUtils.setPressDrawable(messageButton, getDrawableFromResource(messageButton, R.drawable.icon_message_button_36));
            BindingUtils.setPressDrawable(moreButton, getDrawableFromResource(moreButton, R.drawable.icon_more_18));
        }
        // The send button shares the chat handler with the comment button and the keyboard
        // background.
        if ((dirtyFlags & 0x4400000L) != 0) {
            commentButton.setOnClickListener(chatClickHandler);
            keyboardBackground.setOnClickListener(chatClickHandler);
            sendButton.setOnClickListener(chatClickHandler);
        }
        // Text and enabled state share one mask, so the button state always matches the text it
        // was computed from.
        if ((dirtyFlags & 0x6000800L) != 0) {
            TextViewBindingAdapter.setText(commentEditText, chatMetaContentGet);
            sendButton.setEnabled(sendButtonEnabled);
        }
        // Applied only when data or its state changes, or on full invalidation.
        if ((dirtyFlags & 0x5040000L) != 0) {
            BindingUtils.setPressDrawable(joinButton, joinButtonDrawable);
        }
        // Written under the same mask as its compute step so it never receives the default 0.
        if ((dirtyFlags & 0x5000200L) != 0) {
            keyboardBackground.setVisibility(keyboardBackgroundVisibility);
        }
        if ((dirtyFlags & 0x5020000L) != 0) {
            TextViewBindingAdapter.setText(newMessageNumber, newMessageNumberText);
            newMessageNumber.setVisibility(newMessageNumberVisibility);
        }
        if ((dirtyFlags & 0x5000004L) != 0) {
            TextViewBindingAdapter.setText(newRequestNumber, newRequestNumberText);
            newRequestNumber.setVisibility(newRequestNumberVisibility);
        }
        if ((dirtyFlags & 0x5100000L) != 0) {
            TextViewBindingAdapter.setText(onlineNumber, onlineNumberText);
        }
        // All three avatars are written together, so an empty or shortened list clears slots that
        // previously showed images.
        if ((dirtyFlags & 0x5000080L) != 0) {
            BindingUtils.setAvatarUrl(rankAvatar1, rankAvatar1Url);
            BindingUtils.setAvatarUrl(rankAvatar2, rankAvatar2Url);
            BindingUtils.setAvatarUrl(rankAvatar3, rankAvatar3Url);
        }
        if ((dirtyFlags & 0x5004000L) != 0) {
            TextViewBindingAdapter.setText(roomNo, roomNoText);
        }
        if ((dirtyFlags & 0x5000010L) != 0) {
            TextViewBindingAdapter.setText(roomTitle, dataTitleGet);
        }
        // Receives 0 when chatMeta or its countDown is missing.
        if ((dirtyFlags & 0x6002000L) != 0) {
            ChatBindingUtilsKt.setButtonCountDown(sendButton, chatMetaCountDownGet);
        }
        // The subscribe button receives four separate bindings under four masks: icon and label,
        // visibility, loading, and click handler with clickability, so each changes without
        // redoing the others.
        if ((dirtyFlags & 0x5000002L) != 0) {
            TextViewBindingAdapter.setDrawableLeft(subscribeButton, subscribeButtonDrawable);
            TextViewBindingAdapter.setText(subscribeButton, subscribeButtonText);
        }
        if ((dirtyFlags & 0x5010000L) != 0) {
            subscribeButton.setVisibility(subscribeButtonVisibility);
        }
        if ((dirtyFlags & 0x5000020L) != 0) {
            BindingUtils.setButtonLoading(subscribeButton, dataSubscribingGet);
        }
        // Passes clickHandler together with the clickability flag, so the handler is kept in place
        // while clicks are blocked during a subscribe request.
        if ((dirtyFlags & 0x5800020L) != 0) {
            ViewBindingAdapter.setOnClick(subscribeButton, clickHandler, subscribeButtonClickable);
        }
        // Included bindings run last, each applying its own pending bits, including those queued
        // by invalidateAll and by the playground change callbacks.
        executeBindingsOn(playgroundItem0);
        executeBindingsOn(playgroundItem1);
        executeBindingsOn(playgroundItem2);
        executeBindingsOn(playgroundItem3);
        executeBindingsOn(playgroundItem4);
        executeBindingsOn(playgroundItem5);
        executeBindingsOn(playgroundItem6);
        executeBindingsOn(playgroundItem7);
        executeBindingsOn(playgroundItem8);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Target that onClick forwards to; setValue returns null for a null target, so
         * executeBindings never attaches this wrapper without one.
         */
        private android.view.View.OnClickListener value;
        /**
         * Returns this same instance for any non-null target, which is what lets one wrapper serve
         * every pass.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged, so the target sees which of the views sharing
            // this handler fired.
            value.onClick(arg0);
        }
    }
    /**
     * Same forwarding wrapper as OnClickListenerImpl, kept as a separate type so the click
     * listener and the chat listener each have their own cached instance.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl1 setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playgroundItem8
        flag 1 (0x2L): data.subscribed
        flag 2 (0x4L): data.requestNumber
        flag 3 (0x8L): playgroundItem0
        flag 4 (0x10L): data.title
        flag 5 (0x20L): data.subscribing
        flag 6 (0x40L): playgroundItem2
        flag 7 (0x80L): data.rankAvatar
        flag 8 (0x100L): playgroundItem1
        flag 9 (0x200L): data.keyboardOpen
        flag 10 (0x400L): playgroundItem3
        flag 11 (0x800L): chatMeta.content
        flag 12 (0x1000L): playgroundItem4
        flag 13 (0x2000L): chatMeta.countDown
        flag 14 (0x4000L): data.roomNo
        flag 15 (0x8000L): playgroundItem5
        flag 16 (0x10000L): data.isAnchor
        flag 17 (0x20000L): data.msgNumber
        flag 18 (0x40000L): data.agoraState
        flag 19 (0x80000L): playgroundItem6
        flag 20 (0x100000L): data.onlineNum
        flag 21 (0x200000L): playgroundItem7
        flag 22 (0x400000L): chatClickListener
        flag 23 (0x800000L): clickListener
        flag 24 (0x1000000L): data
        flag 25 (0x2000000L): chatMeta
        flag 26 (0x4000000L): invalidate all
    flag mapping end*/
}
