/*
 * Extends NeteaseMusicException directly rather than HttpRequestException, and holds only a
 * message.
 */
package com.netease.cloudmusic.network.exception;

/**
 * http请求socket读时被中断时抛这个异常
 */
public class SocketReadInterruptedException extends NeteaseMusicException {

    public SocketReadInterruptedException(String msg) {
        super(msg);
    }
}
