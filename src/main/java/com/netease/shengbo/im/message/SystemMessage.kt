/*
 * A locally built message with the fixed type 100001. It ignores IM maps and shows its content
 * string in the golden color resource.
 */
package com.netease.shengbo.im.message

import android.content.Context
import com.netease.shengbo.R
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.color

class SystemMessage(val content: String) : AbsMessage(100001) {
    override fun parseFromIMMessage(map: Map<*, *>) {
    }

    override fun parseShowingContent(context: Context): CharSequence? {
        return content.color(context.resources.getColor(R.color.golden))
    }
}
