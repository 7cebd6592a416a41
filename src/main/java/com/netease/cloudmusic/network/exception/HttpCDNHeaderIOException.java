/*
 * An IOException subtype with a message, so IOException handlers also catch it.
 */
package com.netease.cloudmusic.network.exception;

import java.io.IOException;

public class HttpCDNHeaderIOException extends IOException {

    public HttpCDNHeaderIOException(String detailMessage) {
        super(detailMessage);
    }

}
