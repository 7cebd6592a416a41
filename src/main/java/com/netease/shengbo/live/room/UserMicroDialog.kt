/*
 * Lets an audience member see the mic queue and apply for a seat or cancel. The list is built in
 * code inside the binding's container. showWait redraws the rows, title and button from a queue
 * value and sets waiting when the current user is in it. The cached queue is shown at once, and
 * then each successful result of the shared data source is shown. onRequestClick cancels when
 * waiting and otherwise applies after the permission prompt. A successful request refreshes the
 * queue, which updates waiting again.
 */
package com.netease.shengbo.live.room

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LayoutAnchorMicroListProfileBinding
import com.netease.shengbo.databinding.LayoutUserMicroDialogBinding
import com.netease.shengbo.live.meta.MicroWait
import com.netease.shengbo.live.vm.OperateViewModel
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.permission.PermissionDialogFragment
import com.netease.shengbo.profile.Profile

/**
 * The audience's mic request sheet: shows the wait queue (`pos/wait/queue`, reloaded on IM 11301)
 * and applies for a seat (actionType 1) or cancels the request (2) through
 * `pos/queue/user/operate`. A seat is given by an owner or admin accepting the request.
 */
class UserMicroDialog : CommonDialogFragment() {

    private lateinit var binding: LayoutUserMicroDialogBinding
    private val operateModel by lazy { OperateViewModel(ApplicationWrapper.getInstance() as Application) }
    private val adapter = WaitAdapter()
    /**
     * Set only by showWait; it decides whether the button cancels or applies.
     */
    private var waiting = false

    override fun getDialogConfig(): BottomDialogConfig {
        return super.getDialogConfig().apply {
            context?.let {
                backgroundDrawable = it.resources.getDrawable(R.drawable.top_corner_background_purple)
            }
        }
    }

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        binding = LayoutUserMicroDialogBinding.inflate(inflater, container, false)
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        binding.container.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.request.setOnClickListener { onRequestClick() }
        // Shows whatever queue is already cached before the refresh in loadData returns, and shows
        // an empty queue when nothing is cached.
        showWait(RoomViewModel.micro.dataSource.value?.data)
        return binding.root
    }

    override fun loadData(bundle: Bundle?) {
        // Non-success results are ignored, so the last shown queue stays until a successful load.
        RoomViewModel.micro.dataSource.observe(this, Observer {
            if (it.status == Status.SUCCESS) {
                showWait(it.data)
            }
        })
        RoomViewModel.micro.refresh()
    }

    private fun showWait(wait: MicroWait?) {
        // The list is copied, and a null queue or item list shows no rows.
        val users = wait?.itemList?.toList() ?: emptyList()
        adapter.setItems(users)
        // For example, if the current user is at index 2, waiting is true and the title shows
        // place 3; when absent the index is -1 and waiting is false.
        val myIndex = users.indexOfFirst { it.userId == Profile.myUserId() }
        waiting = myIndex >= 0
        binding.title.text = if (waiting) "排麦中，你排在第${myIndex + 1}位" else "申请上麦（${users.size}人排队）"
        binding.request.text = if (waiting) "取消申请" else "申请上麦"
    }

    private fun onRequestClick() {
        // The click does nothing when there is no room number or no activity.
        val liveRoomNo = RoomViewModel.roomDetail.value?.roomInfo?.liveRoomNo ?: return
        val act = activity ?: return
        if (waiting) {
            // Cancelling (action 2) skips the permission prompt, which only guards applying
            // (action 1).
            request(liveRoomNo, 2, "已取消申请")
        } else {
            PermissionDialogFragment.launch(act, object : OnPermissionCallback {
                override fun onSuccess() {
                    request(liveRoomNo, 1, "已申请上麦，请等待房管同意")
                }
            })
        }
    }

    private fun request(liveRoomNo: Long, actionType: Int, toast: String) {
        val act = activity ?: return
        // Results are observed on the activity, so they are still handled if the dialog closes
        // first.
        operateModel.requestMicroSeat(liveRoomNo, actionType).observe(act, Observer {
            if (it.status == Status.SUCCESS) {
                ToastHelper.showToast(toast)
                // Refreshing the queue is what flips waiting and the button text, because showWait
                // recomputes them from the new list.
                RoomViewModel.micro.refresh()
            } else if (it.status == Status.ERROR) {
                // An error without a message shows the generic unknown-error string.
                ToastHelper.showToast(it.message ?: act.getString(R.string.unknownErr))
            }
        })
    }

    private class WaitAdapter : RecyclerView.Adapter<WaitHolder>() {
        private val items = ArrayList<Profile>()

        fun setItems(list: List<Profile>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaitHolder {
            return WaitHolder(LayoutAnchorMicroListProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: WaitHolder, position: Int) {
            holder.binding.profile = items[position]
            holder.binding.pos = position + 1
            // Queue rows only show the user and place, so both action views are hidden.
            holder.binding.microState.visibility = View.GONE
            holder.binding.microOp.visibility = View.GONE
            // Applies the profile and place at once, before the row is shown.
            holder.binding.executePendingBindings()
        }
    }

    private class WaitHolder(val binding: LayoutAnchorMicroListProfileBinding) : RecyclerView.ViewHolder(binding.root)
}
