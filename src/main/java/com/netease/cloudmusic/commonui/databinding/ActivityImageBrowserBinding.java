/*
 * Declares the typed view of the image browser screen's binding: final references to its views,
 * the three bindable variables, and static factories that inflate or bind the
 * activity_image_browser layout. The setters are abstract and implemented by the generated
 * subclass, which marks them dirty and schedules a rebind; the getters just return the last value
 * set. Factories without a component argument use the default DataBindingComponent.
 */
package com.netease.cloudmusic.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.netease.cloudmusic.commonui.R;
import com.netease.cloudmusic.image.browser.ImageUIMeta;
import com.netease.cloudmusic.image.browser.strategy.UIConfig;
import com.netease.cloudmusic.ui.NeteaseMusicToolbar;
import com.netease.cloudmusic.ui.StatusBarHolderView;
import com.netease.cloudmusic.ui.button.CustomButton;

public abstract class ActivityImageBrowserBinding extends ViewDataBinding {
  /**
   * View references are fixed at construction from the array the subclass builds out of the
   * inflated layout.
   */
  @NonNull
  public final TextView positionView;

  @NonNull
  public final ViewPager2 recyclerView;

  @NonNull
  public final CustomButton saveView;

  @NonNull
  public final View selectedBackground;

  @NonNull
  public final ImageView selectedButton;

  @NonNull
  public final Group selectedGroup;

  @NonNull
  public final StatusBarHolderView statusBarView;

  @NonNull
  public final NeteaseMusicToolbar toolbar;

  /**
   * Held here so the getters work, but written only through the subclass setters, which also
   * record the change.
   */
  @Bindable
  protected UIConfig mVisility;

  @Bindable
  protected ImageUIMeta mUiMeta;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * _localFieldCount is how many observables the binding may track at once; the subclass passes 3.
   */
  protected ActivityImageBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView positionView, ViewPager2 recyclerView, CustomButton saveView,
      View selectedBackground, ImageView selectedButton, Group selectedGroup,
      StatusBarHolderView statusBarView, NeteaseMusicToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positionView = positionView;
    this.recyclerView = recyclerView;
    this.saveView = saveView;
    this.selectedBackground = selectedBackground;
    this.selectedButton = selectedButton;
    this.selectedGroup = selectedGroup;
    this.statusBarView = statusBarView;
    this.toolbar = toolbar;
  }

  public abstract void setVisility(@Nullable UIConfig visility);

  @Nullable
  public UIConfig getVisility() {
    return mVisility;
  }

  public abstract void setUiMeta(@Nullable ImageUIMeta uiMeta);

  @Nullable
  public ImageUIMeta getUiMeta() {
    return mUiMeta;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ActivityImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and resolves its binding through the registered mapper,
    // which requires the root's layout tag.
    return ViewDataBinding.<ActivityImageBrowserBinding>inflateInternal(inflater, R.layout.activity_image_browser, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImageBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent, so no parent's layout params are applied and nothing is
    // attached.
    return ViewDataBinding.<ActivityImageBrowserBinding>inflateInternal(inflater, R.layout.activity_image_browser, null, false, component);
  }

  public static ActivityImageBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImageBrowserBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast holds because the mapper returns an
    // ActivityImageBrowserBindingImpl for this layout id when the tag matches, and it throws when
    // the tag is missing or wrong.
    return (ActivityImageBrowserBinding)bind(component, view, R.layout.activity_image_browser);
  }
}
