package com.netease.cloudmusic.video.utils;

import android.util.Log;

import com.netease.cloudmusic.core.BuildConfig;

/**
 * DEBUG模式默认打开
 */

public class LogUtils {
	
	/**
	 * in DEBUG mode
	 * @param tag
	 * @param msg
	 */
	public static void d(String tag, String msg) {
		// Logs only in debug builds; in release builds every call does nothing.
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}

}
