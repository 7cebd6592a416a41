/*
 * Reads sort, action and serverTime from an IM map and shows no text.
 */
package com.netease.shengbo.im.message

import android.content.Context
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.objToInt
import com.netease.shengbo.im.objToLong

class GroundUserOpMessage(type: Int) : AbsMessage(type) {
    /**
     * The -1 default fails isValid until parseFromIMMessage sets it.
     */
    var sort = -1
    var action = 0
    var serverTime = 0L
    override fun parseFromIMMessage(map: Map<*, *>) {
        sort = objToInt(map["sort"])
        action = objToInt(map["action"])
        serverTime = objToLong(map["serverTime"])
    }

    override fun parseShowingContent(context: Context): CharSequence? {
        return null
    }

    override fun isValid(): Boolean {
        // Valid only with a non-negative sort and an action of 1 or 2.
        return sort >= 0 && (action == 1 || action == 2)
    }
}
