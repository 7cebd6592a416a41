/*
 * Base list view that loads paged data through a view model and shows it. Each constructor binds
 * the adapter, then waits for the host lifecycle to reach STARTED before subscribing to the list
 * LiveData and, if enabled, calling loadList. On each success, the records go to the parent view,
 * the page's more flag switches load-more on or off, and the page is kept in nextParam. load runs
 * loadList in the view model's scope, so vm must be assigned first.
 */
package com.netease.cloudmusic.common.ktxmvvm.ui.ktxrecycleview

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.ktxmvvm.easyObserve
import com.netease.cloudmusic.common.ktxmvvm.paging.ApiPage
import com.netease.cloudmusic.common.ktxmvvm.paging.ApiPageResult
import com.netease.cloudmusic.common.ktxmvvm.ui.IMVVMView
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.cloudmusic.log.DebugLogUtils

import kotlinx.coroutines.launch

/**
 * Description ktx模式下使用的recycleView
 *
 */
abstract class KtxRecycleView<VM : BaseViewModel> : NovaRecyclerView, IMVVMView<VM> {
    /**
     * The view's context must itself be a LifecycleOwner; otherwise this cast throws while the
     * view is being built.
     */
    protected val lifecycleOwner: LifecycleOwner = context as LifecycleOwner
    protected val lifecycleScope: LifecycleCoroutineScope = lifecycleOwner.lifecycleScope
    lateinit var vm: VM
    /**
     * This is set only by a successful result, so reading it before the first success throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nextParam: ApiPage
    /**
     * The flag is read only once the lifecycle is started, so a value set after construction still
     * takes effect.
     */
    open var mLoadImmediateWhenStarted = false

    constructor(context: Context?) : super(context) {
        bindAdapter()
        // The block runs only once, and waits until the owner is STARTED.
        lifecycleScope.launchWhenStarted {
            observer()
            if (mLoadImmediateWhenStarted) {
                loadList()
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        bindAdapter()
        lifecycleScope.launchWhenStarted {
            observer()
            if (mLoadImmediateWhenStarted) {
                loadList()
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        bindAdapter()
        lifecycleScope.launchWhenStarted {
            observer()
            if (mLoadImmediateWhenStarted) {
                loadList()
            }
        }
    }

    abstract fun getLoadListLiveData(): KtxRecycleViewLiveData

    abstract fun bindAdapter()

    override fun observer() {
        @Suppress("UNCHECKED_CAST")
        val listLiveData = getLoadListLiveData() as LiveData<DataSource<ApiPageResult<Any>>>
        listLiveData.easyObserve(
            lifecycleOwner,
            { onPreError(it.error) },
            { onPreLoad(true) },
            {
                nextParam = it.page
                DebugLogUtils.log("KtxRecycleView_Params", nextParam.toString())
                onPreComplete(it)
            })
    }

    private fun onPreComplete(data: ApiPageResult<Any>) {
        onPreComplete(data.records)
        // For example, a page with more false turns off further load-more requests.
        if (data.page.more) {
            enableLoadMore()
        } else {
            disableLoadMore()
        }
        onComplete(data)
    }

    fun onComplete(data: ApiPageResult<Any>) {

    }

    final override fun onPreComplete(data: List<*>?) {
        super.onPreComplete(data)
    }

    //默认在协程中执行
    abstract suspend fun loadList()

    override fun load(showLoad: Boolean) {
        // Work started here is tied to the view model's scope, not to the view's lifecycle.
        vm.viewModelScope.launch {
            loadList()
        }
    }

    override fun initView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return this
    }

    override fun initViewModel(): VM {
        return vm
    }
}
