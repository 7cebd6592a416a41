/*
 * Turns a horizontal RecyclerView into a looping, auto-playing banner. The constructor installs a
 * horizontal LinearLayoutManager, a PagerSnapHelper and a scroll listener. setData loads the
 * adapter, notifies RelatedViews, jumps to the adapter's middle position and starts a Handler
 * timer when the adapter needs looping. mAutoPlayRunnable scrolls one view width per tick when
 * idle and reposts itself. The scroll listener stops the timer on user drags and restarts it 4000
 * ms after the drag settles. It maps the first fully visible position modulo the real count and
 * pushes that index to RelatedViews and the impression callback. reset, pauseLoop and resumeLoop
 * manage the shared timer flags.
 */
package com.netease.cloudmusic.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView;
import com.netease.cloudmusic.utils.DimensionUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LoopRecyclerViewHelper {
    /**
     * Milliseconds for one page scroll; used as the reflective scroll duration and as the cap in
     * SpeedSlowLinearSmoothScroller.
     */
    private static final int PAGE_MAX_DURATION = 1100;
    private LoopRecyclerViewAdapter mAdapter;
    private NovaRecyclerView mRecyclerView;
    private ConfigureParams mConfigureParams;
    /**
     * Mirrors whether the scroll state is idle; a timer tick scrolls only when this is true but
     * reposts either way.
     */
    private boolean mIsIdle = true;
    private boolean mIsDragByUser = false;
    private int mCurrentPosition = 0;
    private List<RelatedView> mRelatedViews;
    /**
     * Marks that the timer chain has been started, so setData and resumeLoop do not post a second
     * chain.
     */
    private boolean mPostRunnable = false;
    /**
     * Only guards pauseLoop against a repeated reset; the runnable does not read it.
     */
    private boolean mPauseLoop = false;
    /**
     * Once the reflective call throws, this stays true and every later tick uses the public
     * smoothScrollBy.
     */
    private boolean mHookFail = false;
    private Interpolator mInterpolator;
    private ImageImpressCallback mImpressCallback;
    private Method mHookedMethod;
    private Object mHookedViewFlinger;
    private final Runnable mAutoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending copy first, so a single tick chain remains after the repost
            // below.
            mHandler.removeCallbacks(this);
            if (mIsIdle) {
                if (mHookFail) {
                    mRecyclerView.smoothScrollBy(mRecyclerView.getMeasuredWidth(), 0);
                } else {
                    try {
                        // The ViewFlinger instance and its smoothScrollBy(int, int, int,
                        // Interpolator) are looked up once by name and cached for later ticks.
                        if (mHookedMethod == null) {
                            mHookedViewFlinger = ReflectUtils.getField("androidx.recyclerview.widget.RecyclerView", mRecyclerView, "mViewFlinger");
                            mHookedMethod = ReflectUtils.getMethod("androidx.recyclerview.widget.RecyclerView$ViewFlinger", "smoothScrollBy", new Class[]{int.class, int.class, int.class, Interpolator.class});
                        }
                        // Scrolls exactly one measured width, one page, over PAGE_MAX_DURATION
                        // with the shared ease curve.
                        mHookedMethod.invoke(mHookedViewFlinger, mRecyclerView.getMeasuredWidth(), 0, PAGE_MAX_DURATION, getInterpolator());
                    } catch (Exception e) {
                        mHookFail = true;
                        mRecyclerView.smoothScrollBy(mRecyclerView.getMeasuredWidth(), 0);
                    }
                }
            }
            // Reposts even when not idle, so a tick that arrives mid-scroll is skipped rather than
            // stopping the loop.
            postAutoPlayMsg();
        }
    };
    /**
     * Bound to the looper of the thread that constructs the helper, so all timer callbacks run
     * there.
     */
    private final Handler mHandler = new Handler(Looper.myLooper());

    public LoopRecyclerViewHelper(NovaRecyclerView recyclerView, LoopRecyclerViewAdapter adapter) {
        this(recyclerView, adapter, ConfigureParams.defaultConfigure());
    }

    /**
     * 随banner数据变化更新dot数量及选中状态
     */
    public static class DotIndicatorHelper implements RelatedView {

        private LinearLayout mDotParent;

        /**
         * Creates max dots up front, each 5dp square with a 5dp right margin, and selects only the
         * first. dataChanged later toggles their visibility but never adds dots.
         */
        public DotIndicatorHelper(LinearLayout dotParent, int max) {
            mDotParent = dotParent;
            // init Dots
            for (int i = 0; i < max; i++) {
                View iv = new View(mDotParent.getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(NeteaseMusicUtils.dip2px(5.0F), NeteaseMusicUtils.dip2px(5.0F));
                lp.rightMargin = DimensionUtils.dpToPx(5.0F);
                iv.setLayoutParams(lp);
                iv.setSelected(i == 0);
                mDotParent.addView(iv);
            }
        }

        protected boolean onImage() {
            return false;
        }

        @Override
        public void dataChanged(int newDataCount, List data) {
            // With zero or one item, every dot is hidden. Otherwise the first newDataCount dots
            // are shown with the first one selected. Example: 8 dots and 3 items show dots 0 to 2,
            // with dot 0 selected.
            if (newDataCount <= 1) {
                for (int i = 0; i < mDotParent.getChildCount(); i++) {
                    View iv = mDotParent.getChildAt(i);
                    if (iv.getVisibility() != View.GONE) {
                        iv.setVisibility(View.GONE);
                    }
                }
            } else {
                for (int i = 0; i < mDotParent.getChildCount(); i++) {
                    View iv = mDotParent.getChildAt(i);
                    if (i < newDataCount) {
                        iv.setVisibility(View.VISIBLE);
                    } else {
                        iv.setVisibility(View.GONE);
                    }
                    if (iv.getVisibility() == View.GONE) {
                        continue;
                    }
                    iv.setSelected(i == 0);
                }
            }
        }

        @Override
        public void updateSelectedPos(int selectedPos) {
            // Hidden dots keep their old selected state; among visible dots only index selectedPos
            // is selected.
            for (int i = 0, c = mDotParent.getChildCount(); i < c; i++) {
                View iv = mDotParent.getChildAt(i);
                if (iv.getVisibility() == View.GONE) {
                    continue;
                }
                iv.setSelected(i == selectedPos);
            }
        }
    }

    public LoopRecyclerViewHelper(NovaRecyclerView recyclerView, LoopRecyclerViewAdapter adapter, @NonNull ConfigureParams configureParams) {
        mConfigureParams = configureParams;
        mRelatedViews = new ArrayList<>(2);
        mRecyclerView = recyclerView;
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false) {
        });

        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        // Makes flings and drags settle on whole pages, so the first completely visible item is a
        // full page.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // mIsIdle is updated on every state change. When a user drag settles and the
                // adapter loops, the timer restarts after 4000 ms.
                if ((mIsIdle = (newState == RecyclerView.SCROLL_STATE_IDLE)) && mIsDragByUser && mAdapter.needLoop()) {
                    mIsDragByUser = false;
                    postPlayMsgAfterUserDrag();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            	// Guards the modulo below against division by zero while the adapter has no items.
            	if (mAdapter.getRealCount() == 0) {
            		return;
                }
                if (!mIsDragByUser) {
                    // The first scroll seen in the dragging state marks a user drag and stops the
                    // timer through reset.
                    if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING) {
                        mIsDragByUser = true;
                        reset();
                    }
                }
                // Returns NO_POSITION while no item is fully visible mid-scroll; such frames are
                // ignored.
                int pos = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                if (pos != RecyclerView.NO_POSITION && mCurrentPosition != pos) {
                    mCurrentPosition = pos;
                    // Maps the adapter position onto the real item index; for example, position 7
                    // with 3 real items gives 1.
                    int realPos = mCurrentPosition % mAdapter.getRealCount();
                    for (int i = 0, c = mRelatedViews.size(); i < c; i++) {
                        mRelatedViews.get(i).updateSelectedPos(realPos);
                    }
                    if (mImpressCallback != null) {
                        // isAuto is true unless the page change came from a user drag.
                        mImpressCallback.onImageImpress(realPos, !mIsDragByUser);
                    }
                }
            }
        });
    }

    public LoopRecyclerViewHelper addRelatedView(RelatedView view) {
        mRelatedViews.add(view);
        return this;
    }

    @SuppressWarnings("unused")
    public LoopRecyclerViewHelper setImpressCallback(ImageImpressCallback impressCallback) {
        mImpressCallback = impressCallback;
        return this;
    }

    public <T> void setData(@NonNull List<T> data) {
        // Items must be set before getMiddlePosition, needLoop and getRealCount are read, since
        // all three are asked after it.
        mAdapter.setItems(data);
        int scrollTo = mAdapter.getMiddlePosition();
        if (mAdapter.needLoop()) {
            // A data refresh while the timer is already running neither restarts it nor resets its
            // delay.
            if (!mPostRunnable) {
                mPostRunnable = true;
                startAutoPlayMsg();
            }
        } else {
            mPostRunnable = false;
            mHandler.removeCallbacks(mAutoPlayRunnable);
        }
        int count = mAdapter.getRealCount();
        for (int i = 0, c = mRelatedViews.size(); i < c; i++) {
            mRelatedViews.get(i).dataChanged(count, data);
        }
        // Jumps to the adapter's middle position without animation after the related views are
        // updated.
        mRecyclerView.getLayoutManager().scrollToPosition(scrollTo);
    }

    /**
     * Also clears the pause flag, so a drag during a pause leaves the helper unpaused.
     */
    public void reset() {
        mHandler.removeCallbacks(mAutoPlayRunnable);
        mPostRunnable = false;
        mPauseLoop = false;
    }

    public void pauseLoop() {
        if(!mPauseLoop) {
            reset();
            mPauseLoop = true;
        }
    }


    /**
     * Starts the timer, after autoPlayStartDelay, whenever no chain is marked as posted, whether
     * or not the helper was paused.
     */
    public void resumeLoop() {
        if(mPauseLoop){
            mPauseLoop = false;
        }
        if(!mPostRunnable){
            mPostRunnable = true;
            startAutoPlayMsg();
        }
    }

    private Interpolator getInterpolator() {
        if(mInterpolator == null){
            mInterpolator = getSmoothInterpolator();
        }
        return mInterpolator;
    }

    public static Interpolator getSmoothInterpolator(){
        // A cubic Bézier ease-in-out curve with control points (0.64, 0) and (0.36, 1).
        return PathInterpolatorCompat.create(0.64f, 0.0f, 0.36f, 1.0f);
    }

    private void postAutoPlayMsg() {
        mHandler.postDelayed(mAutoPlayRunnable, mConfigureParams.autoPlayInterval);
    }

    private void postPlayMsgAfterUserDrag() {
        mHandler.postDelayed(mAutoPlayRunnable, 4000);
    }

    private void startAutoPlayMsg() {
        // Forces idle so that the first tick scrolls even if no scroll state change has been
        // reported yet.
        mIsIdle = true;
        mHandler.postDelayed(mAutoPlayRunnable, mConfigureParams.autoPlayStartDelay);
    }

    @SuppressWarnings("WeakerAccess")
    public static class ConfigureParams {
        public int autoPlayStartDelay;
        public int autoPlayInterval;

        public static ConfigureParams defaultConfigure() {
            ConfigureParams params = new ConfigureParams();
            // Defaults: the first tick comes 1500 ms after start, then one every 2800 ms.
            params.autoPlayStartDelay = 1500;
            params.autoPlayInterval = 2800;
            return params;
        }
    }

    public static class SpeedSlowLinearSmoothScroller extends LinearSmoothScroller {
        private static final float MILLISECONDS_PER_INCH = 190f;
        private Interpolator mInterpolator = getSmoothInterpolator();

        @SuppressWarnings("unused")
        public SpeedSlowLinearSmoothScroller(Context context) {
            super(context);
        }

        @SuppressWarnings("unused")
        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Converts 190 ms per inch into ms per pixel; for example, at 480 dpi, 190 / 480 ≈
            // 0.40 ms per pixel.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @SuppressWarnings("unused")
        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            // Measures the snap offset to the target, takes its straight-line length, and gets the
            // time from the capped deceleration below. Example: dx = 300 and dy = 0 give distance
            // 300. The update uses negated deltas with the shared curve, and skips it when the
            // time is 0.
            final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
            final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
            final int distance = (int) Math.sqrt(dx * dx + dy * dy);
            final int time = calculateTimeForDeceleration(distance);
            if (time > 0) {
                action.update(-dx, -dy, time, mInterpolator);
            }
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {
            // Caps every snap animation at PAGE_MAX_DURATION (1100 ms), however far the target is.
            return Math.min(PAGE_MAX_DURATION, super.calculateTimeForDeceleration(dx));
        }

    }

    public interface ImageImpressCallback {
        /**
         * selected is the real item index after the modulo; isAuto is false when a user drag
         * caused the change.
         */
        void onImageImpress(int selected, boolean isAuto);
    }

    public interface RelatedView<T> {
        /**
         * newDataCount is the adapter's real item count, and data is the list passed to setData.
         */
        void dataChanged(int newDataCount, List<T> data);

        void updateSelectedPos(int selectedPos);
    }
}
