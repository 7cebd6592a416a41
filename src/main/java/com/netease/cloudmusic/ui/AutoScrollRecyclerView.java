/*
 * Horizontal carousel that scrolls itself. Any adapter set on it is wrapped in AdapterWrapper,
 * which reports Integer.MAX_VALUE items when the inner adapter has more than one and maps each
 * position back with modulo, so forward scrolling never reaches an end. A CountDownTimer that
 * effectively never finishes advances one item per interval. The timer is restarted on attach,
 * resume and touch release, and cancelled on detach, pause and touch down. Manual drags snap to a
 * neighbouring item once scrolling goes idle, and flings are disabled. Each position change is
 * reported, reduced modulo the real item count, to OnChangeListener and to the inner adapter when
 * it implements that interface.
 */
package com.netease.cloudmusic.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cloudmusic.commonui.BuildConfig;

public class AutoScrollRecyclerView extends RecyclerView {
    /**
     * Only ever registered on an AdapterWrapper, which turns any full inner change into onChanged.
     * That is why the cast below holds. The current position is reported already reduced modulo
     * the real count.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            int position = getRecentPosition();
            if (mOnChangeListener != null) {
                mOnChangeListener.onChange(position);
            }
            if (((AdapterWrapper) getAdapter()).getInnerAdapter() instanceof OnChangeListener) {
                ((OnChangeListener) ((AdapterWrapper) getAdapter()).getInnerAdapter()).onChange(position);
            }
        }
    };
    private OnChangeListener mOnChangeListener;
    private LinearLayoutManager mLayoutManager;
    private static final long DEFAULT_SCROLL_INTERVAL = 5000;
    private long mScrollInterval;
    /**
     * Read only inside startTimer, so setting it does not cancel a running timer; it takes effect
     * at the next restart.
     */
    private boolean mStopped = false;
    private CountDownTimer mTimer;
    /**
     * Item position captured when a drag begins and cleared to NO_POSITION when scrolling goes
     * idle.
     */
    private int mOriginalPosition;

