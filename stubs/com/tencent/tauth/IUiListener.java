/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves. Plain stand-in: it
 * keeps the session (token, openid) it is given, and since there is no QQ app here, login and
 * share requests end in onError through their listener.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
