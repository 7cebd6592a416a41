package com.netease.shengbo.message.meta

import java.io.Serializable

/**
 * The common type of the rows of the message list: follow strip, say-hello entry, conversation and
 * empty row.
 */
open class BaseMessageMeta : Serializable
