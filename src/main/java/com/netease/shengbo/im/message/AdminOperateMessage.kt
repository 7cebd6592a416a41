/*
 * Stores the opType integer from the IM map and shows a fixed text.
 */
package com.netease.shengbo.im.message

import android.content.Context
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.objToInt

class AdminOperateMessage(type: Int) : AbsMessage(type) {
    var opType = 0
    override fun parseFromIMMessage(map: Map<*, *>) {
        opType = objToInt(map["opType"])
    }

    /**
     * The same text is returned for every opType value.
     */
    override fun parseShowingContent(context: Context): CharSequence? = "已被禁言"
}
