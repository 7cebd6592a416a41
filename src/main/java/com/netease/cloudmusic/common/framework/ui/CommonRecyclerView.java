/*
 * A RecyclerView that asks its listener for more data when a downward scroll reaches the end, and
 * paints a centred text itself. The scroll listener sets mLoadingMore so only one request is in
 * flight; the caller clears it with setLoadingMore(false). onDraw paints the empty text, or an
 * ellipsis while loading with no items. onTouchEvent turns a tap on the empty text into the retry
 * click.
 */
package com.netease.cloudmusic.common.framework.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the first framework: loads more when scrolled to the end while enabled, and shows a
 * text in its middle (tap to retry) while it has nothing to show.
 */
public class CommonRecyclerView extends RecyclerView {

    private boolean mLoadMoreEnabled;

    /**
     * Once set by a triggered load, no further loads start until the caller resets it.
     */
    private boolean mLoadingMore;

    private boolean mLoadViewShown;

    /**
     * Only stored here; nothing in this class reads it.
     */
    private boolean mFirstLoad = true;

    private String mEmptyText;

    private View.OnClickListener mEmptyClickListener;

    private OnLoadMoreListener mOnLoadMoreListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public CommonRecyclerView(Context context) {
        this(context, null);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 14sp converted to pixels for the current display.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // Without this, a ViewGroup skips onDraw and the text would never be painted.
        setWillNotDraw(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // All five checks must hold. dy > 0 rules out upward scrolls and layout passes
                // with dy = 0, and canScrollVertically(1) false means the bottom has been reached.
                if (mLoadMoreEnabled && !mLoadingMore && dy > 0 && !canScrollVertically(1) && mOnLoadMoreListener != null) {
                    mLoadingMore = true;
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void enableLoadMore() {
        mLoadMoreEnabled = true;
    }

    public void disableLoadMore() {
        mLoadMoreEnabled = false;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    public void showLoadView() {
        mLoadViewShown = true;
        invalidate();
    }

    public void hideLoadView() {
        mLoadViewShown = false;
        invalidate();
    }

    public boolean isFirstLoad() {
        return mFirstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        mFirstLoad = firstLoad;
    }

    public void showEmptyView(String text, View.OnClickListener listener) {
        mEmptyText = text;
        mEmptyClickListener = listener;
        invalidate();
    }

    public void hideEmptyView() {
        mEmptyText = null;
        mEmptyClickListener = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Any ACTION_UP on the list counts as a tap while the empty text and listener are set, and
        // it is consumed. DOWN and MOVE still reach the list.
        if (mEmptyText != null && mEmptyClickListener != null && e.getActionMasked() == MotionEvent.ACTION_UP) {
            mEmptyClickListener.onClick(this);
            return true;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // An empty string counts as no text, and an empty text wins over the loading ellipsis.
        String text = !TextUtils.isEmpty(mEmptyText) ? mEmptyText : null;
        // The ellipsis shows only when there is no adapter or the adapter has zero items.
        if (text == null && mLoadViewShown && (getAdapter() == null || getAdapter().getItemCount() == 0)) {
            text = "…";
        }
        if (text != null) {
            // The y value is the text baseline, so the text sits slightly above the exact centre.
            c.drawText(text, getWidth() / 2f, getHeight() / 2f, mTextPaint);
        }
    }
}
