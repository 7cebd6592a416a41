/*
 * Owns nine seat holders, one for each playground item in the fragment layout, and sends seat
 * updates and gift messages to them by position. A GiftInitQueue, built with this holder and the
 * room root, observes RoomViewModel.event for the owner's lifecycle.
 */
package com.netease.shengbo.live.room.ground

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.shengbo.databinding.FragmentPartyLiveBinding
import com.netease.shengbo.gift.queue.init.GiftInitQueue
import com.netease.shengbo.im.message.GiftMessage
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.room.meta.emptyList
import com.netease.shengbo.live.vm.RoomViewModel

class GroundViewHolder(
    owner: LifecycleOwner,
    binding: FragmentPartyLiveBinding,
    clickListener: OnItemClickListener<GroundInfo>
) : Observer<List<GroundInfo>> {

    private val seats = arrayListOf<GroundSeatHolder>()
    private val giftQueue = GiftInitQueue(this, binding.roomRoot)

    /**
     * Returns the index of the first seat whose user is in Normal state, or -1 if no seat matches.
     */
    fun findUser(userId: Long): Int {
        seats.forEachIndexed { position, holder ->
            if (holder.isUser(userId)) {
                return position
            }
        }
        return -1
    }

    init {
        seats.apply {
            add(GroundSeatHolder(0, binding.playgroundItem0, clickListener))
            add(GroundSeatHolder(1, binding.playgroundItem1, clickListener))
            add(GroundSeatHolder(2, binding.playgroundItem2, clickListener))
            add(GroundSeatHolder(3, binding.playgroundItem3, clickListener))
            add(GroundSeatHolder(4, binding.playgroundItem4, clickListener))
            add(GroundSeatHolder(5, binding.playgroundItem5, clickListener))
            add(GroundSeatHolder(6, binding.playgroundItem6, clickListener))
            add(GroundSeatHolder(7, binding.playgroundItem7, clickListener))
            add(GroundSeatHolder(8, binding.playgroundItem8, clickListener))
        }
        RoomViewModel.event.observe(owner, giftQueue)
    }

    /**
     * Entry i updates seat i, so the list may hold at most nine entries; a null list is replaced
     * by the imported emptyList.
     */
    override fun onChanged(t: List<GroundInfo>?) {
        (t ?: emptyList()).forEachIndexed { index, info ->
            seats[index].onChanged(info)
        }
    }

    /**
     * True only if every seat the message targets can queue it, and true when no seat is targeted;
     * for example, with targets on seats 2 and 5, a refusal from seat 5 gives false.
     */
    fun canEnqueueGift(message: GiftMessage): Boolean {
        var result = true
        seats.forEach {
            if (it.containsTarget(message)) {
                result = result and it.canEnqueueGift(message)
            }
        }
        return result
    }

    fun tryToEnqueueGift(message: GiftMessage) {
        seats.forEach {
            if (it.containsTarget(message)) {
                it.enqueueGift(message)
            }
        }
    }

}
