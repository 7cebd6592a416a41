/*
 * Drawable that rolls a multi-digit number from one value to another, using one NumberDrawable per
 * decimal digit laid out left to right. setUp splits both numbers into digits and reuses old digit
 * drawables where it can. start runs one linear animator whose value is elapsed milliseconds and
 * gives each digit a fraction, staggered from the left. The listener set through
 * setAnimatorListener receives the roll's start and end.
 */
package com.netease.shengbo.gift.queue.slot.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class MarqueeNumberDrawable extends Drawable {
    private static final String TAG = "MarqueeNumberDrawable";
    private static final boolean DEBUG = false;

    private ValueAnimator mAnimator;
    private Animator.AnimatorListener mListener;
    private ArrayList<NumberDrawable> numbers = new ArrayList<>();
    /**
     * Pool of digit drawables left over from earlier setUp calls; no more than three are kept.
     */
    private ArrayList<NumberDrawable> buffer = new ArrayList<>();

    private long duration;
    private static final long DELAY_INTERVAL = 200; // 越小动画越快

    private final GiftNumberView host;

    public MarqueeNumberDrawable(GiftNumberView host) {
        this.host = host;
    }

    private int[] to;
    private int[] from;
    private int width;

    public void setUp(int lastNum, int number, long duration) {
        this.duration = duration;
        // The roll never goes down, so the target always has at least as many digits as lastNum
        // and the from indices stay in range.
        number = Math.max(number, lastNum);
        ArrayList<Integer> nums = new ArrayList<>();
        int length;
        int bit;
        int num;
        num = number;
        do {
            bit = num % 10;
            nums.add(0, bit);
            num /= 10;
        } while (num != 0);
        length = nums.size();
        to = new int[length];
        for (int i = 0; i < length; i++) {
            to[i] = nums.get(i);
        }

        from = new int[length];
        // lastNum's digits fill from the right, leaving leading zeros: going from 98 to 103 gives
        // from [0,9,8] and to [1,0,3].
        num = lastNum;
        int i = 0;
        while (num != 0) {
            bit = num % 10;
            from[(length - i) - 1] = bit;
            num /= 10;
            i++;
        }

        buffer.addAll(numbers);
        numbers.clear();
        NumberDrawable numberDrawable;
        boolean firstBit = true;
        for (int j = 0; j < length; j++) {
            if (buffer.size() > 0) {
                numberDrawable = buffer.remove(0);
            } else {
                numberDrawable = null;
            }
            if (numberDrawable == null) {
                numberDrawable = new NumberDrawable(host);
            }
            if (firstBit) {
                // The flag is true only for the leading digits that match in both numbers: 120 to
                // 125 gives true, true, false, and 98 to 103 gives false for every digit.
                firstBit = from[j] == to[j];
            }
            numberDrawable.setUp(from[j], to[j], firstBit);
            if (duration <= 0) {
                // Fraction 1 is used when there is no duration, since start() runs no roll then;
                // otherwise 0, ready for start().
                numberDrawable.setFraction(1);
            } else {
                numberDrawable.setFraction(0);
            }
            // Digit redraw requests reach the same callback this drawable has.
            numberDrawable.setCallback(getCallback());
            numbers.add(numberDrawable);
        }
        if (buffer.size() > 3) {
            ArrayList<NumberDrawable> temp = new ArrayList<>();
            temp.addAll(buffer.subList(0, 3));
            buffer.clear();
            buffer = temp;
        }

        width = getIntrinsicWidth();
    }

    public long getDuration() {
        // For example, a 1000 ms roll of three digits reports 1600 ms.
        return duration + numbers.size() * DELAY_INTERVAL;
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.mListener = listener;
    }

    public void start() {
        if (duration <= 0) {
            return;
        }
        // The old roll is stopped with its listeners detached, so it reports no end of its own.
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        // The value runs from 0 to the total in step with time. Digit i starts at i × 200 ms and
        // takes duration ms, so with 1000 ms and three digits the last digit finishes at 1400 of
        // 1600 ms.
        long duration = this.duration + (numbers.size() * DELAY_INTERVAL);
        mAnimator = ValueAnimator.ofFloat(0, duration);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                int length = numbers.size();
                for (int i = length - 1; i >= 0; i--) {
                    NumberDrawable number = numbers.get(i);
                    long start = i * DELAY_INTERVAL;
                    if (v >= start) {
                        float fraction = Math.min(1, Math.max(0, (v - start) / (float) MarqueeNumberDrawable.this.duration));
                        number.setFraction(fraction);
                    } else {
                        number.setFraction(0);
                    }
                }
                invalidateSelf();
            }
        });

        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs when a started roll is cancelled, so cancel() snaps every digit
                // to fraction 1 and the listener still receives an end.
                for (NumberDrawable number : numbers) {
                    number.setFraction(1);
                }

                if (mListener != null) {
                    mListener.onAnimationEnd(animation);
                }
            }
        });
        mAnimator.start();
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int offset = 0;
        for (NumberDrawable number : numbers) {
            canvas.save();
            // Each digit is shifted by the widths of the digits before it.
            canvas.translate(offset, 0);
            number.draw(canvas);
            canvas.restore();
            offset += number.getIntrinsicWidth();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        for (NumberDrawable number : numbers) {
            number.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // The view's color filter, including the shadow tint, reaches the digits through here.
        for (NumberDrawable number : numbers) {
            number.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public int getIntrinsicWidth() {
        int all = 0;
        if (numbers != null && numbers.size() > 0) {
            // Assumes every digit is as wide as the first one.
            int width = numbers.get(0).getIntrinsicWidth();
            all = width * numbers.size();
        }
        return all;
    }

    @Override
    public int getIntrinsicHeight() {
        if (numbers != null && numbers.size() > 0) {
            return numbers.get(0).getIntrinsicHeight();
        }
        return 0;
    }
}
