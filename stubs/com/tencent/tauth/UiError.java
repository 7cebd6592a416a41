/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. Plain stand-in: it
 * keeps the session (token, openid) it is given, and since there is no QQ app here, login and
 * share requests end in onError through their listener.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
