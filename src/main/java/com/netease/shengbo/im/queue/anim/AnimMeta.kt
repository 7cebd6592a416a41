/*
 * Captures, at construction, the parts of an incoming message that animation playback needs: its
 * receive time, its type and a snapshot of its sender. The loader fields type, file, url and md5
 * start empty and must be filled in by callers before the meta is served.
 */
package com.netease.shengbo.im.queue.anim

import com.netease.shengbo.gift.AnimType
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.queue.Priorable

/**
 * 动画元数据
 */
abstract class AnimMeta<MSG : AbsMessage>(message: MSG) : Priorable {

    /**
     * 动画信息类型
     */
    var type: Int = 0

    /**
     * 动画包类型，取自消息类型
     */
    val msgType: Int

    /**
     * 动画文件路径
     */
    var file: String? = null

    /**
     * 动画文件地址
     */
    var url: String? = null

    /**
     * 动画文件MD5
     */
    var md5: String? = null


    /**
     * 消息接收时间
     */
    val receiveTimeValue: Long

    override val receiveTime: Long get() = receiveTimeValue


    val user: AnimProfile?

    init {
        this.receiveTimeValue = message.time
        // The sender's fields are copied into an AnimProfile here, so later edits to the message's
        // user do not reach this meta.
        this.user = if (message.user != null) AnimProfile(message.user!!) else null
        this.msgType = message.type
    }

    fun isVideo(): Boolean {
        return type == AnimType.Video
    }
}
