/*
 * Static accessors that read and write app settings, one-off hint flags and timestamps in Android
 * SharedPreferences files. Getters and setters reach storage through getMainPreference,
 * getLivePreference, getMultiProcessSettingPreference or a named file passed to getPreference,
 * which chooses between TreasurePreferences and the platform's private preference file. Setters
 * persist either with apply(), which returns at once, or with commit(), which writes synchronously
 * and reports success. A handful of methods compute over stored values: a storage-size-based
 * default cache limit, comma-joined id lists for nearby banners and message recipients, and
 * elapsed-time checks against System.currentTimeMillis. All state lives in the preference files,
 * so a save and a later read of the same key must use the same file and key string.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.log.DebugLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.renrevo.android.treasure.TreasurePreferences;

/**
 * Utility class for SharedPreferences related logic.
 */
@SuppressWarnings("deprecation")
public class PreferenceUtils {

	/**
	 * Separator used both to join and to split the id list kept under "lastViewNearByBannerIds";
	 * String.split treats it as a regular expression, which is harmless for a comma.
	 */
	private static final String SEP = ",";

	/**
	 * Sentinel stored under "mobileOperatorHint" by saveMobileOperatorHintTime(false);
	 * needMobileOperatorHint returns false for any stored value at or below it, so the hint is
	 * then off for good.
	 */
	private static final int MOBILE_OPERATOR_NOT_HINT_ANY_MORE = -1;

	/**
	 * Log tag for the debug lines written by needMLogLastEffect and saveForceLandscapeDevice.
	 */
	private static final String TAG = "PreferenceUtils";
	/**
	 * 主文件.
	 */
	public static SharedPreferences getMainPreference() {
		// Passes multiProcess true; getPreference would route this filename to TreasurePreferences
		// even with false, since it is one of the names checked there.
		return getPreference("com.netease.cloudmusic.preferences", true);
	}
	
	public static SharedPreferences getLivePreference() {
	    // Backing file for the live-room switches, party guides, music tone and mobile alert mode
	    // further down.
	    return getPreference("live_prefer_file", true);
	}
	
	public static SharedPreferences getLiveRecordPreference() {
	    return getPreference("LIVE_PREFER_FILE_LIVING_ROOM_RECORDE", true);
	}
	
	
	public static SharedPreferences getMultiProcessSettingPreference() {
		// Holds values that several processes read, such as the local server port and the
		// intelligent-play playlist id.
		return getPreference("multiprocess_settings", true);
	}

	/**
	 * {@link #getPreference(String, boolean)}
	 */
	public static SharedPreferences getPreference(String filename) {
		// Single-argument form passes false, so only the three filenames listed in the
		// two-argument overload go to TreasurePreferences; any other name, such as
		// "localmusic_scan", opens a plain private file.
		return getPreference(filename, false);
	}

	/**
	 * 获取SP对象.
	 * 
	 * @param multiProcess 是否是多进程文件
	 */
	public static SharedPreferences getPreference(String filename, boolean multiProcess) {
		// TreasurePreferences is chosen when the caller asks for multi-process access or the name
		// is one of three fixed files, so those files always open the same way whichever overload
		// is used; otherwise the platform file opens with MODE_PRIVATE.
		if (multiProcess || filename.equals("com.netease.cloudmusic.preferences") || filename.equals("additional_perfer_file") || filename.equals("starMusicIds")) {
			return TreasurePreferences.getInstance(ApplicationWrapper.getInstance(), filename);
		} 
		return ApplicationWrapper.getInstance().getSharedPreferences(filename, Context.MODE_PRIVATE);
	}

	public static boolean isFilterLocalMusicDuration() {
		// Defaults to true, so filtering applies until saveFilterLocalMusicDuration(false) is
		// stored.
		return getMainPreference().getBoolean("filterLocalMusicDuration", true);
	}

	public static void saveFilterLocalMusicDuration(boolean filter) {
		getMainPreference().edit().putBoolean("filterLocalMusicDuration", filter).apply();
	}

	public static boolean isUseCloudMusicLockscreen() {
		// Compares the stored or default pattern with 2; isUseSystemLockscreen uses 3, so at most
		// one of the two returns true for a given value.
		return getLockScreenPattern() == 2;
	}

	public static boolean isUseSystemLockscreen() {
		return getLockScreenPattern() == 3;
	}

	private static String sDevDefaultDomain = null;

	public static String getDomainText(String defaultDomain) {
		// Returns the caller's default only when "domainChange" is absent; a stored empty string
		// is returned as is.
		return getMainPreference().getString("domainChange", defaultDomain);
	}

	public static String getDomainText() {
		// In debug builds QaUtils.initPrefs runs before the read on each call.
		if (BuildConfig.DEBUG) {
			QaUtils.initPrefs();
		}
		return getMainPreference().getString("domainChange", "test.domain.example");
	}

	public static void putDomainText(String domainText) {
		// Debug builds hand the domain to QaUtils first; commit then writes synchronously and its
		// success result is not returned.
		if (BuildConfig.DEBUG) {
			QaUtils.putDomainText(domainText);
		}
		getMainPreference().edit().putString("domainChange", domainText).commit();
	}

	public static void setVehicleFMFirstUse(boolean first) {
		getMainPreference().edit().putBoolean("vehicleFMFirstUse", first).commit();
	}

	public static boolean getVehicleFMFirstUse() {
		return getMainPreference().getBoolean("vehicleFMFirstUse", true);
	}

	private static int getCacheCeilWhich() {
		// Total external storage bytes are divided by 1024 three times with integer division, so
		// the result is whole gibibytes rounded down, for example 100.7 GiB gives 100.
		long sdcardSize = NeteaseMusicUtils.getTotalSpace(Environment.getExternalStorageDirectory().getPath()) / 1024 / 1024 / 1024;
		int which = 0;
		// Bands: under 32 gives 0, 32 to 63 gives 1, 64 to 127 gives 2, 128 and above gives 3;
		// these are indexes into the size table in getCacheLimits.
		if (sdcardSize >= 128) {
			which = 3;
		} else if (sdcardSize >= 64) {
			which = 2;
		} else if (sdcardSize >= 32) {
			which = 1;
		}
		return which;
	}

