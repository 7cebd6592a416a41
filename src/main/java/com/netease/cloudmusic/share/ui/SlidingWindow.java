/*
 * Hosts a content view in a focusable PopupWindow over an activity, sliding in from the bottom in
 * portrait and from the right in landscape. The activity is held weakly, and most methods first
 * check isFinishing() and then do nothing. isFinishing() is also true once the activity is gone or
 * onDestroy has cleared the reference. show() sizes and places the popup by getGravity(). A
 * dismiss by any route runs the internal dismiss listener, which undoes the optional background
 * dim and forwards to the listener set by setOnDismissListener.
 */
package com.netease.cloudmusic.share.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.netease.cloudmusic.core.share.R;

import java.lang.ref.WeakReference;

abstract class SlidingWindow {

    /**
     * Container that serves as the popup's content; setContentView replaces its single child.
     */
    protected ViewGroup mView;
    private PopupWindow mWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Weak, so an open window doesn't keep the activity alive; getActivity() returns null once the
     * activity is collected or after onDestroy.
     */
    private WeakReference<Activity> mActivity;

    @SuppressLint("RestrictedApi")

    public SlidingWindow(Activity activity) {
        mActivity = new WeakReference<>(activity);
        mView = new FrameLayout(activity);
        mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mWindow = new PopupWindow(mView);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable and outside-touchable, so a touch outside the popup or the back key dismisses
        // it.
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (enableBackgroundDarkWhenShowing()) {
                    setBackgroundAlpha(1.0f);
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Subclasses return true to dim the activity window to alpha 0.4 while showing and back to 1.0
     * on dismiss.
     */
    protected boolean enableBackgroundDarkWhenShowing() {
        return false;
    }

    private void setBackgroundAlpha(float bgAlpha) {
        if (isFinishing()) {
            return;
        }
        Activity activity = getActivity();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Replaces any earlier content, so only one child is kept.
     */
    protected void setContentView(View view) {
        ViewGroup parent = mView;
        parent.removeAllViews();
        parent.addView(view);
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) mView.findViewById(id);
    }


    @SuppressLint("WrongConstant")
    public void show() {
        // Returns when the activity is gone or finishing, the popup is already up, or the decor
        // view has no window token yet, since the popup needs an attached anchor.
        if (isFinishing() || mWindow.isShowing()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View rootView = window.getDecorView();
        if (rootView == null || rootView.getWindowToken() == null) {
            return;
        }

        Context context = rootView.getContext();
        Context applicationContext = context.getApplicationContext();
        Resources resources = applicationContext.getResources();
        // Screen size comes from application resources. The shorter side sizes the center and
        // right layouts, e.g. 1080 for a 1080x2340 screen in either orientation.
        int width = resources.getDisplayMetrics().widthPixels;
        int height = resources.getDisplayMetrics().heightPixels;
        int gravity = getGravity();
        // A gravity other than BOTTOM, CENTER or RIGHT leaves the popup's current size and
        // animation unchanged.
        switch (gravity) {
            case Gravity.BOTTOM:
                mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mWindow.setAnimationStyle(R.style.BottomSlideWindow);
                break;
            case Gravity.CENTER:
                mWindow.setWidth(Math.min(width, height));
                mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                mWindow.setAnimationStyle(R.style.BottomSlideWindow);
                break;
            case Gravity.RIGHT:
                mWindow.setWidth(Math.min(width, height));
                mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                mWindow.setAnimationStyle(R.style.RightSlideWindow);
                break;
        }

        if (!isFinishing()) {
            // Anchored to the decor view with zero offsets, so gravity alone decides the position.
            mWindow.showAtLocation(mActivity.get().getWindow().getDecorView(), gravity, 0, 0);
            if (enableBackgroundDarkWhenShowing()) {
                setBackgroundAlpha(0.4f);
            }
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public boolean isShowing() {
        if (isFinishing()) {
            return false;
        }
        return mWindow.isShowing();
    }

    public void dismiss() {
        if (isFinishing()) {
            return;
        }
        mWindow.dismiss();
    }

    /**
     * Landscape gives RIGHT and anything else BOTTOM; CENTER is only reached through an override.
     */
    protected int getGravity() {
        // 此时已经finished了，不用管啦
        if (isFinishing()) {
            return Gravity.BOTTOM;
        }
        // 区分横竖屏
        int orientation = mView.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? Gravity.RIGHT : Gravity.BOTTOM;
    }

    protected View getView() {
        return mView;
    }

    @Nullable
    public Activity getActivity() {
        return mActivity != null ? mActivity.get() : null;
    }

    /**
     * Both getString variants return an empty string once the activity is finishing.
     */
    protected String getString(@StringRes int resId) {
        if (isFinishing()) {
            return "";
        }
        return getActivity().getString(resId);
    }

    protected String getString(@StringRes int resId, Object... formatArgs) {
        if (isFinishing()) {
            return "";
        }
        return getActivity().getString(resId, formatArgs);
    }

    public boolean isFinishing() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Dismisses the popup if it is showing, then drops the view, popup and activity. Later calls
     * that check isFinishing() return early, since getActivity() now gives null.
     */
    public void onDestroy() {
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
        mView = null;
        mWindow = null;
        mActivity = null;
    }
}
