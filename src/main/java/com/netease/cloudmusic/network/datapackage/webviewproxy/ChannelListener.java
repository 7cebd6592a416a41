/*
 * Callbacks that each receive a Channel, one each for its status line, headers, content and close.
 */
package com.netease.cloudmusic.network.datapackage.webviewproxy;

public interface ChannelListener {
    void onStatusLine(Channel channel);
    void onHeaders(Channel channel);
    void onContent(Channel channel);
    void onClose(Channel channel);
}
