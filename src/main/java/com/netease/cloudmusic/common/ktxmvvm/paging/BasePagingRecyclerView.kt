/*
 * A deprecated RecyclerView base that waits until the hosting lifecycle is STARTED, then binds a
 * paging context's state and paged list to the view and starts the subclass's load. Every
 * constructor casts the context to LifecycleOwner, so the view must be built with a context that
 * is one. observer() drives the error, loading and content views from pagingState(), and routes
 * the error view's retry to getPagingVM().retry(). Each PagedList emission goes to mAdapter. vm
 * must be assigned before initViewModel() is called.
 */
package com.netease.cloudmusic.common.ktxmvvm.paging

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView
import com.netease.cloudmusic.common.ktxmvvm.easyObserve
import com.netease.cloudmusic.common.ktxmvvm.ui.IMVVMView
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel

@Deprecated("use KtxRecycleView")
abstract class BasePagingRecyclerView<T, VM : BaseViewModel> : CommonRecyclerView, IMVVMView<VM> {
    /**
     * Read by initViewModel(); reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: VM

    constructor(context: Context) : super(context) {
        (this.context as LifecycleOwner).lifecycleScope.launchWhenStarted {
            observer()
            loadData()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        (this.context as LifecycleOwner).lifecycleScope.launchWhenStarted {
            observer()
            loadData()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context,
            attrs,
            defStyle) {
        (this.context as LifecycleOwner).lifecycleScope.launchWhenStarted {
            observer()
            loadData()
        }
    }


    override fun observer() {
        getPagingVM().apply {
            // The callbacks are, in order, error (log, then an error view with retry), loading,
            // and success (hide both).
            pagingState().easyObserve(context as LifecycleOwner, {
                it.error?.printStackTrace()
                showErrorView {
                    getPagingVM().retry()
                }
            }, {
                showLoadingView()
            }) {
                hideErrorView()
                hideLoadingView()
            }
            pagedList().observe(context as LifecycleOwner, Observer {
                mAdapter.submitList(it)
            })
        }
    }


    override fun initView(inflater: LayoutInflater?,
                          container: ViewGroup?,
                          savedInstanceState: Bundle?): View {
        // The view is its own root, so nothing is inflated.
        return this;
    }


    override fun initViewModel(): VM {
        return vm
    }

    abstract suspend fun loadData()
    abstract fun getPagingVM(): IPagingContext<T>
}
