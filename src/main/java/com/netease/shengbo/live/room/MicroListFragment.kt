/*
 * Shows one page of the room owner's mic sheet, chosen by the type argument. The seat page fills
 * its list from the seat LiveData, keeping only occupied seats that have a user. The request page
 * fills it from the mic-request data source, wrapping each requester in a GroundInfo, and
 * refreshes that source on creation. MicroAdapter owns the rows. Each MicroProfileHolder keeps its
 * fragment so the row click listeners built in bind can reach the fragment's model, the room
 * detail and the adapter.
 */
package com.netease.shengbo.live.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LayoutAnchorMicroListBinding
import com.netease.shengbo.databinding.LayoutAnchorMicroListProfileBinding
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.vm.OperateViewModel
import com.netease.shengbo.live.vm.RoomViewModel

/**
 * One page of the owner's mic queue sheet. Type 0 lists the seated users (mute / unmute their mic,
 * take them down); type 1 lists the users asking for a seat (accept). Rows act through the
 * Micro*ClickListener classes, which remove a row once the server agrees.
 */
class MicroListFragment : Fragment() {

    internal val mOperateModel: OperateViewModel by lazy { MicroListOperateModelProvider() }
    /**
     * Follows RoomViewModel.roomDetail for the view's lifetime and is null until the first value
     * arrives.
     */
    internal var mRoomDetail: RoomDetail? = null
    internal val mAdapter = MicroAdapter()
    private var type = TYPE_SEATS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument bundle or key falls back to the seat page.
        type = arguments?.getInt(KEY_TYPE) ?: TYPE_SEATS
        val binding = LayoutAnchorMicroListBinding.inflate(inflater, container, false)
        binding.recyclerView.adapter = mAdapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RoomViewModel.roomDetail.observe(viewLifecycleOwner, Observer { mRoomDetail = it })
        if (type == TYPE_SEATS) {
            // Empty seats and seats with no user are dropped, and a null list clears the adapter.
            RoomViewModel.ground.groundOb.observe(viewLifecycleOwner, Observer { seats ->
                mAdapter.setItems(seats?.filter { !it.isEmpty() && it.user != null } ?: emptyList())
            })
        } else {
            RoomViewModel.micro.dataSource.observe(viewLifecycleOwner, Observer { res ->
                if (res.status == Status.SUCCESS) {
                    // Only successful results replace the rows, so loading and error states keep
                    // the last successful list on screen.
                    mAdapter.setItems(res.data?.itemList?.map { GroundInfo(it) } ?: emptyList())
                }
            })
            // Refresh is requested after observing starts, so its result reaches this observer.
            RoomViewModel.micro.refresh()
        }
    }

    inner class MicroAdapter : RecyclerView.Adapter<MicroProfileHolder>() {
        private val items = ArrayList<GroundInfo>()

        /**
         * The list is copied into the adapter's own array, so later changes to the caller's list
         * do not affect the rows.
         */
        fun setItems(list: List<GroundInfo>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        fun removeItem(info: GroundInfo) {
            // indexOf uses GroundInfo equality. An entry that is not present is ignored, and a
            // present one is removed with a single-row removal notice rather than a full redraw.
            val index = items.indexOf(info)
            if (index >= 0) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MicroProfileHolder {
            val binding = LayoutAnchorMicroListProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return MicroProfileHolder(this@MicroListFragment, binding)
        }

        override fun onBindViewHolder(holder: MicroProfileHolder, position: Int) {
            holder.bind(items[position], position, type)
        }
    }

    class MicroProfileHolder(
        val fragment: MicroListFragment,
        private val binding: LayoutAnchorMicroListProfileBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(info: GroundInfo, position: Int, type: Int) {
            binding.profile = info.user
            // Seat rows show the seat's own position. Request rows show their 1-based place in the
            // list, so adapter position 0 shows 1.
            binding.pos = if (type == TYPE_SEATS) info.position else position + 1
            // Runs the pending bindings now so profile and pos are on screen before the row is
            // shown or reused.
            binding.executePendingBindings()
            if (type == TYPE_SEATS) {
                // The listeners below receive isSelf, so the same row buttons act differently for
                // the current user's own seat.
                val isSelf = info.isMe()
                binding.microState.visibility = View.VISIBLE
                binding.microState.setImageResource(
                    if (info.isSilenced()) R.drawable.icon_joined_close_36 else R.drawable.icon_joined_open_36
                )
                binding.microState.setOnClickListener(MicroSeatClickListener(this, isSelf, info, binding))
                // Both the label and the leave listener depend on isSelf, so leaving your own seat
                // and taking another user down share this button.
                binding.microOp.text = if (isSelf) "下麦" else "抱TA下麦"
                binding.microOp.setOnClickListener(MicroSeatLeaveClickListener(this, isSelf, info))
            } else {
                // Request rows hide the mic-state icon and use the single button for accepting.
                binding.microState.visibility = View.GONE
                binding.microOp.text = "同意"
                binding.microOp.setOnClickListener(MicroWaitClickListener(this, info))
            }
        }
    }

    companion object {
        const val TYPE_SEATS = 0
        const val TYPE_REQUESTS = 1
        private const val KEY_TYPE = "type"

        /**
         * Builds the argument bundle read in onCreateView; pass TYPE_SEATS or TYPE_REQUESTS.
         */
        fun newBundle(type: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            return bundle
        }
    }
}
