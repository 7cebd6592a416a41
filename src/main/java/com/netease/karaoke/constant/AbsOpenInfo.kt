/*
 * Groups app IDs, keys and related settings for several external services as open properties that
 * a concrete subclass overrides, while the companion holds fixed names shared by every subclass.
 */
package com.netease.karaoke.constant

abstract class AbsOpenInfo {
    companion object {
        const val URS_SP_NAME = "urs_sdk_info"
        const val URS_APP_ID_KEY = "URS_APP_ID_KEY"
        const val URS_USER_ID_KEY = "URS_USER_ID_KEY"
        const val URS_APP_ID_HEADER = "X-URS-APPID"
        const val URS_CLOUD_MUSIC_PRODUCT = "music"
        const val URS_CLOUD_MUSIC_TARGET = 104
        @JvmField
        var URS_APPID = "URS_APPID"
    }

    open val URS_PRODUCT = ""
    open val URS_BIZID = ""
    open val URS_SERVER_PUBKEY = ""
    open val URS_CLIENT_PRIKEY = ""

    /**
     * Unlike its siblings this has a comma-separated default that subclasses inherit unless
     * overridden.
     */
    open val SINA_PERMISSION = "friendships_groups_read,statuses_to_me_read,follow_app_official_microblog"
    open val SINA_REDIRECT_URL = ""
    open val SINA_APP_ID = ""
    open val SINA_APP_SECRET = ""

    open val QQ_APP_ID = ""
    open val QQ_APP_SECRET = ""

    open val WEIXIN_APP_ID = ""
    open val WEIXIN_APP_SECRET = ""
    open val WEIXIN_AUTH_URL = ""

    open val MUSIC_APP_ID = ""
    open val MUSIC_APP_KEY = ""

    open val KARAOKE_APP_ID = ""
    open val KARAOKE_APP_KEY = ""


    open val LOOK_APP_ID = ""
    open val LOOK_APP_KEY = ""
}
