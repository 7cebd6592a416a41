package com.netease.shengbo.message.meta

import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.shengbo.message.list.meta.MessageItem

/**
 * One conversation: the IM contact and the user the middle server describes for it.
 */
class MessageMetaItem(
    var contactId: String? = null,
    var user: MessageItem? = null,
    var contact: RecentContact? = null,
    var time: Long = 0L,
    var notSayHello: Boolean = false,
    var unreadCount: Int = 0
) : BaseMessageMeta()
