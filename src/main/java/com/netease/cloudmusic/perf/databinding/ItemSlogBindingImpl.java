/*
 * Binds one SLog row of the statistic window. The content view shows data.toContent with the key
 * taken from the adapter variable, so the same SLog can read differently under another key.
 * setData and setAdapter each set their own dirty bit and ask for a rebind. executeBindings takes
 * and clears the bits under the lock and rebuilds the text when any bit is set. Because both
 * values are read together, changing either one recomputes the whole text.
 */
package com.netease.cloudmusic.perf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.log.panel.statistic.SLogAdapter;
import com.netease.cloudmusic.perf.BR;
import com.netease.cloudmusic.perf.R;
import com.netease.cloudmusic.perf.aidl.SLog;

/**
 * A row of the statistic window (item_slog): content shows data.toContent(adapter.key).
 */
public class ItemSlogBindingImpl extends ItemSlogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only content needs an id lookup; the root lands in slot 0 without one.
        sViewsWithIds.put(R.id.content, 1);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemSlogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemSlogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root FrameLayout, is handed to the parent as itemContainer instead of being
        // kept in a field here.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.itemContainer.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, the invalidate-all bit, so the first pass writes the text before either
        // variable arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // data and adapter are the only variable ids this layout takes; any other id returns
        // false.
        if (BR.data == variableId) {
            setData((SLog) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((SLogAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable SLog Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    /**
     * Uses bit 0x2, separate from the data bit, so a new adapter alone is enough to rebuild the
     * text.
     */
    public void setAdapter(@Nullable SLogAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing under the lock means a setter that runs during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SLog data = mData;
        SLogAdapter adapter = mAdapter;
        java.lang.String adapterKey = null;
        java.lang.CharSequence dataToContentAdapterKey = null;

        // Mask 0x7 covers data 0x1, adapter 0x2 and invalidate-all 0x4. The key is read first
        // because toContent takes it. A null adapter passes a null key, and a null SLog leaves the
        // text null whatever the adapter holds.
        if ((dirtyFlags & 0x7L) != 0) {
                if (adapter != null) {
                    // read adapter.key
                    adapterKey = adapter.getKey();
                }
                if (data != null) {
                    // read data.toContent(adapter.key)
                    dataToContentAdapterKey = data.toContent(adapterKey);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, dataToContentAdapterKey);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): adapter
        flag 2 (0x3L): null
    flag mapping end*/
    //end
}
