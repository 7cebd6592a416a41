/*
 * Turns video info and user preferences into what playback needs. That is the URL to open (local
 * path, or the proxy URL from MusicProxyUtils), the decoder mode from VideoPlayConst.PLAYER_MODE,
 * and per-bitrate download caps. Every method is static and stateless apart from reading
 * preferences.
 */
package com.netease.cloudmusic.video.utils;

import android.net.Uri;

import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.PreferenceUtils;
import com.netease.cloudmusic.video.iface.IVideoInfo;

/**
 * 视频播放工具类
 * 1 获取视频播放必须参数
 * 
 *
 */
public class VideoPlayUtils {

	/**
	 * 获取视频 token（url 的 MD5）
	 * 
	 * @param songUrl
	 * @return
	 */
	public static String getVideoToken(String songUrl) {
		// Delegates to NeteaseMusicUtils.MD5, so the token is the same for the same URL.
		return NeteaseMusicUtils.MD5(songUrl);
	}
	
	/**
	 * 获取视频播放解码模式
	 * @param br
	 * @return
	 */
	public static int getPlayerMode(int br) {
		// The decode preference is one of 0 (auto), 1 (hardware) and 2 (software); any other
		// stored value falls back to the system player.
		int videoDecodeType = PreferenceUtils.getVideoDecodeType();
		switch (videoDecodeType) {
			case 0: // 自动：按码率选择
				// Example: br 480 gives CUSTOM_SOFT and br 720 or 1080 gives CUSTOM_HARD.
				return br < VideoPlayConst.VIDEO_BITRATE.VIDEO_BITRATE_720 ? VideoPlayConst.PLAYER_MODE.CUSTOM_SOFT : VideoPlayConst.PLAYER_MODE.CUSTOM_HARD;
			case 1:
				return VideoPlayConst.PLAYER_MODE.CUSTOM_HARD;
			case 2:
				return VideoPlayConst.PLAYER_MODE.CUSTOM_SOFT;
			default:
				return VideoPlayConst.PLAYER_MODE.SYSTEM;
		}
	}

	/**
	 * 获取播放url
	 * 
	 * @param info
	 * @return
	 */
	public static String convertToUrlFromPlayUrlInfo(IVideoInfo info) {
		if (info == null) {
			return "";
		}

		// A local file is played from its own path and bypasses the proxy.
		if (info.isLocal()) { // 用本地地址播放
			return info.getPlayUrl();
		} else {
			Uri uri = MusicProxyUtils.getMusicProxyRequestUri(info);
			return uri != null ? MusicProxyUtils.getProxyUrl(uri.toString()) : "";
		}
	}

	/**
	 * Bitrate tiers map to a cap in bytes: below 480 gives 20MB, below 720 gives 30MB, below 1080
	 * gives 45MB, and anything else, including 1080 and up, gives 60MB.
	 */
	public static long getDownloadLimit(int bitrate) {
		if (bitrate < VideoPlayConst.VIDEO_BITRATE.VIDEO_BITRATE_480) {
			return 20 * 1024 * 1024;
		} else if (bitrate < VideoPlayConst.VIDEO_BITRATE.VIDEO_BITRATE_720) {
			return 30 * 1024 * 1024;
		} else if (bitrate < VideoPlayConst.VIDEO_BITRATE.VIDEO_BITRATE_1080) {
			return 45 * 1024 * 1024;
		} else {
			return 60 * 1024 * 1024;
		}
	}

	public static long getDownloadThreshold(int bitrate) {
		// Half the cap, e.g. bitrate 600 gives 30MB / 2 = 15MB (15728640 bytes).
		return getDownloadLimit(bitrate) / 2;
	}

}
