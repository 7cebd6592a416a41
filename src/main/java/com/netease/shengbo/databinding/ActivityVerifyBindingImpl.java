/*
 * Collects the verify form's nine views into the base binding: the back icon, two dividers, two
 * text inputs, the next-step text, two guidelines and the title. The static id table gives each id
 * a slot from 1 to 9, and mapBindings fills a ten-slot array from the tree. The constructor casts
 * each slot to its widget type in the order of the base constructor's parameters. The binding then
 * marks itself dirty, and executeBindings only clears that mark.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

/**
 * Finds the real-name form views by id (activity_verify); nothing is bound.
 */
public class ActivityVerifyBindingImpl extends ActivityVerifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids are listed in alphabetical order, and each slot number fixes where that view
        // appears in the bindings[] casts below.
        sViewsWithIds.put(R.id.back_icon, 1);
        sViewsWithIds.put(R.id.divider_card, 2);
        sViewsWithIds.put(R.id.divider_name, 3);
        sViewsWithIds.put(R.id.input_card, 4);
        sViewsWithIds.put(R.id.input_name, 5);
        sViewsWithIds.put(R.id.next_step, 6);
        sViewsWithIds.put(R.id.status_bar_guideline, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.top_guideline, 9);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ActivityVerifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 covers slot 0 for the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityVerifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow slot order 1 to 9. For example, slot 4, input_card, becomes an
        // EditText, and slot 7, status_bar_guideline, becomes a Guideline.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0x1 dirty and asks the library to schedule executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing is bound: the views are only looked up by id.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
