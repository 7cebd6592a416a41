/*
 * Turns a gift IM map into a gift record. The raw fields are copied first, then a Gift is looked
 * up by id in GiftManager; if none is found, a new Gift carrying the received name is used. The
 * display helpers read that gift and the batch info chosen by batchLevel.
 */
package com.netease.shengbo.im.message

import android.content.Context
import com.netease.shengbo.gift.GiftManager
import com.netease.shengbo.gift.meta.BatchInfo
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.meta.PartyUserLite
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.objToInt
import com.netease.shengbo.im.objToLong
import com.netease.shengbo.im.objToString
import org.json.JSONObject

class GiftMessage(type: Int) : AbsMessage(type) {
    lateinit var gift: Gift
    var giftId = 0L
    var giftName = ""
    var giftIconUrl = ""
    var count = 0
    var batchLevel = 0
    var giftWorth: Int = 0
    var targets: List<PartyUserLite>? = null

    var generated = false

    override fun parseFromIMMessage(map: Map<*, *>) {
        giftId = objToLong(map["giftId"])
        giftName = objToString(map["giftName"])
        giftIconUrl = objToString(map["giftIconUrl"])
        count = objToInt(map["count"])
        batchLevel = objToInt(map["batchLevel"])
        giftWorth = objToInt(map["giftWorth"])
        map["partyUserInfo"]?.let {
            if (it != JSONObject.NULL) {
                // partyUserInfo must be a list of string-keyed maps; a JSONObject.NULL value is
                // skipped, so targets stays null.
                targets = PartyUserLite.arrayFromMap(it as List<Map<String, Any>>)
            }
        }
        // giftName is parsed before this fallback because it names the Gift built locally.
        gift = GiftManager.getGift(giftId) ?: Gift(giftId).also {
            it.name = giftName
        }
    }

    override fun isValid(): Boolean {
        return gift != null && user != null
    }

    override fun parseShowingContent(context: Context): CharSequence? {
        return null
    }

    fun containsTarget(id: Long): Boolean {
        return (targets?.firstOrNull { it.userId == id } != null)
    }

    fun isGenerated() = generated

    fun isBatch() = batchLevel != 0

    /**
     * For continuous gifts, the message is hidden when it comes from the current user, isn't
     * generated, and has no batch info or a batch num of 1; user must be non-null here.
     */
    fun needShow(): Boolean {
        return if (gift.isContinuous()) {
            (!(user!!.isMe() && !generated && (batchInfo == null || batchInfo!!.num == 1)))
        } else true
    }

    fun hasAnim(): Boolean = if (gift.isBatch()) {
        batchInfo?.hasAnim() ?: false
    } else gift.isDynamic()

    val batchInfo: BatchInfo?
        get() = gift.getBatchInfo(batchLevel)
}
