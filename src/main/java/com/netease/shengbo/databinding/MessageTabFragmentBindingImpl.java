/*
 * Holds the message tab page's views: a LinearLayout root with a search icon, a tab layout, a
 * status-bar spacer and a view pager, all four found by id. mapBindings fills a five-slot array.
 * The private constructor passes slots 1 to 4 to the base class and keeps slot 0 privately. The
 * layout has no variables, so setVariable rejects every id and executeBindings only clears the
 * dirty flag.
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
 * Holds the views of message_tab_fragment, all found by id; the layout binds no variable.
 */
public class MessageTabFragmentBindingImpl extends MessageTabFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivMessageTabSearch, 1);
        sViewsWithIds.put(R.id.tlMessageTab, 2);
        sViewsWithIds.put(R.id.viewStatusHolder, 3);
        // The slot numbers follow the casts in the constructor: 1 is the ImageView, 2 the
        // ColorTabLayout, 3 the Space and 4 the CommonViewPager.
        sViewsWithIds.put(R.id.vpMessageTab, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MessageTabFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MessageTabFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.netease.cloudmusic.ui.ColorTabLayout) bindings[2]
            , (android.widget.Space) bindings[3]
            , (com.netease.shengbo.maintab.widget.viewpager.CommonViewPager) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's binding tag after mapping, then setRootTag, lets the binding be
        // found from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 replaces the all-ones start value; any nonzero value makes
                // hasPendingBindings return true.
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
        // This layout declares no variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the same lock as invalidateAll keeps the flag consistent when the two run
        // on different threads.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing is bound.
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
