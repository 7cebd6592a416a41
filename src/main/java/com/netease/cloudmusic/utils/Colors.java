/*
 * Holds shared color constants and small color arithmetic. C1 to C_DOWNLOAD are resolved from
 * application resources once, when the class is first initialized. They therefore need
 * ApplicationWrapper to be ready before first use and do not change with later configuration
 * changes. The BLACK_n and WHITE_n constants are ARGB ints whose alpha byte is close to n percent
 * of 255. The helper methods convert to HSV to scale brightness or saturation, or blend a
 * translucent color over an opaque one into a new opaque color.
 */
package com.netease.cloudmusic.utils;

import android.graphics.Color;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.commonui.R;

public class Colors {
    /**
     * Any exception thrown by these lookups happens during class initialization, so it surfaces as
     * an initialization error for the whole class, not just for one field.
     */
    public static final int C1 = ApplicationWrapper.getInstance().getResources().getColor(R.color.normalC1);
    public static final int C2 = ApplicationWrapper.getInstance().getResources().getColor(R.color.normalC2);
    public static final int C3 = ApplicationWrapper.getInstance().getResources().getColor(R.color.normalC3);
    public static final int C4 = ApplicationWrapper.getInstance().getResources().getColor(R.color.normalC4);
    public static final int C5 = ApplicationWrapper.getInstance().getResources().getColor(R.color.normalC5);
    public static final int C_LINK = ApplicationWrapper.getInstance().getResources().getColor(R.color.normalCLink);
    public static final int C_DOWNLOAD = ApplicationWrapper.getInstance().getResources().getColor(R.color.normalCDownload);

    /**
     * The alpha byte is about n times 2.55. For example, BLACK_25 is 25 × 2.55 = 63.75, rounded to
     * 64 = 0x40.
     */
    public static final int BLACK_100 = 0xff000000;
    public static final int BLACK_95  = 0xf2000000;
    public static final int BLACK_90  = 0xe6000000;
    public static final int BLACK_85  = 0xd9000000;
    public static final int BLACK_80  = 0xcd000000;
    public static final int BLACK_75  = 0xbf000000;
    public static final int BLACK_70  = 0xb3000000;
    public static final int BLACK_65  = 0xa6000000;
    public static final int BLACK_60  = 0x99000000;
    public static final int BLACK_55  = 0x8c000000;
    public static final int BLACK_50  = 0x80000000;
    public static final int BLACK_45  = 0x73000000;
    public static final int BLACK_40  = 0x66000000;
    public static final int BLACK_35  = 0x59000000;
    public static final int BLACK_30  = 0x4d000000;
    public static final int BLACK_25  = 0x40000000;
    public static final int BLACK_20  = 0x33000000;
    public static final int BLACK_15  = 0x26000000;
    public static final int BLACK_10  = 0x1a000000;
    public static final int BLACK_5   = 0x0d000000;

    public static final int WHITE_100 = 0xffffffff;
    public static final int WHITE_95  = 0xf2ffffff;
    public static final int WHITE_90  = 0xe6ffffff;
    public static final int WHITE_85  = 0xd9ffffff;
    public static final int WHITE_80  = 0xcdffffff;
    public static final int WHITE_75  = 0xbfffffff;
    public static final int WHITE_70  = 0xb3ffffff;
    public static final int WHITE_65  = 0xa6ffffff;
    public static final int WHITE_60  = 0x99ffffff;
    public static final int WHITE_55  = 0x8cffffff;
    public static final int WHITE_50  = 0x80ffffff;
    public static final int WHITE_45  = 0x73ffffff;
    public static final int WHITE_40  = 0x66ffffff;
    public static final int WHITE_35  = 0x59ffffff;
    public static final int WHITE_30  = 0x4dffffff;
    public static final int WHITE_25  = 0x40ffffff;
    public static final int WHITE_20  = 0x33ffffff;
    public static final int WHITE_15  = 0x26ffffff;
    public static final int WHITE_10  = 0x1affffff;
    public static final int WHITE_5   = 0x0dffffff;

    public static final int TRANSPARENT = 0x00000000;



    /**
     * Example: a color with HSV value 1.0 comes back with value 0.9. Hue and saturation are kept.
     */
    public static int darkenColor(int color) {
        return changeColorHue(color, 0.9f);
    }

    /**
     * 刻意降低颜色亮度值，变成较暗的颜色
     * @param color to change
     * @param arg value of 0.0f - 1.0f
     * @return new color
     */
    public static int changeColorHue(int color, float arg) {
        // Only the value (brightness) component is scaled; hue and saturation are left as they
        // are. HSVToColor(float[]) returns a fully opaque color, so any alpha in the input is
        // lost.
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= arg;
        return Color.HSVToColor(hsv);
    }

    public static int lightenColor(int color) {
        float hsv[] = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales saturation to 65% and leaves value unchanged. For example, pure red (S=1, V=1)
        // becomes about (255, 89, 89). The result is opaque.
        hsv[1] *= 0.65F;
        return Color.HSVToColor(hsv);
    }

    /**
     * 通过叠加两个颜色得到一个新的 颜色
     *
     * @param premultipliedSourceColor 因为透明度分量在最上方，所以称为 source
     * @param destColor                因为透明度分量在 source 颜色的下面，所以称为 dest
     * @return 叠加后的颜色
     */
    public static int createNewColor(int premultipliedSourceColor, int destColor) {
        int scr = Color.red(premultipliedSourceColor);
        int scg = Color.green(premultipliedSourceColor);
        int scb = Color.blue(premultipliedSourceColor);
        // The unsigned shift reads the alpha byte as 0 to 255. A signed >> would make alpha values
        // of 0x80 and above negative.
        int sa = premultipliedSourceColor >>> 24;

        int dcr = Color.red(destColor);
        int dcg = Color.green(destColor);
        int dcb = Color.blue(destColor);

        // Each channel is dest*(255-a)/255 + src*a/255, with integer division truncating each
        // term. Example: source 0x80FF0000 (a=128) over white gives R = 127 + 128 = 255, G = 127 +
        // 0 = 127, B = 127, so the result is 0xFFFF7F7F.
        int colorR = ((255 - sa) * dcr / 255) + (scr * sa / 255);
        int colorG = ((255 - sa) * dcg / 255) + (scg * sa / 255);
        int colorB = ((255 - sa) * dcb / 255) + (scb * sa / 255);

        int destColor2 = (colorR << 16) + (colorG << 8) + colorB;
        // The blended color is always returned fully opaque.
        return destColor2 | 0xff000000;
    }
}
