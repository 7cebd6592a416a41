/*
 * Maps the verify dialog's six views into the base binding: a background image, the cancel and
 * confirm texts, a ConstraintLayout container and two divider views. The id table gives them slots
 * 1 to 6, and mapBindings builds a seven-slot array from the root. The private constructor casts
 * each slot for the base constructor. One dirty bit tracks pending work; it is set at construction
 * and cleared by executeBindings.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

/**
 * Finds the verify dialog views by id (dialog_verify); nothing is bound.
 */
public class DialogVerifyBindingImpl extends DialogVerifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers follow alphabetical id order and must line up with the casts of
        // bindings[1] to bindings[6].
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.confirm, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.divider_hz, 5);
        sViewsWithIds.put(R.id.divider_vt, 6);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public DialogVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is root slot 0 plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4, container, is cast to ConstraintLayout, while slots 5 and 6, the dividers, stay
        // plain View.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules the work for later rather than running it inline, so nothing is
        // bound when this call returns.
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
        synchronized(this) {
            // After this, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
        // Nothing is bound: the views are only looked up by id.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
