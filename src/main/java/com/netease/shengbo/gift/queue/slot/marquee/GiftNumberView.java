/*
 * Image view that shows a gift count through one of two NumberAnimation strategies, scale or
 * marquee. setUp picks the strategy and caches it per style, and setNumber, start, cancel and the
 * listener all go to the current one, which puts drawables into this view. Digit images 0 to 10
 * load lazily. When the shader is on, each frame first draws a shifted copy tinted with a color
 * tied to the number state, then draws the image on top.
 */
package com.netease.shengbo.gift.queue.slot.marquee;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.netease.cloudmusic.utils.DimensionUtils;
import com.netease.shengbo.R;

public class GiftNumberView extends AppCompatImageView {
    private static final int X_OFFSET = DimensionUtils.dpToPx(2f);
    private static final int Y_OFFSET = DimensionUtils.dpToPx(1f);
    private Drawable[] mDrawables = new Drawable[11];
    /**
     * Shadow tint; updateNumberState rebuilds it from getShadowColor whenever the state changes.
     */
    private PorterDuffColorFilter mFilter = new PorterDuffColorFilter(getResources().getColor(R.color.black_60), PorterDuff.Mode.SRC_ATOP);
    private NumberAnimation[] mAnimations = new NumberAnimation[2];
    /**
     * The last number passed to setNumber, or -1 after reset; it is handed to the animation as the
     * previous value.
     */
    private int mNumber = -1;
    private int mState = STATE.NORMAL;
    private NumberAnimation mCurrentAnimation;
    private boolean hasShader = true;

    public interface STATE {
        int NORMAL = 0;
        int LIVE_HOUSE = -1;
    }

    public interface ANIMATION_TYPE {
        int SCALE = 0;
        int MARQUEE = 1;
    }

    public GiftNumberView(Context context) {
        super(context);
        init();
    }

    public GiftNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Right padding of X_OFFSET leaves room for the shadow copy, which is drawn X_OFFSET to
        // the right.
        setPadding(0, 0, X_OFFSET, 0);
    }

    public void reset() {
        if (mCurrentAnimation != null) {
            mCurrentAnimation.reset();
        }
        mNumber = -1;
    }

    @NonNull
    private NumberAnimation getCurrentAnimation(int style) {
        // Clamps the style into the array, so 5 becomes MARQUEE and -3 becomes SCALE. onAttach
        // runs on every selection, whether the animation is cached or new.
        style = Math.min(Math.max(style, 0), mAnimations.length - 1);
        NumberAnimation anim = mAnimations[style];
        if (anim == null) {
            if (style == ANIMATION_TYPE.SCALE) {
                anim = new ScaleNumberAnimation(this);
                mAnimations[style] = anim;
            } else {
                anim = new MarqueeNumberAnimation(this);
                mAnimations[style] = anim;
            }
        }
        anim.onAttach();
        return anim;
    }

    public void setUp(int style, long batchRemain) {
        mCurrentAnimation = getCurrentAnimation(style);
        // The animation starts from the number already shown, which is -1 if reset ran first.
        mCurrentAnimation.setUp(mNumber, batchRemain);
    }

    public void setHasShader(boolean hasShader) {
        this.hasShader = hasShader;
    }

    public long getDuration() {
        return mCurrentAnimation != null ? mCurrentAnimation.getDuration() : 0;
    }

    public void setNumber(int number) {
        setNumber(number, false);
    }

    public void setNumber(int number, boolean cancel) {
        if (mCurrentAnimation != null) {
            // With cancel, 0 is passed as the previous number, and the marquee animation then
            // shows the new number without rolling. mNumber updates even when no animation is set.
            mCurrentAnimation.setNumber(cancel ? 0 : mNumber, number, mState);
        }
        mNumber = number;
    }

    public void updateNumberState(int state) {
        if (mState != state) {
            mState = state;
            mFilter = new PorterDuffColorFilter(getShadowColor(state), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @ColorInt
    public int getShadowColor(int state) {
        // States 2 to 6 have fixed colors; every other state, including NORMAL and LIVE_HOUSE,
        // uses black_60.
        return switch (state) {
            case 2 -> getResources().getColor(R.color.theme);
            case 3 -> 0xFFE66E0A;
            case 4 -> 0xFFF5B624;
            case 5 -> 0xFFB512D9;
            case 6 -> 0xFFA034FF;
            default -> getResources().getColor(R.color.black_60);
        };
    }


    public Drawable getImageDrawable(int number) {
        // Caches each digit image on first use; any number outside 0 to 10 returns null.
        if (number >= 0 && number < mDrawables.length) {
            Drawable d = mDrawables[number];
            if (d == null) {
                Resources res = getResources();
                int resId = 0;
                switch (number) {
                    case 0 -> resId = R.drawable.gift_number_0;
                    case 1 -> resId = R.drawable.gift_number_1;
                    case 2 -> resId = R.drawable.gift_number_2;
                    case 3 -> resId = R.drawable.gift_number_3;
                    case 4 -> resId = R.drawable.gift_number_4;
                    case 5 -> resId = R.drawable.gift_number_5;
                    case 6 -> resId = R.drawable.gift_number_6;
                    case 7 -> resId = R.drawable.gift_number_7;
                    case 8 -> resId = R.drawable.gift_number_8;
                    case 9 -> resId = R.drawable.gift_number_9;
                    case 10 -> resId = R.drawable.gift_number_10;
                }
                if (resId != 0) {
                    d = res.getDrawable(resId);
                    mDrawables[number] = d;
                }
            }
            return d;
        }

        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // SRC_ATOP tints only the image's own pixels, so the copy drawn 2 dp right and 1 dp down
        // acts as a shadow. The filter is cleared before the normal draw on top.
        if (hasShader) {
            canvas.save();
            canvas.translate(X_OFFSET, Y_OFFSET);
            setColorFilter(mFilter);
            super.onDraw(canvas);
            setColorFilter(null);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    public void start() {
        if (mCurrentAnimation != null) {
            mCurrentAnimation.start();
        }
    }

    public void cancel() {
        if (mCurrentAnimation != null) {
            mCurrentAnimation.cancel();
        }
    }

    public void hide() {
        // Only scales the view to 0.8; its visibility does not change.
        setScaleX(0.8f);
        setScaleY(0.8f);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        if (mCurrentAnimation != null) {
            mCurrentAnimation.setAnimatorListener(listener);
        }
    }
}
