/*
 * Builds and wires a gift-sending panel inside a dialog: a horizontally paged grid of gifts, a
 * header of recipients, follow and profile controls for a single recipient, a batch-count
 * dropdown, a recharge button and a send button. initView must run first, because it creates the
 * lateinit helper, adapter and user selector that updateData, the scroll listener and the send
 * proxy depend on. Gift lists from GiftManager's controller go through updateData, which reorders
 * them with the panel helper, diffs them into the adapter, restores the last selected gift and
 * syncs the page dots. A gift picked in the grid is published through selectedOb, which resets the
 * batch state in currentBatch that GiftSendProxy reads when sending.
 */
package com.netease.shengbo.gift.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.cloudmusic.bottom.launchDialog
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.databinding.FragmentGiftPanelBinding
import com.netease.shengbo.gift.GiftManager
import com.netease.shengbo.gift.meta.BatchInfo
import com.netease.shengbo.gift.meta.FollowRequest
import com.netease.shengbo.gift.meta.FollowResult
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.ui.header.GiftMultiAdapter
import com.netease.shengbo.gift.ui.header.GiftSingleAdapter
import com.netease.shengbo.gift.ui.header.ISelectedUser
import com.netease.shengbo.gift.ui.panel.GiftAdapter
import com.netease.shengbo.gift.ui.panel.GiftPanelHelper
import com.netease.shengbo.gift.ui.panel.NovaSnapHelper
import com.netease.shengbo.gift.ui.send.DropDown
import com.netease.shengbo.gift.ui.send.RotatingDrawable
import com.netease.shengbo.gift.vm.GiftViewModel
import com.netease.shengbo.live.room.ReChargeDialog
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.profile.balance.BalanceManager
import com.sankuai.waimai.router.core.UriRequest

/**
 * owner is the lifecycle for every LiveData observer registered here, and its activity hosts the
 * recharge dialog.
 */
class GiftPanelViewHolder(internal val owner: CommonDialogFragment, val binding: FragmentGiftPanelBinding) {

    /**
     * Created in initView with (2, 4); it reorders incoming gifts and supplies the column and
     * pageCount values used in all page arithmetic below.
     */
    private lateinit var panelHelper: GiftPanelHelper

    internal val context: Context = binding.root.context

    /**
     * Shared with GiftAdapter, which writes the picked gift into it; the observer in initView
     * reacts to each change.
     */
    internal val selectedOb = MutableLiveData<Gift>()

    /**
     * Page index last reported by the scroll listener; the dots are repainted only when this
     * changes.
     */
    private var currentPage = 0

    private lateinit var rotatingDrawable: RotatingDrawable

    /**
     * Batch option picked for the current gift, or null when the gift has no batches;
     * GiftSendProxy receives this LiveData.
     */
    private var currentBatch = MutableLiveData<BatchInfo?>()

    private lateinit var mainAdapter: GiftAdapter

    private lateinit var userSelector: ISelectedUser

    /**
     * Gives the panel helper placeholder gifts with id -1 to use while reordering data.
     */
    private val factory = object : GiftPanelHelper.Factory<Gift>() {
        override fun createEmpty(): Gift {
            return Gift(-1)
        }
    }

    internal val uiInfo = PanelUIInfo()

    /**
     * Lazy, so the follow observers are attached only on first access, which happens in initView
     * only in single-recipient mode with a target present.
     */
    internal val vm: GiftViewModel by lazy {
        GiftViewModel().apply {
            followRepo.optDataSource.observe(
                owner,
                object : DefaultObserver<FollowRequest, Any>() {
                    // following flags a request in flight; both the failure and the success paths
                    // clear it.
                    override fun onLoading(p: ParamResource<FollowRequest, Any>?) {
                        uiInfo.following.set(true)
                    }

                    override fun onFail(p: ParamResource<FollowRequest, Any>?) {
                        super.onFail(p)
                        uiInfo.following.set(false)
                    }

                    // The request param carries the state that was asked for, so it becomes the
                    // shown follow state and picks the toast text.
                    override fun onSuccess(t: ParamResource<FollowRequest, Any>?) {
                        uiInfo.following.set(false)
                        t?.param?.let {
                            uiInfo.follow.set(it.follow)
                            ToastHelper.showToast(if (it.follow) R.string.profile_followSuccess else R.string.profile_unfollowSuccess)
                        }
                    }
                }
            )

            followRepo.statusDataSource.observe(
                owner,
                object : DefaultObserver<FollowRequest, FollowResult>() {
                    // Answers the isFollow query made in initView with the current follow
                    // relationship.
                    override fun onData(param: FollowRequest, data: FollowResult) {
                        uiInfo.follow.set(data.follow)
                    }
                }
            )
        }
    }

