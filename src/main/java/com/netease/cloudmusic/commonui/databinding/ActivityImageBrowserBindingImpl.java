/*
 * Binds the image browser screen to an ImageUIMeta, a UIConfig and a click listener: it drives the
 * save button's visibility, the select button's enabled and selected state, the select group's
 * visibility, and both buttons' click handling. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and
 * recomputes just the outputs whose inputs changed. Low bits record what changed (0x1 full, 0x2
 * download, 0x4 selected, 0x8 visility, 0x10 uiMeta, 0x20 listener, 0x40 everything); higher bits
 * record which side of each condition was taken during one pass.
 */
package com.netease.cloudmusic.commonui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.commonui.BR;
import com.netease.cloudmusic.commonui.R;
import com.netease.cloudmusic.image.browser.ImageUIMeta;
import com.netease.cloudmusic.image.browser.strategy.UIConfig;

public class ActivityImageBrowserBindingImpl extends ActivityImageBrowserBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Layout ids of views that have ids but no binding expressions, with their slot in the bindings
   * array; slots 1 to 3 hold the bound views and slot 0 the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.recyclerView, 4);
    sViewsWithIds.put(R.id.statusBarView, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.positionView, 7);
    sViewsWithIds.put(R.id.selectedBackground, 8);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * One wrapper reused across rebinds, so the buttons keep the same listener object while the
   * delegate inside it changes.
   */
  private OnClickListenerImpl mClickListenerOnClickAndroidViewViewOnClickListener;

  /**
   * Starts as all ones until the constructor's invalidateAll replaces it with 0x40.
   */
  private long mDirtyFlags = -1;

  public ActivityImageBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 9 is the size of the bindings array, slots 0 through 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityImageBrowserBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 3
        , (android.widget.TextView) bindings[7]
        , (androidx.viewpager2.widget.ViewPager2) bindings[4]
        , (com.netease.cloudmusic.ui.button.CustomButton) bindings[1]
        , (android.view.View) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.Group) bindings[3]
        , (com.netease.cloudmusic.ui.StatusBarHolderView) bindings[5]
        , (com.netease.cloudmusic.ui.NeteaseMusicToolbar) bindings[6]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the mapping tags on the bound views; setRootTag then stores this binding on the root
    // view so it can be found again from the view.
    this.mboundView0.setTag(null);
    this.saveView.setTag(null);
    this.selectedButton.setTag(null);
    this.selectedGroup.setTag(null);
    setRootTag(root);
    // Forces a first full bind with every input treated as changed.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x40 is part of every input mask tested in executeBindings, so
        // the other change bits would add nothing.
        mDirtyFlags = 0x40L;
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
    // Returns false for ids this layout does not declare; a value of the wrong type for a known id
    // fails the cast.
    boolean variableSet = true;
    if (BR.visility == variableId) {
      setVisility((UIConfig) variable);
    }
    else if (BR.uiMeta == variableId) {
      setUiMeta((ImageUIMeta) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVisility(@Nullable UIConfig Visility) {
    this.mVisility = Visility;
    synchronized(this) {
      // 0x8 feeds the select group's visibility and, through visility.downloadView, the save
      // button's visibility.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.visility);
    super.requestRebind();
  }

  @Override
  public void setUiMeta(@Nullable ImageUIMeta UiMeta) {
    this.mUiMeta = UiMeta;
    synchronized(this) {
      // A new uiMeta means re-reading all three of its observables, so 0x10 appears in the
      // download, selected and full masks.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.uiMeta);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids match the slots passed to updateRegistration: 0 full, 1 download, 2
    // selected.
    switch (localFieldId) {
      case 0 :
        return onChangeUiMetaFull((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeUiMetaDownload((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return onChangeUiMetaSelected((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUiMetaFull(androidx.databinding.ObservableBoolean UiMetaFull,
      int fieldId) {
    // ObservableBoolean reports a new value under BR._all, so only that id counts as a change;
    // returning true makes the caller request a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUiMetaDownload(androidx.databinding.ObservableBoolean UiMetaDownload,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeUiMetaSelected(androidx.databinding.ObservableBoolean UiMetaSelected,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock lets changes that arrive during this pass set
    // fresh bits for the next one instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableBoolean uiMetaDownload = null;
    androidx.databinding.ObservableBoolean uiMetaFull = null;
    boolean uiMetaSelectedGet = false;
    int uiMetaDownloadVisilityDownloadViewBooleanFalseViewVISIBLEViewGONE = 0;
    boolean uiMetaDownloadGet = false;
    boolean visilitySelectView = false;
    boolean uiMetaFullGet = false;
    boolean visilityDownloadView = false;
    boolean uiMetaSelectedBooleanTrueUiMetaFull = false;
    boolean uiMetaFullInverse = false;
    com.netease.cloudmusic.image.browser.strategy.UIConfig visility = mVisility;
    com.netease.cloudmusic.image.browser.ImageUIMeta uiMeta = mUiMeta;
    int visilitySelectViewViewVISIBLEViewGONE = 0;
    android.view.View.OnClickListener clickListenerOnClickAndroidViewViewOnClickListener = null;
    android.view.View.OnClickListener clickListener = mClickListener;
    androidx.databinding.ObservableBoolean uiMetaSelected = null;

    // 0x48 is invalidate-all or a new visility. Example: visility.selectView true gives
    // View.VISIBLE for the select group; a null visility leaves it false and the group GONE.
    if ((dirtyFlags & 0x48L) != 0) {



        if (visility != null) {
          // read visility.selectView
          visilitySelectView = visility.getSelectView();
        }
        if ((dirtyFlags & 0x48L) != 0) {
          if(visilitySelectView) {
            dirtyFlags |= 0x100L;
          }
          else {
            dirtyFlags |= 0x80L;
          }
        }


        // read visility.selectView ? View.VISIBLE : View.GONE
        visilitySelectViewViewVISIBLEViewGONE = (visilitySelectView) ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    if ((dirtyFlags & 0x5fL) != 0) {


        if ((dirtyFlags & 0x5aL) != 0) {


                if (uiMeta != null) {
                  // read uiMeta.download
                  uiMetaDownload = uiMeta.getDownload();
                }
                // Swaps the observed object in slot 1 so later changes to the new download flag
                // call back into onFieldChange; a null uiMeta registers null and stops observing.
                updateRegistration(1, uiMetaDownload);


                if (uiMetaDownload != null) {
                  // read uiMeta.download.get()
                  uiMetaDownloadGet = uiMetaDownload.get();
                }
                // Records which branch was taken; 0x4000 (download true) is what later allows
                // visility.downloadView to be read.
                if ((dirtyFlags & 0x5aL) != 0) {
                  if(uiMetaDownloadGet) {
                    dirtyFlags |= 0x4000L;
                  }
                  else {
                    dirtyFlags |= 0x2000L;
                  }
                }
        }
        if ((dirtyFlags & 0x55L) != 0) {


                if (uiMeta != null) {
                  // read uiMeta.selected
                  uiMetaSelected = uiMeta.getSelected();
                }
                updateRegistration(2, uiMetaSelected);


                if (uiMetaSelected != null) {
                  // read uiMeta.selected.get()
                  uiMetaSelectedGet = uiMetaSelected.get();
                }
                // 0x800 (selected false) is what later allows uiMeta.full to be read, since the
                // enabled state depends on it only in that case.
                if ((dirtyFlags & 0x55L) != 0) {
                  if(uiMetaSelectedGet) {
                    dirtyFlags |= 0x1000L;
                  }
                  else {
                    dirtyFlags |= 0x800L;
                  }
                }
        }
    }
    if ((dirtyFlags & 0x60L) != 0) {
        // With a null listener the local stays null and the buttons' click listeners are cleared
        // below.
        if(clickListener != null) {
            if (mClickListenerOnClickAndroidViewViewOnClickListener == null) {
              mClickListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            clickListenerOnClickAndroidViewViewOnClickListener  = mClickListenerOnClickAndroidViewViewOnClickListener.setValue(clickListener);
        }
    }
    if ((dirtyFlags & 0x800L) != 0) {


            if (uiMeta != null) {
              // read uiMeta.full
              uiMetaFull = uiMeta.getFull();
            }
            updateRegistration(0, uiMetaFull);


            if (uiMetaFull != null) {
              // read uiMeta.full.get()
              uiMetaFullGet = uiMetaFull.get();
            }


            // read !uiMeta.full.get()
            uiMetaFullInverse = !uiMetaFullGet;
    }
    if ((dirtyFlags & 0x4000L) != 0) {



        if (visility != null) {
          // read visility.downloadView
          visilityDownloadView = visility.getDownloadView();
        }
    }
    // Example: selected false and full true gives enabled false; selected true gives enabled true
    // whatever full is.
    if ((dirtyFlags & 0x55L) != 0) {


        // read uiMeta.selected.get() ? true : !uiMeta.full.get()
        uiMetaSelectedBooleanTrueUiMetaFull = ((uiMetaSelectedGet) ? (true) : (uiMetaFullInverse));
    }
    // The save button shows only when download is true and visility.downloadView is true; download
    // true with a null visility still gives GONE.
    if ((dirtyFlags & 0x5aL) != 0) {


        // read uiMeta.download.get() ? visility.downloadView : false
        boolean uiMetaDownloadVisilityDownloadViewBooleanFalse = ((uiMetaDownloadGet) ? (visilityDownloadView) : (false));


        if ((dirtyFlags & 0x5aL) != 0) {
          if(uiMetaDownloadVisilityDownloadViewBooleanFalse) {
            dirtyFlags |= 0x400L;
          }
          else {
            dirtyFlags |= 0x200L;
          }
        }


        // read uiMeta.download.get() ? visility.downloadView : false ? View.VISIBLE : View.GONE
        uiMetaDownloadVisilityDownloadViewBooleanFalseViewVISIBLEViewGONE = ((uiMetaDownloadVisilityDownloadViewBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x60L) != 0) {

        this.saveView.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
        this.selectedButton.setOnClickListener(clickListenerOnClickAndroidViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x5aL) != 0) {

        this.saveView.setVisibility(uiMetaDownloadVisilityDownloadViewBooleanFalseViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x55L) != 0) {

        com.netease.cloudmusic.image.browser.ImageBindingUtilsKt.setEnabled(this.selectedButton, uiMetaSelectedBooleanTrueUiMetaFull);
    }
    // 0x54 leaves out the full bit, since the selected state does not depend on full.
    if ((dirtyFlags & 0x54L) != 0) {

        com.netease.cloudmusic.image.browser.ImageBindingUtilsKt.setSelected(this.selectedButton, uiMetaSelectedGet);
    }
    if ((dirtyFlags & 0x48L) != 0) {

        this.selectedGroup.setVisibility(visilitySelectViewViewVISIBLEViewGONE);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private View.OnClickListener value;
    public OnClickListenerImpl setValue(View.OnClickListener value) {
      this.value = value;
      // Returning null for a null delegate lets the caller pass the result straight to
      // setOnClickListener.
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Both buttons share this wrapper, so each click goes to whichever listener was set last.
      this.value.onClick(arg0); 
    }
  }
}
