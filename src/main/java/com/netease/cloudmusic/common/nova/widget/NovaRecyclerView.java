/*
 * Extends RecyclerView with paging. A scroll listener calls load(true) when the user scrolls
 * forward and the list can scroll no further, as long as load-more is on and no load is running. A
 * subclass's load reports back through onPreLoad, which sets the loading flag and can show a
 * progress row. It then reports through onPreComplete or onPreError, which clear the flag and hide
 * the row; onPreComplete also appends the page to a NovaAdapter. NovaAdapter keeps the items and
 * adds the progress row as one extra position after them.
 */
package com.netease.cloudmusic.common.nova.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose {@link NovaAdapter} can show a loading row below its items, and which asks for
 * the next page ({@link #load(boolean)}) when scrolled to the end while load-more is enabled.
 */
public class NovaRecyclerView extends RecyclerView {

    /**
     * Only gates the scroll trigger; load can still be called directly while it is false.
     */
    private boolean mLoadMoreEnabled;

    /**
     * Set by onPreLoad and cleared by onPreComplete or onPreError, so the scroll trigger fires at
     * most once per running load.
     */
    private boolean mLoading;

    public NovaRecyclerView(Context context) {
        super(context);
        init();
    }

    public NovaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NovaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A dx or dy above zero means a forward scroll, so scrolling back or a pass with
                // zero deltas does not trigger. Both canScroll checks must be false; a vertical
                // list at its bottom also cannot scroll right, so it triggers.
                if (mLoadMoreEnabled && !mLoading && (dx > 0 || dy > 0)
                        && !canScrollVertically(1) && !canScrollHorizontally(1)) {
                    load(true);
                }
            }
        });
    }

    public void enableLoadMore() {
        mLoadMoreEnabled = true;
    }

    public void disableLoadMore() {
        mLoadMoreEnabled = false;
        // Also removes a progress row left showing by a running load.
        hideLoadView();
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void showLoadView() {
        // Does nothing unless the adapter is a NovaAdapter; setLoadViewShown ignores a call that
        // changes nothing.
        if (getAdapter() instanceof NovaAdapter) {
            ((NovaAdapter<?, ?>) getAdapter()).setLoadViewShown(true);
        }
    }

    public void hideLoadView() {
        if (getAdapter() instanceof NovaAdapter) {
            ((NovaAdapter<?, ?>) getAdapter()).setLoadViewShown(false);
        }
    }

    /**
     * Asks for the next page. Subclasses that load do it here and report through onPreLoad,
     * onPreComplete and onPreError.
     */
    public void load(boolean showLoad) {
    }

    /**
     * A load has started; with showLoad the loading row shows.
     */
    public void onPreLoad(boolean showLoad) {
        mLoading = true;
        if (showLoad) {
            showLoadView();
        }
    }

    /**
     * A page arrived: the loading row goes and the page's rows are appended.
     */
    @SuppressWarnings("unchecked")
    public void onPreComplete(List<?> data) {
        mLoading = false;
        hideLoadView();
        // A null page only ends the load. An empty page adds nothing because addItems returns
        // early.
        if (data != null && getAdapter() instanceof NovaAdapter) {
            ((NovaAdapter<Object, ?>) getAdapter()).addItems((List<Object>) data);
        }
    }

    public void onPreError(Throwable error) {
        mLoading = false;
        hideLoadView();
    }

    public static class NovaViewHolder extends RecyclerView.ViewHolder {

        public NovaViewHolder(View itemView) {
            super(itemView);
        }

        public Context getContext() {
            return itemView.getContext();
        }

        public Resources getResources() {
            return itemView.getResources();
        }
    }

    /**
     * Adapter over a list of items; subclasses create and bind the item rows, the adapter adds the
     * loading row.
     */
    public static abstract class NovaAdapter<T, VH extends NovaViewHolder> extends RecyclerView.Adapter<VH> {

        /**
         * Returned for the progress row's position. getNormalItemViewType must not return this
         * value, or an item's holder would be created as the progress row and never bound.
         */
        public static final int VIEW_TYPE_LOADING = Integer.MIN_VALUE + 1;

        /**
         * getItems returns this list itself, so changes made through it bypass the adapter's
         * notify calls.
         */
        protected List<T> mItems = new ArrayList<>();

        private boolean mLoadViewShown;

        public List<T> getItems() {
            return mItems;
        }

        public void setItems(List<T> items) {
            // Copies the given list, so later changes to the caller's list do not reach the
            // adapter; null becomes an empty list.
            mItems = items == null ? new ArrayList<T>() : new ArrayList<>(items);
            notifyDataSetChanged();
        }

        public void addItems(List<T> items) {
            if (items == null || items.isEmpty()) {
                return;
            }
            int start = mItems.size();
            mItems.addAll(items);
            // The inserted range starts at the old size. For example, 10 items plus 5 new ones
            // notify positions 10 to 14, and a progress row showing at 10 moves to 15.
            notifyItemRangeInserted(start, items.size());
        }

        public T getItem(int position) {
            return mItems.get(position);
        }

        public int getNormalItemCount() {
            return mItems.size();
        }

        protected int getNormalItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateNormalViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindNormalViewHolder(VH holder, int position);

        void setLoadViewShown(boolean shown) {
            // Returns early on no change, so each insert or remove notification matches a real
            // change in getItemCount.
            if (mLoadViewShown == shown) {
                return;
            }
            mLoadViewShown = shown;
            // The progress row sits right after the current items, e.g. at position 10 for 10
            // items.
            int position = getNormalItemCount();
            if (shown) {
                notifyItemInserted(position);
            } else {
                notifyItemRemoved(position);
            }
        }

        public boolean isLoadViewShown() {
            return mLoadViewShown;
        }

        @Override
        public final int getItemCount() {
            return getNormalItemCount() + (mLoadViewShown ? 1 : 0);
        }

        @Override
        public final int getItemViewType(int position) {
            if (mLoadViewShown && position == getNormalItemCount()) {
                return VIEW_TYPE_LOADING;
            }
            return getNormalItemViewType(position);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_LOADING) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ProgressBar progress = new ProgressBar(parent.getContext());
                frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return (VH) new NovaViewHolder(frame);
            }
            return onCreateNormalViewHolder(parent, viewType);
        }

        @Override
        public final void onBindViewHolder(@NonNull VH holder, int position) {
            // The progress row has nothing to bind, so subclass bind code only sees item
            // positions.
            if (holder.getItemViewType() == VIEW_TYPE_LOADING) {
                return;
            }
            onBindNormalViewHolder(holder, position);
        }
    }
}
