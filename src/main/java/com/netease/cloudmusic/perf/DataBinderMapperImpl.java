/*
 * Maps this module's four data-binding layouts to their generated binding classes. A layout
 * resource id is first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The view's
 * tag string, of the form layout/<name>_0, then selects and checks the binding class. getLayoutId
 * does the reverse lookup from tag to resource id, convertBrIdToString turns a variable id into
 * its name, and collectDependencies returns the base adapters mapper and the common module's
 * mapper.
 */
package com.netease.cloudmusic.perf;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.netease.cloudmusic.perf.databinding.ItemPerfBindingImpl;
import com.netease.cloudmusic.perf.databinding.ItemSlogBindingImpl;
import com.netease.cloudmusic.perf.databinding.LayoutPanelBindingImpl;
import com.netease.cloudmusic.perf.databinding.LayoutStatisticPanelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
     * layout is not one of these four.
     */
    private static final int LAYOUT_ITEMPERF = 1;

    private static final int LAYOUT_ITEMSLOG = 2;

    private static final int LAYOUT_LAYOUTPANEL = 3;

    private static final int LAYOUT_LAYOUTSTATISTICPANEL = 4;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_perf, LAYOUT_ITEMPERF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_slog, LAYOUT_ITEMSLOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_panel, LAYOUT_LAYOUTPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_statistic_panel, LAYOUT_LAYOUTSTATISTICPANEL);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a layoutId from another module yields 0, skips the block and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // A known layout whose tag names a different layout throws IllegalArgumentException
            // instead of returning null.
            switch(localizedLayoutId) {
                case  LAYOUT_ITEMPERF: {
                    if("layout/item_perf_0".equals(tag)) {
                        return new ItemPerfBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_perf is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSLOG: {
                    if("layout/item_slog_0".equals(tag)) {
                        return new ItemSlogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_slog is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTPANEL: {
                    if("layout/layout_panel_0".equals(tag)) {
                        return new LayoutPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_panel is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTSTATISTICPANEL: {
                    if("layout/layout_statistic_panel_0".equals(tag)) {
                        return new LayoutStatisticPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_statistic_panel is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-view binding is defined for these layouts, so after the tag check every path
        // returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and a missing tag still throws.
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
        // Unknown tags map to 0, the same "not found" value used for local ids.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids without an entry, such as 5, give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.netease.cloudmusic.common.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Initial capacity 6 is enough for the five entries, ids 0 to 4.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "item");
            sKeys.put(2, "viewmodel");
            sKeys.put(3, "data");
            sKeys.put(4, "adapter");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * The keys are the same tag strings checked in getDataBinder, so both places need the same
         * change when a layout is added.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

        static {
            sKeys.put("layout/item_perf_0", R.layout.item_perf);
            sKeys.put("layout/item_slog_0", R.layout.item_slog);
            sKeys.put("layout/layout_panel_0", R.layout.layout_panel);
            sKeys.put("layout/layout_statistic_panel_0", R.layout.layout_statistic_panel);
        }
    }
}
