/*
 * Puts the invite-fans dialog's state into its seven views by tracking changed inputs in a bit
 * mask. Setters and observable callbacks only set bits and request a rebind. executeBindings later
 * takes and clears the mask under the lock, then recomputes only the outputs whose test mask
 * overlaps it. Four observable members of the UI data are watched through registration slots 0 to
 * 3, so a set() on any of them comes back through onFieldChange. Clicks on both the button and the
 * retry view go through one reusable wrapper around the caller's listener.
 */
package com.netease.shengbo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.shengbo.R;
import com.netease.shengbo.live.room.invite.meta.InviteInfo;
import com.netease.shengbo.live.room.invite.meta.InviteUIMeta;

public class DialogInviteFansBindingImpl extends DialogInviteFansBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Created on first need and reused on later rebinds; only its target listener is swapped.
   */
  private OnClickListenerImpl onClickListenerImpl;

  /**
   * Bits: 0x1 failed, 0x2 uiData remainCount, 0x4 loading, 0x8 buttonLoading, 0x10 info, 0x20
   * uiData, 0x40 click listener, 0x80 full rebind. It starts all set, and the constructor's
   * invalidateAll narrows it to 0x80.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogInviteFansBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: index 0 is the root ConstraintLayout, and indices 1 to 6 are the views passed
    // to the superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DialogInviteFansBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 4 is the number of observable slots used by onFieldChange. The slot indices map as leftCount
    // 1, title 2, button 3, retry 4, progressBar 5, contentGroup 6.
    super(bindingComponent, root, 4
        , (com.netease.cloudmusic.ui.button.CustomLoadingButton) bindings[3]
        , (androidx.constraintlayout.widget.Group) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (com.netease.cloudmusic.ui.CommonProgressBar) bindings[5]
        , (com.netease.cloudmusic.ui.button.CustomButton) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags mapBindings used to find each view, now that the references are held.
    this.button.setTag(null);
    this.contentGroup.setTag(null);
    this.leftCount.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar.setTag(null);
    this.retry.setTag(null);
    this.title.setTag(null);
    // Stores this binding on the root so a later bind or lookup on that view finds it.
    setRootTag(root);
    // Forces the first executeBindings to set every view, even before any variable is assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing, because 0x80 falls inside every mask tested in executeBindings
      // and so already implies every other bit.
      mDirtyFlags = 0x80L;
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
    // Routes the numeric variable ids to their setters; any other id returns false so the caller
    // can tell that it was not applied.
    if (23 == variableId) {
      setInfo((com.netease.shengbo.live.room.invite.meta.InviteInfo) variable);
    }
    else if (13 == variableId) {
      setUiData((com.netease.shengbo.live.room.invite.meta.InviteUIMeta) variable);
    }
    else if (29 == variableId) {
      setOnClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInfo(@Nullable InviteInfo Info) {
    this.mInfo = Info;
    synchronized(this) {
      // 0x10 only matches the 0x90 mask, so a new info refreshes the title and left-count text and
      // nothing else.
      mDirtyFlags |= 0x10L;
    }
    // Observers are notified before the rebind is scheduled; the views change only when
    // executeBindings runs.
    notifyPropertyChanged(23);
    super.requestRebind();
  }
  @Override
  public void setUiData(@Nullable InviteUIMeta UiData) {
    this.mUiData = UiData;
    synchronized(this) {
      // 0x20 is in every uiData mask (0xa1 to 0xa8), so a new uiData re-reads all four observables
      // and re-registers their slots.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }
  @Override
  public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
    this.mOnClickListener = OnClickListener;
    synchronized(this) {
      // 0x40 only matches 0xc0, which rewraps the listener and reinstalls it on both clickable
      // views.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId equals the slot number passed to updateRegistration in executeBindings; unknown
    // slots report no change.
    switch (localFieldId) {
      case 0 :
        return onChangeUiDataFailed((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeUiDataRemainCount((androidx.databinding.ObservableInt) object, fieldId);
      case 2 :
        return onChangeUiDataLoading((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeUiDataButtonLoading((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUiDataFailed(androidx.databinding.ObservableBoolean UiDataFailed, int fieldId) {
    // Only fieldId 0 dirties the flag and returns true; any other id is ignored. The same pattern
    // holds for the three handlers below.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUiDataRemainCount(androidx.databinding.ObservableInt UiDataRemainCount, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUiDataLoading(androidx.databinding.ObservableBoolean UiDataLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUiDataButtonLoading(androidx.databinding.ObservableBoolean UiDataButtonLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change made during this pass sets a fresh bit for
      // the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults stand in for a null uiData, info or observable. With a null uiData, retry and
    // progressBar are GONE, contentGroup is VISIBLE and the button is disabled.
    int androidxDatabindingViewDataBindingSafeUnboxInfoRemainCount = 0;
    int androidxDatabindingViewDataBindingSafeUnboxUiDataRemainCountGet = 0;
    boolean uiDataRemainCountGetInt0 = false;
    int uiDataFailedGetBooleanViewVISIBLEViewGONE = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxUiDataFailedGet = false;
    androidx.databinding.ObservableBoolean uiDataFailed = null;
    java.lang.String leftCountAndroidStringRoomInviteMyFansLeftCountAndroidxDatabindingViewDataBindingSafeUnboxInfoRemainCount = null;
    int uiDataFailedGetBooleanTrueUiDataLoadingGetBooleanViewGONEViewVISIBLE = 0;
    androidx.databinding.ObservableInt uiDataRemainCount = null;
    androidx.databinding.ObservableBoolean uiDataLoading = null;
    androidx.databinding.ObservableBoolean uiDataButtonLoading = null;
    int uiDataLoadingGetBooleanViewVISIBLEViewGONE = 0;
    java.lang.String infoContent = null;
    com.netease.shengbo.live.room.invite.meta.InviteInfo info = mInfo;
    com.netease.shengbo.live.room.invite.meta.InviteUIMeta uiData = mUiData;
    android.view.View.OnClickListener onClickListener = mOnClickListener;
    android.view.View.OnClickListener onClickListenerOnClick = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxUiDataLoadingGet = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxUiDataButtonLoadingGet = false;

    // With a null info, the count formats as 0 and the title is set to null.
    if ((dirtyFlags & 0x90L) != 0) {
        if (info != null) {
          // read info.remainCount
          androidxDatabindingViewDataBindingSafeUnboxInfoRemainCount = info.getRemainCount();
          // read info.content
          infoContent = info.getContent();
        }

        // read leftCount.getResources().getString(R.string.room_inviteMyFansLeftCount, info.remainCount)
        leftCountAndroidStringRoomInviteMyFansLeftCountAndroidxDatabindingViewDataBindingSafeUnboxInfoRemainCount = leftCount.getResources().getString(R.string.room_inviteMyFansLeftCount, Integer.valueOf(androidxDatabindingViewDataBindingSafeUnboxInfoRemainCount));
    }
    if ((dirtyFlags & 0xafL) != 0) {
        if ((dirtyFlags & 0xa5L) != 0) {
                if (uiData != null) {
                  // read uiData.failed
                  uiDataFailed = uiData.getFailed();
                }
                // Moves slot 0's observer onto the current failed object, so its later set() calls
                // reach onFieldChange.
                updateRegistration(0, uiDataFailed);

                if (uiDataFailed != null) {
                  // read uiData.failed.get()
                  androidxDatabindingViewDataBindingSafeUnboxUiDataFailedGet = uiDataFailed.get();
                }
            // The local bit 0x100 records failed == false, which means the content visibility
            // still depends on loading.
            if((dirtyFlags & 0xa5L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxUiDataFailedGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0xa1L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxUiDataFailedGet) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Retry is shown exactly when failed is true.
            if((dirtyFlags & 0xa1L) != 0) {
                // read uiData.failed.get() ? android.view.View.VISIBLE : android.view.View.GONE
                uiDataFailedGetBooleanViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxUiDataFailedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // The button is enabled only when uiData.remainCount > 0; for example, 3 enables it, while
        // 0 or -1 disables it. This count is separate from info.remainCount, which feeds the text.
        if ((dirtyFlags & 0xa2L) != 0) {
                if (uiData != null) {
                  // read uiData.remainCount
                  uiDataRemainCount = uiData.getRemainCount();
                }
                updateRegistration(1, uiDataRemainCount);

                if (uiDataRemainCount != null) {
                  // read uiData.remainCount.get()
                  androidxDatabindingViewDataBindingSafeUnboxUiDataRemainCountGet = uiDataRemainCount.get();
                }

                // read uiData.remainCount.get() > 0
                uiDataRemainCountGetInt0 = (androidxDatabindingViewDataBindingSafeUnboxUiDataRemainCountGet) > (0);
            if((dirtyFlags & 0xa2L) != 0) {
                if(uiDataRemainCountGetInt0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0xa4L) != 0) {
                if (uiData != null) {
                  // read uiData.loading
                  uiDataLoading = uiData.getLoading();
                }
                updateRegistration(2, uiDataLoading);

                if (uiDataLoading != null) {
                  // read uiData.loading.get()
                  androidxDatabindingViewDataBindingSafeUnboxUiDataLoadingGet = uiDataLoading.get();
                }
            if((dirtyFlags & 0xa4L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxUiDataLoadingGet) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // read uiData.loading.get() ? android.view.View.VISIBLE : android.view.View.GONE
                uiDataLoadingGetBooleanViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxUiDataLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xa8L) != 0) {
                if (uiData != null) {
                  // read uiData.buttonLoading
                  uiDataButtonLoading = uiData.getButtonLoading();
                }
                updateRegistration(3, uiDataButtonLoading);

                if (uiDataButtonLoading != null) {
                  // read uiData.buttonLoading.get()
                  androidxDatabindingViewDataBindingSafeUnboxUiDataButtonLoadingGet = uiDataButtonLoading.get();
                }
        }
    }
    if ((dirtyFlags & 0xc0L) != 0) {
            // A null listener leaves onClickListenerOnClick null, which clears the handlers on
            // both views.
            if(onClickListener != null) {
                    // read onClickListener::onClick
                    onClickListenerOnClick = ((onClickListenerImpl == null) ? (onClickListenerImpl = new OnClickListenerImpl()) : onClickListenerImpl).setValue(onClickListener);
            }
    }
    // Loading may not have been read yet. If only failed flipped to false, the mask is 0x1, so the
    // 0xa4 block above was skipped, but 0x100 is now set and loading is read here for the
    // content-visibility expression.
    if ((dirtyFlags & 0x100L) != 0) {
            if (uiData != null) {
              // read uiData.loading
              uiDataLoading = uiData.getLoading();
            }
            updateRegistration(2, uiDataLoading);

            if (uiDataLoading != null) {
              // read uiData.loading.get()
              androidxDatabindingViewDataBindingSafeUnboxUiDataLoadingGet = uiDataLoading.get();
            }
        if((dirtyFlags & 0xa4L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxUiDataLoadingGet) {
                    dirtyFlags |= 0x8000L;
            }
            else {
                    dirtyFlags |= 0x4000L;
            }
        }
    }
    // The content group is hidden while failed or loading. For example, failed=true gives GONE
    // whatever loading is, failed=false with loading=true gives GONE, and both false gives
    // VISIBLE.
    if ((dirtyFlags & 0xa5L) != 0) {
            // read uiData.failed.get() ? true : uiData.loading.get()
            boolean uiDataFailedGetBooleanTrueUiDataLoadingGet = ((androidxDatabindingViewDataBindingSafeUnboxUiDataFailedGet) ? (true) : (androidxDatabindingViewDataBindingSafeUnboxUiDataLoadingGet));
        if((dirtyFlags & 0xa5L) != 0) {
            if(uiDataFailedGetBooleanTrueUiDataLoadingGet) {
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x10000L;
            }
        }

            // read (uiData.failed.get() ? true : uiData.loading.get()) ? android.view.View.GONE : android.view.View.VISIBLE
            uiDataFailedGetBooleanTrueUiDataLoadingGetBooleanViewGONEViewVISIBLE = ((uiDataFailedGetBooleanTrueUiDataLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0xa2L) != 0) {
            // Runs when the remainCount bit, uiData bit or full-rebind bit is set.
            this.button.setEnabled(uiDataRemainCountGetInt0);
    }
    if ((dirtyFlags & 0xc0L) != 0) {
            // Both views get the same wrapper, so the caller's listener tells them apart by the
            // view argument.
            this.button.setOnClickListener(onClickListenerOnClick);
            this.retry.setOnClickListener(onClickListenerOnClick);
    }
    if ((dirtyFlags & 0xa8L) != 0) {
            // Hands the buttonLoading value to the shared helper; false when uiData or the
            // observable is null.
            com.netease.shengbo.utils.BindingUtils.setButtonLoading(this.button, androidxDatabindingViewDataBindingSafeUnboxUiDataButtonLoadingGet);
    }
    if ((dirtyFlags & 0xa5L) != 0) {
            this.contentGroup.setVisibility(uiDataFailedGetBooleanTrueUiDataLoadingGetBooleanViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x90L) != 0) {
            // The left-count string is built from the resource template with info.remainCount as
            // its argument.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftCount, leftCountAndroidStringRoomInviteMyFansLeftCountAndroidxDatabindingViewDataBindingSafeUnboxInfoRemainCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, infoContent);
    }
    if ((dirtyFlags & 0xa4L) != 0) {
            // The progress bar is shown exactly when loading is true.
            this.progressBar.setVisibility(uiDataLoadingGetBooleanViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xa1L) != 0) {
            this.retry.setVisibility(uiDataFailedGetBooleanViewVISIBLEViewGONE);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    /**
     * The caller's listener; it is replaced on each rebind that touches the listener bit.
     */
    private android.view.View.OnClickListener value;
    public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
      this.value = value;
      // Returns null for a null target, so no wrapper is ever installed around a null listener.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // value is non-null here, because the wrapper is handed out only after setValue with a
      // non-null listener.
      this.value.onClick(arg0); 
    }
  }
}
