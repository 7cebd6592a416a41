/*
 * Queues gift messages that have targets and decides, for each one, whether it plays the
 * seat-flying animation through GiftInitServer or goes straight to the ground holder's gift slot
 * via tryToEnqueueGift. Each message is wrapped in a GiftInitMeta, and needShowInit both makes
 * this choice and writes seat positions into the targets. Room enter and exit events arrive
 * through onChanged.
 */
package com.netease.shengbo.gift.queue.init

import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.netease.shengbo.gift.GiftManager
import com.netease.shengbo.gift.meta.PartyUserLite
import com.netease.shengbo.im.message.GiftMessage
import com.netease.shengbo.im.queue.PriorityQueue
import com.netease.shengbo.live.room.ground.GroundViewHolder
import com.netease.shengbo.live.vm.RoomEvent
import java.util.Collections

class GiftInitQueue(
    private val groundHolder: GroundViewHolder,
    rootView: ConstraintLayout
) : PriorityQueue<GiftMessage, GiftInitMeta, GiftInitServer>(102),
    Observer<RoomEvent> {
    companion object {
        private const val TAG_QUEUE = "GiftInitQueue"
        private const val DEBUG = true
    }

    init {
        servers.add(GiftInitServer(this, rootView))
    }

    override fun onChanged(event: RoomEvent?) {
        event?.apply {
            // gift messages of the room resolve their gifts through the list, so it is loaded on entering
            if (enter) GiftManager.controller.load(init = true)
            inOrExit(enter)
        }
    }

    override fun validate(msg: GiftMessage): Boolean {
        val user = msg.user
        // Rejects messages whose user is missing or has a non-positive id, and messages whose
        // target list is null or empty.
        return (user != null && user.userId > 0) && (msg.targets?.isNotEmpty() == true)
    }

    override fun parseMessage(msg: GiftMessage): GiftInitMeta {
        return GiftInitMeta(msg)
    }

    override fun toServer(out: GiftInitMeta): Boolean {
        // A meta that should not animate has already been sent to the slot by needShowInit, so
        // returning true reports it as handled.
        return if (needShowInit(out)) {
            super.toServer(out)
        } else {
            true
        }
    }

    override fun empty(meta: GiftInitMeta) {
        // The meta also reaches the slot before the base handling runs.
        toSlotServer(meta)
        super.empty(meta)
    }

    override fun scheduleNext() {
        Log.d(TAG_QUEUE, "ScheduleNext, queue size = ${queueList.size}")
        if (queueList.size > 0) {
            if (queueList.size != 1) {
                // The list is sorted by the comparator before filtering, so the head removed below
                // comes first in that order.
                Collections.sort(queueList, comparator)
            }
            val iter = queueList.iterator()
            while (iter.hasNext()) {
                val meta = iter.next()
                if (!needShowInit(meta)) {
                    // Dropped metas were already sent to the slot inside needShowInit.
                    iter.remove()
                }
            }

            if (queueList.size > 0) {
                toServer(queueList.removeAt(0))
            }
        }
    }

    private fun showInitAnim(meta: GiftInitMeta): Boolean {
        val message = meta.msg
        return if (!message.needShow()) {
            false
        } else if (message.hasAnim()) {
            false
        } else {
            true
        }
    }

    private fun needShowInit(meta: GiftInitMeta): Boolean {
        var show = showInitAnim(meta)
        val canEnqueue = groundHolder.canEnqueueGift(meta.msg)
        Log.d(TAG_QUEUE, "needShowInit, show = $show, canEnqueue = $canEnqueue")
        // If the slot can take the message right now, the animation is skipped.
        if (show && canEnqueue) {
            show = false
        }
        var animTargets: MutableList<PartyUserLite>? = null
        val target = meta.targets
        // Unseated users (findUser < 0) are removed from a lazily made copy, so the original
        // targets stay whole; seated users get their position, which GiftInitDrawable uses as a
        // seat index.
        for (user in target) {
            val pos = groundHolder.findUser(user.userId)
            if (pos < 0) {
                if (animTargets == null) {
                    animTargets = ArrayList(target)
                }
                animTargets.remove(user)
            } else {
                user.position = pos
            }
        }
        val showTargets = animTargets ?: target
        meta.animTargets = showTargets
        // With no seated target there is nothing to fly to.
        if (show && showTargets.size < 1) {
            show = false
        }
        if (!show) {
            toSlotServer(meta)
        }
        return show
    }

    private fun toSlotServer(meta: GiftInitMeta?) {
        if (meta == null) return
        if (DEBUG) {
            Log.d(TAG_QUEUE, "toSlotServer, id = ${meta.gift.id}, num = ${meta.num}, generated = ${meta.msg.isGenerated()}")
        }
        groundHolder.tryToEnqueueGift(meta.msg)
    }

}
