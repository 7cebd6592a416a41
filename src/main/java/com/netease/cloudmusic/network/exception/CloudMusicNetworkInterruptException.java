/*
 * A message-only CloudMusicHttpException that also exposes the constant string
 * PRE_INSTALL_CHANNEL.
 */
package com.netease.cloudmusic.network.exception;

/**
 * 网络请求被中断异常
 */
public class CloudMusicNetworkInterruptException extends CloudMusicHttpException{

    public static final String PRE_INSTALL_CHANNEL = "pre_install_channel";

    public CloudMusicNetworkInterruptException(String msg) {
        super(msg);
    }
}
