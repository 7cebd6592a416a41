/*
 * Draws one digit that rolls upward between two digit images, for an odometer-style gift count.
 * setUp fixes the range of numbers to roll through. setFraction maps animation progress onto that
 * range and swaps in the current digit and the next one from the host view. draw stacks the two
 * digits and shifts them by the fractional part, so the digit scrolls smoothly as the fraction
 * grows.
 */
package com.netease.shengbo.gift.queue.slot.marquee;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class NumberDrawable extends Drawable {

    private static final String TAG = "NumberDrawable";
    private static final boolean DEBUG = false;

    private final GiftNumberView host;

    /**
     * Start and end of the roll; setFraction interpolates between them.
     */
    private int from;   // 最小值
    private int to;     // 最大值
    /**
     * Fractional part of the interpolated number, in [0, 1); it drives how far the two digits are
     * shifted.
     */
    private float offset = 0;
    /**
     * Integer part last shown. It starts at Integer.MIN_VALUE so the first setFraction always
     * loads the digit drawables.
     */
    private int current = Integer.MIN_VALUE;

    private Drawable up;
    private Drawable down;

    public NumberDrawable(GiftNumberView host) {
        this.host = host;

    }

    /**
     * When value equals max and init is false, the range becomes a full extra turn of ten. For
     * example, value 5, max 5 gives to 15, so the digit spins once and lands back on 5. When init
     * is true, the digit stays put.
     */
    public void setUp(int value, int max, boolean init) {
        from = value;
        if (value < max) {
            to = max;
        } else if (value == max) {
            to = init ? max : (max + 10);
        } else {
            to = max + 10;
        }
    }

    /**
     * Example: from 3, to 7, fraction 0.6 gives number 5.4. current becomes 5, up shows 5, down
     * shows 6, and offset is 0.4.
     */
    public void setFraction(float fraction) {
        float number = from + (to - from) * fraction;
        int intNumber = (int) Math.floor(number);
        offset = number - intNumber;

        if (current != intNumber) {
            // 数字改变了，则更新drawable
            current = intNumber;
            // Taking the number modulo 10 lets a range past 9 wrap the digit, so 12 shows 2 above
            // 3.
            up = host.getImageDrawable(current % 10);
            down = host.getImageDrawable((current + 1) % 10);
            up.setBounds(0, 0, up.getIntrinsicWidth(), up.getIntrinsicHeight());
            down.setBounds(0, 0, down.getIntrinsicWidth(), down.getIntrinsicHeight());
        }
    }

    /**
     * The top digit slides up by offset times its height while the next digit rises from one
     * height below. At offset 0 only up is in view; as offset nears 1, down takes its place.
     */
    @Override
    public void draw(Canvas canvas) {
        int h = getIntrinsicHeight();
        if (up != null) {
            canvas.save();
            canvas.translate(0, -h * offset);
            up.draw(canvas);
            canvas.restore();
        }
        if (down != null) {
            canvas.save();
            canvas.translate(0, h * (1 - offset));
            down.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (up != null) {
            up.setAlpha(alpha);
        }
        if (down != null) {
            down.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (up != null) {
            up.setColorFilter(colorFilter);
        }
        if (down != null) {
            down.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public int getIntrinsicWidth() {
        return up != null ? up.getIntrinsicWidth(): 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return up != null ? up.getIntrinsicHeight(): 0;
    }

}
