/*
 * Holds the HTTP header names for proxy and server authentication challenges and their replies,
 * plus integer status codes for the data-package subscription state.
 */
package com.netease.cloudmusic.network;

public class DataPackageConst {
    /**
     * 代理通知消息头
     */
    public static final String PROXY_AUTH = "Proxy-Authenticate";
    /**
     * 代理响应消息头
     */
    public static final String PROXY_AUTH_RESP = "Proxy-Authorization";

    /**
     * Header a server uses to send a challenge; it plays the same role as PROXY_AUTH does for
     * proxies.
     */
    public static final String WWW_AUTH = "WWW-Authenticate";

    /**
     * Header that answers a WWW_AUTH challenge, just as PROXY_AUTH_RESP answers PROXY_AUTH.
     */
    public static final String WWW_AUTH_RESP = "Authorization";

    /**
     * 免流订购状态:未订购
     */
    public static final int STATUS_NOT_SUB = 0;

    /**
     * 免流订购状态:订购,且用完一次
     */
    public static final int STATUS_ONCE_USED = 1;

    /**
     * 免流订购状态:订购,且次数未用完
     */
    public static final int STATUS_NOT_EXPIRED = 2;

    /**
     * 免流订购尝试中
     */
    public static final int STATUS_TRYING = 11;

    /**
     * 免流正在使用中
     */
    public static final int STATUS_USING = 12;

    /**
     * Over-limit codes sit in their own 2x range, apart from the 0–2 subscription codes and the 1x
     * in-progress codes.
     */
    public static final int STATUS_OVER_LIMIT = 21;

    public static final int STATUS_OVER_LIMIT_NOT_EXPIRED = 22;
}
