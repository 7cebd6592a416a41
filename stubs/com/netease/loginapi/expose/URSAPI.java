/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.expose;

public enum URSAPI {
    INIT_MOB_APP,
    AQUIRE_SMS_CODE,
    VERTIFY_SMS_CODE,
    MOBILE_LOGIN,
    EXCHANGE_MOB_TOKEN,
    EXCHANGE_TOKEN_BY_TICKET,
    ONEPASS_TICKET,
    AUTH_QQ,
    AUTH_QQ_UNIONID,
    AUTH_WX,
    AUTH_SINA_WEIBO;

    /**
     * The api of a request code (the ordinal), INIT_MOB_APP when unknown.
     */
    public static URSAPI from(int code) {
        URSAPI[] all = values();
        return code >= 0 && code < all.length ? all[code] : INIT_MOB_APP;
    }
}
