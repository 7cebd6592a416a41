package com.netease.cloudmusic.log.tracker.inflater;

import android.view.View;
import android.view.ViewGroup;

public class InflaterUtils {

    private InflaterUtils() {
    }

    /**
     * Number of views in the tree under group, group included.
     */
    public static int findViewNumber(ViewGroup group) {
        int count = 1;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            count += child instanceof ViewGroup ? findViewNumber((ViewGroup) child) : 1;
        }
        return count;
    }

    /**
     * Depth of the tree under view, counting view itself as depth.
     */
    public static int findViewTreeDepth(View view, int depth) {
        if (!(view instanceof ViewGroup)) {
            return depth;
        }
        ViewGroup group = (ViewGroup) view;
        int max = depth;
        for (int i = 0; i < group.getChildCount(); i++) {
            max = Math.max(max, findViewTreeDepth(group.getChildAt(i), depth + 1));
        }
        return max;
    }
}
