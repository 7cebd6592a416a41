package com.netease.shengbo.message.meta

import java.io.Serializable

/**
 * The data variable of fragment_message_layout: the conversations shown.
 */
class MessageMeta(var items: List<BaseMessageMeta> = emptyList()) : Serializable
