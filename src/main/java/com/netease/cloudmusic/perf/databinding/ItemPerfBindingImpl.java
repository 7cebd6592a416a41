/*
 * Binds one Issue to a list row, where the view with id content shows the text of
 * data.toContent(). setData stores the Issue, sets a dirty bit and asks for a rebind. The data
 * binding library then runs executeBindings, which reads and clears the bits under the object's
 * lock. It sets the text when either the data bit or the invalidate-all bit is set. Setters and
 * the rebinding pass share mDirtyFlags, so both touch it only inside synchronized(this).
 */
package com.netease.cloudmusic.perf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.log.panel.issue.meta.Issue;
import com.netease.cloudmusic.perf.BR;
import com.netease.cloudmusic.perf.R;

/**
 * A row of the issue panel (item_perf): content shows data.toContent().
 */
public class ItemPerfBindingImpl extends ItemPerfBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the bindings array holds the view with id content; slot 0 is the root.
        sViewsWithIds.put(R.id.content, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemPerfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array with the root FrameLayout and the content TextView,
        // found through the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemPerfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, which is why onFieldChange
        // never has one to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only the invalidate-all bit set, so the first pass runs even while no Issue has
        // been set.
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
        // Any other variable id is not declared by this layout, so false tells the caller that
        // nothing was set.
        if (BR.data == variableId) {
            setData((Issue) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable Issue Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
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
        Issue data = mData;
        java.lang.String dataToContent = null;

        // Mask 0x3 joins the data bit 0x1 and the invalidate-all bit 0x2. For example, setData
        // alone leaves dirtyFlags at 0x1, so the text is read and set. A null Issue leaves
        // dataToContent null, and the text is then set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (data != null) {
                    // read data.toContent()
                    dataToContent = data.toContent();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, dataToContent);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
