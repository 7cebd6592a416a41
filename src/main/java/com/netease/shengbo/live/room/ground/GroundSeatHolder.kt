/*
 * Binds one seat's GroundInfo to its layout through a GroundUIInfo that the layout's data binding
 * reads, and passes gift messages to a slot queue for this seat. Each onChanged call copies the
 * seat's state, name, avatar, income, gender, silence flag and overlay text into observable
 * fields. Avatar clicks report this seat's position and the last info received. Gift checks pass
 * only while the stored UI state equals GroundStatus.Normal.
 */
package com.netease.shengbo.live.room.ground

import androidx.lifecycle.Observer
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LayoutPlaygroundBinding
import com.netease.shengbo.gift.queue.slot.GroundSlotHolder
import com.netease.shengbo.gift.queue.slot.GroundSlotQueue
import com.netease.shengbo.im.message.GiftMessage
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.live.room.meta.GroundUIInfo

open class GroundSeatHolder(
    private val position: Int,
    private val binding: LayoutPlaygroundBinding,
    clickListener: OnItemClickListener<GroundInfo>
) : Observer<GroundInfo> {

    /**
     * Last info received, which may be null; clicks do nothing while it is null.
     */
    private var info: GroundInfo? = null

    private val context = binding.root.context
    private val uiInfo = GroundUIInfo()
    private val slotHolder: GroundSlotHolder = GroundSlotHolder(binding.root)
    private val slotQueue = GroundSlotQueue(slotHolder)


    init {
        binding.groundAvatarImage.setOnClickListener { view ->
            info?.also {
                clickListener.onClick(view, position, it)
            }
        }
        binding.data = uiInfo
        slotHolder.setManager(slotQueue)
    }

    override fun onChanged(info: GroundInfo?) {
        this.info = info
        // A null update clears the click target but leaves the previous fields on screen.
        info ?: return
        uiInfo.id = info.userId
        uiInfo.state = info.getUIState()
        uiInfo.nickname.set(info.getName())
        uiInfo.avatarUrl.set(info.getAvatar())
        uiInfo.expense.set(info.user?.bopoIncome ?: 0)
        uiInfo.gender.set(info.user?.gender ?: 0)
        uiInfo.silence.set(info.isSilenced())
        uiInfo.showExpense.set(!info.isEmpty())
        uiInfo.content.set(info.getAvatarContent())
    }

    /**
     * An empty seat 0 gets the anchor label, and other empty seats get a label built from their
     * position number.
     */
    private fun GroundInfo.getName() = if (isEmpty()) {
        when (position) {
            0 -> context.getString(R.string.room_groundAnchor)
            else -> context.getString(R.string.room_groundPosition, position)
        }
    } else {
        user?.nickname ?: ""
    }

    // locked and empty seats show bundled placeholder images
    private fun GroundInfo.getAvatar() = when {
        isLocked() -> "res:///2131231047"
        isEmpty() -> "res:///2131231039"
        else -> user?.avatarImgUrl ?: ""
    }

    private fun GroundInfo.getAvatarContent() = when {
        isLeaving() -> context.getString(R.string.room_anchorLeave)
        isPicking() -> context.getString(R.string.room_picking)
        else -> ""
    }

    fun canEnqueueGift(msg: GiftMessage) = slotQueue.canMessageEnqueue(msg)

    fun isUser(userId: Long) = uiInfo.id == userId && uiInfo.state == GroundStatus.Normal

    fun containsTarget(msg: GiftMessage) = msg.containsTarget(uiInfo.id) && uiInfo.state == GroundStatus.Normal

    /**
     * Returns false without enqueueing when the message does not target this seat in its Normal
     * state.
     */
    fun enqueueGift(msg: GiftMessage): Boolean {
        return if (containsTarget(msg)) {
            slotQueue.enqueue(msg)
            true
        } else false
    }
}
