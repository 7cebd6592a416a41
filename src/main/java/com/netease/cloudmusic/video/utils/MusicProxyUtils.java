package com.netease.cloudmusic.video.utils;

import android.net.Uri;

import com.netease.cloudmusic.utils.PreferenceUtils;
import com.netease.cloudmusic.video.iface.IVideoInfo;

import java.util.Locale;

public class MusicProxyUtils {
    private static final String PROXY_HOST = "127.0.0.1";
	
	/**
	 * 转换为音乐代理请求链接 
	 * 
	 * @param info
	 * @return
	 */
    public static Uri getMusicProxyRequestUri(IVideoInfo info) {
        // A null info yields a null URI, which VideoPlayUtils maps to an empty string.
        if (info == null) {
            return null;
        }
        // A relative URI with path "video" and no scheme, so the later toString() gives
        // "video?id=...&bitrate=...", ready to be appended after the host and port.
        Uri requestUri = Uri.parse("video");

        Uri.Builder builder = requestUri.buildUpon();
        builder = builder.appendQueryParameter("id", info.getVideoUUId());
        builder = builder.appendQueryParameter("bitrate", info.getBr() + "");
        builder = builder.appendQueryParameter("length", info.getLength() + "");
        builder = builder.appendQueryParameter("type", info.getVideoType() + "");
        // videoUrl 作为最后一个参数
        builder = builder.appendQueryParameter("videoUrl", info.getPlayUrl());
        return builder.build();
    }

    /**
     * 根据请求链接生成代理链接
     * @param videoUrl
     * @return
     */
    public static String getProxyUrl(String videoUrl) {
        return String.format(Locale.US, "http://%s:%d/%s", PROXY_HOST, getLocalPort(), videoUrl);
    }

    /**
     * 获取本地代理服务器监听的端口号
     * @return
     */
    public static int getLocalPort() {
        return PreferenceUtils.getServerLocalPort();
    }
}
