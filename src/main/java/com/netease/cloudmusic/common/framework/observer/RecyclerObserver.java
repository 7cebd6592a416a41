/*
 * Binds paged list results to a CommonRecyclerView that a RecyclerViewHolder holds, toggling
 * load-more, the loading view and the empty view through DefaultObserver's loading, success and
 * failure callbacks. On success the first page replaces the adapter's items and later pages are
 * appended, and the update is deferred with post while the RecyclerView is computing layout.
 * Unlike ListObserver, onNoMoreData and onEmptyData do nothing by default, so subclasses decide
 * how those states look.
 */
package com.netease.cloudmusic.common.framework.observer;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.R;
import com.netease.cloudmusic.common.framework.RecyclerViewHolder;
import com.netease.cloudmusic.common.framework.meta.PageValue2;
import com.netease.cloudmusic.common.framework.ui.CommonAdapter;
import com.netease.cloudmusic.common.framework.ui.CommonRecyclerView;

import java.util.List;

public class RecyclerObserver<P, L, T extends List<L>> extends DefaultObserver<P, T, PageValue2> {

    private RecyclerViewHolder mRecyclerViewHolder;

    /**
     * Chooses whether the failure empty view is clickable and calls retry; the constructors
     * without this argument pass true.
     */
    private boolean mNeedRetry;

    public RecyclerObserver(RecyclerViewHolder recyclerViewHolder, Activity activity) {
        this(recyclerViewHolder, true, activity);
    }

    public RecyclerObserver(RecyclerViewHolder recyclerViewHolder, Fragment fragment) {
        this(recyclerViewHolder, true, fragment);
    }

    public RecyclerObserver(RecyclerViewHolder recyclerViewHolder, boolean needRetry, Activity activity) {
        super(activity);
        mRecyclerViewHolder = recyclerViewHolder;
        mNeedRetry = needRetry;
    }

    public RecyclerObserver(RecyclerViewHolder recyclerViewHolder, boolean needRetry, Fragment fragment) {
        super(fragment);
        mRecyclerViewHolder = recyclerViewHolder;
        mNeedRetry = needRetry;
    }

    @Override

    public void onSuccess(P p, final T t, PageValue2 message) {
        super.onSuccess(p, t, message);
        final CommonRecyclerView recyclerView = mRecyclerViewHolder.getRecyclerView();
        // A null message counts as no more data: load-more is disabled and onNoMoreData receives
        // null.
        if (message != null && message.isHasMore()) {
            recyclerView.enableLoadMore();
        } else {
            recyclerView.disableLoadMore();
            onNoMoreData(message);
        }
        recyclerView.hideLoadView();
        recyclerView.hideEmptyView();
        final CommonAdapter adapter = (CommonAdapter) recyclerView.getAdapter();
        if (t != null) {
            // Adapter changes during a layout pass can make RecyclerView throw, so the update is
            // posted to run once the current pass ends.
            if (recyclerView.isComputingLayout()) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        setDataInner(t);
                    }
                });
            } else {
                setDataInner(t);
            }
        }
        // When the update was posted, this check runs before the new items arrive and sees the
        // adapter as it was. A null result leaves the adapter unchanged and is still checked here.
        if (adapter.getItems().size() <= 0) onEmptyData(message, p);
        recyclerView.setLoadingMore(false);
    }

    @Override
    public void onLoading(P p, T t, PageValue2 message) {
        super.onLoading(p, t, message);
        mRecyclerViewHolder.getRecyclerView().hideEmptyView();
        mRecyclerViewHolder.getRecyclerView().showLoadView();
    }

    @Override
    public void onFail(P p, T t, PageValue2 message, Throwable e) {
        super.onFail(p, t, message, e);
        mRecyclerViewHolder.getRecyclerView().hideLoadView();
        CommonAdapter adapter = (CommonAdapter) mRecyclerViewHolder.getRecyclerView().getAdapter();
        // The failure view appears only when no items are shown; a failed later page just hides
        // the loading view and ends load-more.
        if (adapter.getItems().size() <= 0) {
            if (mNeedRetry) {
                mRecyclerViewHolder.getRecyclerView().showEmptyView(ApplicationWrapper.getInstance().getString(R.string.loadFailClick), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRecyclerViewHolder.retry();
                    }
                });
            } else {
                mRecyclerViewHolder.getRecyclerView().showEmptyView(ApplicationWrapper.getInstance().getString(R.string.loadFail), null);
            }
        }
        mRecyclerViewHolder.getRecyclerView().setLoadingMore(false);
    }

    /**
     * Driven by the recycler view's first-load flag: the first call replaces the items and clears
     * the flag, and later calls append.
     */
    private void setDataInner(List<L> listData) {
        CommonAdapter adapter = (CommonAdapter) mRecyclerViewHolder.getRecyclerView().getAdapter();
        if (mRecyclerViewHolder.getRecyclerView().isFirstLoad()) {
            mRecyclerViewHolder.getRecyclerView().setFirstLoad(false);
            adapter.setItems(listData);
        } else {
            adapter.addItems(listData);
        }
    }


    /**
     * Empty hooks for subclasses; onNoMoreData also receives null when the success message was
     * null.
     */
    protected void onNoMoreData(PageValue2 message) {

    }

    public void onEmptyData(PageValue2 message, P p) {

    }

}
