/*
 * Constants for the notification channel id and the notification ids.
 */
package com.netease.shengbo.starter

object NoticeIds {
    const val CHANNEL_ID = "netease_shengbo"

    const val APP_UPGRADE = 1
}
