/*
 * Builds ColorStateList objects from plain color ints by pairing arrays of state specs with
 * colors. A ColorStateList returns the color of the first spec that matches a view's current
 * states, so the order of the appends decides which color wins. Each builder puts the more
 * specific states (selected, pressed, disabled, checked) ahead of the broad enabled spec or an
 * empty spec that matches everything. The nullable-Integer variants count the given colors to size
 * their arrays and skip the null ones. The three- and four-argument createColorStateList variants
 * treat 0 as "not given" for their optional states.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;

public class ColorStateListFactory {
    /**
     * Example with transparency 40: 100/40 = 2.5, and 255/2.5 = 102, so the alpha is 0x66.
     * Transparency 0 divides by zero in float, giving Infinity, so the alpha becomes 0 instead of
     * an exception being thrown.
     */
    public static ColorStateList newColorStateListWithTransparency(Context mContext, @ColorInt int colorNormal, int transparency) {
        // transparency is a percentage (0-100) mapped onto the 0-255 alpha range
        int colorWithTransparencyAlpha = ColorUtils.setAlphaComponent(colorNormal, (int) (255.0F / (100.0F / transparency)));
        // The unchanged color is used for the enabled state, while both the pressed and the
        // disabled state get the faded copy.
        return newColorStateList(mContext, colorNormal, colorWithTransparencyAlpha, colorWithTransparencyAlpha);
    }

    public static ColorStateList newColorStateListWithTransparencyByResColor(Context mContext, @ColorRes int normalResColor, int transparency) {
        // Resolves the resource id to a color int through Resources.getColor(int), which does not
        // apply a theme.
        return newColorStateListWithTransparency(mContext, mContext.getResources().getColor(normalResColor), transparency);
    }

    /**
     * @param context
     * @param colorNormal  正常状态的颜色
     * @param colorPressd  点击状态的颜色
     * @param colorUnabled 禁用状态的颜色
     * @return ColorStateList
     */
    public static ColorStateList newColorStateList(Context context, Integer colorNormal,
                                                   Integer colorPressd, Integer colorUnabled) {
        // The arrays are sized to the number of non-null colors, so no slot is left empty. If all
        // three colors are null, both arrays have length 0.
        int count = 0;
        if (colorNormal != null) count++;
        if (colorPressd != null) count++;
        if (colorUnabled != null) count++;

        int[][] states = new int[count][];
        int[] clolors = new int[count];
        int pos = 0;

        // Pressed goes first because a pressed view is normally also enabled. If state_enabled
        // came first, it would match and hide the pressed color.
        if (colorPressd != null) {
            states[pos] = new int[]{android.R.attr.state_pressed};
            clolors[pos] = colorPressd;
            pos++;
        }

        if (colorNormal != null) {
            states[pos] = new int[]{android.R.attr.state_enabled};
            clolors[pos] = colorNormal;
            pos++;
        }
        if (colorUnabled != null) {
            // A negated attribute matches only when that state is absent, that is, on disabled
            // views. Because pressed is checked first, a disabled view that reports pressed still
            // gets colorPressd.
            states[pos] = new int[]{-android.R.attr.state_enabled};
            clolors[pos] = colorUnabled;
        }
        return new ColorStateList(states, clolors);
    }


    /**
     * Same scheme as the three-color variant, with selected ahead of pressed. A view that is both
     * selected and pressed therefore shows colorSelected.
     */
    public static ColorStateList newColorStateList(Integer colorNormal,
                                                   Integer colorPressd, Integer colorUnabled, Integer colorSelected) {
        int count = 0;
        if (colorNormal != null) count++;
        if (colorPressd != null) count++;
        if (colorUnabled != null) count++;
        if (colorSelected != null) count++;

        int[][] states = new int[count][];
        int[] clolors = new int[count];
        int pos = 0;

        if (colorSelected != null) {
            states[pos] = new int[]{android.R.attr.state_selected};
            clolors[pos] = colorSelected;
            pos++;
        }

        if (colorPressd != null) {
            states[pos] = new int[]{android.R.attr.state_pressed};
            clolors[pos] = colorPressd;
            pos++;
        }

        if (colorNormal != null) {
            states[pos] = new int[]{android.R.attr.state_enabled};
            clolors[pos] = colorNormal;
            pos++;
        }
        if (colorUnabled != null) {
            states[pos] = new int[]{-android.R.attr.state_enabled};
            clolors[pos] = colorUnabled;
        }
        return new ColorStateList(states, clolors);
    }

    /**
     * 创建 ColorStateList
     */
    public static ColorStateList createColorStateList(int pressed, int selected, int normal) {
        ArrayList<int[]> stateList = new ArrayList<>();
        ArrayList<Integer> colorList = new ArrayList<>();
        if (pressed != 0) {
            stateList.add(new int[]{android.R.attr.state_pressed});
            colorList.add(pressed);
        }
        if (selected != 0) {
            stateList.add(new int[]{android.R.attr.state_selected});
            colorList.add(selected);
        }
        stateList.add(new int[]{});
        colorList.add(normal);

        int size = stateList.size();
        int[][] resultStateList = new int[size][];
        int[] resultColorList = new int[size];
        for (int i = 0; i < size; i++) {
            resultStateList[i] = stateList.get(i);
            resultColorList[i] = colorList.get(i);
        }
        return new ColorStateList(resultStateList, resultColorList);
    }

    public static ColorStateList createColorStateList(int pressed, int disable, int selected, int normal) {
        ArrayList<int[]> stateList = new ArrayList<>();
        ArrayList<Integer> colorList = new ArrayList<>();
        // Disabled is placed first, so a disabled view never shows the pressed or selected color.
        if (disable != 0) {
            stateList.add(new int[]{-android.R.attr.state_enabled});
            colorList.add(disable);
        }
        if (pressed != 0) {
            stateList.add(new int[]{android.R.attr.state_pressed});
            colorList.add(pressed);
        }
        if (selected != 0) {
            stateList.add(new int[]{android.R.attr.state_selected});
            colorList.add(selected);
        }
        stateList.add(new int[]{});
        colorList.add(normal);

        int size = stateList.size();
        int[][] resultStateList = new int[size][];
        int[] resultColorList = new int[size];
        for (int i = 0; i < size; i++) {
            resultStateList[i] = stateList.get(i);
            resultColorList[i] = colorList.get(i);
        }
        return new ColorStateList(resultStateList, resultColorList);
    }

    /**
     * 创建 ColorStateList
     */
    public static ColorStateList createColorStateList(int disable, int normal) {
        // Only two entries: disabled views get disable, and the empty spec gives every other view
        // normal.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        int[] colors = new int[]{
                disable,
                normal
        };
        return new ColorStateList(states, colors);
    }



    /**
     * Generate Checkable ColorStateList With Disable and uncheckable
     *
     * @param checkedEnable    color of enabled, checked
     * @param checkedUnable    color of disabled, checked
     * @param uncheckedUnable  color of disabled, unchecked
     * @param uncheckedEnalbe  color of all other states
     * @return ColorStateList
     */
    public static ColorStateList newCheckedColorStateList(int checkedEnable, int checkedUnable, int uncheckedUnable, int uncheckedEnalbe) {
        // Rows 0 to 2 each require two states to hold at once. A view that matches none of them,
        // such as one that is unchecked and enabled, falls through to the empty spec in row 3.
        int[][] states = new int[4][];
        int[] clolors = new int[4];

        states[0] = new int[]{android.R.attr.state_checked, android.R.attr.state_enabled};
        clolors[0] = checkedEnable;

        states[1] = new int[]{android.R.attr.state_checked, -android.R.attr.state_enabled};
        clolors[1] = checkedUnable;

        states[2] = new int[]{-android.R.attr.state_checked, -android.R.attr.state_enabled};
        clolors[2] = uncheckedUnable;

        states[3] = new int[]{};
        clolors[3] = uncheckedEnalbe;

        return new ColorStateList(states, clolors);
    }
}
