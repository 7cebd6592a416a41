/*
 * Serializable user record nested in MessageItem and holding a Properties; every field is
 * nullable, and signature is typed Any.
 */
package com.netease.shengbo.message.list.meta

import java.io.Serializable

data class MessageUser(
    var avatarImgUrl: String? = null,
    var gender: Int? = null,
    var nickName: String? = null,
    var properties: Properties? = null,
    var signature: Any? = null,
    var userId: String? = null
) : Serializable
