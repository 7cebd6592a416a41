/*
 * Shows recommended rooms and hall entries in a three-column grid fed by RecommendViewModel
 * LiveData, and re-fetches recommendations once a minute. onCreateView builds the RecyclerView and
 * adapter first, then registers observers, then starts the initial load, so successful results
 * land in an existing adapter. Room cells take one span with computed side offsets, while other
 * rows span the full width. A main-thread Handler reposts a refresh runnable; visibility changes
 * and onStop start or stop that loop, and the interface methods let a parent reload or restart it.
 */
package com.netease.shengbo.maintab.recommend

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cloudmusic.common.framework2.base.CommonFragment
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.databinding.RecommendFragmentBinding
import com.netease.shengbo.maintab.recommend.model.IRecommendData
import com.netease.shengbo.maintab.recommend.model.RoomData
import com.netease.shengbo.maintab.recommend.model.RoomEmptyData
import com.netease.shengbo.maintab.recommend.vm.RecommendViewModel

class RecommendFragment : CommonFragment(), RecommendRefreshInterface {

    private lateinit var binding: RecommendFragmentBinding
    private lateinit var viewModel: RecommendViewModel
    private var adapter: RecommendAdapter? = null
    private var scrollIdle = false //滚动状态是否空闲，非滚动更新数据
    /**
     * Bound to the main looper so posted runnables run on the UI thread, where the view model and
     * adapter are used.
     */
    private var handler = Handler(Looper.getMainLooper())
    private val gridSpacingPx = DimensionUtils.dpToPx(10f)
    private val gridSize = 3
    /**
     * 60 * 1000 ms = 60000 ms, one minute between recommendation fetches.
     */
    private val recommendRefreshInterval = 60 * 1000L
    /**
     * Ten seconds, the delay hallRunnable reposts itself with.
     */
    private val hallRefreshInterval = 10 * 1000L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecommendFragmentBinding.inflate(inflater, container, false)
        initRecyclerView()
        initViewModel()
        updateData()
        return binding.root
    }

    private fun initRecyclerView() {
        var rv = binding.recyclerView
        val manager = GridLayoutManager(context, gridSize)
        // RoomData and RoomEmptyData take one of the three spans; anything else, including when
        // currentList is null, takes the whole row.
        val lookup = object :GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                if (rv.adapter is RecommendAdapter){
                    if ((rv.adapter as RecommendAdapter).currentList?.get(position) is RoomData ){
                        return 1
                    }else if ((rv.adapter as RecommendAdapter).currentList?.get(position) is RoomEmptyData ){
                        return 1
                    }
                }
                return manager.spanCount
            }
        }
        manager.spanSizeLookup = lookup
        adapter = RecommendAdapter()
        rv.adapter = adapter
        rv.layoutManager = manager
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // The position is read from the adapter, so it indexes the same currentList the
                // span lookup uses.
                val position = parent.getChildAdapterPosition(view)
                if ((rv.adapter as RecommendAdapter).currentList?.get(position) is RoomData
                    || (rv.adapter as RecommendAdapter).currentList?.get(position) is RoomEmptyData
                ) {
                    outRect.top = DimensionUtils.dpToPx(12f)
                    val parentWidth = parent.width
                    // Example: width 1000 px with 30 px spacing gives itemWidth (1000 - 60) / 3 =
                    // 313 and margin 1000 / 3 - 313 = 20.
                    var itemWidth = (parentWidth - (gridSpacingPx * (gridSize - 1))) / gridSize
                    val margin = parent.width / gridSize - itemWidth
                    // Continuing the example: column 0 gets 0/20, column 1 gets 10/10, column 2
                    // gets 20/0, so each cell loses 20 px and both gaps are 20 + 10 = 30 px.
                    when (position % gridSize) {
                        0 -> {
                            outRect.left = 0
                            outRect.right = margin
                        }
                        1 -> {
                            outRect.left = gridSpacingPx - margin
                            outRect.right = gridSpacingPx - margin
                        }
                        2 -> {
                            outRect.left = margin
                            outRect.right = 0
                        }
                    }
                    outRect.bottom = 0
                } else {
                    // Full-width rows only get extra top spacing; their sides keep the default
                    // zero offsets.
                    outRect.top = DimensionUtils.dpToPx(15f)
                }
            }
        })
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val isIdle=newState== AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                if (scrollIdle!= isIdle){//状态变更才刷新
                    scrollIdle=isIdle
                    // Acts only when scrolling has just stopped, not when it starts.
                    if (isIdle) {
                        insertHallData(manager)
                    }
                }
            }
        })
    }

    /**
     * Fragment visibility is routed through the same handler a parent uses.
     */
    override fun onVisibilityChanged(visible: Boolean, frowWhere: Int) {
        super.onVisibilityChanged(visible, frowWhere)
        onParentVisibleChange(visible)
    }

    override fun onParentVisibleChange(visible: Boolean) {
        if (visible) {
            startDelayTimer()
        } else {
            stopTimer()
        }
    }

    private fun insertHallData(manager: GridLayoutManager){
        adapter?.let {
            if (it.getHallTitlePosition()> 0){
                manager.findFirstVisibleItemPosition()
            }
        }

    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(RecommendViewModel::class.java)
        // On SUCCESS the list is replaced and fully rebound; other statuses leave the current
        // contents on screen.
        viewModel.recommendData.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                DataSource.Status.SUCCESS -> {
                    adapter?.setRecommendList(it.data?.itemList)
                    adapter?.notifyDataSetChanged()
                }
                else -> {}
            }
        })
        viewModel.hallData.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                DataSource.Status.SUCCESS -> {
                    adapter?.setHallList(it.data?.itemList)
                    adapter?.notifyDataSetChanged()
                }
                else -> {}
            }
        })
        // Collects the polled hall items that are not yet in the adapter's hall list; removeAll
        // matches items by equals.
        viewModel.newHallData.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                DataSource.Status.SUCCESS -> {
                    var tmpList = arrayListOf<IRecommendData>()
                    it.data?.itemList?.let {
                        tmpList.addAll(it)
                    }
                    adapter?.getHallList()?.let {
                        tmpList.removeAll(it)
                    }
                }
                else -> {}
            }
        })
    }

    private val recommendRunnable : Runnable = object : Runnable {
        override fun run() {
            viewModel.getRecommend()
            // Dropping any pending copy before reposting keeps at most one queued refresh.
            handler.removeCallbacks(this)
            handler.postDelayed(this, recommendRefreshInterval)
        }
    }

    //轮询
    private val hallRunnable : Runnable = object : Runnable {
        override fun run() {
            viewModel.getNewHall()
            handler.removeCallbacks(this)
            handler.postDelayed(this, hallRefreshInterval)
        }
    }

    /**
     * The adapter is cleared, both lists are requested immediately, and then the periodic refresh
     * is scheduled, so its first run comes one full interval later.
     */
    private fun updateData() {
        adapter?.clear()
        viewModel.getRecommend()
        viewModel.getHall()
        startDelayTimer()
    }

    /**
     * Stops polling while the fragment is not visible to the user.
     */
    override fun onStop() {
        super.onStop()
        stopTimer()
    }

    private fun startDelayTimer() {
        // Cancelling first means repeated calls never stack several timers.
        stopTimer()
        handler.postDelayed(recommendRunnable, recommendRefreshInterval)
    }

    /**
     * Cancels only the recommendation refresh.
     */
    private fun stopTimer() {
        handler.removeCallbacks(recommendRunnable)
    }

    /**
     * Lets a parent trigger the same full reload done on creation.
     */
    override fun refreshData() {
        updateData()
    }

    override fun startTimer() {
        startDelayTimer()
    }



}
