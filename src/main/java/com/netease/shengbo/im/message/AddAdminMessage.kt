/*
 * Reads the add flag from the IM map's add field; it shows no text, because parseShowingContent
 * returns null.
 */
package com.netease.shengbo.im.message

import android.content.Context
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.objToBoolean

class AddAdminMessage(type: Int) : AbsMessage(type) {
    var add = false
    override fun parseFromIMMessage(map: Map<*, *>) {
        add = objToBoolean(map["add"])
    }

    override fun parseShowingContent(context: Context): CharSequence? = null
}
