/*
 * Binds a list screen. Once the root view exists, it finds the recycler view and an optional swipe
 * layout, installs the subclass's adapter, and lets a swipe call refresh on the ViewModel. Two
 * LiveData streams are observed: the PagedList feeds the adapter, while the Resource status
 * switches the recycler view between its normal, empty, no-more, loading and error views and ends
 * the refresh indicator. The parent's loading dialog is turned off.
 */
package com.netease.cloudmusic.common.framework2.base.bindingHelper;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.cloudmusic.common.R;
import com.netease.cloudmusic.common.framework2.base.CommonAdapter;
import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.common.framework2.datasource.Status;
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel;

import java.util.List;

public abstract class ListBindingHelper<T> extends NotListBindingHelper<List<T>> {

    private SwipeRefreshLayout swipe;
    private CommonRecyclerView recyclerView;
    protected CommonAdapter adapter;

    private Observer<PagedList<T>> pagedListObserver;

    public ListBindingHelper(String key, Class<? extends NeteaseViewModel> vmClazz, int layoutId) {
        super(key, vmClazz, layoutId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        swipe = null;
        recyclerView = null;
        adapter = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void subscribeViewModel() {
        super.subscribeViewModel();
        if (null == pagedListObserver) {
            // The lambda reads the adapter field at delivery time, so it uses whichever adapter
            // onPostCreateView installed last.
            pagedListObserver = pl -> adapter.submitList(pl);
        }
        if (mViewModel != null) {
            // Removing before observing keeps a single registration when subscribeViewModel is
            // called again, and the re-registered observer receives the current list.
            mViewModel.getPagedList().removeObserver(pagedListObserver);
            mViewModel.getPagedList().observe(fragment, pagedListObserver);
        }
    }

    @Override
    protected void onDataLoaded(Resource<List<T>> resourceData) {
        super.onDataLoaded(resourceData);
        // Of the handled statuses, only LOADING leaves the swipe indicator running, so a pull to
        // refresh ends on success, empty, no-more or error.
        switch (resourceData.getStatus()) {
            case SUCCESS: {
                recyclerView.resetSpecialView();
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                break;
            }
            case EMPTY: {
                recyclerView.showEmptyView();
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                break;
            }
            case NOMORE: {
                recyclerView.showNoMoreView();
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                break;
            }
            case LOADING: {
                recyclerView.showLoadingView();
                break;
            }
            case ERROR: {
                recyclerView.showErrorView();
                if (swipe != null) {
                    swipe.setRefreshing(false);
                }
                break;
            }
        }
    }

    /**
     * Lists show progress in the recycler view itself, so no dialog is provided and
     * showLoadingDialog below returns false to disable the parent's delayed dialog.
     */
    @Override
    protected <D extends Dialog> D provideLoadingDialog(FragmentActivity activity) {
        return null;
    }

    @Override
    protected boolean showLoadingDialog() {
        return false;
    }

    @Override
    public void onPostCreateView(View view, ViewDataBinding dataBinding) {
        super.onPostCreateView(view, dataBinding);
        // The layout must contain a view with id recyclerView, because initRecyclerView,
        // setAdapter and onDataLoaded use it without a null check; the swipe layout is optional.
        recyclerView = view.findViewById(R.id.recyclerView);
        initRecyclerView(recyclerView);
        adapter = initAdapter();
        recyclerView.setAdapter(adapter);
        swipe = view.findViewById(R.id.swipe);
        if (swipe != null) {
            // A swipe only triggers refresh; the new data and status arrive through the streams
            // observed in subscribeViewModel.
            swipe.setOnRefreshListener(() -> mViewModel.refresh());
        }
    }

    protected abstract void initRecyclerView(@NonNull CommonRecyclerView recyclerView);

    protected abstract CommonAdapter initAdapter();
}
