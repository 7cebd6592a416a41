/*
 * Binds the profile_fragment layout, which has no variables. The static table maps four view ids
 * to slots 1 to 4 of the array that mapBindings fills, and the constructor passes those slots to
 * ProfileFragmentBinding as typed views; slot 0 is the root. mDirtyFlags starts with every bit
 * set. invalidateAll sets it to 1 and requests a rebind, and executeBindings only clears it. So
 * hasPendingBindings is true from an invalidate until the next binding pass.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

/**
 * Finds the gender page views by id (profile_fragment); nothing is bound.
 */
public class ProfileFragmentBindingImpl extends ProfileFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each index here must match the cast order in the private constructor. The size 5 given
        // to mapBindings is one more than the highest index, which leaves slot 0 for the root
        // view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_profile_gender, 1);
        sViewsWithIds.put(R.id.rb_profile_male, 2);
        sViewsWithIds.put(R.id.rb_profile_female, 3);
        sViewsWithIds.put(R.id.btn_profile_commit, 4);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public ProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // The root's layout tag is cleared once the view has been found, and setRootTag then
        // records this binding on the root so the binding can be looked up from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ending construction with invalidateAll leaves one binding pass pending even though that
        // pass binds nothing; hasPendingBindings returns true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings, which is the only place the flag goes back to
        // 0.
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
