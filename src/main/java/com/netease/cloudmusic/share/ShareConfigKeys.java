/*
 * Keys under which app ids, secrets, redirect URL and permission settings are stored in a
 * ShareConfig and read back through getConfig.
 */
package com.netease.cloudmusic.share;

public interface ShareConfigKeys {
    String WEIXIN_APP_ID_RELEASE = "WEIXIN_APP_ID_RELEASE_KEY";
    String WEIXIN_APP_SECRET_RELEASE = "WEIXIN_APP_SECRET_RELEASE_KEY",

    QQ_APP_ID = "QQ_APP_ID_KEY",

    SINA_APP_KEY = "SINA_APP_KEY",
    SINA_REDIRECT_URL = "SINA_REDIRECT_URL",
    SINA_PERMISSION = "SINA_PERMISSION",

    YIXIN_APP_ID_RELEASE = "YIXIN_APP_ID_RELEASE",

    CLOUD_MUSIC_APP_ID = "CLOUD_MUSIC_APP_ID",

    GODLIKE_APP_ID_RELEASE = "GODLIKE_APP_ID_RELEASE";
}
