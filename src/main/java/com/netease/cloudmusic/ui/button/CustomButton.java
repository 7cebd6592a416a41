/*
 * A text button that paints its own pill-shaped background, outline and cover for three states:
 * disabled (index 0), normal (1) and pressed (2). Each state has a one-byte code; only 0xFF turns
 * on that state's custom colors, which come from five three-slot color arrays filled from XML
 * attributes or setters. setStates and the color setters rebuild the per-state ButtonConfig
 * snapshots through buildConfig, and updateStates then turns those snapshots into color state
 * lists for the text and the left and right drawables. onDraw reads the config of the current
 * enabled and pressed state, and centers any side drawables together with the text.
 */
package com.netease.cloudmusic.ui.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.AppCompatTextView;

import com.netease.cloudmusic.commonui.R;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.ThemeUtils;
import com.netease.cloudmusic.utils.TintDrawableHelper;

public class CustomButton extends AppCompatTextView {
    /**
     * Holds the one state code that buildConfig treats as custom; any other byte value leaves a
     * state with only the initial text color.
     */
    interface STATE {
        int CUSTOM = 0XFF;
    }

    /**
     * Shared placeholder whose fields are all unset; the constructor's setStates call replaces
     * each slot in mConfigs with a fresh config.
     */
    private static final ButtonConfig DEFAULT = new ButtonConfig();
    static final int DEFAULT_STATES = 0x000000;
    /**
     * Each color array, once created, holds {disabled, normal, pressed} at indexes 0 to 2,
     * matching the state index. A 0 slot means unset, so fully transparent black can never be
     * chosen as a color. A null array means no slot was ever set.
     */
    private int[] mDrawableColorArray;
    private int[] mBackgroundColorArray;
    private int[] mOutlineColorArray;
    private int[] mTextColorArray;
    private int[] mCoverColorArray;
    /**
     * Per-state codes at indexes 0 (disabled), 1 (normal) and 2 (pressed); one byte each after
     * unpacking.
     */
    protected int[] mStates = new int[]{0x00, 0x00, 0x00};
    /**
     * Built configs, indexed like mStates and read by the protected getters during drawing and
     * tinting.
     */
    protected ButtonConfig[] mConfigs = new ButtonConfig[]{DEFAULT, DEFAULT, DEFAULT};
    /**
     * Untinted source drawables; updateStates builds the tinted copies from these each time, so
     * they must not be replaced with the tinted results.
     */
    Drawable mDrawableLeft;
    Drawable mDrawableRight;
    /**
     * Text width cached by onMeasure, used to center text and drawables as a group in onDraw.
     */
    float mTextWidth;
    Paint mPaint = new Paint();
    RectF mDrawBounds = new RectF();
    /**
     * Fallback color for text, drawables and outline in any slot that has no color set; only the
     * int overload of setTextColor updates it.
     */
    int mInitColor;

