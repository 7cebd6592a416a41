/*
 * Binds paged list results to a list view that a ListViewHolder holds. As a DefaultObserver it
 * gets loading, success and failure callbacks. Loading shows the spinner and hides the empty
 * toast. Success replaces the list on the first page and appends on later ones. Failure shows a
 * retryable toast only when nothing is on screen, and the two protected hooks let subclasses
 * change how the end of paging and an empty list are shown.
 */
package com.netease.cloudmusic.common.framework.observer;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.netease.cloudmusic.adapter.NeteaseMusicListAdapter;
import com.netease.cloudmusic.common.R;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.common.framework.ListViewHolder;
import com.netease.cloudmusic.common.framework.meta.PageValue2;
import com.netease.cloudmusic.service.api.ICompatReverseInvokeService;

import java.util.List;

public class ListObserver<P, L, T extends List<L>> extends DefaultObserver<P, T, PageValue2> {

    /**
     * Supplies the list view and the retry action; every callback reads through it, so it must be
     * non-null.
     */
    private ListViewHolder mListViewHolder;

    public ListObserver(ListViewHolder listViewHolder, Activity activity) {
        super(activity);
        mListViewHolder = listViewHolder;
    }

    public ListObserver(ListViewHolder listViewHolder, Fragment fragment) {
        super(fragment);
        mListViewHolder = listViewHolder;
    }

    protected void onNoMoreData(PageValue2 message) {
        mListViewHolder.getListView().setNoMoreData();
    }

    protected void onEmptyData(PageValue2 message, P param) {
        mListViewHolder.getListView().showEmptyToast();
    }

    @Override
    public void onSuccess(P p, T t, PageValue2 message) {
        super.onSuccess(p, t, message);
        // A null message is not treated as the end of data here, so onNoMoreData runs only when a
        // message explicitly says hasMore is false.
        if (message != null && !message.isHasMore()) {
            onNoMoreData(message);
        }
        mListViewHolder.getListView().disableVerticalScrollBar();
        mListViewHolder.getListView().setLoading(false, true);
        NeteaseMusicListAdapter adapter = mListViewHolder.getListView().getRealAdapter();
        // A null result leaves the adapter untouched, but the empty check below still runs, so a
        // null first page with an empty adapter still shows the empty toast.
        if (t != null) {
            // The first successful page replaces whatever the adapter held and clears the view's
            // first-load flag, so each later page is appended instead.
            if (mListViewHolder.getListView().isFirstLoad()) {
                adapter.clear();
                adapter.setList(t);
                mListViewHolder.getListView().setNotFirstLoad();
            } else {
                adapter.appendData(t);
            }
        }
        if (adapter.isEmpty()) {
            onEmptyData(message, p);
        }
    }

    @Override
    public void onLoading(P p, T t, PageValue2 message) {
        super.onLoading(p, t, message);
        mListViewHolder.getListView().hideEmptyToast();
        mListViewHolder.getListView().setLoading(true, true);
    }

    @Override
    public void onFail(P p, T t, PageValue2 message, Throwable e) {
        super.onFail(p, t, message, e);
        mListViewHolder.getListView().setLoading(false, true);
        // The failure toast appears only when the list view's adapter is empty; with items already
        // shown, a failed later page only stops the loading indicator. The toast text depends on
        // whether the compatInvoke service classifies the exception as a missing network, and
        // tapping it calls the holder's retry.
        if (mListViewHolder.getListView().getAdapter().isEmpty()) {
            boolean noNet = ServiceFacade.get("compatInvoke", ICompatReverseInvokeService.class).isNoNetworkException(e);
            if (noNet) {
                mListViewHolder.getListView().showEmptyToast(R.string.noNetworkRetryToast2, true);
            } else {
                mListViewHolder.getListView().showEmptyToast(R.string.loadFailClick, true);
            }
            mListViewHolder.getListView().setEmptyToastListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListViewHolder.retry();
                }
            });
        }
    }
}
