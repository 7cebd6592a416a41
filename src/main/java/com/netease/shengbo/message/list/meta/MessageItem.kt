/*
 * Serializable message entry that nests a MessageUser and a FollowInfo; unlike in ContactParam,
 * its sessionType is a String.
 */
package com.netease.shengbo.message.list.meta

import java.io.Serializable

data class MessageItem(
    var userInfo: MessageUser? = null,
    var contactId: String? = null,
    var reply: Boolean? = null,
    var sessionType: String? = null,
    var followInfo: FollowInfo? = null
) : Serializable
