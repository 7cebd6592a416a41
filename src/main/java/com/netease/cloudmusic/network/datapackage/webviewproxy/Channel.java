package com.netease.cloudmusic.network.datapackage.webviewproxy;

/**
 * A proxied WebView connection, as handed to ChannelListener.
 */
public class Channel {
}