	public static long getCacheLimits() {
		// A stored value always wins; the 400 fallback applies only if the key disappears between
		// contains and getLong.
		if (getMainPreference().contains("cacheLimits")) {
			return getMainPreference().getLong("cacheLimits", 400);
		} else {
			int cacheCeilWhich = getCacheCeilWhich();
			// Picks the default from the storage band, for example a 100 GiB volume gives index 2
			// and a limit of 2048.
			int cacheCeil = (new int[]{400, 1024, 2048, 4096})[cacheCeilWhich];
			// Only the main process saves the computed default; other processes recompute it on
			// each call until the main process has stored the key.
			if (ApplicationWrapper.getInstance().isMainProcess()) {
				saveCacheLimits(cacheCeil);
			}
			// The computed ceiling is pushed to NeteaseMusicConst only on this first-time path;
			// once the key is stored, reading it does not call setMusicCacheCeilAnySize.
			NeteaseMusicConst.setMusicCacheCeilAnySize(cacheCeil);
			return cacheCeil;
		}
	}

	public static void saveCacheLimits(long cacheLimit) {
		getMainPreference().edit().putLong("cacheLimits", cacheLimit).apply();
	}

	public static boolean checkIfNeedShowMiuiGuide() {
		// Returns true until finishMiuiGuide stores the flag, so the guide check passes on a fresh
		// install.
		return !getMainPreference().getBoolean("hadCheckMiUiSystem", false);
	}

	public static void finishMiuiGuide() {
		// The edited editor is handed to CompatibleUtils.saveSharedPreferences, which performs the
		// save.
		CompatibleUtils.saveSharedPreferences(getMainPreference().edit().putBoolean("hadCheckMiUiSystem", true));
	}

	/**
	 * @see #saveNeedScanLocalMusicForNewUser(boolean)
	 */
	public static boolean ifNeedScanLocalMusicForNewUser() {
		// Defaults to true, so a scan is requested until saveNeedScanLocalMusicForNewUser(false)
		// is stored.
		return getMainPreference().getBoolean("needScanLocalMusicForNewUser", true);
	}

	public static void saveNeedScanLocalMusicForNewUser(boolean need) {
		CompatibleUtils.saveSharedPreferences(getMainPreference().edit().putBoolean("needScanLocalMusicForNewUser", need));
	}

	public static boolean isDlnaOn() {
		return getMainPreference().getBoolean("dlnaSwitcher", false);
	}

	public static void saveDlnaSwitcher(boolean isOpen) {
		CompatibleUtils.saveSharedPreferences(getMainPreference().edit().putBoolean("dlnaSwitcher", isOpen));
	}

	public static void saveDisplayDlnaDevices(boolean displayDlnaDevices) {
		CompatibleUtils.saveSharedPreferences(getMainPreference().edit().putBoolean("needDisplayDlnaDevices", displayDlnaDevices));
	}

	public static boolean isNeedDisplayDlnaDevices() {
		return getMainPreference().getBoolean("needDisplayDlnaDevices", true);
	}

	public static void saveTrackAddPicPermissonToast(String text) {
		getMainPreference().edit().putString("trackAddPicPermissonToast", text).commit();
	}

	public static void saveLocalMusicAutoScanIncreaseCount(int count) {
		// "localmusic_scan" goes through the single-argument getPreference, so it is a plain
		// private file rather than TreasurePreferences.
		getPreference("localmusic_scan").edit().putInt("localMusicAutoScanIncreaseCount", count).apply();
	}

	public static void saveLocalMusicFilterPath(Collection<String> path) {
		
		// Paths are joined with LOCALMUSIC_PATH_SEP; the getters split on the same separator, so a
		// path containing that separator would come back as two entries.
		getPreference("localmusic_scan").edit().putString("localMusicPathFilterNew2", StringUtils.join(path, NeteaseMusicConst.LOCALMUSIC_PATH_SEP)).apply();
	}

	public static void saveLocalMusicServerFilterIgnorePath(Set<String> path, Set<String> filterMusicFolder) {
        // Merges old and new ignore paths: stored entries are added to the caller's set, then any
        // folder in filterMusicFolder is removed. For example stored {a, b}, path {c} and filter
        // {b} save {a, c}.
        Set<String> originFilter = getLocalMusicServerFilterIgnorePaths();
        // The caller's set is modified in place and must accept addAll and removeAll.
        path.addAll(originFilter);
        if (filterMusicFolder != null) {
            path.removeAll(filterMusicFolder);
        }
		getPreference("localmusic_scan").edit().putString("localMusicPathServerIgnoreFilter", StringUtils.join(path, NeteaseMusicConst.LOCALMUSIC_PATH_SEP)).apply();
	}

	public static Set<String> getLocalMusicServerFilterIgnorePaths() {
		String joined = getPreference("localmusic_scan").getString("localMusicPathServerIgnoreFilter", null);
		// A missing or blank value yields Collections.emptySet(), which rejects additions, so
		// callers must copy it before changing it.
		if (StringUtils.isBlank(joined)) {
			return Collections.emptySet();
		}
		// Returns a fresh mutable HashSet; duplicate entries in the stored string collapse and
		// order is not kept.
		return new HashSet<String>(Arrays.asList(joined.split(NeteaseMusicConst.LOCALMUSIC_PATH_SEP)));
	}

	public static void removeLocalMusicCustomScanFolders() {
		// After removal getLocalMusicCustomScanFolders returns the empty set.
		getPreference("localmusic_scan").edit().remove("customScanFolders").apply();
	}

	public static void saveLocalMusicCustomScanFolders(Collection<String> path) {
		getPreference("localmusic_scan").edit().putString("customScanFolders", StringUtils.join(path, NeteaseMusicConst.LOCALMUSIC_PATH_SEP)).apply();
	}

	public static Set<String> getLocalMusicCustomScanFolders() {
		String joined = getPreference("localmusic_scan").getString("customScanFolders", null);
		if (StringUtils.isBlank(joined)) {
			return Collections.emptySet();
		}
		return new HashSet<String>(Arrays.asList(joined.split(NeteaseMusicConst.LOCALMUSIC_PATH_SEP)));
	}

	public static void saveLocalMusicSortType(int category, int sortType) {
		String key;
		// Category codes map to keys: 1 music, 2 artist, 3 album, 4 folder; any other code throws
		// IllegalArgumentException before anything is written.
		if (category == 1) {
			key = "localMusicSortTypeMusic";
		} else if (category == 3) {
			key = "localMusicSortTypeAlbum";
		} else if (category == 2) {
			key = "localMusicSortTypeArtist";
		} else if (category == 4) {
			key = "localMusicSortTypeFolder";
		} else {
			throw new IllegalArgumentException("category error:" + category);
		}
		getMainPreference().edit().putInt(key, sortType).apply();
	}

	public static void saveLatestBrowsedDrawerThumbnail(int category, String ids) {
		// Null or empty ids are ignored, leaving the previously stored thumbnail ids in place.
		if (TextUtils.isEmpty(ids)) {
			return;
		}
		String key = getPreKeyForDrawerThumnail(category);
		getMainPreference().edit().putString(key, ids).apply();
	}

