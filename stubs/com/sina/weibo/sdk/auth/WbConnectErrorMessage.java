/*
 * Stand-in for the Weibo SDK 4.x API (com.sina.weibo.sdk); the served 11.x SDK has another API.
 * Plain stand-in: no Weibo app or web page is opened here; shares are kept (lastMessage), and
 * results come only from activity results handed to doResultIntent / authorizeCallBack.
 */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorCode;
    private final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
