/*
 * Binds a SearchViewModel to the search keyword panel and hides the whole panel while the history
 * list is null or empty. setVm stores the model and sets bit 0x2. executeBindings reads
 * vm.historyList and registers it as observed local field 0, after which onChangeHistoryList sets
 * bit 0x1 whenever the LiveData value changes, so the next pass recomputes visibility. Bit 0x4
 * comes from invalidateAll and reapplies the delete button drawable.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.shengbo.R;

public class FragmentSearchKeywordBindingImpl extends FragmentSearchKeywordBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the history list needs an id-based slot; the root and the delete button are tagged
        // views in slots 0 and 1.
        sViewsWithIds.put(R.id.historyRecyclerView, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSearchKeywordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSearchKeywordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the observed history LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.netease.cloudmusic.common.nova.widget.NovaRecyclerView) bindings[2]
            );
        this.deleteButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just bit 0x4; since the mask 0x7
                // includes it, visibility is still computed on the first pass.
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
        // Only id 32 is accepted and routed to setVm; any other id returns false.
        if (32 == variableId) {
            setVm((com.netease.shengbo.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.netease.shengbo.search.SearchViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the registration made in executeBindings, so the object here is
                // the history LiveData.
                return onChangeHistoryList((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHistoryList(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> HistoryList, int fieldId) {
        // Field id 0 means the LiveData value changed as a whole; setting bit 0x1 forces
        // visibility to be recomputed, and returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> vmHistoryList = null;
        boolean vmHistoryListValueEmpty = false;
        boolean vmHistoryListValueNull = false;
        int vmHistoryListValueSize = 0;
        com.netease.shengbo.search.SearchViewModel vm = mVm;
        java.util.ArrayList<java.lang.String> vmHistoryListValue = null;
        int vmHistoryListValueEmptyViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read vm.historyList
                    vmHistoryList = vm.getHistoryList();
                }

                // Called even when vmHistoryList is null, so a replaced or cleared model drops the
                // old LiveData observer before any new one is kept.
                updateLiveDataRegistration(0, vmHistoryList);


                if (vmHistoryList != null) {
                    // read vm.historyList.value
                    vmHistoryListValue = vmHistoryList.getValue();
                }


                // read vm.historyList.value == null
                vmHistoryListValueNull = (vmHistoryListValue) == (null);
            // Branch bits record which side of the null test was taken: 0x10 when the value is
            // null, 0x8 when its size must be read.
            if((dirtyFlags & 0x7L) != 0) {
                if(vmHistoryListValueNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Size is read only on the non-null branch, and an empty ArrayList gives size 0, so it
        // counts as empty.
        if ((dirtyFlags & 0x8L) != 0) {
                if (vmHistoryListValue != null) {
                    // read vm.historyList.value.size
                    vmHistoryListValueSize = vmHistoryListValue.size();
                }
                vmHistoryListValueEmpty = vmHistoryListValueSize <= 0;
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // the history panel is hidden when there is no history
                boolean vmHistoryListValueNullOrEmpty = ((vmHistoryListValueNull) ? (true) : (vmHistoryListValueEmpty));
            if((dirtyFlags & 0x7L) != 0) {
                if(vmHistoryListValueNullOrEmpty) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // With three saved keywords, the size is 3, the list is not empty and the panel is
                // VISIBLE; an empty list or a null value makes the whole root layout GONE.
                vmHistoryListValueEmptyViewGONEViewVISIBLE = ((vmHistoryListValueNullOrEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The delete icon uses no variable, so only bit 0x4 from invalidateAll reapplies it.
            com.netease.shengbo.utils.BindingUtils.setPressDrawable(this.deleteButton, getDrawableFromResource(this.deleteButton, R.drawable.icon_delete_26));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setVisibility(vmHistoryListValueEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.historyList
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
        flag 3 (0x8L): vm.historyList.value == null ? true : vm.historyList.value.size <= 0 (value not null)
        flag 4 (0x10L): vm.historyList.value == null ? true : vm.historyList.value.size <= 0 (value null)
        flag 5 (0x20L): vm.historyList.value == null || vm.historyList.value.size <= 0 ? View.GONE : View.VISIBLE (visible)
        flag 6 (0x40L): vm.historyList.value == null || vm.historyList.value.size <= 0 ? View.GONE : View.VISIBLE (gone)
    flag mapping end*/
}