    fun initView(targets: List<GroundInfo>, liveRoomNo: Long) {
        // Zero or one target counts as single mode; with an empty list, info below is null, so
        // isMe is false and no follow query is made.
        val single = targets.size < 2
        uiInfo.single = single

        binding.data = uiInfo
        binding.lifecycleOwner = owner
        binding.balance = BalanceManager
        panelHelper = GiftPanelHelper(2, 4)

        mainAdapter = GiftAdapter(selectedOb, binding.mainRecyclerView)

        val lm = GridLayoutManager(binding.root.context, 2, GridLayoutManager.HORIZONTAL, false)

        NovaSnapHelper(panelHelper).attachToRecyclerView(binding.mainRecyclerView)
        binding.mainRecyclerView.layoutManager = lm
        binding.mainRecyclerView.setHasFixedSize(true)
        binding.mainRecyclerView.addOnScrollListener(scrollListener)
        binding.mainRecyclerView.adapter = mainAdapter

        // An empty list gives the first updateData a diff baseline and a lastCount of 0, and the
        // load view stays up until data arrives.
        mainAdapter.setItems(ArrayList<Gift>())
        val originData = GiftManager.controller.panelList.value
        binding.mainRecyclerView.showLoadView()
        // Applies a cached list at once; LiveData also hands the current value to the new observer
        // once owner is active, so the same list may be applied twice.
        originData?.let { updateData(it) }

        GiftManager.controller.panelList.observe(
            owner,
            {
                updateData(it)
            }
        )

        if (single) {
            val singleAdapter = GiftSingleAdapter()
            singleAdapter.setItems(targets)
            userSelector = singleAdapter
            binding.topRecyclerView.adapter = singleAdapter
        } else {
            // Each toggle inside the adapter is mirrored into uiInfo and saved on the controller,
            // so the choice carries over to the next panel opening.
            val multiAdapter = GiftMultiAdapter {
                uiInfo.selected.set(it)
                GiftManager.controller.lastSelected.selectAll = it
            }
            val selectedAll = GiftManager.controller.lastSelected.selectAll
            multiAdapter.setItems(targets)
            userSelector = multiAdapter
            binding.topRecyclerView.adapter = multiAdapter

            uiInfo.selected.set(selectedAll)
            multiAdapter.selectedAll(selectedAll)
            binding.selectedButton.setOnClickListener {
                // selectedAll returns the state it actually applied, and that value is stored
                // rather than the requested one.
                val current = multiAdapter.selectedAll(!uiInfo.selected.get())
                GiftManager.controller.lastSelected.selectAll = current
                uiInfo.selected.set(current)
            }
        }

        if (single) {
            val info = if (targets.isNotEmpty()) targets[0] else null
            uiInfo.isMe.set(info?.isMe() ?: false)

            binding.homeButton.setOnClickListener {
                // The profile route runs only when room details are loaded and the target has a
                // user.
                val roomDetail = RoomViewModel.roomDetail.value
                info?.user?.let {
                    if (roomDetail != null) {
                        KRouter.route(
                            UriRequest(
                                context,
                                RouterConst.getUri(listOf("profile"))
                            ).putExtra(
                                "userId", it.userId
                            )
                        )
                    }
                }
            }

            info?.let {
                vm.followRepo.isFollow(FollowRequest(it.userId))

                // Toggles against the shown follow state, so repeated taps alternate follow and
                // unfollow.
                binding.followButton.setOnClickListener {
                    vm.followRepo.follow(FollowRequest(info.userId, !uiInfo.follow.get()))
                }
            }
        }

        selectedOb.observe(
            owner,
            Observer<Gift> {
                // Batch gifts are expected to carry a non-null, non-empty batchResource; its first
                // entry becomes the default count.
                val batch = if (it.isBatch()) {
                    val list = it.batchResource!!
                    val batchInfo = list[0]
                    uiInfo.batchNum.set(batchInfo.num)
                    batchInfo
                } else {
                    uiInfo.batchNum.set(0)
                    null
                }
                currentBatch.value = batch
                binding.sendButton.bind(it)
            }
        )
        // The same RotatingDrawable is handed to DropDown, which can then animate the arrow while
        // the list is open.
        var arrow = binding.batchButton.resources.getDrawable(R.drawable.icon_arrow_up_12)
        rotatingDrawable = RotatingDrawable(arrow)
        binding.batchButton.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            rotatingDrawable,
            null
        )
        // The dropdown opens only for gifts that have batch options, and its width spans the batch
        // and send buttons together.
        binding.batchButton.setOnClickListener {
            val list = selectedOb.value?.batchResource
            if (list != null) {
                DropDown(
                    context,
                    rotatingDrawable,
                    it,
                    list,
                    binding.batchButton.measuredWidth + binding.sendButton.measuredWidth,
                    object : OnItemClickListener<BatchInfo> {
                        override fun onClick(view: View, position: Int, data: BatchInfo?) {
                            if (data is BatchInfo) {
                                uiInfo.batchNum.set(data.num)
                                currentBatch.value = data
                            }
                        }
                    }
                ).show()
            }
        }

