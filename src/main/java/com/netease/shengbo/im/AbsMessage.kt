/*
 * Defines the base of chat messages parsed from NIM IMMessage objects. parse copies time, uuid and
 * the p2p flag, then reads the remote extension's serverExt.content map to fill the sender and
 * pass the map to the subclass's parseFromIMMessage. getShowingContent builds display text lazily
 * and caches it, and getFullContent puts a possibly colored nickname in front of it.
 */
package com.netease.shengbo.im

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.shengbo.im.queue.Queueable
import com.netease.shengbo.profile.Profile
import com.netease.shengbo.profile.fromMap
import java.io.Serializable

/**
 * 消息
 * @param type 消息类型
 */
abstract class AbsMessage(val type: Int) : Serializable, Queueable {
    /**
     * 发送者信息
     */
    var user: Profile? = null

    /**
     * 发送时间戳
     */
    var time: Long = 0

    /**
     * 唯一ID
     */
    var uuid: String = ""

    /**
     * 是否是p2p消息
     */
    var p2p = false

    /**
     * Cache for getShowingContent. Null means not yet computed, so a parse that returns null is
     * retried on each call.
     */
    var showingContent: CharSequence? = null

    /**
     * 解析前置处理
     */
    open fun needCustomParse(): Boolean = false

    /**
     * 是否是有效消息
     */
    open fun isValid(): Boolean = true

    /**
     * 是否有内容。本方法是为了标记需要{@see #getShowingContent}，进行耗时操作
     */
    open fun hasContent(): Boolean = true

    /**
     * 原始IM消息需要二次解析
     */
    open fun parseFromRawIMMessage(raw: IMMessage) {}

    /**
     * 需要显示头像
     */
    open fun needIcon(): Boolean {
        return true
    }

    /**
     * 需要弹通知
     */
    open fun needNotice(): Boolean {
        return true
    }

    open fun preparedContent(context: Context): Boolean {
        // Counts as prepared once the cached or freshly parsed content is non-null. Calling it
        // also fills the cache.
        return getShowingContent(context) != null
    }

    /**
     * 根据扩展字段{@see #parse}，解析出来显示类型
     */
    abstract fun parseFromIMMessage(map: Map<*, *>)

    /**
     * 获取消息展示内容
     */
    open fun getShowingContent(context: Context): CharSequence? {
        if (showingContent == null) {
            showingContent = parseShowingContent(context)
        }
        return showingContent
    }

    /**
     * 解析消息展示内容
     * @return 需要展示的消息
     */
    abstract fun parseShowingContent(context: Context): CharSequence?

    /**
     * 获取展示内容，默认用户名+空格+消息，可以根据ID，配置自己的需要
     */
    open fun getFullContent(
        context: Context,
        userNameColor: Int = Color.TRANSPARENT,
        userColorHandle: ((Profile?) -> CharSequence?)? = null,
    ): CharSequence? {
        val name = user?.nickname
        if (TextUtils.isEmpty(name)) {
            return getShowingContent(context)
        } else {
            val nickname = getNickname(context, name)
            var userColorName = userColorHandle?.invoke(user)
            // Falls back to the plain nickname when no handler is given or the handler returns
            // null, coloring it unless userNameColor is TRANSPARENT; e.g. nickname "Ann" and
            // content "hi" give "Ann hi".
            if (userColorHandle == null || userColorName == null) {
                userColorName = if (userNameColor != Color.TRANSPARENT) {
                    nickname!!.color(userNameColor)
                } else {
                    nickname
                }
            }
            val ssb = SpannableStringBuilder(userColorName).append(" ")
            val content: CharSequence? = getShowingContent(context)
            if (content != null) {
                ssb.append(content)
            }
            return ssb
        }
    }

    open fun getNickname(context: Context, name: String?): String? {
        return name
    }

    fun parse(raw: IMMessage) {
        time = raw.time
        uuid = raw.uuid
        // Any message other than a ChatRoomMessage counts as p2p.
        p2p = raw !is ChatRoomMessage
        //兼容处理客户端解析
        val serverExtMap = raw.remoteExtension?.get("serverExt").objToMap()
        val serverContentMap = serverExtMap?.get("content").objToMap()
        if (serverContentMap != null) {
            (if (serverContentMap.containsKey("user")) serverContentMap["user"] else serverContentMap["userInfo"]).objToMap()?.let {
                user = fromMap(it)
            }

            parseFromIMMessage(serverContentMap)
        }
    }
}
