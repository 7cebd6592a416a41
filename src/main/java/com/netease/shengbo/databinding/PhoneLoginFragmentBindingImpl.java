/*
 * Holds the phone login page's views: a root View with a loading button, code and phone input
 * widgets, a back icon, and error and title TextViews. All six are found by id. mapBindings fills
 * a seven-slot array, and the private constructor casts slots 1 to 6 for the base class and keeps
 * slot 0 as the root. With no variables, executeBindings only zeroes the dirty flag set by
 * invalidateAll.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

/**
 * Finds the phone login views by id (phone_login_fragment); nothing is bound.
 */
public class PhoneLoginFragmentBindingImpl extends PhoneLoginFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_phone_login, 1);
        sViewsWithIds.put(R.id.et_phone_code, 2);
        sViewsWithIds.put(R.id.et_phone_number, 3);
        sViewsWithIds.put(R.id.iv_phone_login_back, 4);
        sViewsWithIds.put(R.id.tv_login_error_msg, 5);
        // Each slot number matches a cast in the constructor: 1 is the CustomLoadingButton, 2 the
        // CodeInputView, 3 the PhoneInputView, 4 the ImageView, and 5 and 6 TextViews.
        sViewsWithIds.put(R.id.tv_phone_login_title, 6);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public PhoneLoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PhoneLoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.netease.cloudmusic.ui.button.CustomLoadingButton) bindings[1]
            , (com.netease.shengbo.login.ui.widget.CodeInputView) bindings[2]
            , (com.netease.shengbo.login.ui.widget.PhoneInputView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The root is kept as a plain View, so no layout-specific cast is made on it.
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting rather than OR-ing drops the all-ones start value; the single bit is
                // enough because there is nothing else to track.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing under the lock makes hasPendingBindings return false until invalidateAll runs
        // again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing is bound: the views are only looked up by id.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
