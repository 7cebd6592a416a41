package com.netease.shengbo.message.meta

import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.shengbo.message.list.meta.MessageItem

/**
 * The say-hello entry of the message list: the newest greeting's contact and user, and the unread
 * count of all greetings.
 */
class HelloMessageMeta(
    val totalCount: Int?,
    val contact: RecentContact?,
    val user: MessageItem?
) : BaseMessageMeta() {
    companion object {
        /** Null for no greetings; the list comes newest first. */
        fun from(list: List<MessageMetaItem>?): HelloMessageMeta? {
            val first = list?.firstOrNull() ?: return null
            return HelloMessageMeta(list.sumOf { it.unreadCount }, first.contact, first.user)
        }
    }
}
