/*
 * Reads and writes the web cache settings in one SharedPreferences file. It holds the intercept
 * switch, which defaults to false, and two strings, the project-to-resource map and the API
 * config, each null until saved. Writes use apply(), so they reach disk asynchronously, but later
 * reads in the same process already see them.
 */
package com.netease.cloudmusic.module.webcache.utils;

import android.content.SharedPreferences;

import com.netease.cloudmusic.utils.PreferenceUtils;

/**
 * shared preference handler class
 */
public class SailfishPreferenceUtils {
	private static SharedPreferences getSailfishPreference() {
		return PreferenceUtils.getPreference("sailfish_prefer_file", true);
	}
	
	public static void setWebIntercept(boolean isOpen) {
		getSailfishPreference().edit().putBoolean("webCacheIsOpenIntercept", isOpen).apply();
	}
	
	public static boolean getWebIntercept() {
		return getSailfishPreference().getBoolean("webCacheIsOpenIntercept", false);
	}
	
	public static void saveProjectIDMap(String projectIDMap) {
		getSailfishPreference().edit().putString("webCacheProjectToRes", projectIDMap).apply();
	}
	
	public static String getProjectIDToResID() {
		return getSailfishPreference().getString("webCacheProjectToRes", null);
	}
	
	public static void saveWebCacheApiConfig(String configApi) {
		getSailfishPreference().edit().putString("webCacheApiConfig", configApi).apply();
	}
	
	public static String getWebCacheApiConfig() {
		return getSailfishPreference().getString("webCacheApiConfig", null);
	}
}
