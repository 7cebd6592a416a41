/*
 * Shows a guide view and its arrow inside a Dialog window placed at an absolute screen point next
 * to an anchor view. The constructor builds a vertical LinearLayout container and a transparent,
 * wrap-content dialog with top-left gravity. Each show call first switches the window flags for
 * modal or non-modal mode, then rebuilds and measures the container for the chosen side, asks
 * GpsLocator for the position, and finally sets the window's x, y and size before showing it. Any
 * dismissal triggers the completion callback, which is how MarcoPolo learns that a guide has
 * ended.
 */
package com.netease.shengbo.ui.marcopolo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.netease.shengbo.R;

public class IslandGuider {

    private Activity mActivity;

    private Dialog mDialog;

    private GpsLocator mGpsLocator;

    private OnGuideCallback mCallback;


    private ViewGroup mViewGroup;

    /**
     * 用Dialog承载指引视图，定位到锚点附近。
     */
    public IslandGuider(Activity activity){
        this.mActivity = activity;
        mGpsLocator = new GpsLocator(activity);

        // GuideContainer
        mViewGroup = generateGuideContainer();
        // Lets the container lay out as if fullscreen while keeping stable insets.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        mViewGroup.setSystemUiVisibility(uiOptions);

        mDialog = new Dialog(mActivity,
                R.style.Theme_AppCompat_NoActionBar);
        mDialog.setContentView(mViewGroup);
        // Only a default; updateStyle overrides this on every show.
        mDialog.setCanceledOnTouchOutside(true);
        // Fires on every dismiss, whether by an outside touch, finishGuide, Plan.done or a failed
        // show, so the callback runs once per dismissed guide; hide() does not dismiss and does
        // not fire it.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(mCallback != null) {
                    mCallback.onGuideComplete();
                }
            }
        });

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // The dim amount only takes effect while FLAG_DIM_BEHIND is set by updateStyle.
        layoutParams.dimAmount = 0.3f;
        // LEFT|TOP gravity turns layoutParams.x and y into offsets from the top-left, matching the
        // screen coordinates from GpsLocator.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.getWindow().setAttributes(layoutParams);
    }

    private ViewGroup generateGuideContainer() {
        LinearLayout container = new LinearLayout(mActivity);
        container.setOrientation(LinearLayout.VERTICAL);
        return container;
    }

    public boolean showGuide(IslandInfo info){
        updateStyle(true);
        return showIslandGuide(info);
    }

    /**
     * 异步指引（有点像常见的弹输入框）：
     * 1 无蒙层
     * 2 用户触摸窗外，不关闭
     * 3 不抢焦点
     */
    public boolean showGuideAsync(IslandInfo info){
        updateStyle(false);
        return showIslandGuide(info);
    }

    private void updateStyle(boolean isSync){
        // Modal guides close on an outside touch; async guides stay open.
        mDialog.setCanceledOnTouchOutside(isSync);
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();

        int flag = p.flags;
        flag = computeFlags(flag, isSync);
        p.flags = flag;

        mDialog.getWindow().setAttributes(p);
    }

    private int computeFlags(int flag, boolean isSync){
        // All three flags are cleared first, so switching modes on the same dialog leaves no stale
        // flags; sync then async removes DIM_BEHIND and adds NOT_FOCUSABLE and
        // WATCH_OUTSIDE_TOUCH.
        flag &= ~(WindowManager.LayoutParams.FLAG_DIM_BEHIND
                |WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                |WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        if(isSync){
            flag |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        if(!isSync){
            flag |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        if(!isSync){
            flag |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        }

        return flag;
    }


    private boolean showIslandGuide(IslandInfo info) {
        View island = info.getIslandView();
        // An anchor that is not yet attached to a window has no token; returning false lets
        // MarcoPolo retry later.
        if(island.getWindowToken() == null) return false;

        // Must run before the position is computed, because the locator reads the measured sizes
        // of the arrow and the container.
        layout4Island(info);

        // 尺寸
        int[] loc = mGpsLocator.calculateIslandLocation(mViewGroup, info);

        // 指针
        View arrow = info.getGuideArrowView();
        // Shifts the arrow horizontally within the container so it points at the anchor's center.
        arrow.setTranslationX(loc[2]);

        try {
            // 设置dialog位置和尺寸并显示
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            layoutParams.x = loc[0];
            layoutParams.y = loc[1];
            // The window takes the container size measured in layout4Island.
            layoutParams.width = mViewGroup.getMeasuredWidth();
            layoutParams.height = mViewGroup.getMeasuredHeight();
            mDialog.getWindow().setAttributes(layoutParams);
            mDialog.show();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            mDialog.dismiss();
        }
        return false;
    }

    private void layout4Island(IslandInfo info) {
        // The same arrow and guide views are reused for each show, and adding a view that still
        // has a parent throws, so old children are removed first.
        mViewGroup.removeAllViews();

        int gravity = mGpsLocator.getGravity(info);
        View arrow = info.getGuideArrowView();
        switch (gravity) {
            case Gravity.TOP:
                // TOP means the guide sits below the anchor, so the arrow comes first and is
                // flipped to point up.
                arrow.setRotation(180f);
                mViewGroup.addView(arrow);
                mViewGroup.addView(info.getGuideView());
                break;
            case Gravity.BOTTOM:
                mViewGroup.addView(info.getGuideView());
                mViewGroup.addView(arrow);
                break;
            default:
                break;
        }

        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        // Measured with the display size as an upper bound, so getMeasuredWidth and
        // getMeasuredHeight are ready before the window is sized.
        mViewGroup.measure(View.MeasureSpec.makeMeasureSpec(point.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(point.y, View.MeasureSpec.AT_MOST));
    }

    public void setOnGuideCompleteCallback(OnGuideCallback callback) {
        this.mCallback = callback;
    }

    public void finishGuide(){
        // Skips dismissing once the activity is finishing.
        if(mActivity == null || mActivity.isFinishing()) return;
        mDialog.dismiss();
    }

    public void hideGuide(){
        if(mActivity == null || mActivity.isFinishing()) return;
        if(mDialog.isShowing()){
            // Hiding keeps the dialog, so no completion callback fires and resumeGuide can show it
            // again.
            mDialog.hide();
        }
    }

    public void resumeGuide(){
        if(mActivity == null || mActivity.isFinishing()) return;
        if(mDialog.getWindow().getDecorView() != null){
            mDialog.show();
        }
    }


    public interface OnGuideCallback {
        void onGuideComplete();
    }
}
