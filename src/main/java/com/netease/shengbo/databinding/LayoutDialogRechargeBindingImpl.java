/*
 * Gives typed access to seven views of a dialog layout found by id: four text views, two lists and
 * a ConstraintLayout. A plain View root is also held. No variable exists, so bit 0x1 alone stands
 * for invalidate-all; invalidateAll sets it and schedules a pass, and that pass only clears it.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

/**
 * Finds the recharge dialog views by id (layout_dialog_recharge); nothing is bound.
 */
public class LayoutDialogRechargeBindingImpl extends LayoutDialogRechargeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_charge, 1);
        sViewsWithIds.put(R.id.charge_title, 2);
        sViewsWithIds.put(R.id.charge_type_title, 3);
        sViewsWithIds.put(R.id.pay_way_list, 4);
        sViewsWithIds.put(R.id.product, 5);
        sViewsWithIds.put(R.id.product_list, 6);
        // Seven ids fill slots 1 to 7 in the order written; slot 0 is the root.
        sViewsWithIds.put(R.id.share_settings_container, 7);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public LayoutDialogRechargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutDialogRechargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the slot numbers from the id map, so reordering those entries means
        // reordering these arguments too.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // The root's tag has been read by mapBindings and is cleared; setRootTag then attaches
        // this binding to the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, since there is no variable bit.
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
        // No observable fields are tracked (the 0 given to the base constructor), so nothing here
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to 0 is the whole pass and makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
        // Nothing is bound: the views are only looked up by id.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
