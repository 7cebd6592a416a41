/*
 * Resolves layout resource ids and layout tags into generated binding objects for this module's
 * four data-bound layouts. A resource id is first mapped to a small local code, and the root
 * view's tag is checked against the expected "layout/<name>_0" string before the matching binding
 * implementation is built; an unknown layout yields null. getLayoutId goes the other way, from tag
 * to resource id, and convertBrIdToString turns a variable id into its name. collectDependencies
 * hands back the mappers of the modules this one builds on.
 */
package com.netease.cloudmusic.commonui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.commonui.databinding.ActivityImageBrowserBindingImpl;
import com.netease.cloudmusic.commonui.databinding.ItemImageBindingImpl;
import com.netease.cloudmusic.commonui.databinding.LayoutCommonDialogFragmentBindingImpl;
import com.netease.cloudmusic.commonui.databinding.LayoutSimpleListWindowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes start at 1 so that 0, which SparseIntArray.get returns for a missing key,
   * can mean "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYIMAGEBROWSER = 1;

  private static final int LAYOUT_ITEMIMAGE = 2;

  private static final int LAYOUT_LAYOUTCOMMONDIALOGFRAGMENT = 3;

  private static final int LAYOUT_LAYOUTSIMPLELISTWINDOW = 4;

  /**
   * Maps each resource id to its local code; filled once when the class loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_browser, LAYOUT_ACTIVITYIMAGEBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_common_dialog_fragment, LAYOUT_LAYOUTCOMMONDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_simple_list_window, LAYOUT_LAYOUTSIMPLELISTWINDOW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_image gives 2, and the view then needs the tag "layout/item_image_0"
    // to produce an ItemImageBindingImpl; any other layout id gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the layout variant the view was inflated from, so a view without one cannot
      // be matched and is rejected with an exception.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYIMAGEBROWSER: {
          if ("layout/activity_image_browser_0".equals(tag)) {
            return new ActivityImageBrowserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_browser is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if ("layout/item_image_0".equals(tag)) {
            return new ItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONDIALOGFRAGMENT: {
          if ("layout/layout_common_dialog_fragment_0".equals(tag)) {
            return new LayoutCommonDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_common_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSIMPLELISTWINDOW: {
          if ("layout/layout_simple_list_window_0".equals(tag)) {
            return new LayoutSimpleListWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_simple_list_window is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root form: for a known layout the first view must still carry a tag, but no layout
    // here is built in this form, so the result is null unless that tag check throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null or unknown tags map to 0; for example "layout/item_image_0" maps back to
    // R.layout.item_image.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 to 6 are in the table; any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers of the two modules this one depends on: the data binding base adapters
    // library and the common module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.netease.cloudmusic.common.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "uiMeta");
      sKeys.put(2, "visility");
      sKeys.put(3, "clickListener");
      sKeys.put(4, "item");
      sKeys.put(5, "viewmodel");
      sKeys.put(6, "data");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_image_browser_0", R.layout.activity_image_browser);
      sKeys.put("layout/item_image_0", R.layout.item_image);
      sKeys.put("layout/layout_common_dialog_fragment_0", R.layout.layout_common_dialog_fragment);
      sKeys.put("layout/layout_simple_list_window_0", R.layout.layout_simple_list_window);
    }
  }
}
