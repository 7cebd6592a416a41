/*
 * An HttpRequestException holding only a message, with no extra state.
 */
package com.netease.cloudmusic.network.exception;

/**
 * 服务器限制客户端请求高频时报此异常
 */
public class HighFrequencyException extends HttpRequestException {

    public HighFrequencyException(String msg) {
        super(msg);
    }

}
