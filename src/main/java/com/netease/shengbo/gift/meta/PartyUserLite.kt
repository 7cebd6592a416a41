/*
 * Lightweight party-room user with seat position and gift amount, built either from a Profile or
 * from loosely typed maps. arrayFromMap converts a list by calling fromMap on each entry. fromMap
 * copies only keys that are present and not JSONObject.NULL, so any other field keeps its default.
 */
package com.netease.shengbo.gift.meta

import com.netease.cloudmusic.common.framework.AbsModel
import com.netease.shengbo.im.objToInt
import com.netease.shengbo.im.objToLong
import com.netease.shengbo.im.objToString
import com.netease.shengbo.profile.Profile
import org.json.JSONObject

class PartyUserLite : AbsModel() {
    var userId: Long = 0
    var nickname: String? = null
    var position = 0 //位置 0 ： 主持人

    /**
     * 礼物关联用户金额
     */
    var amount: Long = 0
    /**
     * Non-host seats insert the nickname directly, so a null nickname prints as the text null,
     * e.g. position 2 gives "2麦 null".
     */
    fun toReadableString(): String {
        // Position 0 is the host; a null nickname shows as empty there.
        return if (0 == position) {
            "主持人 " + nickname.orEmpty()
        } else {
            "${position}麦 $nickname"
        }
    }

    companion object {
        fun wrap(profile: Profile?, pos: Int): PartyUserLite {
            val lite = PartyUserLite()
            // A null profile yields a default user with userId 0 and position 0, ignoring pos.
            if (profile != null) {
                lite.userId = profile.userId
                lite.nickname = profile.nickname
                lite.position = pos
            }
            return lite
        }

        fun arrayFromMap(list: List<Map<String, Any>>?): List<PartyUserLite>? {
            // Null and empty input both return null rather than an empty list.
            if (list == null || list.isEmpty()) {
                return null
            }
            val results: MutableList<PartyUserLite> =
                ArrayList<PartyUserLite>()
            for (m in list) {
                // The entries are non-null maps, so fromMap never returns null here and every
                // entry is kept.
                val userLite = fromMap(m)
                if (userLite != null) {
                    results.add(userLite)
                }
            }
            return results
        }

        fun fromMap(m: Map<String, Any>?): PartyUserLite? {
            if (m == null) {
                return null
            }
            val user = PartyUserLite()
            // Each key is checked the same way: a missing or JSONObject.NULL value leaves the
            // default, otherwise the value is converted with the matching objTo helper.
            if (m.get("amount") != null&&m.get("amount")!==JSONObject.NULL) {
                user.amount = m["amount"].objToLong()
            }
            if (m.get("nickname") != null&&m.get("nickname")!==JSONObject.NULL) {
                user.nickname = m["nickname"].objToString()
            }
            if (m.get("position") != null&&m.get("position")!==JSONObject.NULL) {
                user.position = m["position"].objToInt()
            }
            if (m.get("userId") != null&&m.get("userId")!==JSONObject.NULL) {
                user.userId = m["userId"].objToLong()
            }
            return user
        }
    }
}
