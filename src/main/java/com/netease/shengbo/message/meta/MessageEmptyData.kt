package com.netease.shengbo.message.meta

/**
 * The row shown when there is no conversation.
 */
class MessageEmptyData(var title: String = "") : BaseMessageMeta()