    public AutoScrollRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Always a horizontal LinearLayoutManager. super.setLayoutManager is used because this class's
     * own override throws.
     */
    private void init(Context context) {
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mLayoutManager.setInitialPrefetchItemCount(1);
        super.setLayoutManager(mLayoutManager);
        //auto start when inflate from xml
        startTimer(DEFAULT_SCROLL_INTERVAL);
        // Snaps after a manual drag, moving at most one item from where the drag started.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mLayoutManager == null) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //查找拖动时第一个完全展示出的Item
                        mOriginalPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                        //如果没有，则找到部分显示的Item
                        if (mOriginalPosition == RecyclerView.NO_POSITION) {
                            mOriginalPosition = mLayoutManager.findFirstVisibleItemPosition();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (mOriginalPosition != RecyclerView.NO_POSITION) {
                            //查找松手后第一个可见的Item
                            int currentPosition = mLayoutManager.findFirstVisibleItemPosition();
                            // E.g. drag starts with item 5 first visible. If item 4 is first
                            // visible after release, it scrolls back to 4. If 5 or beyond is first
                            // visible, it goes to 6.
                            if (currentPosition < mOriginalPosition) {
                                //左滑
                                smoothScrollToPosition(currentPosition);
                            } else {
                                //右滑
                                smoothScrollToPosition(mOriginalPosition + 1);
                            }
                        }
                        // Reset so that the IDLE state ending a programmatic smooth scroll does
                        // not trigger another snap.
                        mOriginalPosition = RecyclerView.NO_POSITION;
                        break;
                    default:
                        break;
                }
            }
        });
    }


    public void setOnChangeListener(OnChangeListener listener) {
        this.mOnChangeListener = listener;
    }

    public void setStopped(boolean stopped) {
        this.mStopped = stopped;
    }

    /**
     * Replaces the running timer with one at the new interval; when stopped, the new interval is
     * not stored.
     */
    public void setScrollInterval(long scrollInterval) {
        startTimer(scrollInterval);
    }

    /**
     * The host must forward its lifecycle here; resume restarts with the last interval that was
     * actually used.
     */
    public void onResume() {
        startTimer(mScrollInterval);
    }

    public void onPause() {
        stopTimer();
    }

    /**
     * Always cancels any existing timer first, so at most one timer ticks at a time.
     */
    @UiThread
    private void startTimer(long scrollInterval) {
        stopTimer();
        if (mStopped) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            return;
        }
        this.mScrollInterval = scrollInterval;
        // Long.MAX_VALUE as the total time means the countdown practically never finishes, so
        // onFinish is left empty.
        mTimer = new CountDownTimer(Long.MAX_VALUE, scrollInterval) {
            // CountDownTimer fires onTick right after start(), so the first tick is ignored and
            // the first auto-scroll comes one full interval later.
            private boolean mSkip = true;

            @Override
            public void onTick(long l) {
                if (mSkip) {
                    mSkip = false;
                } else {
                    scrollToNextPosition();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        mTimer.start();
    }

    @UiThread
    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer(mScrollInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    /**
     * Replacing the layout manager would break the horizontal LinearLayoutManager casts and
     * position lookups used throughout.
     */
    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        throw new RuntimeException("Can't set layout manger for AutoScrollRecyclerView");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Auto-scrolling is held off while a finger is down and restarts with the previous
        // interval on release or cancel.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onPause();
                break;
            case MotionEvent.ACTION_UP:
                // no break here!!
            case MotionEvent.ACTION_CANCEL:
                onResume();
                break;
            default:
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * The observer is moved from the old wrapper to the new one. A null adapter is passed through
     * unwrapped.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        AdapterWrapper adapterWrapper = new AdapterWrapper(adapter);
        adapterWrapper.registerAdapterDataObserver(mAdapterDataObserver);
        super.setAdapter(adapterWrapper);
    }

    /**
     * Returning false drops fling velocity, so every release ends in the idle snap logic instead
     * of a long glide.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        return false;
    }

    /**
     * Scrolls, then reports position modulo the real count, e.g. 4 items and position 10 report 2.
     * If the listener says no page is visible, both notifications are skipped. Non-wrapped or
     * empty adapters report nothing.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        if (!(getAdapter() instanceof AdapterWrapper)) {
            return;
        }
        int itemCount = ((AdapterWrapper) getAdapter()).getInnerAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        if (mOnChangeListener != null) {
            if (!(mOnChangeListener.hasPageVisible())) {
                return;
            }
            mOnChangeListener.onChange(position % itemCount);
        }
        if (((AdapterWrapper) getAdapter()).getInnerAdapter() instanceof OnChangeListener) {
            ((OnChangeListener) ((AdapterWrapper) getAdapter()).getInnerAdapter()).onChange(position % itemCount);
        }
    }

    /**
     * Advances one item from the first fully visible item, or from a partly visible one. It does
     * nothing when no item is laid out.
     */
    private void scrollToNextPosition() {
        int firstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        }
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return;
        }
        smoothScrollToPosition(firstVisibleItem + 1);
    }

    /**
     * Falls back to 0 when nothing is visible, then reduces modulo the real count when one is
     * available.
     */
    private int getRecentPosition() {
        int firstVisibleItem = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        }
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            firstVisibleItem = 0;
        }
        if (!(getAdapter() instanceof AdapterWrapper)) {
            return firstVisibleItem;
        }
        int itemCount = ((AdapterWrapper) getAdapter()).getInnerAdapter().getItemCount();
        if (itemCount == 0) {
            return firstVisibleItem;
        }
        return firstVisibleItem % itemCount;
    }

    /**
     * Makes a finite adapter loop by reporting a huge count and binding each position modulo the
     * inner count.
     */
    private static class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private RecyclerView.Adapter mInnerAdapter;

        AdapterWrapper(RecyclerView.Adapter adapter) {
            this.mInnerAdapter = adapter;
            // Only full-change notifications are forwarded. Range notifications throw in debug
            // builds and are silently dropped otherwise, so inner adapters must use
            // notifyDataSetChanged.
            this.mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    if (BuildConfig.DEBUG) {
                        throw new RuntimeException("onItemRangeChanged not implemented.");
                    }
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    if (BuildConfig.DEBUG) {
                        throw new RuntimeException("onItemRangeChanged not implemented.");
                    }
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    if (BuildConfig.DEBUG) {
                        throw new RuntimeException("onItemRangeInserted not implemented.");
                    }
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    if (BuildConfig.DEBUG) {
                        throw new RuntimeException("onItemRangeRemoved not implemented.");
                    }
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    if (BuildConfig.DEBUG) {
                        throw new RuntimeException("onItemRangeMoved not implemented.");
                    }
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType is forwarded, so the inner adapter receives its own view type.
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int itemCount = mInnerAdapter.getItemCount();
            if (itemCount > 0) {
                // Guards against modulo by zero when the inner adapter is empty.
                mInnerAdapter.onBindViewHolder(holder, position % itemCount);
            }
        }

        @Override
        public int getItemViewType(int position) {
            int itemCount = mInnerAdapter.getItemCount();
            return itemCount > 0 ? mInnerAdapter.getItemViewType(position % itemCount) : 0;
        }

        @Override
        public int getItemCount() {
            // With 0 or 1 items the real count is returned, so a single item does not loop.
            // Otherwise Integer.MAX_VALUE is returned.
            return mInnerAdapter.getItemCount() <= 1 ? mInnerAdapter.getItemCount() : Integer.MAX_VALUE;
        }

        public RecyclerView.Adapter getInnerAdapter() {
            return mInnerAdapter;
        }
    }

    /**
     * hasPageVisible is consulted only in smoothScrollToPosition; data-change reports skip that
     * check.
     */
    public interface OnChangeListener {
        void onChange(int position);

        boolean hasPageVisible();
    }
}
