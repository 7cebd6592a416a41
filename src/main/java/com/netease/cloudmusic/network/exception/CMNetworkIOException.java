package com.netease.cloudmusic.network.exception;

import java.io.IOException;

/**
 * Carries a request error (an ApiException or other failure) through paths that only let
 * IOExceptions pass, such as Retrofit converters; getCause gives the original error.
 */
public class CMNetworkIOException extends IOException {

    public CMNetworkIOException(Throwable cause) {
        super(cause);
    }
}
