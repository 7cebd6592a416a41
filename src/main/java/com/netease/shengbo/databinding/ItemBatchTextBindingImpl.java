/*
 * Fills one batch row from a BatchInfo and a last-row flag: setLast sets bit 0x1, setData sets bit
 * 0x2 and invalidateAll sets bit 0x4, each followed by a rebind request. executeBindings takes and
 * clears those bits under the lock. Under mask 0x5 it resets the press background of the root
 * FrameLayout, and under mask 0x6 it writes the remark and count texts.
 */
package com.netease.shengbo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemBatchTextBindingImpl extends ItemBatchTextBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final android.widget.FrameLayout boundView0;

  // dirty flags
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemBatchTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three views are mapped: 0 is the root FrameLayout, 1 the number text and 2 the name text,
    // passed to the superclass as name first, then number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemBatchTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.boundView0 = (android.widget.FrameLayout) bindings[0];
    this.boundView0.setTag(null);
    this.name.setTag(null);
    this.number.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigning 0x4 marks both masks dirty, so the next pass redraws the background and
            // both texts.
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
    // Id 25 is last and id 6 is data, matching the ids the setters notify; any other id returns
    // false.
    if (25 == variableId) {
      setLast((java.lang.Boolean) variable);
    }
    else if (6 == variableId) {
      setData((com.netease.shengbo.gift.meta.BatchInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLast(@Nullable java.lang.Boolean Last) {
    this.mLast = Last;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public void setData(@Nullable com.netease.shengbo.gift.meta.BatchInfo Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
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
    java.lang.String dataRemark = null;
    int dataNum = 0;
    float lastPressBackgroundValue = 0f;
    java.lang.Boolean last = mLast;
    com.netease.shengbo.gift.meta.BatchInfo data = mData;
    boolean androidxDatabindingViewDataBindingSafeUnboxLast = false;
    java.lang.String javaLangStringDataNum = null;

    if ((dirtyFlags & 0x5l) != 0) {

      // safeUnbox turns a null last into false, so an unset flag styles the row like a row that is
      // not last.
      androidxDatabindingViewDataBindingSafeUnboxLast = androidx.databinding.ViewDataBinding.safeUnbox(last);
      if ((dirtyFlags & 0x5l) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxLast) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }
      // the last item uses -1, all others 15dp
      lastPressBackgroundValue = ((androidxDatabindingViewDataBindingSafeUnboxLast) ? -1.0f : com.netease.cloudmusic.utils.DimensionUtils.dpToPxF(15.0f));
    }
    if ((dirtyFlags & 0x6l) != 0) {

      // A null data leaves the remark null and the count 0, so number shows "0"; with num 10 the
      // number text reads "10".
      if (data != null) {
        dataRemark = data.getRemark();
        dataNum = data.getNum();
      } else {
        dataNum = 0;
      }
        javaLangStringDataNum = java.lang.String.valueOf(dataNum);
    }
    if ((5l & dirtyFlags) != 0) {

      // This runs only when last changed or everything was invalidated, so a data-only change
      // keeps the current background.
      com.netease.shengbo.utils.BindingUtils.setPressBackground(this.boundView0, 1, lastPressBackgroundValue);
    }
    if ((dirtyFlags & 0x6l) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, dataRemark);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.number, javaLangStringDataNum);
    }
  }
}
