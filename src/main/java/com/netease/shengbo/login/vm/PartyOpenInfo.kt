package com.netease.shengbo.login.vm

import com.netease.karaoke.constant.AbsOpenInfo
import com.netease.shengbo.pay.PayConstant

/**
 * The app's keys for the URS login SDK, the OAuth channels and the CloudMusic open SDK. No secrets
 * live in the tree: each value is a placeholder that the sign-in stand-ins accept.
 */
class PartyOpenInfo : AbsOpenInfo() {
    override val URS_PRODUCT = "shengbo"
    override val URS_BIZID = "YOUR_URS_BIZID"
    override val URS_SERVER_PUBKEY = "YOUR_URS_SERVER_PUBKEY"
    override val URS_CLIENT_PRIKEY = "YOUR_URS_CLIENT_PRIKEY"

    override val SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"
    override val SINA_APP_ID = "YOUR_SINA_APP_ID"
    override val SINA_APP_SECRET = "YOUR_SINA_APP_SECRET"

    override val QQ_APP_ID = "YOUR_QQ_APP_ID"
    override val QQ_APP_SECRET = "YOUR_QQ_APP_SECRET"

    override val WEIXIN_APP_ID = PayConstant.WX_APPID
    override val WEIXIN_APP_SECRET = "YOUR_WX_APP_SECRET"

    override val MUSIC_APP_ID = "YOUR_MUSIC_APP_ID"
    override val MUSIC_APP_KEY = "YOUR_MUSIC_APP_KEY"
}
