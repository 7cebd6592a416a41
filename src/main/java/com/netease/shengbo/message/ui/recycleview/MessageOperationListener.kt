/*
 * Callbacks through which a message row asks its adapter to mark it read or delete it.
 */
package com.netease.shengbo.message.ui.recycleview

import com.netease.shengbo.message.meta.BaseMessageMeta

interface MessageOperationListener {

    /**
     * 标记已读
     */
    fun markRead(position: Int,data: BaseMessageMeta?)

    /**
     * 删除消息
     */
    fun deleteMessage(position: Int,data: BaseMessageMeta?)
}
