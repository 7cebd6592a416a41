/*
 * Binds a user sample screen: a LinearLayout root, a button and four labels found by id, with the
 * data variable of type UserMeta feeding the labels. setData stores the object, sets flag 0x1 and
 * requests a rebind. executeBindings later takes and clears the flags and copies the user id, nick
 * name, gold and diamond values into the four labels. invalidateAll sets flag 0x2 so the labels
 * are rewritten even without a new object. The button is passed to the base class, but no value is
 * bound to it.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

/**
 * fragment_user_test: the user sample screen; data fills the four labels.
 */
public class FragmentUserTestBindingImpl extends FragmentUserTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot: loadanother 1, subDiamond 2, subGold 3, subNickName 4,
        // subUserId 5; the constructor reads the same slots, so the two lists must stay in step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadanother, 1);
        sViewsWithIds.put(R.id.subDiamond, 2);
        sViewsWithIds.put(R.id.subGold, 3);
        sViewsWithIds.put(R.id.subNickName, 4);
        sViewsWithIds.put(R.id.subUserId, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentUserTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five views mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentUserTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Only the data id is accepted; a value that is not a UserMeta fails the cast.
        if (com.netease.shengbo.BR.data == variableId) {
            setData((com.netease.shengbo.test.notlist.meta.UserMeta) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.netease.shengbo.test.notlist.meta.UserMeta Data) {
        this.mData = Data;
        // The flag is or-ed in so a pending invalidate flag 0x2 is kept; notifyPropertyChanged
        // tells listeners of the data property before the rebind is scheduled.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.netease.shengbo.BR.data);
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
            mDirtyFlags = 0;
        }
        com.netease.shengbo.test.notlist.meta.UserMeta value = mData;
        // Mask 0x3 fires on either flag: the flags are 0x1 after setData, 0x2 after invalidateAll,
        // and 0x3 after both.
        if ((dirtyFlags & 0x3L) != 0) {
            if (value != null) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subUserId, value.getUserIdStr());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subNickName, value.getNickNameStr());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subGold, value.getGold());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subDiamond, value.getDiamond());
            } else {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subUserId, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subNickName, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subGold, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subDiamond, null);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
