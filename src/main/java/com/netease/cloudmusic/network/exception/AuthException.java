/*
 * An authorization failure that carries an integer code, such as the values in CODE, and an
 * optional message. The one-argument constructor uses an empty message.
 */
package com.netease.cloudmusic.network.exception;

/**
 * 鉴权相关异常
 */
public class AuthException extends HttpRequestException {
    private int code;

    public interface CODE {
        int CONNECT_FAIL = 1;
        int AUTH_FAIL = 2;
        int TIMEOUT = 3;
        int FOREIGN_IP = 4;
        int NO_PERMISSION = 5;
        int ACCOUNT_BANNED = 6;
    }

    public AuthException(int code) {
        this(code, "");
    }

    public AuthException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
