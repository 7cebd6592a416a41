/*
 * Base for request failures, extending NeteaseMusicException and built from either a message or a
 * cause.
 */
package com.netease.cloudmusic.network.exception;

/**
 * 建议使用其他具体的子类
 */
public class HttpRequestException extends NeteaseMusicException {

    public HttpRequestException(String msg) {
        super(msg);
    }

    public HttpRequestException(Throwable cause) {
        super(cause);
    }
}