        binding.rechargeButton.setOnClickListener {
            owner.activity?.let {
                launchDialog(
                    it,
                    ReChargeDialog::class.java,
                    null,
                    false
                )
            }
        }

        // userSelector is assigned in both header branches above, so it is always initialised by
        // this point.
        binding.sendButton.setOnButtonEvent(
            GiftSendProxy(
                binding.sendButton,
                userSelector,
                liveRoomNo,
                owner,
                currentBatch
            )
        )
    }

    private fun updateData(input: ArrayList<Gift>) {
        // Item count is read before the swap so the dot rebuild can compare old and new page
        // counts.
        val lastCount = mainAdapter.itemCount
        binding.mainRecyclerView.hideLoadView()
        val list = panelHelper.reorderData(input, factory)
        // The diff is computed while the adapter still holds the old items; it is dispatched only
        // after the new list is in place.
        val diffResult = DiffUtil.calculateDiff(GiftDiff(mainAdapter.items, list))
        mainAdapter.items.clear()
        mainAdapter.items.addAll(list)
        diffResult.dispatchUpdatesTo(mainAdapter)
        val lastId = GiftManager.controller.lastSelected.id
        // falls back to the first gift when the last selected one is gone
        val index = list.indexOfFirst { it.id == lastId }.coerceAtLeast(0)
        mainAdapter.setSelectedPosition(index)
        val pageCount = panelHelper.pageCount
        val newCount = mainAdapter.itemCount
        // Dots are rebuilt only when the integer number of pages changes; if pageCount were 8,
        // going from 16 to 24 items builds 3 dots, while 16 to 17 keeps 2 because 17 / 8 is 2.
        if (lastCount != newCount && lastCount / pageCount != newCount / pageCount) {
            val pageSize = newCount / pageCount
            if (pageSize > 1) {
                binding.dotParent.visibility = View.VISIBLE
                binding.dotParent.removeAllViews()
                for (i in 0 until pageSize) {
                    LayoutInflater.from(binding.root.context).inflate(
                        R.layout.layout_dot,
                        binding.dotParent
                    )
                }
                // After a rebuild the first dot is marked at once; updateDotView below then moves
                // the mark to the target page.
                val child = binding.dotParent.getChildAt(0)
                child.isSelected = true
            } else {
                binding.dotParent.visibility = View.GONE
            }
        }
        val llm = binding.mainRecyclerView.layoutManager as LinearLayoutManager
        // Rounds the selected index down to the start of its page; index 13 with pageCount 8 gives
        // 8.
        val targetPos = index / pageCount * pageCount
        llm.scrollToPositionWithOffset(targetPos, 0)
        // Uses the same page formula as the scroll listener; with column 4 and pageCount 8,
        // position 8 gives (8 + 4) / 8 = 1.
        updateDotView((targetPos + panelHelper.column) / panelHelper.pageCount)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lm = recyclerView.layoutManager as GridLayoutManager
            val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
            // Adding column before dividing counts a page as current once its first column is the
            // first visible item; position 4 with column 4 and pageCount 8 gives 1.
            val page = (firstVisibleItemPosition + panelHelper.column) / panelHelper.pageCount
            if (currentPage != page) {
                currentPage = page
                updateDotView(page)
            }
        }
    }

    private fun updateDotView(position: Int) {
        // Only the dot whose index equals position is selected; an out-of-range position leaves
        // every dot unselected.
        for (i in 0 until binding.dotParent.childCount) {
            if (binding.dotParent.getChildAt(i) != null) {
                val dot = binding.dotParent.getChildAt(i)
                dot.isSelected = position == i
            }
        }
    }
}
