/*
 * Runs a looping, auto-playing image carousel on a ViewPager, with page dots and impression and
 * click reports. Banners arrive through setBannerSync or through refreshBanner, whose background
 * task shows preloaded banners first and then the loaded ones. Both paths end in updateBanner,
 * which fills the adapter, recenters the pager and rebuilds the dots. The adapter repeats the list
 * many times so swiping seems endless, and the page callbacks map raw pager positions back to
 * banner indexes with a modulo. One Handler drives the auto-play tick: resumeBanner starts it,
 * stopBanner stops it, and the host callback gates both playing and impression reports.
 */
package com.netease.shengbo.maintab.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.utils.DimensionUtils;
import com.netease.cloudmusic.utils.ReflectUtils;
import com.netease.shengbo.R;
import com.netease.shengbo.maintab.widget.viewpager.CommonViewPager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BannerViewHelper {
    /**
     * Delays are in milliseconds, as passed to Handler.postDelayed. The first advance waits 6000
     * and each later one waits 5000; the setters below replace either value.
     */
    private static final long FIRST_BANNER_AUTO_PLAY_INTERVAL = 6000;
    private static final long AUTO_PLAY_INTERVAL = 5000;

    /**
     * Trigger codes passed to OnBannerImpressed: AUTO for a page reached by the auto-play tick,
     * MANUAL for swipes, and REFRESH for the first banner after new data.
     */
    private static final int AUTO_BANNER = 0;
    private static final int MANUAL_BANNER = 1;
    private static final int REFRESH_BANNER = 2;

    private BannerStatisticCallback mCallback;
    private BannerViewCallback mHost;

    private BannerDataLoader mLoader;
    private LoadBannerTask mTask;

    private View mContainer;
    private CommonViewPager mBannerView;
    private ViewGroup mOuterDot;
    private ViewGroup mInnerDot;
    private BannerPagerAdapter mAdapter;

    private long autoPlayInterval = AUTO_PLAY_INTERVAL;
    private long firstBannerAutoPlayInterval = FIRST_BANNER_AUTO_PLAY_INTERVAL;
    private boolean showOuterDot = true;
    private boolean showBannerBg = true;
    private boolean mBannerLoaded;
    /**
     * Trigger for the next impression report. updateBanner sets REFRESH, the auto-play tick sets
     * AUTO, and bannerImpressIfNeed falls back to MANUAL after reporting.
     */
    private int mBannerTrigger = MANUAL_BANNER;
    private int mBannerItemLayout;
    /**
     * Banner index, from 0 to count minus 1, whose dot is selected. The page listener keeps it in
     * step, so the dots are touched only when it changes.
     */
    private int mCurrentPosition = 0;
    /**
     * Flipped on every updateBanner so the pager moves to a different raw position each time.
     */
    private boolean mUpdateFlag = false;

    /**
     * True from a successful resumeBanner until the next stopBanner; auto-play advances and
     * impressions need it.
     */
    private boolean mPlaying;
    /**
     * Set by a click so that the next auto-play tick skips its advance once, keeping the clicked
     * banner in place.
     */
    private boolean mNeedDelay;
    /**
     * False while the user drags or the pager settles; this blocks auto-advance and impressions
     * mid-scroll.
     */
    private boolean mScrollIdle = true;

    private Handler mHandler;
    private Runnable mAutoPlayRunnable = new AutoPlayRunnable(this);
    private Runnable mRefreshCurrentViewRunnable = new RefreshCurrentViewRunnable(this);

    public BannerViewHelper(BannerViewCallback host, View container, boolean needPlaceHolder) {
        mHost = host;
        mContainer = container;

        mBannerView = mContainer.findViewById(R.id.new_hit_focus);
        mOuterDot = mContainer.findViewById(R.id.dotParent);
        mInnerDot = mContainer.findViewById(R.id.innerDotParent);

        mBannerItemLayout = R.layout.banner_home_item;
        // The no-argument Handler binds to the calling thread's Looper, so the helper must be
        // built on a thread that has one. Every runnable below runs on that thread.
        mHandler = new Handler();
        // Must run after the views are found, because initBanner attaches listeners to the pager
        // and may show placeholders at once.
        initBanner(needPlaceHolder);
    }

    public View getContainer() {
        return mContainer;
    }

    private Context getActivity() {
        return mHost.getActivityContext();
    }

    public void setBannerStatisticCallback(BannerStatisticCallback callback) {
        this.mCallback = callback;
    }

    public void setAutoPlayInterval(long autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
    }

    public void setFirstBannerAutoPlayInterval(long firstBannerAutoPlayInterval) {
        this.firstBannerAutoPlayInterval = firstBannerAutoPlayInterval;
    }

    /**
     * Null and placeholder banners are ignored, so placeholder pages never report clicks. The
     * reported position is the real banner index, not the raw pager position.
     */
    private void OnBannerClick(Banner banner, View v) {
        if (banner == null || banner.isPlaceHolderBanner()) {
            return;
        }
        banner.getBannerId();

        try {
            int realPosition = getSelectedItemPosition();
            if (mCallback != null) {
                mCallback.OnBannerClicked(banner, realPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one impression for the banner at position, and only while playing, idle and allowed
     * by the host. After a tick the trigger is AUTO; that value is reported and then reset to
     * MANUAL, so a later swipe counts as manual. A REFRESH trigger is turned into MANUAL before
     * reporting, because updateBanner already reports the first banner with REFRESH.
     */
    private void bannerImpressIfNeed(int position) {
        Banner banner = ((BannerPagerAdapter) mBannerView.getAdapter()).getItem(position);
        if (banner == null || banner.isPlaceHolderBanner() || !canPlayBanner()) {
            return;
        }
        if (mBannerTrigger == REFRESH_BANNER) {
            mBannerTrigger = MANUAL_BANNER;
        }
        if (mCallback != null) {
            mCallback.OnBannerImpressed(banner, position, mBannerTrigger);
        }
        if (mBannerTrigger != REFRESH_BANNER) {
            mBannerTrigger = MANUAL_BANNER;
        }
    }

    /**
     * Re-selects the current page. When looping, it swaps any pending auto-play tick for a posted
     * refresh, which reports an impression and restarts auto-play after autoPlayInterval. Removing
     * the tick first leaves that restart as the only tick in the queue.
     */
    public void resetCurrentViewPager() {
        mBannerView.setCurrentItem(mBannerView.getCurrentItem());
        if (mAdapter.needLoop()) {
            mHandler.removeCallbacks(mAutoPlayRunnable);
            mHandler.post(mRefreshCurrentViewRunnable);
        }
    }

    public void setBannerDataLoader(BannerDataLoader loader) {
        this.mLoader = loader;
    }

    /**
     * Stops auto-play before swapping data, so no tick lands on the old list. A null or empty list
     * shows placeholders and does not resume, and resumeBanner still starts only when there is
     * more than one banner.
     */
    public void setBannerSync(List<Banner> banners) {
        stopBanner();
        updateBanner(banners);
        if (banners != null && banners.size() > 0) {
            resumeBanner();
        }
    }

    /**
     * Cancels the previous task, if any, before starting a fresh one.
     */
    public void refreshBanner() {
        if (mTask != null) {
            mTask.cancel(true);
        }
        mTask = new LoadBannerTask(getActivity());
        mTask.doExecute();
    }

    public boolean isBannerLoaded() {
        return mBannerLoaded;
    }

    private Banner getSelectedItem() {
        return mAdapter.getItem(getSelectedItemPosition());
    }

    /**
     * Maps the raw pager index to a banner index; for example, raw 152 with 3 banners gives 2.
     */
    private int getSelectedItemPosition() {
        return mBannerView.getCurrentItem() % mAdapter.getRealCount();
    }

    /**
     * Selects only the dot at position. The null check covers dot groups that have fewer children
     * than there are banners.
     */
    private void updateDotView(int position) {
        for (int i = 0; i < mAdapter.getRealCount(); i++) {
            if (getDotGroup().getChildAt(i) != null) {
                getDotGroup().getChildAt(i).setSelected(position == i);
            }
        }
    }

    /**
     * Does nothing when the host has no context. Null or empty input becomes the placeholder list,
     * so after this call the adapter is not empty and the modulo in getSelectedItemPosition has a
     * non-zero divisor.
     */
    private void updateBanner(List<Banner> result) {
        if (getActivity() == null) {
            return;
        }
        mBannerTrigger = REFRESH_BANNER;
        if (result == null || result.isEmpty()) {
            result = Banner.createPlaceHolderBanner();
        }
        mAdapter.setList(result);
        if (mBannerView.getAdapter() == null) {
            mBannerView.setAdapter(mAdapter);
        }

        // Alternates the start between the middle and one full round past it. With 3 banners that
        // is raw 150, then 153, then 150 again; all of these map to banner 0, yet the pager's
        // current index changes on every refresh.
        mUpdateFlag = !mUpdateFlag;
        mBannerView.setCurrentItem(mAdapter.getMidPosition() + (mUpdateFlag ? 0 : mAdapter.getRealCount()), false);

        mBannerView.requestLayout();

        // The first banner's impression is sent here with the REFRESH trigger, because the page
        // listener reports only after a scroll ends.
        if (mCallback != null) {
            Banner banner = mAdapter.getItem(0);
            if (!banner.isPlaceHolderBanner()) {
                mCallback.OnBannerImpressed(banner, 0, mBannerTrigger);
            }
        }

        // Rebuilds one dot per banner in whichever group setShowOuterDot picked, selects the first
        // dot, and hides the group when there is only one banner.
        if (getDotGroup() != null) {
            getDotGroup().removeAllViews();
            for (int i = 0; i < result.size(); i++) {
                LayoutInflater.from(getActivity()).inflate(R.layout.dot, getDotGroup());
            }

            applyDotCurrentTheme();

            if (getDotGroup().getChildAt(0) != null) {
                getDotGroup().getChildAt(0).setSelected(true);
            }
            getDotGroup().setVisibility(result.size() <= 1 ? View.GONE : View.VISIBLE);
        }

        // Auto-play is scheduled, after the longer first interval, only when there is more than
        // one banner.
        if (mAdapter.needLoop()) {
            mHandler.postDelayed(mAutoPlayRunnable, firstBannerAutoPlayInterval);
        }
    }

    /**
     * Resuming needs three things: not already playing, more than one banner, and the host's
     * consent.
     */
    private boolean canResumeBanner() {
        return !mPlaying && mAdapter.needLoop() && mHost.canResumeBanner();
    }

    /**
     * Playing needs an idle pager as well as the host's consent, and this is checked again on
     * every tick.
     */
    private boolean canPlayBanner() {
        return mPlaying && mScrollIdle && mHost.canPlayBanner();
    }

    /**
     * Loads banners in the background. Preloaded data is pushed through progress and shown at
     * once, and the loaded list then replaces it in post-execute. A failed load returns null and
     * stores the error, which post-execute hands to onLoadFail.
     */
    private class LoadBannerTask extends NeteaseMusicAsyncTask<Void, List<Banner>, List<Banner>> {
        private Throwable mLoadError;

        private LoadBannerTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Banner> realDoInBackground(Void... params) {
            // preLoadData may return null, in which case nothing is shown before the real load.
            List<Banner> banners = mLoader.preLoadData();
            if (banners != null) {
                publishProgress(banners);
            }
            try {
                banners = mLoader.loadData();
            } catch (Throwable t) {
                t.printStackTrace();
                mLoadError = t;
                return null;
            }
            // Reached only when loadData returns without throwing. A null from loadData reaches
            // realOnPostExecute as a failure with no stored error.
            mLoader.onPreLoadSuccess(banners);
            return banners;
        }

        @Override
        protected void realOnProgressUpdate(List<Banner>... values) {
            super.realOnProgressUpdate(values);
            updateBanner(values[0]);
        }

        @Override
        protected void realOnPostExecute(List<Banner> result) {
            if (result != null) {
                mLoader.onLoadSuccess(result);
                updateBanner(result);
                // Set only after a successful full load; preloaded banners alone leave it false.
                mBannerLoaded = true;
            } else {
                mLoader.onLoadFail(mLoadError);
            }
        }

        @Override
        protected void onError(Throwable error) {
            mLoader.onLoadFail(error);
        }
    }

    /**
     * Reads ViewPager's private mFirstLayout flag by reflection. A null result skips the forced
     * layout.
     */
    private void checkNeedLayout() {
        Boolean needLayout = (Boolean) ReflectUtils.getField(ViewPager.class, mBannerView, "mFirstLayout");
        if (needLayout != null && needLayout && !mBannerView.isLayoutRequested()) {
            // force a layout pass while the ViewPager still waits for its first layout
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mBannerView.forceLayout();
                    mBannerView.measure(
                            View.MeasureSpec.makeMeasureSpec(mBannerView.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(mBannerView.getMeasuredHeight(), View.MeasureSpec.EXACTLY)
                    );
                    mBannerView.layout(mBannerView.getLeft(), mBannerView.getTop(), mBannerView.getRight(), mBannerView.getBottom());
                }
            });
        }
    }

    /**
     * Always drops pending auto-play ticks; mPlaying is cleared only when it was set.
     */
    public void stopBanner() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mAutoPlayRunnable);
        }
        if (mPlaying && mHandler != null) {
            DebugLogUtils.log("banner play: ", "stopBanner");
            mPlaying = false;
        }
    }

    /**
     * Posts the first tick after firstBannerAutoPlayInterval. Removing the tick first keeps two
     * ticks from being queued at once.
     */
    public void resumeBanner() {
        if (canResumeBanner()) {
            DebugLogUtils.log("banner play: ", "resumeBanner");
            mPlaying = true;
            mHandler.removeCallbacks(mAutoPlayRunnable);
            mHandler.postDelayed(mAutoPlayRunnable, firstBannerAutoPlayInterval);
        }
    }

    /**
     * Builds the adapter and the page listener before any data arrives. With needPlaceHolder, the
     * placeholder list is shown at once through setBannerSync. The final call applies the default
     * outer-dot choice.
     */
    private void initBanner(boolean needPlaceHolder) {
        mAdapter = new BannerPagerAdapter(getActivity());

        ViewPagerScroller.applySmoothScroller(mBannerView, getActivity(), 0);

        mBannerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Turns the raw page plus the drag offset into the banner whose dot should light.
                // With 3 banners, raw 151 at offset 0.6 gives 151 % 3 = 1, which rounds up to 2
                // once the drag is past halfway.
                int realCount = ((BannerPagerAdapter) mBannerView.getAdapter()).getRealCount();
                int realPostion = position % realCount;

                if (positionOffset >= 0.5) {
                    realPostion = (realPostion + 1) % realCount;
                }

                if (realPostion != mCurrentPosition) {
                    updateDotView(realPostion);
                    mCurrentPosition = realPostion;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a scroll settles, the dots are synced and the impression is posted to run
                // later. By the time it runs, the assignment of mScrollIdle below has already set
                // it to true. A pager near either end jumps back to the middle without animation
                // and keeps the same banner: with 3 banners, raw 251 gives banner 2 and jumps to
                // 152.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    final int realPosition = getSelectedItemPosition();
                    if (realPosition != mCurrentPosition) {
                        updateDotView(realPosition);
                        mCurrentPosition = realPosition;
                    }
                    mBannerView.post(new Runnable() {
                        @Override
                        public void run() {
                            bannerImpressIfNeed(realPosition);
                        }
                    });
                    if (mAdapter.isFarFromMid(mBannerView.getCurrentItem())) {
                        mBannerView.setCurrentItem(mAdapter.getMidPosition() + realPosition, false);
                    }
                }
                mScrollIdle = state == ViewPager.SCROLL_STATE_IDLE;
            }
        });
        if (needPlaceHolder) {
            setBannerSync(Banner.createPlaceHolderBanner());
        }
        setShowOuterDot(showOuterDot);
    }

    /**
     * Repeats the list BANNER_RATIO times on each side of the middle when there is more than one
     * banner, and reuses up to four detached page views.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        protected ArrayList<Banner> mList = new ArrayList<>();
        protected ArrayList<View> mViewBuffer = new ArrayList<View>();
        /**
         * With 3 banners the pager has 3 * 50 * 2 = 300 pages, and the middle is page 150.
         */
        public static final int BANNER_RATIO = 50;
        private boolean mNeedLayout = false;
        private boolean mLayouting = false;
        private Context mContext;

        public BannerPagerAdapter(Context context) {
            this.mContext = context;
        }

        public int getCount() {
            return needLoop() ? mList.size() * BANNER_RATIO * 2 : mList.size();
        }

        public int getRealCount() {
            return mList.size();
        }

        public int getMidPosition() {
            return mList.size() * BANNER_RATIO;
        }

        /**
         * True within BANNER_RATIO pages of either end, for example below 50 or above 250 with 3
         * banners. It is never true for a single banner.
         */
        public boolean isFarFromMid(int position) {
            return needLoop() && (position < BANNER_RATIO || position > getCount() - BANNER_RATIO);
        }

        /**
         * A null list clears the adapter.
         */
        public void setList(List<Banner> list) {
            if (list == null) {
                list = new ArrayList<>();
            }
            if (mList.size() != 0) {
                mList.clear();
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }

        public boolean needLoop() {
            return getRealCount() > 1;
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Wraps raw positions onto the list. The modulo is skipped when the list is empty, which
         * avoids dividing by zero.
         */
        public Banner getItem(int position) {
            int index = position;
            if (getRealCount() != 0) {
                index = position % getRealCount();
            }
            return mList.get(index);
        }

        /**
         * With a single banner every page is reported as gone, so notifyDataSetChanged makes the
         * pager rebuild it instead of keeping the old view.
         */
        @Override
        public int getItemPosition(Object object) {
            if (getRealCount() == 1) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * Takes a view from the buffer, or inflates one and stores its holder in the tag.
         * addViewInLayout adds the view without requesting a layout, so mNeedLayout asks
         * finishUpdate to lay the pager out.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (mViewBuffer.size() > 0) {
                view = mViewBuffer.remove(0);
            }

            BannerViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(mBannerItemLayout, container, false);
                holder = new BannerViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (BannerViewHolder) view.getTag();
            }
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) view.getLayoutParams();
            ((CommonViewPager) container).addViewInLayout(view, -1, params, true);
            holder.render(position, showBannerBg);
            mNeedLayout = true;
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeViewInLayout((View) object);
            // Keeps the buffer at four views at most; extra views are dropped.
            if (mViewBuffer.size() <= 3) {
                mViewBuffer.add((View) object);
            }
            mNeedLayout = true;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // mLayouting stops a nested call from starting a second forced layout while one is
            // running.
            if (mLayouting) {
                return;
            }
            if (mNeedLayout) {
                mLayouting = true;
                // re-layout the pager right away after items were added or removed in layout
                container.forceLayout();
                container.measure(
                        View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(container.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
                container.layout(container.getLeft(), container.getTop(), container.getRight(), container.getBottom());
                mLayouting = false;
                mNeedLayout = false;
            }
        }

        private class BannerViewHolder {
            private BannerImageView bannerImage;
            private FrameLayout bannerRoot;

            BannerViewHolder(View view) {
                bannerImage = view.findViewById(R.id.bannerImage);
                bannerRoot = view.findViewById(R.id.bannerRoot);
            }

            /**
             * Rebinds a possibly reused view to the banner at position. It clears the root
             * background, attaches the shared click listener, loads the picture and fixes the
             * image height at 80 dp.
             */
            public void render(int position, boolean showBannerBg) {

                Banner banner = getItem(position);
                if (banner == null) {
                    return;
                }

                bannerRoot.setBackground(null);
                bannerImage.setOnClickListener(mViewListener);
                bannerImage.loadBanner(banner);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerImage.getLayoutParams();
                layoutParams.height = DimensionUtils.dpToPx(80);
                bannerImage.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * A click reports the pager's current banner and sets mNeedDelay, so the next tick does not
     * scroll away at once.
     */
    private View.OnClickListener mViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mNeedDelay = true;
            OnBannerClick(getSelectedItem(), v);
        }
    };

    /**
     * Each run advances one page when playing is allowed and no click is pending; otherwise it
     * consumes the click delay. It then reschedules itself every autoPlayInterval whether or not
     * it advanced, so the loop continues until stopBanner removes it.
     */
    private class AutoPlayRunnable implements Runnable {
        WeakReference<BannerViewHelper> reference;

        public AutoPlayRunnable(BannerViewHelper bannerViewHelper) {
            this.reference = new WeakReference<>(bannerViewHelper);
        }

        @Override
        public void run() {
            if (this.reference.get() != null) {
                if (canPlayBanner()) {
                    if (!mNeedDelay) {
                        // Marks the coming page change as automatic for bannerImpressIfNeed.
                        mBannerTrigger = AUTO_BANNER;
                        int position = mBannerView.getCurrentItem();
                        mBannerView.setCurrentItem(position + 1);
                    } else {
                        mNeedDelay = false;
                    }
                }
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, autoPlayInterval);
            }

        }
    }

    /**
     * Reports the current banner, then restarts auto-play one autoPlayInterval later.
     */
    private class RefreshCurrentViewRunnable implements Runnable {
        WeakReference<BannerViewHelper> reference;

        public RefreshCurrentViewRunnable(BannerViewHelper bannerViewHelper) {
            this.reference = new WeakReference<>(bannerViewHelper);
        }

        @Override
        public void run() {
            if (this.reference.get() != null) {
                bannerImpressIfNeed(mCurrentPosition);
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(mAutoPlayRunnable, autoPlayInterval);
            }

        }
    }

    /**
     * Chooses which dot group is shown and used, and the same flag sets showBannerBg for later
     * renders. Dots already built stay in the old group until the next updateBanner.
     */
    public void setShowOuterDot(boolean showOuterDot) {
        this.showOuterDot = showOuterDot;
        this.showBannerBg = showOuterDot;
        if (showOuterDot) {
            mOuterDot.setVisibility(View.VISIBLE);
            mInnerDot.setVisibility(View.GONE);
        }else{
            mOuterDot.setVisibility(View.GONE);
            mInnerDot.setVisibility(View.VISIBLE);
        }
    }

    private void applyDotCurrentTheme() {
    }

    /**
     * Used by every dot update, so the dots follow the group chosen by setShowOuterDot.
     */
    private ViewGroup getDotGroup() {
        if (showOuterDot) {
            return mOuterDot;
        } else {
            return mInnerDot;
        }
    }

    public void applyCurrentTheme() {
        applyDotCurrentTheme();
    }

    /**
     * Host hooks: the two checks gate resuming and playing, and the context feeds inflation and
     * task creation. A null context makes updateBanner a no-op.
     */
    public interface BannerViewCallback {
        boolean canResumeBanner();

        boolean canPlayBanner();

        Context getActivityContext();
    }

    /**
     * Receives real banner indexes, not raw pager positions; trigger is one of the AUTO, MANUAL or
     * REFRESH codes.
     */
    public interface BannerStatisticCallback {
        void OnBannerClicked(Banner banner, int bannerPos);

        void OnBannerImpressed(Banner banner, int bannerPos, int trigger);
    }

    /**
     * Order of calls per refresh: preLoadData, then loadData, then onPreLoadSuccess, all in the
     * background, and afterwards onLoadSuccess or onLoadFail.
     */
    public interface BannerDataLoader {
        List<Banner> preLoadData();

        void onPreLoadSuccess(List<Banner> result);

        List<Banner> loadData() throws IOException, JSONException;

        void onLoadSuccess(List<Banner> result);

        void onLoadFail(Throwable e);
    }
}
