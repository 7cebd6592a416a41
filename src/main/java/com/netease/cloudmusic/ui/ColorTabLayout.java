/*
 * Shows a horizontal row of tabs in a scroll view, with a coloured bar drawn under the selected
 * one. Each Tab owns a FrameLayout placed in the inner TabStrip. selectTab is where the selection
 * changes: it updates view states, calls listeners and redraws the strip. With a ViewPager
 * attached, clicking another tab only moves the pager, whose page-change callback then selects the
 * tab, keeping selection and page in step. The pager's adapter decides the tabs and rebuilds them
 * on every change it reports. Styling lives in the layout's fields, which each Tab reads again in
 * updateView.
 */
package com.netease.cloudmusic.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs with a coloured indicator under the selected one, kept in step with a ViewPager.
 * Scrollable mode (0) lets the row scroll with padded tabs; fixed mode (1) shares the width out.
 */
public class ColorTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;

    public static final int MODE_FIXED = 1;

    public static final int GRAVITY_FILL = 0;

    public static final int GRAVITY_CENTER = 1;

    /**
     * Inner LinearLayout that holds every tab view and also draws the indicator.
     */
    private final TabStrip mTabStrip;

    /**
     * Tabs in position order; each tab's mPosition was its index here when it was added.
     */
    private final List<Tab> mTabs = new ArrayList<>();

    private final List<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();

    private final List<OnTabClickListener> mClickListeners = new ArrayList<>();

    /**
     * Null when no tab is selected, for example right after removeAllTabs.
     */
    private Tab mSelectedTab;

    private ViewPager mViewPager;

    private PagerAdapter mPagerAdapter;

    /**
     * Created once and reused across adapters, so the same object can be unregistered when the
     * adapter changes.
     */
    private DataSetObserver mPagerAdapterObserver;

    /**
     * Made on the first setupWithViewPager and kept, so the same object can be removed from the
     * old pager.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    private ColorStateList mTabTextColors = ColorStateList.valueOf(Color.BLACK);

    private int mTabTextSize;

    private Drawable mTabBackground;

    private int mTabPaddingStart;

    private int mTabPaddingTop;

    private int mTabPaddingEnd;

    private int mTabPaddingBottom;

    private int mMode = MODE_FIXED;

    private int mTabGravity = GRAVITY_FILL;

    private int mIndicatorColor = Color.BLACK;

    private int mIndicatorHeight;

    /**
     * 0 means the indicator spans the whole tab width.
     */
    private int mIndicatorLength;

    public ColorTabLayout(Context context) {
        this(context, null);
    }

    public ColorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        // Converted to pixels once here; updateView passes it with COMPLEX_UNIT_PX so it is not
        // scaled again.
        mTabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTabStrip = new TabStrip(context);
        // The strip must be added before applyModeAndGravity, which casts its layout params to
        // FrameLayout.LayoutParams.
        addView(mTabStrip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With the defaults, fixed mode and fill gravity, the strip matches the width and the tabs
        // share it equally.
        applyModeAndGravity();
    }

    // ---- tabs ----

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        // Only the first tab added is selected by default, since mTabs is empty only then.
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        // The position is the list size before adding, so tabs appended one by one get 0, 1, 2 and
        // so on.
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mTabStrip.addView(tab.mView, tabLayoutParams());
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void removeAllTabs() {
        // Clears the selection without calling onTabUnselected.
        mTabStrip.removeAllViews();
        mTabs.clear();
        mSelectedTab = null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        // An out-of-range index gives null instead of throwing.
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getSelectedTabPosition() {
        return mSelectedTab == null ? -1 : mSelectedTab.mPosition;
    }

    void selectTab(Tab tab) {
        Tab current = mSelectedTab;
        // Selecting the current tab again only calls onTabReselected, and calls nothing when both
        // are null.
        if (current == tab) {
            if (current != null) {
                // Walking the list backwards lets a listener remove itself during the call without
                // skipping the others.
                for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                    mSelectedListeners.get(i).onTabReselected(tab);
                }
            }
            return;
        }
        mSelectedTab = tab;
        // Only the chosen tab's view is marked selected, so colour state lists follow it; with a
        // null tab, none is marked.
        for (Tab t : mTabs) {
            t.mView.setSelected(t == tab);
        }
        // Listeners hear that the old tab was unselected before they hear that the new one was
        // selected.
        if (current != null) {
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                mSelectedListeners.get(i).onTabUnselected(current);
            }
        }
        if (tab != null) {
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) {
                mSelectedListeners.get(i).onTabSelected(tab);
            }
            scrollToTab(tab);
        }
        // Redraws the indicator under the new tab, or removes it when tab is null.
        mTabStrip.invalidate();
    }

    private void scrollToTab(Tab tab) {
        View view = tab.mView;
        // Centres the tab in the visible width. For example, a tab at left 300 with width 100 in a
        // view 400 wide gives 300 + 50 - 200 = 150. Tabs near the start give a negative target,
        // which is clamped to 0. Before layout the tab's left and width are 0, so the scroll goes
        // to 0.
        int target = view.getLeft() + view.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    private void onTabViewClick(Tab tab) {
        for (int i = mClickListeners.size() - 1; i >= 0; i--) {
            mClickListeners.get(i).onTabClick(tab);
        }
        // With a pager, a different tab is selected only after the pager reports the new page. The
        // current tab, or any tab when there is no pager, is selected here directly, which for the
        // current tab means a reselect.
        if (mViewPager != null && tab != mSelectedTab) {
            mViewPager.setCurrentItem(tab.mPosition);
        } else {
            selectTab(tab);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mSelectedListeners.contains(listener)) {
            mSelectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.remove(listener);
    }

    public void addOnTabClickListener(OnTabClickListener listener) {
        if (!mClickListeners.contains(listener)) {
            mClickListeners.add(listener);
        }
    }

    public void removeOnTabClickListener(OnTabClickListener listener) {
        mClickListeners.remove(listener);
    }

    // ---- view pager ----

    /**
     * Makes one tab per page of the pager's adapter, titled with its page title, and keeps the
     * selection and the pager's page the same.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // Detaches from the previous pager first, so its page changes no longer move the
        // selection.
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        // Unregisters from the old adapter and empties the tabs before the new pager is taken.
        setPagerAdapter(null);
        mViewPager = viewPager;
        if (viewPager == null) {
            removeAllTabs();
            return;
        }
        if (mPageChangeListener == null) {
            mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Tab tab = getTabAt(position);
                    // A page whose tab is already selected causes no call, so onTabReselected
                    // comes only from clicks or select().
                    if (tab != null && tab != mSelectedTab) {
                        selectTab(tab);
                    }
                }
            };
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // The adapter is read once here; later changes to its data reach the tabs through the
        // observer.
        setPagerAdapter(viewPager.getAdapter());
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (mPagerAdapter != null && mPagerAdapterObserver != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
        }
        mPagerAdapter = adapter;
        if (adapter != null) {
            if (mPagerAdapterObserver == null) {
                mPagerAdapterObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        // Any change in the adapter, even to one title, rebuilds every tab.
                        populateFromPagerAdapter();
                    }

                    @Override
                    public void onInvalidated() {
                        populateFromPagerAdapter();
                    }
                };
            }
            adapter.registerDataSetObserver(mPagerAdapterObserver);
        }
        // Runs even for a null adapter, which leaves no tabs.
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) {
            return;
        }
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Tabs are added unselected so no listener fires for each tab; a single selection
            // follows.
            addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        }
        if (mViewPager != null && count > 0) {
            int current = mViewPager.getCurrentItem();
            // The pager's page is clamped to the last tab: a current item of 5 with 3 pages
            // selects tab 2. Since removeAllTabs cleared the selection silently, listeners get
            // only onTabSelected here.
            selectTab(getTabAt(Math.min(current, count - 1)));
        }
    }

    // ---- looks ----

    public void setTabTextColors(ColorStateList colors) {
        // Existing tabs are restyled at once; tabs made later read the field in their constructor.
        mTabTextColors = colors;
        for (Tab tab : mTabs) {
            tab.updateView();
        }
    }

    public ColorStateList getTabTextColors() {
        return mTabTextColors;
    }

    /**
     * The tab text size in pixels.
     */
    public void setTabTextSize(int px) {
        mTabTextSize = px;
        for (Tab tab : mTabs) {
            tab.updateView();
        }
    }

    public void setTabBackgroundDrawable(Drawable drawable) {
        mTabBackground = drawable;
        for (Tab tab : mTabs) {
            tab.updateView();
        }
    }

    public void setTabPadding(int start, int top, int end, int bottom) {
        mTabPaddingStart = start;
        mTabPaddingTop = top;
        mTabPaddingEnd = end;
        mTabPaddingBottom = bottom;
        for (Tab tab : mTabs) {
            tab.updateView();
        }
    }

    public void setTabMode(int mode) {
        // Mode values other than MODE_FIXED act like scrollable: the strip wraps its tabs and sits
        // at the start.
        mMode = mode;
        applyModeAndGravity();
    }

    public int getTabMode() {
        return mMode;
    }

    public void setTabGravity(int gravity) {
        mTabGravity = gravity;
        applyModeAndGravity();
    }

    public int getTabGravity() {
        return mTabGravity;
    }

    private void applyModeAndGravity() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mTabStrip.getLayoutParams();
        // Only fixed mode with fill gravity stretches the strip.
        boolean fill = mMode == MODE_FIXED && mTabGravity == GRAVITY_FILL;
        lp.width = fill ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Fixed mode with center gravity keeps the tabs at their own width and centres the strip;
        // every other case places the strip at the start.
        lp.gravity = mMode == MODE_FIXED && mTabGravity == GRAVITY_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        mTabStrip.setLayoutParams(lp);
        // Existing tabs take the new params too, so a mode change applies to them at once.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        boolean fill = mMode == MODE_FIXED && mTabGravity == GRAVITY_FILL;
        // Under fill, each tab gets width 0 and weight 1, so n tabs each get 1/n of the width.
        return fill ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorColor = color;
        mTabStrip.invalidate();
    }

    public int getSelectedTabIndicatorColor() {
        return mIndicatorColor;
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mIndicatorHeight = height;
        mTabStrip.invalidate();
    }

    public int getSelectedTabIndicatorHeight() {
        return mIndicatorHeight;
    }

    /**
     * The indicator's width in pixels; 0 makes it as wide as its tab.
     */
    public void setSelectedTabIndicatorLength(int length) {
        mIndicatorLength = length;
        mTabStrip.invalidate();
    }

    public int getSelectedTabIndicatorLength() {
        return mIndicatorLength;
    }

    /**
     * Holds the tab views and draws the indicator under the selected one.
     */
    private class TabStrip extends LinearLayout {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // A LinearLayout skips onDraw by default; this turns drawing on so the indicator
            // appears.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // With no selection, or a height of 0 or less, no indicator is drawn.
            if (mSelectedTab == null || mIndicatorHeight <= 0) {
                return;
            }
            View view = mSelectedTab.mView;
            int left = view.getLeft();
            int right = view.getRight();
            // A length shorter than the tab centres a narrower bar: a tab from 100 to 300 with
            // length 40 gives centre 200 and a bar from 180 to 220. A length of 0, or one at least
            // the tab's width, keeps the full tab width.
            if (mIndicatorLength > 0 && mIndicatorLength < right - left) {
                int center = (left + right) / 2;
                left = center - mIndicatorLength / 2;
                right = left + mIndicatorLength;
            }
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
        }
    }

    /**
     * One tab: a text, or a custom view in its place.
     */
    public static class Tab {

        private final ColorTabLayout mParent;

        private final FrameLayout mView;

        private final TextView mTextView;

        private CharSequence mText;

        private View mCustomView;

        private Object mTag;

        /**
         * -1 until addTab gives the tab its place.
         */
        private int mPosition = -1;

        Tab(ColorTabLayout parent) {
            mParent = parent;
            Context context = parent.getContext();
            mView = new FrameLayout(context);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setSingleLine(true);
            mView.addView(mTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // A tap goes through the layout, so both the click listeners and the pager see it.
            mView.setOnClickListener(v -> mParent.onTabViewClick(this));
            updateView();
        }

        void updateView() {
            mTextView.setText(mText);
            mTextView.setTextColor(mParent.mTabTextColors);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mParent.mTabTextSize);
            // A custom view replaces the text, which is hidden but keeps its value.
            mTextView.setVisibility(mCustomView == null ? View.VISIBLE : View.GONE);
            mView.setPadding(mParent.mTabPaddingStart, mParent.mTabPaddingTop, mParent.mTabPaddingEnd, mParent.mTabPaddingBottom);
            if (mParent.mTabBackground != null && mParent.mTabBackground.getConstantState() != null) {
                // Each tab gets its own drawable made from the shared constant state, and mutate
                // keeps changes to one tab's copy from reaching the others. A drawable without a
                // constant state is not applied.
                mView.setBackground(mParent.mTabBackground.getConstantState().newDrawable().mutate());
            }
        }

        @Nullable
        public CharSequence getText() {
            return mText;
        }

        public Tab setText(@Nullable CharSequence text) {
            mText = text;
            updateView();
            return this;
        }

        @Nullable
        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(@Nullable View view) {
            if (mCustomView != null) {
                mView.removeView(mCustomView);
            }
            mCustomView = view;
            if (view != null) {
                // A view can have only one parent, so it is taken out of any current one before
                // being added here.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                mView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            // Shows the text again when view is null.
            updateView();
            return this;
        }

        @Nullable
        public Object getTag() {
            return mTag;
        }

        public Tab setTag(@Nullable Object tag) {
            mTag = tag;
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        public boolean isSelected() {
            return mParent.mSelectedTab == this;
        }

        public void select() {
            // Follows the same route as a tab click, without the click listeners. With a pager and
            // another tab, only the page changes here, and the selection follows from the pager.
            if (mParent.mViewPager != null && mParent.mSelectedTab != this) {
                mParent.mViewPager.setCurrentItem(mPosition);
            } else {
                mParent.selectTab(this);
            }
        }

        public View getView() {
            return mView;
        }
    }

    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public interface OnTabClickListener {

        void onTabClick(Tab tab);
    }
}
