/*
 * Touch handling depends on a flag that is read on every event, so it can be toggled at any time.
 * When the flag is false, both touch hooks return false, so the pager neither takes gestures from
 * its children nor scrolls.
 */
package com.netease.shengbo.maintab.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (pages then change only through setCurrentItem),
 * and which lets adapters add pages during a layout pass.
 */
public class CommonViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public CommonViewPager(Context context) {
        super(context);
    }

    public CommonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return mPagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off the && short-circuits, so super never sees the event and no drag
        // tracking starts.
        return mPagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        // Makes the protected ViewGroup method public; the behaviour stays the superclass's.
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }
}
