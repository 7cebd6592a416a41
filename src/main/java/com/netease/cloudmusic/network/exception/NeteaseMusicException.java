package com.netease.cloudmusic.network.exception;

/**
 * The base of the app's request errors: unchecked, with the message kept for display.
 */
public class NeteaseMusicException extends RuntimeException {

    public NeteaseMusicException(String message) {
        super(message);
    }

    public NeteaseMusicException(Throwable cause) {
        super(cause);
    }

    public String getErrMsg() {
        return getMessage();
    }
}
