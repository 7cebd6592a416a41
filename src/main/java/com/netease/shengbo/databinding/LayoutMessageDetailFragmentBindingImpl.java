/*
 * Binds the message-detail layout: one click listener goes to four views, the tips area is hidden
 * while the follow flag is true, and an included layout_swipe_recycler gets its own contained
 * binding. mDirtyFlags records which inputs changed; it is set by the setters and by change
 * callbacks from the observed ObservableBoolean. executeBindings clears the flags, updates only
 * the affected views and then runs the included binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also reach the included binding, so both stay in step.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

public class LayoutMessageDetailFragmentBindingImpl extends LayoutMessageDetailFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has eight slots: the layout_swipe_recycler include under slot 0 is
        // placed at index 6, and commentEt, found by id, at index 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_swipe_recycler"},
            new int[] {6},
            new int[] {com.netease.shengbo.R.layout.layout_swipe_recycler});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.commentEt, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundRoot;

    public LayoutMessageDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutMessageDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, local id 0, which setIsFollow registers.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.emojiIv.setTag(null);
        this.follow.setTag(null);
        this.imgIv.setTag(null);
        this.boundRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.boundRoot.setTag(null);
        this.swipeRecyclerBinding = (com.netease.shengbo.databinding.LayoutSwipeRecyclerBinding) bindings[6];
        setContainedBinding(this.swipeRecyclerBinding);
        this.sendTv.setTag(null);
        this.tips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // This must reach the include too, or its views would not refresh on a full rebind.
        swipeRecyclerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here.
        if (swipeRecyclerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (10 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (31 == variableId) {
            setIsFollow((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setIsFollow(@Nullable androidx.databinding.ObservableBoolean IsFollow) {
        // Registering at local id 0 replaces any earlier observable with the new one, so later
        // isFollow.set calls arrive in onFieldChange.
        updateRegistration(0, IsFollow);
        this.mIsFollow = IsFollow;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        swipeRecyclerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsFollow((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsFollow(androidx.databinding.ObservableBoolean IsFollow, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets flag 0x1 and returns true, which tells the base class a rebind is
            // needed; any other id returns false and changes nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isFollowGet = false;
        int tipsGoneUnbox = 0;
        android.view.View.OnClickListener listener = mListener;
        androidx.databinding.ObservableBoolean isFollow = mIsFollow;

        // 0x5 covers isFollow or invalidate-all. For example, isFollow.set(true) sets 0x1: 0x1 &
        // 0x5 is 1, so isFollowGet is true and tipsGoneUnbox is 8 (View.GONE), which hides tips.
        // Meanwhile 0x1 & 0x6 is 0, so the listeners are not reassigned.
        if ((dirtyFlags & 0x5L) != 0) {


            // A null isFollow leaves isFollowGet false, so tips gets 0 (View.VISIBLE).
            if (isFollow != null) {
                // read isFollow.get()
                isFollowGet = isFollow.get();
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(isFollowGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                tipsGoneUnbox = ((isFollowGet) ? (8) : (0));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All four views share one listener, which has to tell them apart by the view it
            // receives; a null listener is passed on as null.
            this.emojiIv.setOnClickListener(listener);
            this.follow.setOnClickListener(listener);
            this.imgIv.setOnClickListener(listener);
            this.sendTv.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.tips.setVisibility(tipsGoneUnbox);
        }
        // This runs last on every pass, whatever the flags, so the include's own pending changes
        // are applied.
        executeBindingsOn(swipeRecyclerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isFollow
        flag 1 (0x2L): listener
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): isFollow.get() is false
        flag 4 (0x10L): isFollow.get() is true
    flag mapping end*/
    @NonNull
    private final com.netease.shengbo.databinding.LayoutSwipeRecyclerBinding swipeRecyclerBinding;
}
