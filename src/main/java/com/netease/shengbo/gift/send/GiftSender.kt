/*
 * Parameters of one gift send request.
 */
package com.netease.shengbo.gift.send

import com.netease.shengbo.gift.GiftManager
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.meta.PartyUserLite

class GiftSender {

    var serialId: String = ""

    var id: Long = 0
    var number = 0
    var batchLevel = 0

    var liveRoomNo: Long = 0L
    var targets: MutableList<PartyUserLite>? = null

    /**
     * Count times the gift's unit worth, for example 10 of worth 5 gives 50. Returns 0 when
     * `GiftManager` has no gift for `id`.
     */
    fun getWorth(): Int {
        val gift = GiftManager.getGift(id)
        return if (gift != null) {
            number * gift.worth
        } else 0
    }
}