	public static String getPreKeyForDrawerThumnail(int category) {
		// Codes 0, 1, 2 and 4 through 8 each map to a distinct key in the main file; 3 and any
		// other value return null.
		if (category == 0) {
			return "mainDrawerStoreThumbnail";
		} else if (category == 2) {
			return "mainDrawerAlarmStarThumbnail";
		} else if (category == 1) {
			return "mainDrawerThemeThumbnail";
		} else if (category == 4) {
			return "mainDrawerAlarmAdThumbnail";
		} else if (category == 5) {
			return "mainDrawerStoreHint";
		} else if (category == 6) {
			return "mainDrawerGameHint";
		} else if (category == 7) {
			return "mainDrawerColorRingHint";
		} else if (category == 8) {
			return "mainDrawerVipHint";
		}
		return null;
	}

	/**
	 * 判断是否需要展示推荐音乐动画, 此方法已过期.
	 */
	@Deprecated
	public static boolean needShowRcmdAnimation() {
		String lastShowDate = getMainPreference().getString("mainRcmdLastTime", "");
		// True when no date is stored or the stored string differs from TimeUtils.getTodayDate();
		// saveShowRcmdDate writes that same format, so the result turns false for the rest of the
		// day.
		return StringUtils.isBlank(lastShowDate) || !lastShowDate.equals(TimeUtils.getTodayDate());
	}

	public static void saveShowRcmdDate() {
		getMainPreference().edit().putString("mainRcmdLastTime", TimeUtils.getTodayDate()).commit();
	}

	public static void saveLockScreenPattern(int i) {
		getMainPreference().edit().putInt("lockScreenPattern", i).commit();
	}

	public static int getLockScreenPattern() {
		// When nothing is stored the platform default comes from
		// CompatibleUtils.getDefaultLockPattern, which decides the lock screen getters above.
		return getMainPreference().getInt("lockScreenPattern", CompatibleUtils.getDefaultLockPattern());
	}

	public static boolean isShowTranslateLyric() {
		return getMainPreference().getBoolean("isShowLyricTranslate", true);
	}

	public static void saveUnActivePushContent(String unActivePushContent) {
		getMainPreference().edit().putString("unActivePushContent", unActivePushContent).apply();
	}

	public static String getLastUnActivePushContent() {
		return getMainPreference().getString("unActivePushContent", "");
	}

	public static boolean isFirstEnterRadioPage() {
		return getMainPreference().getBoolean("firstEnterRadioPage", true);
	}

	public static void saveFirstEnterRadioPage() {
		getMainPreference().edit().putBoolean("firstEnterRadioPage", false).commit();
	}

	public static boolean isFirstEnterSportRadioPage() {
		return getMainPreference().getBoolean("firstEnterSportRadioPage", true);
	}

	public static void saveFirstEnterSportRadioPage() {
		getMainPreference().edit().putBoolean("firstEnterSportRadioPage", false).commit();
	}

	public static void saveSportRadioAdStartTime(long startTime) {
		getMainPreference().edit().putLong("sportRadioAdStartTime", startTime).commit();
	}

	public static long getSportRadioAdStartTime() {
		return getMainPreference().getLong("sportRadioAdStartTime", 0);
	}

    public static long getLastVideoNetworkPromptTime() {
        return getMainPreference().getLong("lastVideoNetworkPromptTime", 0);
    }

    public static void setLastVideoNetworkPromptTime(long videoNetworkPromptTime) {
        getMainPreference().edit().putLong("lastVideoNetworkPromptTime", videoNetworkPromptTime).commit();
    }

	public static void saveNearbyBannerIds(List<String> idsByCommas) {
		// A null or empty list is a no-op and keeps the stored list unchanged.
		if (idsByCommas == null || idsByCommas.size() == 0) {
			return;
		}
		StringBuilder savedIds = new StringBuilder(getMainPreference().getString("lastViewNearByBannerIds", ""));
		// Splitting the stored string happens before the branch, so the comparison below always
		// uses the list as it stood when the call started.
		String[] splitIds = savedIds.toString().split(SEP);
		// A blank stored value, or one made only of separators such as ",,", which splits to zero
		// elements, is replaced outright by the joined new list with commit.
		if (!StringUtils.isNotBlank(savedIds.toString()) || splitIds.length == 0) {
			getMainPreference().edit().putString("lastViewNearByBannerIds", StringUtils.join(idsByCommas, SEP)).commit();
		} else {
			for (String id : idsByCommas) {
				if (id == null) {
					continue;
				}
				// The flag turns true on each mismatch and false with a break on a match, so it
				// ends true only when no stored id equals this id.
				boolean differentWithEveryOldId = false;
				for (String deId : splitIds) {
					if (deId != null) {
						if (id.equals(deId)) {
							differentWithEveryOldId = false;
							break;
						} else {
							differentWithEveryOldId = true;
						}
					}
                }
				// Blank ids are never appended; an id repeated within idsByCommas is appended once
				// for each occurrence, since only the original stored ids are compared.
				if (differentWithEveryOldId && StringUtils.isNotBlank(id)) {
					savedIds.append(SEP + id);
				}
			}
			// The merged list is saved with apply, unlike the first-write branch, which uses
			// commit.
			getMainPreference().edit().putString("lastViewNearByBannerIds", savedIds.toString()).apply();
		}

	}

	/**
	 * Returns the first id in idsList that is not in the stored list, or null when idsList is null
	 * or empty or every id has been seen.
	 */
	public static String needShowNearByHint(List<String> idsList) {
		if (idsList == null || idsList.size() == 0) {
			return null;
		}
		String savedNearByIds = getMainPreference().getString("lastViewNearByBannerIds", "");
		// With nothing stored, "".split yields one empty element, so every non-empty id counts as
		// unseen and the first non-null id is returned.
		String[] deSavedNearByIds = savedNearByIds.split(SEP);
		// String.split never returns null; the length check catches only a stored value made
		// solely of separators.
		if (deSavedNearByIds == null || deSavedNearByIds.length == 0) {
			return null;
		}
		String showNearById = null;
		for (String id : idsList) {
			boolean unShownBefore = true;
			if (id == null) {
				continue;
			}
			for (String deId : deSavedNearByIds) {
				if (deId != null) {
					if (id.equals(deId)) {
						unShownBefore = false;
						break;
					}
				}
			}
			if (unShownBefore) {
				showNearById = id;
				break;
			}
		}
		return showNearById;
	}

	public static void saveMemFileFail(boolean failed) {
		getMainPreference().edit().putBoolean("memfileFail", failed).commit();
	}

	public static boolean isMemFileFail() {
		return getMainPreference().getBoolean("memfileFail", false);
	}