    public CustomButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTheme, 0, 0);
        //left and right drawable anchor
        int id = typedArray.getResourceId(R.styleable.CustomTheme_drawableLeftCompat, 0);
        if (id != 0) {
            mDrawableLeft = AppCompatDrawableManager.get().getDrawable(context, id);
        }
        id = typedArray.getResourceId(R.styleable.CustomTheme_drawableRightCompat, 0);
        if (id != 0) {
            mDrawableRight = AppCompatDrawableManager.get().getDrawable(context, id);
        }

        // The packed state code is read here but applied only after the color attributes are
        // parsed, because buildConfig needs the arrays.
        int state = typedArray.getInt(R.styleable.CustomTheme_buttonStates, 0);
        parseAllCoLor(typedArray);
        typedArray.recycle();

        mPaint.setStrokeWidth(NeteaseMusicUtils.getPaintStrokeWidth(1));
        mPaint.setAntiAlias(true);
        // Captured before setStates so buildConfig has a fallback for unset slots.
        mInitColor = getCurrentTextColor();
        setStates(state);
    }

    /**
     * Records the plain color as the fallback. updateStates calls the ColorStateList overload,
     * which is not overridden, so its state colors never leak into mInitColor.
     */
    public void setTextColor(int c) {
        super.setTextColor(c);
        mInitColor = c;
    }


    /**
     * Unpacks bits 16 to 23 as disabled, 8 to 15 as normal and 0 to 7 as pressed; for example
     * 0x00FF00 makes only the normal state custom, and 0xFFFFFF makes all three custom.
     */
    public void setStates(int state) {
        setStates((0xFF0000 & state) >> 16, (0xFF00 & state) >> 8, (0xFF & state));
    }

    private void parseAllCoLor(TypedArray typedArray) {
        int n = typedArray.getInt(R.styleable.CustomTheme_normalTextColor, 0);
        int d = typedArray.getInt(R.styleable.CustomTheme_disableTextColor, 0);
        int p = typedArray.getInt(R.styleable.CustomTheme_pressTextColor, 0);
        // An array is created only if at least one of its three attributes is nonzero; otherwise
        // it stays null and every slot falls back.
        if (n != 0 || d != 0 || p != 0) {
            mTextColorArray = new int[]{d, n, p};
        }
        n = typedArray.getInt(R.styleable.CustomTheme_normalDrawableColor, 0);
        d = typedArray.getInt(R.styleable.CustomTheme_disableDrawableColor, 0);
        p = typedArray.getInt(R.styleable.CustomTheme_pressDrawableColor, 0);
        if (n != 0 || d != 0 || p != 0) {
            mDrawableColorArray = new int[]{d, n, p};
        }
        n = typedArray.getInt(R.styleable.CustomTheme_normalBackgroundColor, 0);
        d = typedArray.getInt(R.styleable.CustomTheme_disableBackgroundColor, 0);
        p = typedArray.getInt(R.styleable.CustomTheme_pressBackgroundColor, 0);
        if (n != 0 || d != 0 || p != 0) {
            mBackgroundColorArray = new int[]{d, n, p};
        }
        n = typedArray.getInt(R.styleable.CustomTheme_normalOutlineColor, 0);
        d = typedArray.getInt(R.styleable.CustomTheme_disableOutlineColor, 0);
        p = typedArray.getInt(R.styleable.CustomTheme_pressOutlineColor, 0);
        if (n != 0 || d != 0 || p != 0) {
            mOutlineColorArray = new int[]{d, n, p};
        }
        n = typedArray.getInt(R.styleable.CustomTheme_normalCoverColor, 0);
        d = typedArray.getInt(R.styleable.CustomTheme_disableCoverColor, 0);
        p = typedArray.getInt(R.styleable.CustomTheme_pressCoverColor, 0);
        if (n != 0 || d != 0 || p != 0) {
            mCoverColorArray = new int[]{d, n, p};
        }
    }

    /**
     * The configs are always rebuilt, but the drawables and text colors are retinted only when a
     * code changed. Since mStates starts at zero, a packed state of 0 in the constructor skips
     * updateStates.
     */
    public void setStates(int disableTextColor, int normalTextColor, int pressedTextColor) {
        boolean needUpdate = !(mStates[0] == disableTextColor && mStates[1] == normalTextColor
                && mStates[2] == pressedTextColor);
        mStates[0] = disableTextColor;
        mStates[1] = normalTextColor;
        mStates[2] = pressedTextColor;
        updateConfigs();
        if (needUpdate) {
            updateStates();
        }
    }

    /**
     * Configs hold new GradientDrawables, so they must be sized by configBackground before the
     * redraw.
     */
    private void updateConfigs() {
        mConfigs[0] = buildConfig(mStates[0], 0);
        mConfigs[1] = buildConfig(mStates[1], 1);
        mConfigs[2] = buildConfig(mStates[2], 2);
        configBackground();
        invalidate();
    }

    /**
     * Sets compound drawables without recording them as sources or tinting them; a later
     * updateStates replaces them with versions built from mDrawableLeft and mDrawableRight.
     */
    public void superSetCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

    }


    public void setDisableTextColor(@ColorInt int color) {
        mTextColorArray = updateOneColor(color, mTextColorArray, 0);
    }

    public void setNormalTextColor(@ColorInt int color) {
        mTextColorArray = updateOneColor(color, mTextColorArray, 1);
    }

    public void setPressTextColor(@ColorInt int color) {
        mTextColorArray = updateOneColor(color, mTextColorArray, 2);
    }

    public void setDisableDrawableColor(@ColorInt int color) {
        mDrawableColorArray = updateOneColor(color, mDrawableColorArray, 0);
    }

    public void setNormalDrawableColor(@ColorInt int color) {
        mDrawableColorArray = updateOneColor(color, mDrawableColorArray, 1);
    }

    public void setPressDrawableColor(@ColorInt int color) {
        mDrawableColorArray = updateOneColor(color, mDrawableColorArray, 2);
    }

    public void setDisableBackgroundColor(@ColorInt int color) {
        mBackgroundColorArray = updateOneColor(color, mBackgroundColorArray, 0);

    }

    public void setNormalBackgroundColor(@ColorInt int color) {
        mBackgroundColorArray = updateOneColor(color, mBackgroundColorArray, 1);
    }

    public void setPressBackgroundColor(@ColorInt int color) {
        mBackgroundColorArray = updateOneColor(color, mBackgroundColorArray, 2);
    }

    public void setDisableOutlineColor(@ColorInt int color) {
        mOutlineColorArray = updateOneColor(color, mOutlineColorArray, 0);

    }

    public void setNormalOutlineColor(@ColorInt int color) {
        mOutlineColorArray = updateOneColor(color, mOutlineColorArray, 1);
    }

    public void setPressOutlineColor(@ColorInt int color) {
        mOutlineColorArray = updateOneColor(color, mOutlineColorArray, 2);
    }

    public void setDisableCoverColor(@ColorInt int color) {
        mCoverColorArray = updateOneColor(color, mCoverColorArray, 0);

    }

    public void setNormalCoverColor(@ColorInt int color) {
        mCoverColorArray = updateOneColor(color, mCoverColorArray, 1);
    }

    public void setPressCoverColor(@ColorInt int color) {
        mCoverColorArray = updateOneColor(color, mCoverColorArray, 2);
    }

    /**
     * Returns the array to store, creating a zero-filled one on first use so the other two slots
     * stay unset. When a slot changes, any pending rebuild is removed and one is posted again. As
     * a result, a run of setter calls in the same frame leads to a single updateConfigs and
     * updateStates pass.
     */
    private int[] updateOneColor(int color, int[] colorArray, int index) {
        boolean update = false;
        if (colorArray == null) {
            switch (index) {
                case 1:
                    colorArray = new int[]{0, color, 0};
                    break;
                case 2:
                    colorArray = new int[]{0, 0, color};
                    break;
                default:
                    colorArray = new int[]{color, 0, 0};
                    break;
            }
            update = true;
        } else {
            int o = colorArray[index];
            if (o != color) {
                colorArray[index] = color;
                update = true;
            }
        }
        if (update) {
            removeCallbacks(mUpdateRunnable);
            post(mUpdateRunnable);
        }
        return colorArray;
    }

    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        // Top and bottom resource ids are ignored: only left and right are passed on, with 0
        // meaning no drawable.
        setCompoundDrawablesWithIntrinsicBounds(left == 0 ? null : AppCompatDrawableManager.get().getDrawable(getContext(),left), null,
                right == 0 ? null : AppCompatDrawableManager.get().getDrawable(getContext(),right), null);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Stores the untinted sources before updateStates, which installs tinted copies through
        // the superclass method so this override is not re-entered.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        mDrawableLeft = left;
        mDrawableRight = right;
        updateStates();
    }

    protected int getTextColor(int c) {
        return mConfigs[c].text;
    }

    protected int getOutlineColor(int c) {
        return mConfigs[c].outLine;
    }

    /**
     * Returns null for non-custom states, which updateStates reads as no tint for that state.
     */
    protected Integer getDrawableColor(int c) {
        return mConfigs[c].drawableColor;
    }

    /**
     * Null means this state paints no background, which lets drawOutline run in onDraw.
     */
    protected Drawable getDrawable(int c) {
        return mConfigs[c].background;
    }

    protected boolean needOutline(int c) {
        return mConfigs[c].needOutLine;
    }

    protected boolean needCover(int c) {
        return mConfigs[c].needCover;
    }

    protected Integer getCoverColor(int c) {
        return mConfigs[c].cover;
    }

    /**
     * The index selects which slot of each color array applies. A 0 entry means no cover, no
     * outline or no background. For the drawable and text colors, a 0 entry means mInitColor. A
     * state that is not custom keeps mInitColor as its text color.
     */
    protected ButtonConfig buildConfig(int colors, int index) {
        ButtonConfig buttonConfig = new ButtonConfig();
        if (colors == 0xff) {
            int cover = mCoverColorArray != null ? mCoverColorArray[index] : 0;
            if (cover == 0) {
                buttonConfig.needCover = false;
            } else {
                buttonConfig.needCover = true;
                buttonConfig.cover = cover;
            }
            int outline = mOutlineColorArray != null ? mOutlineColorArray[index] : 0;
            if (outline == 0) {
                buttonConfig.needOutLine = false;
                buttonConfig.outLine = mInitColor;
            } else {
                buttonConfig.outLine = outline;
                buttonConfig.needOutLine = true;
            }
            int bkg = mBackgroundColorArray != null ? mBackgroundColorArray[index] : 0;
            if (bkg == 0) {
                buttonConfig.background = null;
            } else {
                buttonConfig.background = new GradientDrawable();
                buttonConfig.background.setColor(bkg);
            }
            int draw = mDrawableColorArray != null ? mDrawableColorArray[index] : 0;
            if (draw == 0) {
                buttonConfig.drawableColor = mInitColor;
            } else {
                buttonConfig.drawableColor = draw;
            }
            int text = mTextColorArray != null ? mTextColorArray[index] : 0;
            if (text == 0) {
                buttonConfig.text = mInitColor;
            } else {
                buttonConfig.text = text;
            }
        } else {
            buttonConfig.text = mInitColor;
        }
        return buttonConfig;
    }

    private void configBackground() {
        for (ButtonConfig b : mConfigs) {
            if (b.background != null) {
                // A corner radius of half the height gives rounded ends; with a measured height of
                // 0 before layout this does little, so onMeasure runs it again.
                b.background.setCornerRadius(getMeasuredHeight() / 2.0F);
                b.background.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            }
        }
    }

    public static class ButtonConfig {
        GradientDrawable background;
        int text;
        int outLine;
        /**
         * Stays null unless the state is custom; in that case buildConfig always sets it, falling
         * back to mInitColor.
         */
        Integer drawableColor = null;
        boolean needOutLine;
        boolean needCover;
        Integer cover;
    }


    protected void updateStates() {
        // mStates can be null only when this runs before field initializers, from a call made
        // while the superclass constructor is running.
        if (mStates == null) {
            return;
        }
        Drawable left = null;
        Drawable right = null;
        if (mDrawableLeft != null) {
            // Tinting is skipped only when no state is custom; if any state is custom, a tint list
            // is built with the colors in the order normal, pressed, disabled.
            if (getDrawableColor(1) == null && getDrawableColor(2) == null && getDrawableColor(0) == null) {
                left = mDrawableLeft;
            } else {
                Drawable ds = ThemeUtils.newSelector(getContext(), mDrawableLeft, mDrawableLeft.getConstantState().newDrawable(), null,
                        mDrawableLeft.getConstantState().newDrawable(), null);
                left = TintDrawableHelper.configDrawableThemeUseTintList(ds, ThemeUtils.newColorStateList(getContext(),
                        getDrawableColor(1), getDrawableColor(2), getDrawableColor(0)));
            }
            // The stored drawable is kept here, so a later call tints it again with the current
            // colors.
        }
        if (mDrawableRight != null) {
            if (getDrawableColor(1) == null && getDrawableColor(2) == null && getDrawableColor(0) == null) {
                right = mDrawableRight;
            } else {
                Drawable ds = ThemeUtils.newSelector(getContext(), mDrawableRight, mDrawableRight.getConstantState().newDrawable(), null,
                        mDrawableRight.getConstantState().newDrawable(), null);
                right = TintDrawableHelper.configDrawableThemeUseTintList(ds, ThemeUtils.newColorStateList(getContext(),
                        getDrawableColor(1), getDrawableColor(2), getDrawableColor(0)));
            }
        }
        // Goes through the superclass so the tinted results do not overwrite the stored source
        // drawables.
        super.setCompoundDrawablesWithIntrinsicBounds(left, null, right, null);
        setTextColor(ThemeUtils.newColorStateList(getContext(), getTextColor(1), getTextColor(2), getTextColor(0)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text width is needed only for the manual layout in onDraw, which runs only when a side
        // drawable exists.
        if (getCompoundDrawables()[0] != null || getCompoundDrawables()[2] != null) {
            mTextWidth = getPaint().measureText(getText(), 0, getText().length());
        }
        // Resizes the current backgrounds to the new measured size.
        configBackground();
    }

    @Override
    protected void drawableStateChanged() {
        // Redraws on press or enable changes so onDraw picks the config for the new state.
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEnabled()) {
            if (isPressed()) {
                // The outline is drawn only when drawBackground finds no background; a state with
                // a fill gets no stroke.
                if (drawBackground(canvas, 2)) {
                    drawOutline(canvas, 2);
                }

            } else {
                if (drawBackground(canvas, 1)) {
                    drawOutline(canvas, 1);
                }
            }
        } else {
            if (drawBackground(canvas, 0)) {
                drawOutline(canvas, 0);
            }
        }
        Drawable compoundDrawableLeft = getCompoundDrawables()[0];
        Drawable compoundDrawableRight = getCompoundDrawables()[2];
        // Without side drawables the normal TextView drawing is used and only the cover is added
        // on top.
        if (compoundDrawableLeft == null && compoundDrawableRight == null) {
            super.onDraw(canvas);
            if (isEnabled()) {
                if (isPressed()) {
                    drawCover(canvas, 2);
                } else {
                    drawCover(canvas, 1);
                }
            } else {
                drawCover(canvas, 0);
            }
            return;
        }

        canvas.save();
        // drawText below bypasses TextView's own color handling, so the current state text color
        // is copied onto the paint.
        getPaint().setColor(getCurrentTextColor());
        int pxHight = getCompoundDrawablePadding();
        float start = (compoundDrawableLeft == null ? 0 : compoundDrawableLeft.getIntrinsicWidth()) +
                (compoundDrawableRight == null ? 0 : compoundDrawableRight.getIntrinsicWidth());
        // Group width is the text, the icons and one padding per present icon. Example: view width
        // 200, left icon 24, padding 8, text 60, no right icon gives 92, so the icon starts at x =
        // (200 - 92) / 2 = 54 and the text starts at 54 + 24 + 8 = 86.
        float totalWidth = mTextWidth + start + (compoundDrawableLeft == null ? 0 : pxHight) +
                (compoundDrawableRight == null ? 0 : pxHight);
        if (compoundDrawableLeft != null) {
            canvas.translate((getWidth() - totalWidth) / 2, (getHeight() - compoundDrawableLeft.getIntrinsicHeight()) / 2.0F);
            compoundDrawableLeft.draw(canvas);
            // Moves right past the icon and padding, and moves vertically from the icon's top to
            // the top of a text-size-tall band centered in the view.
            canvas.translate(compoundDrawableLeft.getIntrinsicWidth() + pxHight,
                    (getHeight() - getTextSize()) / 2 - (getHeight() - compoundDrawableLeft.getIntrinsicHeight()) / 2.0F);
        } else {
            canvas.translate((getWidth() - totalWidth) / 2, (getHeight() - getTextSize()) / 2);
        }
        // Baseline that centers the glyphs in the text-size band. Example: size 40, ascent -37,
        // descent 10 gives 20 - (-27 / 2) = 33.5.
        float confirmOffset = getTextSize() / 2 - (getPaint().descent() + getPaint().ascent()) / 2;
        canvas.drawText(getText(), 0, getText().length(), 0, confirmOffset, getPaint());
        if (compoundDrawableRight != null) {
            // Moves past the text and padding, and moves from the text band's top to the top that
            // centers the right icon vertically.
            canvas.translate(mTextWidth + pxHight,
                    (getHeight() - compoundDrawableRight.getIntrinsicHeight()) / 2.0F - (getHeight() - getTextSize()) / 2);
            compoundDrawableRight.draw(canvas);
        }
        canvas.restore();
        // The cover is drawn after restore and after the text, so it tints the whole pill over
        // everything else.
        if (isEnabled()) {
            if (isPressed()) {
                drawCover(canvas, 2);
            } else {
                drawCover(canvas, 1);
            }
        } else {
            drawCover(canvas, 0);
        }
    }

    /**
     * Returns true only when there is no background, telling onDraw to draw the outline instead.
     */
    private boolean drawBackground(Canvas c, int state) {
        Drawable drawable = getDrawable(state);
        if (drawable != null) {
            drawable.draw(c);
            return false;
        }
        return true;
    }

    private void drawOutline(Canvas c, int state) {
        if (needOutline(state)) {
            mPaint.setColor(getOutlineColor(state));
            mPaint.setStyle(Paint.Style.STROKE);
            // Insets the rectangle by the stroke width so the stroke stays inside the view, and
            // uses the same half-height corner radius as the backgrounds.
            mDrawBounds.set(mPaint.getStrokeWidth(), mPaint.getStrokeWidth(), getMeasuredWidth() - mPaint.getStrokeWidth(), getMeasuredHeight() - mPaint.getStrokeWidth());
            c.drawRoundRect(mDrawBounds, getMeasuredHeight() / 2.0F, getMeasuredHeight() / 2.0F, mPaint);
        }
    }

    private void drawCover(Canvas c, int state) {
        if (needCover(state)) {
            // A translucent black default used only if the cover color is null while a cover is
            // still required.
            int color = 0x19000000;
            if (getCoverColor(state) != null) {
                color = getCoverColor(state);
            }
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
            mDrawBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            c.drawRoundRect(mDrawBounds, getMeasuredHeight() / 2.0F, getMeasuredHeight() / 2.0F, mPaint);
        }
    }

    /**
     * Posted by updateOneColor so that changed colors rebuild the configs and then retint the text
     * and drawables.
     */
    private final Runnable mUpdateRunnable = () -> {
        updateConfigs();
        updateStates();
    };
}
