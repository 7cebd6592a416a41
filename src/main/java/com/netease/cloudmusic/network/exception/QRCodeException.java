/*
 * A NeteaseMusicException subtype that carries only a detail message.
 */
package com.netease.cloudmusic.network.exception;

public class QRCodeException extends NeteaseMusicException {
    public QRCodeException(String detailMessage) {
        super(detailMessage);
    }
}