	public static boolean isFirstEnterPlayerVehiclePage() {
		return getMainPreference().getBoolean("firstEnterPlayerVehiclePage", true);
	}

	public static void saveFirstEnterPlayerVehiclePage() {
		getMainPreference().edit().putBoolean("firstEnterPlayerVehiclePage", false).commit();
	}

	public static boolean isWifiDownloadApk() {
		// Absent or 0 means Wi-Fi-only download and returns true; any other stored integer returns
		// false.
		if (getMainPreference().getInt("autoDownloadApkSetting", 0) == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isBlueToothDeviceIgnored(String address) {
		// The Bluetooth address itself is the key in the main file: 0 or absent means unknown, 1
		// means used in vehicle mode, 2 means ignored. Each save overwrites the other state.
		return getMainPreference().getInt(address, 0) == 2;
	}

	public static boolean hasDislikedVipBuyEntry() {
		return getMainPreference().getBoolean("dislikedVipBuyEntry", false);
	}

	public static void dislikedVipBuyEntry() {
		getMainPreference().edit().putBoolean("dislikedVipBuyEntry", true).apply();
	}

	public static boolean isBlueToothDeviceUsedVehicleModeAndNotIgnored(String address) {
		return getMainPreference().getInt(address, 0) == 1;
	}

	public static void ignoreBlueToothDevice(String address) {
		// Overwrites a stored 1, so a device ignored after vehicle use no longer passes
		// isBlueToothDeviceUsedVehicleModeAndNotIgnored.
		getMainPreference().edit().putInt(address, 2).commit();
	}

	public static void saveThisBlueToothDeviceUsedVehicleMode(String address) {
		getMainPreference().edit().putInt(address, 1).commit();
	}

	public static void saveScreenOrientation(int BEARING) {
		getMainPreference().edit().putInt("screenOrientation", BEARING).commit();
	}

	public static void saveLastFlowFreeDialogShowTime(long time) {
		getMainPreference().edit().putLong("lastFlowFreeDialogShowTime", time).apply();
	}

	public static void accumulateFreeDialogShowTimes() {
		// The counter starts at 0, so the first call stores 1; needShowFlowFreeDialogThisMonth
		// stops returning true once it reaches 3.
		int times = getMainPreference().getInt("flowFreeDialogShowTime", 0) + 1;
		getMainPreference().edit().putInt("flowFreeDialogShowTime", times).apply();
	}

	/**
	 * Both Calendar.YEAR and Calendar.MONTH are compared, so only a show in the current month of
	 * the current year counts as this month. With nothing stored the last time is 0, which reads
	 * as the epoch's month in the local time zone.
	 */
	public static boolean needShowFlowFreeDialogThisMonth() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int currentMonth = c.get(Calendar.MONTH);
		int currentYear = c.get(Calendar.YEAR);
		long lastShowTime = getMainPreference().getLong("lastFlowFreeDialogShowTime", 0);
		c.setTimeInMillis(lastShowTime);
		int lastShowMonth = c.get(Calendar.MONTH);
		int lastShowYear = c.get(Calendar.YEAR);
		// Shows only when the last show was in another month or year and fewer than 3 shows are
		// counted in total. A show in the same month of the previous year still counts as a
		// different month, but the counter is never reset here.
		return (currentMonth != lastShowMonth || currentYear != lastShowYear) && getMainPreference().getInt("flowFreeDialogShowTime", 0) < 3;
	}

	public static boolean isSportFMOfflineOn() {
		return getMainPreference().getBoolean("sportFMOfflineSwitch", false);
	}

	public static void saveSportFMOffline(boolean open) {
		getMainPreference().edit().putBoolean("sportFMOfflineSwitch", open).apply();
	}

	public static boolean isUsedSportFMOffline() {
		return getMainPreference().getBoolean("usedSportFMOffline", false);
	}

	public static void saveUsedSportFMOffline() {
		getMainPreference().edit().putBoolean("usedSportFMOffline", true).apply();
	}

	public static boolean isShowProfitHint() {
		return getMainPreference().getBoolean("rewardHintShownInDrawer", false);
	}

	public static void showProfitHint(boolean isShow) {
		getMainPreference().edit().putBoolean("rewardHintShownInDrawer", isShow).commit();
	}

	public static boolean needShowVipProRadioHint() {
		return getMainPreference().getBoolean("vipProRadioShowHint", true);
	}

	public static void hasShowVipProRadioHint() {
		getMainPreference().edit().putBoolean("vipProRadioShowHint", false).commit();
	}
	
    public static boolean getLeakCanary() {
        return getMainPreference().getBoolean("enableLeakCanary", false);
    }

    public static void setLeakCanary(boolean enable) {
        getMainPreference().edit().putBoolean("enableLeakCanary", enable).commit();
    }

    public static void setPnpTracker(boolean enable) {
        getMainPreference().edit().putBoolean("enablePnpTracker", enable).commit();
    }

    public static boolean isPnpTrackerEnable() {
        return getMainPreference().getBoolean("enablePnpTracker", false);
    }

	public static void setStatisticPanel(boolean enable) {
		getMainPreference().edit().putBoolean("enableStatisticPanel", enable).commit();
	}

	public static boolean isStatisticPanelEnable() {
		return getMainPreference().getBoolean("enableStatisticPanel", false);
	}

	public static boolean isConnectToPreRelease() {
		return getMainPreference().getBoolean("enablePreRelease", false);
	}

	public static void setConnectToPreRelease(boolean connectToPreRelease) {
		getMainPreference().edit().putBoolean("enablePreRelease", connectToPreRelease).commit();
	}

	public static boolean isConnectToInterface() {
		return getMainPreference().getBoolean("enableInterface", true);
	}

	public static void setConnectToInterface(boolean interf) {
		getMainPreference().edit().putBoolean("enableInterface", interf).commit();
	}

	public static boolean getAPIHttpsEnable() {
		return getMainPreference().getBoolean("enableAPIHttps", true);
	}

	public static void setApiHttpsEnable(boolean enable) {
		getMainPreference().edit().putBoolean("enableAPIHttps", enable).commit();
	}

	public static boolean getCDNHttpsEnable() {
		return getMainPreference().getBoolean("enableCDNHttps", false);
	}

	public static void setCDNHttpsEnable(boolean enable) {
		getMainPreference().edit().putBoolean("enableCDNHttps", enable).commit();
	}

	public static String getServerIP() {
		return getMainPreference().getString("specifyServerIp", "203.0.113.1");
	}

	public static void saveServerIP(String ip) {
		getMainPreference().edit().putString("specifyServerIp", ip).commit();
	}

	public static void setPacketEncryption(boolean enable) {
		getMainPreference().edit().putBoolean("enablePacketEncryption", enable).commit();
	}

	public static boolean isPacketEncryption() {
		// With no stored value, encryption defaults to off in debug builds and on otherwise.
		return getMainPreference().getBoolean("enablePacketEncryption", !BuildConfig.DEBUG);
	}

	public static void saveStopPlayAfterComplete(boolean stopPlayAfterComplete) {
		getMainPreference().edit().putBoolean("stopPlayAfterComplete", stopPlayAfterComplete).apply();
	}

	public static boolean isStopPlayAfterComplete() {
		return getMainPreference().getBoolean("stopPlayAfterComplete", false);
	}

	public static boolean isShowSendTrack() {
		return getMainPreference().getBoolean("showSendTrackGuide", true);
	}

	public static void shownSendTrack() {
		// Writes only while the flag is still true, so repeat calls skip a redundant edit.
		if (isShowSendTrack()) {
			getMainPreference().edit().putBoolean("showSendTrackGuide", false).apply();
		}
	}

	public static int getLastAudioSessionId() {
		return getMainPreference().getInt("lastAudioSessionId", 0);
	}

	public static void saveLastAudioSessionId(int sessionId) {
		getMainPreference().edit().putInt("lastAudioSessionId", sessionId).commit();
	}

	public static void saveLoginPermissionBarcodeResult(String s) {
		getMainPreference().edit().putString("barcodeContent", s).apply();
	}

	public static String getLoginPermissionBarcodeContent() {
		return getMainPreference().getString("barcodeContent", "");
	}

	public static void saveShareExciteMonthRecord(String date) {
		getMainPreference().edit().putString("shareExciteMonthRecord", date).apply();
	}

	public static String getShareExciteMonthRecord() {
		return getMainPreference().getString("shareExciteMonthRecord", "");
	}

	public static void saveShareExciteThisMonthShowedTimes(int times) {
		getMainPreference().edit().putInt("shareExciteThisMonthShowedTimes", times).apply();
	}

	public static int getShareExciteThisMonthShowedTimes() {
		return getMainPreference().getInt("shareExciteThisMonthShowedTimes", 0);
	}

	public static void saveShareExciteSongListUpdateMills() {
		getMainPreference().edit().putLong("shareExciteSongListUpdateMills", System.currentTimeMillis()).apply();
	}

	public static boolean isShareExciteSongListUpdateMillsExceed1Day() {
		// A stored -1 or a missing key means never updated, so the check passes; otherwise the
		// elapsed time must exceed one day strictly.
		long lastUpdateMills = getMainPreference().getLong("shareExciteSongListUpdateMills", -1);
		if (lastUpdateMills == -1) {
			return true;
		}
		long intervalMills = System.currentTimeMillis() - lastUpdateMills;
		return intervalMills > TimeUtils.getDaysMillis(1) ? true : false;
	}

	public static void setShareExciteLastSuccessMillis() {
		getMainPreference().edit().putLong("shareExciteLastShareSuccessMillis", System.currentTimeMillis()).apply();
	}

	/**
	 * 距离上次分享成功的时间间隔
	 */
	public static int getShareExciteLastSuccessGapDays() {
		long lastSuccessShareMills = getMainPreference().getLong("shareExciteLastShareSuccessMillis", -1);
		if (lastSuccessShareMills == -1) {
			return Integer.MAX_VALUE;
		}
		// Integer division floors whole days, so 47 hours gives 1; with nothing stored
		// Integer.MAX_VALUE is returned so any day threshold passes. A clock set earlier than the
		// stored time gives a negative gap.
		return (int) ((System.currentTimeMillis() - lastSuccessShareMills) / TimeUtils.getDaysMillis(1));
	}

	public static void setShareExciteLastPlanABShowTime() {
		getMainPreference().edit().putLong("shareExciteLastPlanABShowTime", System.currentTimeMillis()).apply();
	}

	public static boolean isShareExciteLastPlanABShowExceed1Day() {
		long lastShowPlanABTime = getMainPreference().getLong("shareExciteLastPlanABShowTime", 0);
		// 0 marks never shown, so the first check returns true.
		if (lastShowPlanABTime == 0) {
			return true;
		}
		return System.currentTimeMillis() - lastShowPlanABTime > TimeUtils.getDaysMillis(1) ? true : false;
	}

	public static void setShareExciteLastPlanDShowTime() {
		getMainPreference().edit().putLong("shareExciteLastPlanDShowTime", System.currentTimeMillis()).apply();
	}

	public static boolean isShareExciteLastPlanDShowExceedDay(int day) {
		long lastShowPlanDTime = getMainPreference().getLong("shareExciteLastPlanDShowTime", 0);
		if (lastShowPlanDTime == 0) {
			return true;
		}
		// The caller's day count sets the threshold; for example day 3 requires more than three
		// TimeUtils days since the last show.
		return System.currentTimeMillis() - lastShowPlanDTime > TimeUtils.getDaysMillis(day) ? true : false;
	}

    public static void saveShareExciteSongList(String share) {
        // A blank value is dropped so an existing song list is not erased.
        if (StringUtils.isBlank(share)) {
            return;
        }
        getMainPreference().edit().putString("shareExciteSongList", share).apply();
    }

    public static List<Long> getShareExciteSongList() {
        String songList = getMainPreference().getString("shareExciteSongList", null);
        // Null means nothing stored; a stored string that is not a JSON array also returns null
        // after the stack trace is printed.
        if (songList == null) {
            return null;
        } else {
            List<Long> songArrayList = new ArrayList<Long>();
            try {
                JSONArray jsonArray = new JSONArray(songList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optLong yields 0 for an element that cannot be read as a number, so
                    // "[12,\"x\"]" gives [12, 0].
                    songArrayList.add(jsonArray.optLong(i));
                }
                return songArrayList;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

	public static void saveShareExciteLastShowedDay(int date) {
		getMainPreference().edit().putInt("shareExciteLastShowedDay", date).apply();
	}

	public static int getShareExciteLastShowedDay() {
		return getMainPreference().getInt("shareExciteLastShowedDay", 0);
	}

	public static void saveShareExciteAlreadyContinuousTimes(int count) {
		getMainPreference().edit().putInt("shareExciteAlreadyContinuousTimes", count).apply();
	}

	public static int getShareExciteAlreadyContinuousTimes() {
		return getMainPreference().getInt("shareExciteAlreadyContinuousTimes", 0);
	}

	public static boolean isNeedShowMiniPlayBarSwitchGuid() {
		return getMainPreference().getBoolean("needShowMiniPlayBarSwitchGuid", true);
	}

	public static void saveNeedShowMiniPlayBarSwitchGuid() {
		getMainPreference().edit().putBoolean("needShowMiniPlayBarSwitchGuid", false).apply();
	}

	public static boolean isUserNoticedWhenTopTrackConflict() {
		return getMainPreference().getBoolean("isUserNoticedWhenTopTrackConflict", false);
	}

	public static void setUserNoticedWhenTopTrackConflict() {
		getMainPreference().edit().putBoolean("isUserNoticedWhenTopTrackConflict", true).apply();
	}

	public static boolean isFirstTimeSubAlbum() {
		return getMainPreference().getBoolean("fisrtTimeSubAlbum", true);
	}

	public static void saveFisrtTimeSubAlbum() {
		getMainPreference().edit().putBoolean("fisrtTimeSubAlbum", false).apply();
	}

	public static int getServerLocalPort() {
		// Kept in the multi-process settings file; 0 is returned when no port has been saved.
		return getMultiProcessSettingPreference().getInt("SERVER_LOCALPORT", 0);
	}

	public static void saveServerLocalPort(int port) {
		getMultiProcessSettingPreference().edit().putInt("SERVER_LOCALPORT", port).apply();
	}

	/**
	 * 是否在wifi环境下自动开始播放视频.
	 */
	public static boolean canAutoPlayVideoInWifi() {
		return getMainPreference().getBoolean("inWifiAutoPlayVideo", true);
	}

	public static boolean canPlayBackground() {
		return getMainPreference().getBoolean("playBackground", false);
	}

	public static void setPlayBackground(boolean playBackground) {
		getMainPreference().edit().putBoolean("playBackground", playBackground).commit();
	}

	/**
	 * 主视频页 是否在wifi环境下自动开始播放视频.
	 * 
	 * @see #canAutoPlayVideoInWifi()
	 */
	public static boolean canAutoPlayVideoInWifiInMainVideoPage() {
		return getMainPreference().getBoolean("inWifiAutoPlayVideoInMainVideoPage", true);
	}

	public static void saveDefaultLyricTemplateId(int defaultLyricTemplateId) {
		getMainPreference().edit().putInt("defaultLyricTemplateId", defaultLyricTemplateId).apply();
	}

	public static boolean needShowLyricNewHint() {
		return getMainPreference().getBoolean("needShowLyricHintV1", true);
	}

	public static void notNeedShowLyricNewHint() {
		getMainPreference().edit().putBoolean("needShowLyricHintV1", false).apply();
	}

	public static long getQQCacheOnlyToastTime() {
		return getMainPreference().getLong("showQQCacheOnlyToastTime", 0);
	}

	public static void saveQQCacheOnlyToastTime(long time) {
		getMainPreference().edit().putLong("showQQCacheOnlyToastTime", time).apply();
	}

	public static boolean needShowQQCacheOnlyToast() {
		// The difference from the stored time must exceed the fixed millisecond interval; with
		// nothing stored the time is 0, so the elapsed value is the full current epoch time and
		// the toast is due.
		return System.currentTimeMillis() - getQQCacheOnlyToastTime() > 259200000L;
	}

	public static boolean needShowMvDownloadHint() {
		return getMainPreference().getBoolean("needShowMvDownloadHint", true);
	}

	public static void setNoNeedShowMvDownloadHint() {
		getMainPreference().edit().putBoolean("needShowMvDownloadHint", false).apply();
	}

	public static void setReactNativeFromSign(boolean isFromSign) {
		getMainPreference().edit().putBoolean("APP_FROM_SIGN", isFromSign).apply();
	}

	public static boolean getReactNativeFromSign() {
		return getMainPreference().getBoolean("APP_FROM_SIGN", false);
	}

	public static void savePreInstallChannelNetworkAllowed(boolean isAllowed) {
		getMainPreference().edit().putBoolean("preInstallChannelNetworkAllowed", isAllowed).apply();
	}

	public static boolean isPreInstallChannelNetworkAllowed() {
		return getMainPreference().getBoolean("preInstallChannelNetworkAllowed", false);
	}

	public static int getProfileCommentSetting() {
		return getMainPreference().getInt("profileCommentSetting", 0);
	}

	public static boolean isNewInstallUser() {
		return getMainPreference().getBoolean("newInstallUser", false);
	}

	public static void putNewInstallUserVersion(boolean isNewInstallUser) {
		getMainPreference().edit().putBoolean("newInstallUser", isNewInstallUser).apply();
	}

	public static void updateLastDayMusicEntryTime() {
		getMainPreference().edit().putLong("shownNewDayMusicGuideTime", System.currentTimeMillis()).apply();
	}

	public static long getLastDayMusicEntryTime() {
		return getMainPreference().getLong("shownNewDayMusicGuideTime", 0);
	}

	public static boolean needGetDayGuide() {
		int times = getMainPreference().getInt("shownNewDayMusicGuideCount", 0);
		// Shares the key with addDayGuideCount, so the guide is wanted until three increments have
		// been stored.
		return times < 3;
	}

	public static void addDayGuideCount() {
		int times = getMainPreference().getInt("shownNewDayMusicGuideCount", 0);
		times++;
		getMainPreference().edit().putInt("shownNewDayMusicGuideCount", times).apply();
	}

	public static void saveOnlyDownloadLikedMusicWhenCacheComplete(boolean open) {
		getMainPreference().edit().putBoolean("downloadLikedMusicWhenCacheComplete", open).apply();
	}

	public static void saveDownloadMusicWhenCacheComplete(boolean open, boolean isVip) {
		// One setter serves two flags, picking the key by isVip.
		getMainPreference().edit().putBoolean(isVip ? "downloadVipMusicWhenCacheComplete" : "downloadNormalMusicWhenCacheComplete", open).apply();
	}

	public static boolean needShowPlaylistAutoDownload() {
		return getMainPreference().getBoolean("needShowPlaylistAutoDownload", true);
	}

	public static boolean saveShownPlaylistAutoDownload() {
		// Returns commit's success result, letting callers tell whether the flag reached storage.
		return getMainPreference().edit().putBoolean("needShowPlaylistAutoDownload", false).commit();
	}

	public static boolean saveShownUpgradeSQHint() {
		return getMainPreference().edit().putBoolean("needShowUpgradeSQHint", false).commit();
	}

	public static boolean isShowUpgradeSQHint() {
		return getMainPreference().getBoolean("needShowUpgradeSQHint", true);
	}

	public static int getLastSeeDownloadMusicWhenPlayHintDay() {
		return getMainPreference().getInt("lastSeeDownloadMusicWhenPlayHintDay", 0);
	}

	public static void saveLastSeeDownloadMusicWhenPlayHintDay() {
		// Stores TimeUtils.getDaySince1970() rather than a millisecond time, so readers compare
		// whole day numbers.
		getMainPreference().edit().putInt("lastSeeDownloadMusicWhenPlayHintDay", TimeUtils.getDaySince1970()).apply();
	}

	public static int getSeeDownloadMusicWhenPlayHintTimes() {
		return getMainPreference().getInt("DownloadMusicWhenPlayHintTimes", 0);
	}

	public static void saveSeeDownloadMusicWhenPlayHintTimes(int times) {
		getMainPreference().edit().putInt("DownloadMusicWhenPlayHintTimes", times).apply();
	}

	public static void saveLogUploadInterval(int interval) {
		// Zero or negative intervals are ignored, leaving the stored value or the 120000 default
		// from 2 * 60 * 1000.
		if (interval <= 0) {
			return;
		}
		getMainPreference().edit().putInt("logUploadInterval", interval).apply();
	}

	public static int getLogUploadInterval() {
		return getMainPreference().getInt("logUploadInterval", 2 * 60 * 1000);
	}

	public static boolean isShowFloatLyricLockToast() {
		return getMainPreference().getBoolean("showFloatLyricLockToast", true);
	}

	public static void setShowFloatLyricLockToast(boolean need) {
		getMainPreference().edit().putBoolean("showFloatLyricLockToast", need).apply();
	}

	public static boolean hasShownMainPageRcmdHint() {
		return getMainPreference().getBoolean("shownMainPageRcmdHint", false);
	}

	public static void setShownMainPageRcmdHint() {
		getMainPreference().edit().putBoolean("shownMainPageRcmdHint", true).apply();
	}

	public static boolean hasShownMainPageDiscoverRcmdHint() {
		return getMainPreference().getBoolean("shownMainPageDiscoverRcmdHint", false);
	}

	public static void setShownMainPageDiscoverRcmdHint() {
		getMainPreference().edit().putBoolean("shownMainPageDiscoverRcmdHint", true).apply();
	}

	public static int getVideoDecodeType() {
		return getMainPreference().getInt("videoDecodeType", 0);
	}

	public static void saveVideoDecodeType(int type) {
		getMainPreference().edit().putInt("videoDecodeType", type).apply();
	}

	public static boolean showArtistWorkTypeHint() {
		return getMainPreference().getBoolean("showArtistWorkTypeHint", true);
	}

	public static void saveNotShowArtistWortTypeHint() {
		getMainPreference().edit().putBoolean("showArtistWorkTypeHint", false).apply();
	}

	public static void setShownTimlineCategoryHint() {
		// Stores true under the "needShowTimelineCategoryHint" key, which
		// hasShownTimelineCategoryHint reads with a default of false.
		getMainPreference().edit().putBoolean("needShowTimelineCategoryHint", true).apply();
	}
	
	public static boolean hasShownTimelineCategoryHint() {
		return getMainPreference().getBoolean("needShowTimelineCategoryHint", false);
	}

	public static boolean needShowChildModeHint() {
		return getMainPreference().getBoolean("needShowChildModeHint", true);
	}

	public static void saveShownChildModeHint() {
		getMainPreference().edit().putBoolean("needShowChildModeHint", false).apply();
	}
	
	public static boolean needShowClassicalHint() {
		return getMainPreference().getBoolean("needShowClassicalHint", true);
	}

	public static void saveShownClassicalHint() {
		getMainPreference().edit().putBoolean("needShowClassicalHint", false).apply();
	}
	
	public static boolean needShowSatiHint() {
		return getMainPreference().getBoolean("needShowSatiModeHint", true);
	}
	
	public static String getLastSatiModeAndScene() {
		// Returns the fixed default string when no mode and scene has been saved.
		return getMainPreference().getString("lastSatiModeAndScene", "3_0");
	}
	
	public static int getSatiShownTimes() {
		return getMainPreference().getInt("satiShownTimes", 0);
	}
	
	public static void saveSatiShownTimes(int shownTime) {
		getMainPreference().edit().putInt("satiShownTimes", shownTime).apply();
	}
	
	public static void saveLastSatiModeAndScene(String modeAndScene) {
		getMainPreference().edit().putString("lastSatiModeAndScene", modeAndScene).apply();
	}
	
	public static int getLastSatiSubMode() {
		return getMainPreference().getInt("lastSatiSubMode", 0);
	}
	
	public static void saveLastSatiSubMode(int subMode) {
		getMainPreference().edit().putInt("lastSatiSubMode", subMode).apply();
	}
	
	public static void saveShownSatiHint() {
		getMainPreference().edit().putBoolean("needShowSatiModeHint", false).apply();
	}
	
	/**
	 * Keeps a comma-joined list of user ids: the first call for an id records it and returns true,
	 * later calls for the same id return false. For example stored "5,7" with 9 saves "5,7,9" and
	 * returns true; with 7 it returns false.
	 */
	public static boolean needSendDuoduoXixiMessage(long userId) {
		String contactUserIds = getMainPreference().getString("needSendDuoduoXixiMessage", "");
		if (TextUtils.isEmpty(contactUserIds)) {
			// The first id ever seen starts the list by itself, without a separator.
			getMainPreference().edit().putString("needSendDuoduoXixiMessage", userId + "").apply();
			return true;
		}
		List<String> stringList = new ArrayList<String>(Arrays.asList(contactUserIds.split(",")));
		// Whole-element string matching, so 7 does not match a stored 17.
		if (stringList.contains(userId + "")) {
			return false;
		} else {
			contactUserIds += "," + userId;
			getMainPreference().edit().putString("needSendDuoduoXixiMessage", contactUserIds).apply();
			return true;
		}
	}
	
	public static void saveExpressionUpdateTime(long updateTime) {
		getMainPreference().edit().putLong("expressionUpdateTime", updateTime).apply();
	}
	
	public static long getExpressionUpdateTime() {
		return getMainPreference().getLong("expressionUpdateTime", 0);
	}
	
	public static void saveExpressionUserId(long userId) {
		getMainPreference().edit().putLong("expressionUserId", userId).apply();
	}
	
	public static long getExpressionUserId() {
		return getMainPreference().getLong("expressionUserId", 0);
	}
	
	public static void saveLastUseRadioFMTime() {
		getMainPreference().edit().putLong("lastUseRadioFMTime", System.currentTimeMillis()).apply();
	}
	public static String getAdImpressConfig() {
		return getMainPreference().getString("adImpressConfig", "");
	}
	
	public static void saveMobileOperatorHintTime(boolean needHintAgain) {
		// true stores the current time so the hint can return after a day; false stores the
		// sentinel that disables it permanently.
		getMainPreference().edit().putLong("mobileOperatorHint", needHintAgain ? 
				System.currentTimeMillis() : MOBILE_OPERATOR_NOT_HINT_ANY_MORE).apply();
	}

	public static boolean needShowIntellPlayGuide() {
		return getMainPreference().getBoolean("showIntellPlayGuide", true);
	}

	public static void saveIntellPlayGuide() {
		getMainPreference().edit().putBoolean("showIntellPlayGuide", false).apply();
	}

    public static void saveIntellPlayPlayListId(long id) {
        // Kept in the multi-process settings file so other processes read the same playlist id.
        getMultiProcessSettingPreference().edit().putLong("intellPlayPlayListId", id).apply();
    }

    public static long getIntellPlayPlayListId() {
        return getMultiProcessSettingPreference().getLong("intellPlayPlayListId", 0L);
    }

	public static boolean starPlaylistLastIsAiMode() {
		return getMainPreference().getBoolean("starPlaylistLastIsIntell", false);
	}

	public static boolean isForceLandscapeDevice() {
		return getMainPreference().getBoolean("forceLandscapeDevice", false);
	}

	public static boolean needMLogLastEffect() {
		long lastEffectTime = getMainPreference().getLong("mLogLastEffectTime", 0);
		long now = System.currentTimeMillis();
		// Needs a stored time strictly before now and on a different day by TimeUtils.isSameDay; a
		// missing value of 0 counts as an earlier day, while a stored time ahead of the clock
		// returns false.
		boolean needShow = lastEffectTime < now && !TimeUtils.isSameDay(lastEffectTime, now);
		DebugLogUtils.log(TAG, "needMLogLastEffect:" + needShow + ", lastEffectTime：" + lastEffectTime + ", now:" + now);
		return needShow;
	}

	public static void saveMLogLastEffect() {
		getMainPreference().edit().putLong("mLogLastEffectTime", System.currentTimeMillis()).apply();
	}

	public static void saveForceLandscapeDevice(boolean force) {
		Log.d(TAG, "saveForceLandscapeDevice:" + force);
		getMainPreference().edit().putBoolean("forceLandscapeDevice", force).apply();
	}

	public static boolean needMobileOperatorHint() {
		long lastTime = getMainPreference().getLong("mobileOperatorHint", 0);
		// Values at or below the sentinel mean the hint was turned off; a missing key reads 0,
		// which passes, and then the day check decides.
		if (lastTime <= MOBILE_OPERATOR_NOT_HINT_ANY_MORE) {
			return false;
		}
		long intervalTime = System.currentTimeMillis() - lastTime;
		// For example a hint stored 25 hours ago returns true; one stored 23 hours ago returns
		// false.
		return intervalTime > TimeUtils.getDaysMillis(1) ? true : false;
	}
	
	public static boolean isNumenGlobalSwitchOpen() {
        // Live-room switches live in the separate live file, which getLivePreference opens through
        // TreasurePreferences.
        return getLivePreference().getBoolean("numenGlobalSwitch", true);
    }

	public static void setNumenGlobalSwitch(boolean b) {
        getLivePreference().edit().putBoolean("numenGlobalSwitch", b).apply();
    }
	
	public static boolean isPrizeWheelEnable() {
        return getLivePreference().getBoolean("prizeWheelGlobalSwitch", false);
    }

    public static void setPrizeWheelEnable(boolean b) {
        getLivePreference().edit().putBoolean("prizeWheelGlobalSwitch", b).apply();
    }
	
	public static boolean isPrizeWheelHintShown() {
        return getLivePreference().getBoolean("prizeWheelHintShown", false);
    }

    public static void setPrizeWheelHintShown() {
        getLivePreference().edit().putBoolean("prizeWheelHintShown", true).apply();
    }
    
    public static void putLiveMobileAlertMode(String targetMode) {
        getLivePreference().edit().putString("mobileAlertMode", targetMode).apply();
    }
    
    public static String getLiveMobileAlertMode() {
        // Returns the fixed default mode string when no mode has been saved.
        return getLivePreference().getString("mobileAlertMode", "0-2");
    }
    
    public static void putMusicTone(int tone) {
        getLivePreference().edit().putInt("musicTone", tone).apply();
    }

	public static void putMLogSquareGuideEnable(boolean showGuide) {
		getMainPreference().edit().putBoolean("showSquareGuide", showGuide).apply();
	}

	public static boolean getMLogSquareGuideEnable() {
		return getMainPreference().getBoolean("showSquareGuide", true);
	}

	public static void putMLogHotCommentGuideEnable(boolean showGuide) {
		getMainPreference().edit().putBoolean("showHotCommentGuide", showGuide).apply();
	}

	public static boolean getMLogHotCommentGuideEnable() {
		return getMainPreference().getBoolean("showHotCommentGuide", true);
	}

	public static void putMLogSquareGuideHideTime(long time) {
		getMainPreference().edit().putLong("squareGuideHideTime", time).apply();
	}

	public static long getMLogSquareGuideHideTime() {
		// -1 is returned when no hide time has been stored.
		return getMainPreference().getLong("squareGuideHideTime", -1);
	}

	public static void putMLogTabGuideEnable(boolean showGuide) {
		getMainPreference().edit().putBoolean("mlogTabGuide", showGuide).apply();
	}

	public static boolean getMLogTabGuideEnable() {
		return getMainPreference().getBoolean("mlogTabGuide", true);
	}

    public static int getMusicTone() {
        // Returns 6 until putMusicTone stores a value in the live file.
        return getLivePreference().getInt("musicTone", 6);
    }

    public static void putPartyNoticeChicked() {
        // Party guide flags are written with commit, so they are on storage before the call
        // returns.
        getLivePreference().edit().putBoolean("partyNoticeClicked", true).commit();
    }
    
    public static boolean getPartyNoticeClicked() {
        return getLivePreference().getBoolean("partyNoticeClicked", false);
    }
    
    public static void putPartyNoticeShowed() {
        getLivePreference().edit().putBoolean("partyNoticeGuide", true).commit();
    }
    
    public static boolean getPartyNoticeShowed() {
        return getLivePreference().getBoolean("partyNoticeGuide", false);
    }
    
    public static void putPartyBGMShowed() {
        getLivePreference().edit().putBoolean("partyBGMGuide", true).commit();
    }
    
    public static boolean getPartyBGMShowed() {
        return getLivePreference().getBoolean("partyBGMGuide", false);
    }
    
    public static void putPartyTabBubbleShowed() {
        getLivePreference().edit().putBoolean("partyTabBubbleGuide", true).commit();
    }
    
    public static boolean getPartyTabBubbleShowed() {
        return getLivePreference().getBoolean("partyTabBubbleGuide", false);
    }
}
