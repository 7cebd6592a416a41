/*
 * Implements the fragment_complicated binding: it maps the inflated tree into 11 slots, wires
 * three included layouts and pushes variables into views and child bindings. Each setter stores
 * its value, sets one bit in mDirtyFlags under the object lock, notifies its property id and
 * requests a rebind; executeBindings later swaps the flags out, writes only the targets whose
 * masks hit a set bit, then runs the child bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner act on this binding and then on its four contained bindings.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;

public class FragmentComplicatedBindingImpl extends FragmentComplicatedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot table for mapBindings: the root (slot 0) includes part1 in slot 5, the view in slot
        // 1 includes layout_swipe_recycler in slot 4, and the view in slot 3 includes part2 and
        // part3 in slots 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_complicated_part1"},
            new int[] {5},
            new int[] {R.layout.fragment_complicated_part1});
        sIncludes.setIncludes(1, 
            new String[] {"layout_swipe_recycler"},
            new int[] {4},
            new int[] {R.layout.layout_swipe_recycler});
        sIncludes.setIncludes(3, 
            new String[] {"fragment_complicated_part2", "fragment_complicated_part3"},
            new int[] {6, 7},
            new int[] {R.layout.fragment_complicated_part2, R.layout.fragment_complicated_part3});
        // Views found by id take slots 8, 9 and 10, matching the casts to insert, remove and
        // change in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.insert, 8);
        sViewsWithIds.put(R.id.remove, 9);
        sViewsWithIds.put(R.id.change, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final com.netease.shengbo.databinding.LayoutSwipeRecyclerBinding mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final com.netease.shengbo.databinding.FragmentComplicatedPart2Binding mboundView31;
    @Nullable
    private final com.netease.shengbo.databinding.FragmentComplicatedPart3Binding mboundView32;

    public FragmentComplicatedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentComplicatedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, matching the single id 0 that onFieldChange handles for
        // part1; slot 1 becomes mainpart.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (com.netease.shengbo.databinding.FragmentComplicatedPart1Binding) bindings[5]
            , (android.widget.TextView) bindings[9]
            );
        this.mainpart.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.netease.shengbo.databinding.LayoutSwipeRecyclerBinding) bindings[4];
        setContainedBinding(this.mboundView1);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.netease.shengbo.databinding.FragmentComplicatedPart2Binding) bindings[6];
        setContainedBinding(this.mboundView31);
        this.mboundView32 = (com.netease.shengbo.databinding.FragmentComplicatedPart3Binding) bindings[7];
        setContainedBinding(this.mboundView32);
        // Stores this binding on the root, then invalidateAll replaces the all-ones initial flags
        // with 0x20 and schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: 0x20 lies in every mask of executeBindings (0x30, 0x28, 0x24,
        // 0x22), so the next pass rewrites every target.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        mboundView1.invalidateAll();
        part1.invalidateAll();
        mboundView31.invalidateAll();
        mboundView32.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (part1.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView32.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false and change nothing; each known id matches what its setter
        // passes to notifyPropertyChanged. A non-null value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (27 == variableId) {
            setOne((String) variable);
        }
        else if (12 == variableId) {
            setThree((String) variable);
        }
        else if (11 == variableId) {
            setTwo((String) variable);
        }
        else if (6 == variableId) {
            setData((com.netease.shengbo.test.complicated.meta.MainMeta) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOne(@Nullable String One) {
        // Bit 0x2 falls in mask 0x22, so the next pass pushes this value into part1.
        this.mOne = One;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setThree(@Nullable String Three) {
        this.mThree = Three;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setTwo(@Nullable String Two) {
        // Example: setTwo("b") sets 0x8; executeBindings sees 0x8 & 0x28 != 0 and calls
        // mboundView31.setTwo("b"), leaving the other targets alone unless their bits are also
        // set.
        this.mTwo = Two;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.netease.shengbo.test.complicated.meta.MainMeta Data) {
        // Bit 0x10 falls in mask 0x30, so a new MainMeta makes the next pass reread getText1 for
        // mboundView2.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
        part1.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView32.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePart1((com.netease.shengbo.databinding.FragmentComplicatedPart1Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePart1(com.netease.shengbo.databinding.FragmentComplicatedPart1Binding Part1, int fieldId) {
        // Only field id 0 of part1 counts as a change; it sets bit 0x1 and returns true.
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
        // Snapshot and reset share one locked block, so a setter running during this pass sets its
        // bit in the fresh flags and gets a later rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String one = mOne;
        java.lang.String three = mThree;
        java.lang.String two = mTwo;
        com.netease.shengbo.test.complicated.meta.MainMeta data = mData;
        java.lang.String dataText1 = null;

        if ((dirtyFlags & 0x30L) != 0) {



                // A null data leaves dataText1 null, so mboundView2 receives null text rather than
                // failing.
                if (data != null) {
                    // read data.text1
                    dataText1 = data.getText1();
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataText1);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.mboundView31.setTwo(two);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            this.mboundView32.setThree(three);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            this.part1.setOne(one);
        }
        // Children run after the parent has pushed its values into them, so each applies the new
        // values in this same pass.
        executeBindingsOn(mboundView1);
        executeBindingsOn(part1);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView32);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): part1
        flag 1 (0x2L): one
        flag 2 (0x4L): three
        flag 3 (0x8L): two
        flag 4 (0x10L): data
        flag 5 (0x20L): null
    flag mapping end*/
}
