/*
 * Auto-complete text field that shows a clear icon at its right end while it has focus and
 * non-empty text, and empties itself when that icon is tapped. onTextChanged and onFocusChanged
 * each work out whether the right compound drawable should be set and keep the left one as it is.
 * onTouchEvent treats a set right drawable as the sign that taps near the right edge belong to the
 * clear icon.
 */
package com.netease.shengbo.login.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.shengbo.R;

/**
 * An extension of EditText that has an icon to clear its content when it's not empty and has focus.
 */
public class AutoCompleteTextViewWithClear extends AppCompatAutoCompleteTextView {
    /**
     * Never changed in the code shown; if it were false, neither callback would add or remove the
     * clear icon.
     */
    private boolean mClearable = true;
    private Drawable mClearDrawable;
    private Drawable mClearPressedDrawable;

    public AutoCompleteTextViewWithClear(Context context) {
        this(context, null);
    }

    public AutoCompleteTextViewWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = getResources().getDrawable(R.drawable.login_ipt_close);
        // mutate gives the pressed copy its own state, so setting its alpha to half does not also
        // fade mClearDrawable.
        mClearPressedDrawable = mClearDrawable.getConstantState().newDrawable().mutate();
        mClearPressedDrawable.setAlpha(127);
        // add bottom padding
        if (getPaddingBottom() == 0) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = getPaddingRight();
            setPadding(left, top, right, NeteaseMusicUtils.dip2px(2));
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mClearable) {
            // Passing getCompoundDrawables()[0] back keeps any left drawable while the right one
            // is swapped.
            if (getText().length() > 0 && isFocused()) {
                setCompoundDrawablesWithIntrinsicBounds(
                        getCompoundDrawables()[0], null, mClearDrawable, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(
                        getCompoundDrawables()[0], null, null, null);
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (mClearable) {
            if (focused && getText().length() > 0) {
                setCompoundDrawablesWithIntrinsicBounds(
                        getCompoundDrawables()[0], null, mClearDrawable, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(
                        getCompoundDrawables()[0], null, null, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            // The clear icon's hit area starts at width minus twice the right padding minus the
            // icon width; with width 600, right padding 20 and an icon 40 wide, taps at x > 520
            // count.
            boolean isClearBtnTapped = event.getX() >
                    (getWidth() - getPaddingRight() * 2 - mClearDrawable.getIntrinsicWidth());
            if (isClearBtnTapped) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On press the half-transparent copy is shown and the event is consumed;
                        // other actions such as move fall through to the normal handling.
                        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                                null, mClearPressedDrawable, null);
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Setting empty text calls onTextChanged, which removes the clear icon
                        // because the length is now 0.
                        setText("");
                        return true;
                }
            }
        }
        try {
            return super.onTouchEvent(event);
        } catch (IndexOutOfBoundsException e) {
            // IndexOutOfBoundsException from the framework is ignored.
            return false;
        }
    }
}
