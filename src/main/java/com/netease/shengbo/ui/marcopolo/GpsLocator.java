/*
 * Computes where a guide popup should sit next to an anchor view on screen. The display size is
 * read once in the constructor and cached, so the later side choice and edge clamping both use the
 * size at construction time. getGravity picks the side from the anchor's vertical screen position
 * unless the info carries an explicit gravity. calculateIslandLocation then measures the guide,
 * centers it on the anchor horizontally, clamps it near the screen edges and returns the window
 * origin plus the arrow's horizontal offset.
 */
package com.netease.shengbo.ui.marcopolo;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class GpsLocator {
    private Activity mActivity;
    /**
     * Filled once by the constructor, so a later rotation or resize is not reflected here.
     */
    private int[] mWindowInfo; // width,height


    public GpsLocator(Activity activity){
        this.mActivity = activity;
        mWindowInfo = calculateWindowInfo();
    }

    private int[] calculateWindowInfo() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        log("point.y: "+point.y);
        return new int[]{point.x, point.y};
    }

    /**
     * 2 建议的gravity：当前定位将浮于屏幕的上 or 下
     */
    public int getGravity(IslandInfo info){
        // An explicit gravity set on the builder wins; only NO_GRAVITY falls through to the
        // automatic choice.
        if(info.getGravity() != Gravity.NO_GRAVITY){
            return info.getGravity();
        }
        View anchor = info.getIslandView();
        int[] loc = calculateIslandLocation(anchor);

        // The split uses the anchor's top edge, not its center: with a 1920-pixel-tall display the
        // line is at 960, so a top at 500 gives TOP (guide drawn below) and a top at 1200 gives
        // BOTTOM.
        int height2 = mWindowInfo[1] >> 1;
        return loc[1] < height2 ? Gravity.TOP : Gravity.BOTTOM;
    }


    /**
     * 推荐定位：
     * 【父约束】最优位置落在屏幕可见范围内
     * 【锚约束】水平方向以锚点中心对齐
     * 【边界约束】靠近屏幕边缘时尊重设置的边距
     * 返回 {x, y, 指针水平偏移}
     */
    public int[] calculateIslandLocation(ViewGroup parent, IslandInfo info) {
        View island = info.getIslandView();
        View guide = info.getGuideView();
        View arrow = info.getGuideArrowView();

        int[] islandLocation = calculateIslandLocation(island);
        int islandWidth = island.getMeasuredWidth();
        int islandHeight = island.getMeasuredHeight();

        // guide
        guide.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(parent.getMeasuredHeight(), View.MeasureSpec.AT_MOST));
        // The guide was measured just above with the container's size as an upper bound, so its
        // size is valid before layout; the arrow relies on the container measurement done by the
        // caller.
        int guideWidth = guide.getMeasuredWidth();
        int guideHeight = guide.getMeasuredHeight();
        int arrowWidth = arrow.getMeasuredWidth();
        int arrowHeight = arrow.getMeasuredHeight();

        // Horizontal center of the anchor in screen pixels; the guide is centered on this point
        // when it fits.
        int pointX = (islandLocation[0] + (islandWidth / 2));
        float targetX;
        float targetY;
        int centerX = mWindowInfo[0] >> 1;
        int centerY = mWindowInfo[1] >> 1;

        // The side is decided by the anchor's left edge; e.g. pointX 100 with guideWidth 300 fails
        // 100 > 150, so the guide is pinned at marginLeft; on the right, with width 1080 and
        // pointX 1000, 80 > 150 fails and targetX becomes 1080 - 300 - marginRight.
        if (islandLocation[0] < centerX) {
            // 左边界
            if (pointX > (guideWidth / 2)) {
                targetX = pointX - (guideWidth / 2);
            } else {
                targetX = info.getMarginLeft();
            }
        } else {
            // 右边界
            if (mWindowInfo[0] - pointX > (guideWidth / 2)) {
                targetX = pointX - (guideWidth / 2);
            } else {
                targetX = mWindowInfo[0] - guideWidth - info.getMarginRight();
            }
        }
        // Offset of the arrow inside the guide so it points at the anchor center: pointX 100,
        // targetX 20, arrowWidth 40 gives 100 - 20 - 20 = 60.
        float arrowMargin = islandLocation[0] + (islandWidth / 2) - targetX - (arrowWidth / 2);
        // TOP places the guide below the anchor with marginTop as the gap; otherwise the guide and
        // arrow heights plus marginBottom are subtracted so the whole popup ends above the anchor.
        if (getGravity(info) == Gravity.TOP) {
            // 显示在下面
            targetY = islandLocation[1] + islandHeight + info.getMarginTop();
        } else {
            // 显示在上面
            targetY = islandLocation[1] - info.getMarginBottom() - arrowHeight - guideHeight;
        }
        // Fractional positions are truncated by the int casts.
        return new int[]{(int) targetX, (int) targetY, (int) arrowMargin};
    }

    /**
     * 3 锚点在屏幕的绝对位置。
     */
    private int[] calculateIslandLocation(View island) {
        int[] result = new int[2];
        // Fills the absolute screen x and y of the view's top-left corner.
        island.getLocationOnScreen(result);
        log("location[1]: "+result[1]);
        return result;
    }

    private void log(String msg){
        Log.v(GpsLocator.class.getName(), msg);
    }
}
