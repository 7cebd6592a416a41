/*
 * Binds one click listener to the report-comment layout. The constructor maps ten views, the
 * ConstraintLayout root and nine id-mapped TextViews, and passes the nine to the base class.
 * setVariable and setListener store the listener and set dirty bit 0x1, invalidateAll sets bit
 * 0x2, and each asks for a rebind. executeBindings takes and clears the flags under the lock. If
 * either bit is set, it gives the same listener to the five reason rows and the submit button;
 * content, tips and title get none.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.BR;
import com.netease.shengbo.R;

/**
 * Binds the click listener to the report reasons and the submit button of layout_report_comment. Bit 0x1 tracks listener, 0x2 rebinds everything.
 */
public class LayoutReportCommentBindingImpl extends LayoutReportCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.item11, 2);
        sViewsWithIds.put(R.id.item12, 3);
        sViewsWithIds.put(R.id.item13, 4);
        sViewsWithIds.put(R.id.item21, 5);
        sViewsWithIds.put(R.id.item22, 6);
        sViewsWithIds.put(R.id.submit, 7);
        sViewsWithIds.put(R.id.tips, 8);
        sViewsWithIds.put(R.id.title, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutReportCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0 and the nine ids at 1 to 9, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutReportCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones start value with the single
                // full-rebind bit. After construction the flags are 0x2, so the first
                // executeBindings sets the listener on the views even if none was ever supplied,
                // passing them null.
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
        // Only BR.listener is accepted; any other id changes nothing and returns false. A value
        // that is not an OnClickListener makes the cast throw ClassCastException.
        if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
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
            // OR-ing keeps a pending 0x2: for example, flags 0x2 become 0x3, and the next
            // executeBindings still sees both bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the same lock the setters use, so a setListener
        // that races this call either lands in this pass or sets a fresh bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so all six views get the same listener even if it
        // changes during the pass.
        android.view.View.OnClickListener listener = mListener;
        // 0x3 is the variable (0x1) plus invalidate-all (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            this.item11.setOnClickListener(listener);
            this.item12.setOnClickListener(listener);
            this.item13.setOnClickListener(listener);
            this.item21.setOnClickListener(listener);
            this.item22.setOnClickListener(listener);
            this.submit.setOnClickListener(listener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): invalidate all
    flag mapping end*/
    //end
}
