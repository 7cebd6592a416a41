/*
 * Connects GiftSendButton events to GiftManager for the users picked in the panel header. It
 * follows the selected batch through LiveData while the dialog is alive. Before a send,
 * onIntercept can block it when there is no recipient or too little balance. Single and continuous
 * sends both build a GiftSender with the same targets, batch level and room number, and share one
 * failure observer.
 */
package com.netease.shengbo.gift.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.cloudmusic.bottom.launchDialog
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.gift.GiftManager
import com.netease.shengbo.gift.meta.BatchInfo
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.meta.PartyUserLite
import com.netease.shengbo.gift.send.GiftObserver
import com.netease.shengbo.gift.send.GiftSender
import com.netease.shengbo.gift.send.before.GiftSendButton
import com.netease.shengbo.gift.send.before.OnButtonEvent
import com.netease.shengbo.gift.ui.header.ISelectedUser
import com.netease.shengbo.live.room.ReChargeDialog
import com.netease.shengbo.profile.balance.BalanceManager

class GiftSendProxy(
    val sendButton: GiftSendButton,
    val iSelected: ISelectedUser,
    val liveRoomNo: Long,
    val owner: CommonDialogFragment,
    selectedBatch: LiveData<BatchInfo?>
) : OnButtonEvent<Gift> {

    /**
     * Updated from selectedBatch for as long as the owning dialog's lifecycle is active; null
     * means no batch was chosen.
     */
    var currentBatch: BatchInfo? = null

    init {
        selectedBatch.observe(owner, Observer { currentBatch = it })
    }

    val observer = object : GiftObserver() {
        // The failure is reported back to the button using the sender's number and serial id, and
        // the result is inverted before it is returned.
        override fun onSendFail(code: Int, sender: GiftSender): Boolean {
            return !sendButton.onFailed(sender.number, sender.serialId)
        }
    }

    override fun onIntercept(data: Gift, count: Int, increment: Int): Boolean {
        if (iSelected.getNum() <= 0) {
            ToastHelper.showToast(R.string.gift_sendNoTarget)
            return true
        }
        // A null balance counts as 0, so any paid gift is blocked until a balance is known. For
        // example, worth 10 and count 3 gives 30; against a balance of 20 this shows a toast and
        // opens the recharge dialog.
        if (data.worth * count > (BalanceManager.balance.value ?: 0L)) {
            ToastHelper.showToast(R.string.gift_noMoney)
            owner.activity?.let {
                launchDialog(it, ReChargeDialog::class.java)
            }
            return true
        }
        return false
    }

    override fun canInRow(data: Gift): Boolean {
        // Elvis binds tighter than ==, so continuous sending is allowed only for a continuous gift
        // with no batch or a batch of 1.
        return data.isContinuous() && (currentBatch?.num ?: 1 == 1)
    }

    override fun inRow(data: Gift, count: Int) {

    }

    /**
     * Unlike onSend, this path also sets the serial id; a null id becomes an empty string.
     */
    override fun inRowSend(data: Gift, count: Int, id: String?) {
        val sender = GiftSender().apply {
            this.id = data.id
            serialId = id ?: ""
            number = count
            batchLevel = currentBatch?.level ?: 0
            targets = getTargets()
            liveRoomNo = this@GiftSendProxy.liveRoomNo
        }
        GiftManager.send(sender, observer)
    }

    override fun onSend(data: Gift, count: Int) {
        val sender = GiftSender().apply {
            id = data.id
            number = count
            batchLevel = currentBatch?.level ?: 0
            targets = getTargets()
            liveRoomNo = this@GiftSendProxy.liveRoomNo
        }
        GiftManager.send(sender, observer)
    }

    override fun sendOnceCount(data: Gift): Int {
        // Batch size times recipients, with at least one recipient: a batch of 10 sent to 3 users
        // gives 30.
        return (currentBatch?.num ?: 1) * Math.max(1, iSelected.getNum())
    }

    override fun sendInRowCount(data: Gift): Int {
        return Math.max(1, iSelected.getNum())
    }

    /**
     * Each selected entry becomes a PartyUserLite that keeps its seat position.
     */
    private fun getTargets(): MutableList<PartyUserLite> {
        val ret = ArrayList<PartyUserLite>()
        iSelected.get().forEach {
            ret.add(PartyUserLite.wrap(it.user, it.position))
        }
        return ret
    }

}
