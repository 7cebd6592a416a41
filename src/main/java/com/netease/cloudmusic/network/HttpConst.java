/*
 * Holds shared numeric settings and the two URL scheme strings for the network layer.
 */
package com.netease.cloudmusic.network;

public class HttpConst {

    public static final int REFRESH_TIME = 50;

    public static final int TIME_OUT = 10000;

    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";
}
