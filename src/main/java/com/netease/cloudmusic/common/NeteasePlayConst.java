/*
 * Holds the player app's shared constants plus a small amount of mutable global state: storage
 * paths, two scan path sets and an audio-focus config map. Class loading runs the static
 * initializers top to bottom. Along the way it reads the application instance for a resource
 * integer, the channel and three package-scoped action names. It then seeds the audio-focus map
 * and both scan path sets without saving anything. initWorkPath must run before the workPath*
 * fields are read; it derives them from external storage and the stored download directory, and
 * can call checkAndCreateDir, which creates only the non-empty ones. The refresh methods replace
 * state and can persist it as one joined string, and getScanAutoFilterPaths hands back the live
 * set.
 */
package com.netease.cloudmusic.common;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.utils.ChannelUtil;
import com.netease.cloudmusic.utils.PlayTypeUtils;
import com.netease.cloudmusic.utils.PreferenceUtils;
import com.netease.cloudmusic.utils.StringUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/*
 * 播放器常量类
 */
public class NeteasePlayConst {

    /**
     * Shared set of absolute directory paths, each ending in the separator; refreshAutoFilterPaths
     * fills this one instance and getScanAutoFilterPaths returns it, and the static block near the
     * audio-focus config fills it during class loading.
     */
    private static Set<String> scanAutoFilterPaths;

    /**
     * Rebuilds the auto-filter set from folder names relative to external storage and, when save
     * is true, persists it. Duplicate names collapse in the HashSet, while names that differ only
     * in letter case stay separate because String equality is case-sensitive.
     */
    public static void refreshAutoFilterPaths(Collection<String> paths, boolean save) {
        // The first call creates the set; later calls clear and refill the same instance, so a set
        // a caller obtained earlier from getScanAutoFilterPaths keeps reflecting every refresh
        // instead of going stale.
        if (scanAutoFilterPaths == null)
            scanAutoFilterPaths = new HashSet<>();
        else
            scanAutoFilterPaths.clear();

        // Each name becomes '<external root>/<name>/'; for example 'Recorder' under root
        // '/storage/emulated/0' gives '/storage/emulated/0/Recorder/'. The trailing separator
        // marks a whole directory, so a prefix test against the entry would not also match a
        // sibling such as 'RecorderOld'.
        for (String p : paths)
            scanAutoFilterPaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + p + File.separator);

        // Saving joins the absolute paths with serverContentSep and writes them with commit(),
        // which blocks until the write finishes; this literal key in the LOCALMUSIC_SCAN_FILE
        // preference is exactly what getScanAutoFilterPaths reads back.
        if (save)
            PreferenceUtils.getPreference(NeteasePlayConst.LOCALMUSIC_SCAN_FILE).edit().putString("scanAutoFilterPaths", StringUtils.join(scanAutoFilterPaths, serverContentSep)).commit();

        // The comma here is for the log line only; the stored form uses serverContentSep.
        Log.d(TAG, "scanAutoFilterPaths:" + StringUtils.join(scanAutoFilterPaths, ","));
    }

    /**
     * Separator placed between saved paths; a path containing this exact sequence would come back
     * split into separate entries. As a compile-time constant it is inlined, so declaring it below
     * the methods that use it does not matter during static initialization.
     */
    private static final String serverContentSep = "\tcloudmusic#^%";

    /**
     * Returns the live shared set, not a copy, so a caller that adds or removes entries changes it
     * for every other user. Only while the field is still null does it rebuild the set from the
     * saved string; with nothing saved the result is an empty set.
     */
    public static Set<String> getScanAutoFilterPaths() {
        if (scanAutoFilterPaths == null) {
            String serverContent = PreferenceUtils.getPreference(NeteasePlayConst.LOCALMUSIC_SCAN_FILE).getString("scanAutoFilterPaths", null);
            scanAutoFilterPaths = new HashSet<String>();
            if (serverContent != null) {
                // the separator contains regex metacharacters, so it is matched literally
                String[] spl = serverContent.split(Pattern.quote(serverContentSep));
                // Entries were saved already in absolute form with a trailing separator by
                // refreshAutoFilterPaths, so they are added back unchanged.
                for (String item : spl) {
                    scanAutoFilterPaths.add(item);
                }
            }
        }
        return scanAutoFilterPaths;
    }

    /**
     * Set of absolute directory paths built the same way as the auto-filter set, one '<external
     * root>/<name>/' entry per name; the static block seeds it with a single entry.
     */
    private static Set<String> scanWhitePaths;

    /**
     * Same rebuild as refreshAutoFilterPaths, including clearing the existing set in place, but a
     * save goes to the main preference under PREFERENCE_KEY.scanWhitePaths instead of the
     * LOCALMUSIC_SCAN_FILE preference.
     */
    public static void refreshScanWhitePaths(Collection<String> paths, boolean save) {
        if (scanWhitePaths == null)
            scanWhitePaths = new HashSet<>();
        else
            scanWhitePaths.clear();

        for (String p : paths)
            scanWhitePaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + p + File.separator);

        // commit() writes synchronously; the value is the absolute paths joined with
        // serverContentSep, so reading it back needs a split on Pattern.quote(serverContentSep),
        // as getScanAutoFilterPaths does for the other set.
        if (save)
            PreferenceUtils.getMainPreference().edit().putString(PREFERENCE_KEY.scanWhitePaths, StringUtils.join(scanWhitePaths, serverContentSep)).commit();

        Log.d(TAG, "scanWhitePaths:" + StringUtils.join(scanWhitePaths, ","));
    }

    /**
     * Log tag shared by the three refresh methods.
     */
    private static final String TAG = "NeteasePlayConst";
    public static final String CM_PACKAGE_NAME = "com.netease.cloudmusic";
    public static final String CM_OFFICIAL_SITE = "http://music.163.com";
    public static final String RETAKE_PASSWORD_URL = "http://reg.163.com/getpasswd/RetakePassword.jsp";
    /**
     * 8 * 1024 = 8192.
     */
    public final static int COMMON_BUFFER_SIZE = 8 * 1024;
    public final static int MAX_PLAY_COUNT = 1000;

    public static final int ALARM_SPECIAL_BITRATE = 1024;
    /**
     * 40 * 1024 * 1024 = 41,943,040, which still fits in an int (maximum 2,147,483,647).
     */
    public static final int EXPECT_MUSIC_FILE_SIZE = 40 * 1024 * 1024;
    /**
     * The bitrate constants and thresholds share one scale, so a rate can be compared directly
     * with a threshold: 192000 (MQ_BITRATE) is at least MQ_BITRATE_THRESHOLD 160000 but below
     * SQ_BITRATE_THRESHOLD 400000, while 999000 (SQ_BITRATE) clears the SQ threshold.
     */
    public static final int SQ_BITRATE_THRESHOLD = 400000;
    public static final int SQ_BITRATE = 999000;
    public static final int MQ_BITRATE_THRESHOLD = 160000;
    public static final int MQ_BITRATE = 192000;
    public static final int HQ_BITRATE = 320000;
    public static final int LQ_BITRATE = 128000;
    /**
     * HQ_MUSIC_BITRATE_THRESHOLD 300000 lies below HQ_BITRATE 320000 and above
     * HQ_MUSIC_AAC_BITRATE 250000.
     */
    public static final int HQ_MUSIC_BITRATE_THRESHOLD = 300000;
    public static final int HQ_MUSIC_AAC_BITRATE = 250000;
    public static final int LLQ_BITRATE = 96000;
    public static final int AUDITION_BITRATE = 64000;
    /**
     * 0 sits below every real rate listed here, the lowest being AUDITION_BITRATE 64000, so it
     * cannot be mistaken for one.
     */
    public static final int AUTO_BITRATE = 0;

    /**
     * Names of preference files and caches follow; the string value, not the constant name, is
     * what ends up on disk, so changing a value abandons data stored under the old name.
     */
    public static final String ABTEST_PREFER_FILE = "abtest_prefer_file";
    public static final String ACTION_CLOUDMUSIC_RECOMMEND = "ACTION_CLOUDMUSIC_RECOMMEND";
    public static final String ACTION_LIVE_ROOM_RECEIVER = "ACTION_LIVE_ROOM_RECEIVER";
    public static final String ACTION_LIVE_ROOM_RECEIVER_AT_USER = "ACTION_LIVE_ROOM_RECEIVER_AT_USER";
    public static final String ACTION_LIVE_ROOM_RECEIVER_SHOW_NUMEN = "ACTION_LIVE_ROOM_RECEIVER_SHOW_NUMEN";
    public static final String ACTION_LIVE_ROOM_RECEIVER_SHOW_SONG_SUPPORT = "ACTION_LIVE_ROOM_RECEIVER_SHOW_SONG_SUPPORT";
    public static final String ACTION_LIVE_ROOM_RECEIVER_SHOW_USER = "ACTION_LIVE_ROOM_RECEIVER_SHOW_USER";
    public static final String ACTION_SYSDEBUG = "sysdebug";
    /**
     * The file name is stored exactly as spelled in the value ('perfer'); correcting the spelling
     * would point at a new, empty file, and the same holds for BILOG_PREFER_FILE and
     * MAMLOG_PREFER_FILE.
     */
    public static final String ADDITIONAL_PREFER_FILE = "additional_perfer_file";
    /**
     * Concatenated around an alias, 'Song' + ALIAS_PREFIX + 'Alt' + ALIAS_SUFIX gives 'Song
     * (Alt)'; the prefix carries the leading space.
     */
    public static final String ALIAS_PREFIX = " (";
    public static final String ALIAS_SUFIX = ")";
    public static final String AMAZING_EFFECT_KEY_PREFER_FILE = "amazing_effect_key_prefer_file";
    public static final String AMAZING_EFFECT_VALUE_PREFER_FILE = "amazing_effect_value_prefer_file";
    public static final int ANONYMOUS_CREATE_PLAYLIST_COUNT = 4;
    public static final int ANONYMOUS_CREATE_PLAYLIST_COUNT_THRESHOLD = 2;
    public static final int ANONYMOUS_SUBSCRIBE_COUNT = 50;
    public static final int ANONYMOUS_SUBSCRIBE_COUNT_THRESHOLD = 10;
    public static final String BANNER_CACHE_FILE = "banner_cache";
    public static final String BILOG_PREFER_FILE = "play_bilog_perfer_file";
    public static final String CREATE_SUBSCRIBE_PLAYLIST_CACHE_PATH = "create_subscribe";
    public static final String EXTRA_PROFILE = "profile";
    public static final String GIFTS_PREFER_FILE = "gifts_prefer_file";
    public static final String HONOR_PREFER_FILE = "honor_prefer_file";
    public static final String KAOLA_APK_NAME = "kaola.apk";
    public static final String LISTEN_ANCHOR_SELECTED_IMAGE_DELETED_ITEM = "LISTEN_ANCHOR_SELECTED_IMAGE_DELETED_ITEM";
    public static final String LIVE_PREFER_FILE = "live_prefer_file";
    public static final String LIVE_PREFER_FILE_LIVING_ROOM_RECORDE = "LIVE_PREFER_FILE_LIVING_ROOM_RECORDE";
    public static final String LIVE_USER_SETTINGS = "LIVE_USER_SETTINGS";
    public static final String LIVE_USER_SETTINGS_CPS_BUBBLE_TIME = "LIVE_USER_SETTINGS_CPS_BUBBLE_TIME";
    public static final String LIVE_USER_SETTINGS_CPS_ENTRY_TIME = "LIVE_USER_SETTINGS_CPS_ENTRY_TIME";
    public static final String LIVE_USER_SETTINGS_UD = "LIVE_USER_SETTINGS_UD";
    public static final String LOADING_AD_CONFIG_PREFER_FILE = "loading_ad_config_prefer_file";
    public static final String LOADING_AD_PREFER_FILE = "loading_ad_prefer_file";
    /**
     * Deprecated constants keep their values because those strings still name files; the
     * annotation only makes the compiler warn at each use.
     */
    @Deprecated
    public static final String LOCALMUSIC_ALBUM_FILE = "localmusic_album";
    @Deprecated
    public static final String LOCALMUSIC_ARTIST_FILE = "localmusic_artist";
    public static final String LOCALMUSIC_CREATED_PLAYLIST_MAPPING_FILE = "localmusic_created_playlist_map";
    public static final String LOCALMUSIC_GET_LI_TASK_RECORDER = "localmusic_get_li_task_recorder";
    @Deprecated
    public static final String LOCALMUSIC_MATCHAll_FILE = "localmusic_matchall";
    /**
     * The value ends in '3', which the constant name does not show, so code should use the
     * constant instead of retyping the string.
     */
    public static final String LOCALMUSIC_MATCH_FILE = "localmusic_match3";
    public static final String LOCALMUSIC_MUSICID_PLAYLIST_MAPPING_FILE = "localmusic_map";
    @Deprecated
    public static final String LOCALMUSIC_MUSICNAME_FILE = "localmusic_musicname";
    @Deprecated
    public static final String LOCALMUSIC_REMOVE_FILE = "localmusic_remove";
    /**
     * Preference file that refreshAutoFilterPaths writes to and getScanAutoFilterPaths reads from.
     */
    public static final String LOCALMUSIC_SCAN_FILE = "localmusic_scan";
    public static final String LOCALMUSIC_UPGRADE_TASK_COUNTER = "localmusic_upgrade_task_counter";
    public static final String LOCALMUSIC_UPGRADE_TASK_RECORDER = "localmusic_upgrade_task_recorder";
    public static final String LOCALMUSIC_UPGRADE_TASK_STATE = "localmusic_upgrade_task_state";
    public static final String LOG_OC_PREFER_FILE = "log_oc_prefer_file";
    /**
     * Two cookie names that differ only in their last letter, so matching must compare the full
     * name.
     */
    public static final String LoginCookieAnonimousName = "MUSIC_A";
    public static final String LoginCookieName = "MUSIC_U";
    public static final String MAIN_PAGE_CONTENT_CACHE = "main_page_content_cache_5.0";
    public static final String MAIN_PAGE_CONTENT_HEAD_CACHE = "main_page_content_head_cache_5.0";
    public static final String MAMLOG_PREFER_FILE = "mamlog_perfer_file";
    public static final String MULTI_PROCESS_SETTINGS_FILE = "multiprocess_settings";
    public static final String MUSIC_CACHE_STATUS_FILE = "music_cache_status_prefer_file";
    public static final String MY_MUSIC_CACHE_FILE = "playlist_cache";
    public static final String NEED_LOAD = "need_load";
    public static final String PLAYCONTENT_FILE = "playContent";
    public static final String PLAYER_PLAYLIST_CACHE = "player_playlist_cache";
    public static final String PLAYER_PLAYLIST_CONTENT_CACHE = "player_playlist_content_cache";
    public static final String PLAYER_PROCESS_ONLY_FILE = "player_process_only_prefer_file";
    public static final String SELECT_PAGE_INDEX = "SELECT_PAGE_INDEX";
    public static final String SPORTFM_OFFLINE_FILE = "sportfm_offline";
    public static final String SPORTFM_OFFLINE_LISTENED_IDS_FILE = "sportfm_listened_ids";
    public static final String STARMUSICIDS_FILE = "starMusicIds";
    /**
     * View type codes 10 through 28, each used exactly once across these 19 constants and listed
     * alphabetically rather than by value; a new type needs a value outside that range to stay
     * distinct.
     */
    public static final int TYPE_FLOWING_LIVEHOUSE = 18;
    public static final int TYPE_FOLLOW = 13;
    public static final int TYPE_FOLLOW_HEADER = 17;
    public static final int TYPE_FOLLOW_INTEREST = 26;
    public static final int TYPE_FOLLOW_PARTY = 28;
    public static final int TYPE_FOLLOW_RECOMMEND = 10;
    public static final int TYPE_HOME_BANNER = 21;
    public static final int TYPE_HOME_HOLDER = 19;
    public static final int TYPE_HOME_INTO_ARENA = 25;
    public static final int TYPE_HOME_ITEM_TITLE = 22;
    public static final int TYPE_HOME_LIVE = 20;
    public static final int TYPE_HOME_NEW_VOICE_ACTION = 24;
    public static final int TYPE_HOME_OFFICIAL_LIVE_ROOM = 23;
    public static final int TYPE_LIVEHOUSE = 14;
    public static final int TYPE_LIVEHOUSE_ALL = 15;
    public static final int TYPE_NO_FOLLOW = 11;
    public static final int TYPE_NO_LIVE_FOLLOW = 12;
    public static final int TYPE_OPEN_VIDEO_LIVE = 27;
    public static final int TYPE_RECOMMEND_HEADER = 16;
    public static final String UPDATE_2_58_FILE = "update258File";
    public static final String VALUE_APP_NAME = "NeteasePlay";
    public static final String YOUDAO_NOTE_APK_NAME = "youdaonote.apk";
    public static final String YUNYUEDU_APK_NAME = "yunyuedu.apk";
    public static final String preferenceAlarmName = "com.netease.play.alarmpreferences";
    public static final String preferenceName = "com.netease.play.preferences";

    /**
     * Public and non-final, so any code may reassign it; unlike the final String constants above,
     * it is read at run time rather than inlined into callers.
     */
    public static String cloudMusicRingtonePrex = "cloudMusicRingtone";

    // 存储路径相关
    public static String workPath = null;
    public static String workPathQaPrefsFile = null;// QA相关配置文件

    /**
     * Every path field here is null until assigned; initWorkPath sets only some of them, and
     * checkAndCreateDir passes over those still null or empty.
     */
    public static String workPathCache = null;
    public static String workPathCacheAPK = null;
    public static String workPathDownload = null;
    public static String workPathRecorder = null;
    public static String workPathDownloadSticker = null;
    public static String workPathCacheImg = null;
    public static String workPathCacheImgMessage = null;
    public static String workPathCacheImgAlbumDownload = null;

    public static String workPathDownloadImage = null;
    public static String workPathDownloadImageArtist = null;
    public static String workPathDownloadImageAlbum = null;

    public static String workPathCacheLyric = null;
    public static String workPathCacheRecorder = null;
    public static String workPathDownloadLyric = null;
    public static String workPathHuaweiLyric = null;

    public static String workPathCacheMusicOld = null;
    public static String workPathCacheMusic = null;
    public static String workPathCacheDownload = null;
    public static String workPathCachePlayList = null;
    public static String workPathCacheMusicInfo = null;
    public static String workPathCacheFriendTrack = null;
    public static String workPathCacheVideo = null;

    /**
     * Set by initWorkPath from the stored download directory when one exists, otherwise from the
     * default work path.
     */
    public static String workPathMusic = null;

    public static String workPathCacheCertification = null;
    public static String workPathCacheShare = null;

    public static String workPathStacktrace = null;

    /**
     * Unlike most paths here, the two statistic paths are set by initWorkPath under the app's
     * internal files directory, not external storage.
     */
    public static String workPathStatistic = null;

    public static String workPathStatisticV2 = null;
    public static String workPathMAMStatistic = null;

    public static String famouseImgPath = null;

    public static String ringtonePath = null;

    public static String workPathCacheMusicUpgradeTemp = null;// 文件校验和修复文件的临时文件夹

    public static String workPathCacheMusicNewRecentMusic = null;
    public static String workPathCacheMusicOldRecentMusic = null;
    public static String workPathImgSave = null;

    public static String workPathVideo = null;
    public static String workPathVideoThumbnail = null;
    public static String workPathVideoFrameCache = null;
    public static String workPathVideoCover = null;
    public static String workPathVideoOutput = null;
    public static String workPathVideoMusic = null;
    public static String workPathVideoTemp = null;

    public static String workPathCacheCrop = null;

    /**
     * Declared long but computed in int: 200 * 1024 * 1024 = 209,715,200 fits, but a product past
     * 2,147,483,647 would overflow before widening unless one factor is a long literal such as
     * 1024L. Being non-final, it can be changed at run time.
     */
    public static long MUSIC_CACHE_CEIL_SIZE = 200 * 1024 * 1024;
    /**
     * Read from an integer resource while the class initializes, through
     * ApplicationWrapper.getInstance(), so initializing this class depends on the application
     * instance already being available.
     */
    public final static int newIntroduceVersion = ApplicationWrapper.getInstance().getResources().getInteger(R.integer.newIntroduceVersion);

    /**
     * Static initializers run top to bottom, so this default is assigned first and then passed to
     * ChannelUtil.getChannel by the block below, whose result replaces it.
     */
    public static String channel = "netease";

    static {
        channel = ChannelUtil.getChannel(ApplicationWrapper.getInstance(), channel);
    }

    /**
     * Resolves to 'com.netease.cloudmusic.common.NeteasePlayConst.action.ItemModify', because the
     * class's fully qualified name is the prefix.
     */
    public static final String IntentActionModify = NeteasePlayConst.class.getName() + ".action.ItemModify";

    /**
     * Chooses the app folder for a storage root. On API 19 and later, getExternalFilesDirs returns
     * one app-specific Documents directory per storage volume, with the primary at index 0; if a
     * second entry exists and equals rootPath, the root is returned as-is. Any other root,
     * including every root below API 19, gets '/netease/play' appended, so '/storage/emulated/0'
     * becomes '/storage/emulated/0/netease/play'.
     */
    public static String getWorkPath(String rootPath) {
        if (Build.VERSION.SDK_INT >= 19) {
            File[] fs = ApplicationWrapper.getInstance().getExternalFilesDirs(Environment.DIRECTORY_DOCUMENTS);
            // Both sides get a trailing separator before comparing, so this is an exact directory
            // match and not a prefix match; null entries are checked because the platform reports
            // an unavailable volume as null in that array.
            if (fs != null && fs.length > 1 && fs[1] != null && (rootPath + File.separator).equals(fs[1].getAbsolutePath() + File.separator)) {
                return rootPath;
            }
        }
        return rootPath + File.separator + "netease" + File.separator + "play";
    }

    /**
     * Each helper below appends one fixed subfolder to whatever base it receives and does no
     * checks; a null base yields a path starting with 'null', as string concatenation renders it.
     */
    public static String getWorkPathLocalMusic(String workPath) {
        return workPath + File.separator + "LocalMusic";
    }

    public static String getWorkPathMusic(String workPath) {
        return workPath + File.separator + "Music";
    }

    public static String getWorkPathProgram(String workPath) {
        return workPath + File.separator + "Dj";
    }

    public static String getWorkPathMV(String workPath) {
        return workPath + File.separator + "MV";
    }

    public static String getWorkPathCache(String workPath) {
        return workPath + File.separator + "Cache";
    }

    public static String getWorkPathRecorder(String workPath) {
        return workPath + File.separator + "Recorder";
    }

    public static String getWorkPathSportFM(String workPath) {
        return workPath + File.separator + "SportFM";
    }

    /**
     * Gives '<workPath>/Cache/Download', the same as appending 'Download' to
     * getWorkPathCache(workPath).
     */
    public static String getWorkPathDownloadCache(String workPath) {
        return workPath + File.separator + "Cache" + File.separator + "Download";
    }

    /**
     * Applies getWorkPath to the download directory saved in the main preference. With none saved
     * the root is null and the result starts with 'null', which is why initWorkPath calls this
     * only after confirming a value is stored.
     */
    public static String getExternalWorkPath() {
        String root = PreferenceUtils.getMainPreference().getString(PREFERENCE_KEY.musicDownloadDirectory, null);
        return getWorkPath(root);
    }

    /**
     * Assigns the shared path fields and must run before code reads them. The one-time legacy
     * check comes first so the stored download directory used for workPathMusic is already
     * corrected, while the rest of the work path is derived from primary external storage. With
     * checkAndCreate true the directories are then created.
     */
    public static void initWorkPath(Context context, boolean checkAndCreate) {
        // needCheckLegacy defaults to true, so the check runs the first time and is then turned
        // off by storing false.
        if (PreferenceUtils.getMainPreference().getBoolean(PREFERENCE_KEY.needCheckLegacy, true)) {
            String path = PreferenceUtils.getMainPreference().getString(PREFERENCE_KEY.musicDownloadDirectory, null);
            // A saved directory equal to either of these two legacy emulated-storage paths is
            // replaced by the current external storage path and committed synchronously, so the
            // later read of the same key in this method already sees the new value.
            if (path != null && (path.equals("/storage/emulated/legacy") || path.equals("/mnt/shell/emulated/0"))) {
                path = Environment.getExternalStorageDirectory().getPath();
                PreferenceUtils.getMainPreference().edit().putString(PREFERENCE_KEY.musicDownloadDirectory, path).commit();
            }
            // The flag is cleared with apply(), which writes in the background; running the check
            // again would be harmless, since a rewritten path no longer matches the legacy values.
            PreferenceUtils.getMainPreference().edit().putBoolean(PREFERENCE_KEY.needCheckLegacy, false).apply();
        }

        // Other roots are built from this one: with external storage '/storage/emulated/0' the
        // cache becomes '/storage/emulated/0/netease/play/Cache' and workPathCacheAPK
        // '.../Cache/NewApk'.
        workPath = getWorkPath(Environment.getExternalStorageDirectory().getPath());
        workPathCache = getWorkPathCache(workPath);
        workPathCacheAPK = workPathCache + File.separator + "NewApk";

        workPathCacheCertification = workPathCache + File.separator + "Certification";
        workPathCacheShare = workPathCache + File.separator + "Share";

        workPathDownload = workPath + File.separator + "Download";
        workPathDownloadSticker = workPathDownload + File.separator + "Sticker";

        workPathCacheLyric = workPathCache + File.separator + "Lyric";

        workPathCacheImg = workPathCache + File.separator + "Image";

        // The image save folder name comes from one of two string resources, picked by
        // PlayTypeUtils.isFromPlay().
        if (PlayTypeUtils.isFromPlay()) {
            workPathImgSave = workPath + File.separator + context.getResources().getText(R.string.playImageSaveDir);
        } else {
            workPathImgSave = workPath + File.separator + context.getResources().getText(R.string.imageSaveDir);
        }

        // A stored directory sends music to '<getWorkPath(stored)>/Music'; without one it goes to
        // '<workPath>/Music'.
        if (PreferenceUtils.getMainPreference().getString(PREFERENCE_KEY.musicDownloadDirectory, null) == null) {
            workPathMusic = getWorkPathMusic(workPath);
        } else {
            workPathMusic = getWorkPathMusic(getExternalWorkPath());
        }

        workPathStacktrace = workPath + File.separator + "Stacktrace";
        // getFilesDir is the app's internal storage, so these two paths do not depend on the
        // external storage root.
        workPathStatistic = ApplicationWrapper.getInstance().getFilesDir() + File.separator + "PlayStatistic";
        workPathStatisticV2 = ApplicationWrapper.getInstance().getFilesDir() + File.separator + "PlayStatisticV2";
        workPathCacheCrop = workPathCache + File.separator + "crop";
        // All paths are assigned before creation, so checkAndCreateDir sees the values just
        // computed.
        if (checkAndCreate) {
            checkAndCreateDir();
        }
    }

    /**
     * 创建文件夹
     */
    public static void checkAndCreateDir() {
        // The array is rebuilt from the fields' current values on each call, so it reflects
        // whatever has been assigned by then; a new path field must be added here as well if its
        // directory should be created.
        String[] paths = new String[]{
                workPathCache, workPathCacheImg, workPathCacheMusic,
                workPathCacheAPK, workPathMusic,
                workPathStacktrace, workPathStatistic, workPathStatisticV2, workPathMAMStatistic,
                workPathCacheDownload, workPathCachePlayList, workPathCacheMusicInfo,
                workPathRecorder, workPathCacheRecorder, workPathCacheFriendTrack,
                workPathCacheVideo, workPathCacheImgAlbumDownload, workPathCacheImgMessage, workPathImgSave,
                //video
                workPathVideo, workPathVideoThumbnail, workPathVideoFrameCache,
                workPathVideoCover, workPathVideoOutput, workPathVideoMusic, workPathVideoTemp,
                //lyric
                workPathCacheLyric, workPathDownloadLyric,
                workPathDownloadImage, workPathDownloadImageArtist, workPathDownloadImageAlbum,
                workPathCacheMusicUpgradeTemp, workPathCacheMusicNewRecentMusic,
                workPathCacheCrop, workPathCacheCertification, workPathCacheShare
        };

        for (String string : paths) {
            // Null or empty entries are skipped. This covers the fields initWorkPath does not
            // assign, such as workPathCacheMusic and the video paths, as long as nothing else has
            // set them.
            if (!TextUtils.isEmpty(string)) {
                // Each remaining path goes to NeteaseMusicConst.checkDir one at a time, in array
                // order.
                NeteaseMusicConst.checkDir(string);
            }
        }
    }

    /**
     * Maps a package name to an integer; it is replaced as a whole by
     * refreshIgnoreAudioFocusChangeConfig and seeded during class loading.
     */
    public static Map<String, Integer> ignoreAudioFocusChangeConfig;

    /**
     * Copies the given map into a new HashMap and points the field at it, so later changes to the
     * caller's map do not show here, and a reader that already fetched the previous map keeps that
     * one unchanged. A null argument makes the HashMap copy constructor throw
     * NullPointerException.
     */
    public static void refreshIgnoreAudioFocusChangeConfig(Map<String, Integer> config) {
        ignoreAudioFocusChangeConfig = new HashMap<>(config);
        // The log line lists the keys, then '|', then the values.
        Log.d(TAG, "ignoreAudioFocusChangeConfig:" + StringUtils.join(ignoreAudioFocusChangeConfig.keySet(), ",") + "|" + StringUtils.join(ignoreAudioFocusChangeConfig.values(), ","));
    }

    static {
        // Defaults set at class load: two package entries for the audio-focus map, seven folder
        // names for the auto-filter set and one for the white list. Every refresh here passes save
        // = false, so class initialization writes nothing to preferences.
        Map<String, Integer> config = new HashMap<>();
        config.put("com.kugou.android", 6040);
        // Integer.MAX_VALUE is the largest int, so any int compared with it using <= gives true.
        config.put("com.yibasan.lizhifm", Integer.MAX_VALUE);
        refreshIgnoreAudioFocusChangeConfig(config);
        // Some names differ only in case, such as 'Recorder' and 'recorder'; both spellings are
        // listed because the set compares strings exactly.
        refreshAutoFilterPaths(Arrays.asList("Yixin", "Tencent", "moji", "tencent", "Recorder", "recorder", "Ringtones"), false);
        // A name may contain a separator: this entry holds two path segments, so the stored path
        // lies two levels below the root and still ends in a separator.
        refreshScanWhitePaths(Arrays.asList("qqmusic/offline"), false);
    }

    /**
     * Separators for joined lists, a comma for ids and a newline for local music paths; both
     * fields are public and reassignable.
     */
    public static String NEED_ID3MATCH_ID_SEP = ",";
    public static String LOCALMUSIC_PATH_SEP  = "\n";
    public static final float HEADER_ACTION_BG_ALPHA = 0.6f;


    /**
     * 0x7f is 127 of 255, roughly half opacity; 0x4c is 76, roughly 30 percent.
     */
    public static final int DRAWABLE_PRESS_ALPHA = 0x7f;
    public static final int DRAWABLE_UNABLE_ALPHA = 0x4c;

    public static String SCHEME_SEPERATOR = "://";
    public static final String ORPHEUS_SCHEME = "orpheus";

    public static final String MINE_SCHEME = "neplay";
    /**
     * ORPHEUS_SCHEME with a hyphenated suffix; being non-final, it is read at run time and can be
     * reassigned, unlike ORPHEUS_SCHEME.
     */
    public static String CORTANA_SCHEME = ORPHEUS_SCHEME + "-cortana";

    public static int SHOW_SHARE_LYRIC_HINT_COUNT = 3;

    public static final String EXTRA_STRING_EXTRA_AUTH_CODE = "EXTRA_STRING_EXTRA_AUTH_CODE";

    public static final String PARAMS_STRING_TYPE = "PARAMS_STRING_TYPE";
    public static final String PARAMS_STRING_TYPE_NORMAL = "PARAMS_STRING_TYPE_NORMAL";
    public static final String PARAMS_STRING_TYPE_ARENA = "PARAMS_STRING_TYPE_ARENA";
    public static final String PARAMS_STRING_TYPE_LISTEN = "PARAMS_STRING_TYPE_LISTEN";
    public static final String PARAMS_STRING_TYPE_PARTY = "PARAMS_STRING_TYPE_PARTY";
    public static final String PARAMS_STRING_SHARE_LINK_PARAMS = "PARAMS_STRING_SHARE_LINK_PARAMS";



    public static final float FULL_LONG_SCREEN_DP = 750f;
    public static final float FULL_LONG_SCREEN_SCALE = 1.65f;

    public static final String EXTRA_LIVE_ROOM_RECEIVER_PK_ANCHORID = "EXTRA_LIVE_ROOM_RECEIVER_PK_ANCHORID";
    public static final String EXTRA_LIVE_ROOM_RECEIVER_PK_AVATARURL = "EXTRA_LIVE_ROOM_RECEIVER_PK_AVATARURL";
    public static final String EXTRA_LIVE_ROOM_RECEIVER_PK_NAME = "EXTRA_LIVE_ROOM_RECEIVER_PK_NAME";
    public static final String EXTRA_LIVE_ROOM_RECEIVER_SHOW_USER_ID = "EXTRA_LIVE_ROOM_RECEIVER_SHOW_USER_ID";
    public static final String EXTRA_LIVE_ROOM_RECEIVER_SHOW_SONG_SUPPORT_ID = "EXTRA_LIVE_ROOM_RECEIVER_SHOW_SONG_SUPPORT_ID";
    public static final String EXTRA_LIVE_ROOM_RECEIVER_SHOW_SONG_SUPPORT_NAME = "EXTRA_LIVE_ROOM_RECEIVER_SHOW_SONG_SUPPORT_NAME";

    /**
     * @see #EXTRA_LISTEN_WHEEL_UPDATE_END
     */
    public static final String EXTRA_LISTEN_WHEEL_UPDATE = "EXTRA_LISTEN_WHEEL_UPDATE";

    /**
     * @see #EXTRA_LISTEN_WHEEL_UPDATE
     */
    public static final String EXTRA_LISTEN_WHEEL_UPDATE_END = "EXTRA_LISTEN_WHEEL_UPDATE_END";

    /**
     * Prefixed with the run-time package name and no separator, so package 'a.b' yields
     * 'a.bACTION_SHARE_RESULT' and builds with different package names use different actions; this
     * and the next two are evaluated during class initialization, which again needs the
     * application instance.
     */
    public static final String ACTION_SHARE_RESULT = ApplicationWrapper.getInstance().getPackageName() + "ACTION_SHARE_RESULT";

    public static final String ACTION_SHARE_RESULT_SHARE_TRANSFER = ApplicationWrapper.getInstance().getPackageName() + "ACTION_SHARE_RESULT_SHARE_TRANSFER";

    public static final String ACTION_PLATFORM_LOGIN_RESULT = ApplicationWrapper.getInstance().getPackageName() + "ACTION_PLATFORM_LOGIN_RESULT";

    /**
     * 弹窗分享展示结果
     */
    public static final String EXTRA_INT_SHARE_RESULT = "EXTRA_INT_SHARE_RESULT";

    /**
     * 弹窗分享分享事件id
     */
    public static final String EXTRA_STRING_SHARE_TRANSACTION = "EXTRA_STRING_SHARE_TRANSACTION";


    /**
     * 弹窗分享目标平台
     */
    public static final String EXTRA_STRING_TARGET_PLATFORM = "EXTRA_STRING_TARGET_PLATFORM";


    /**
     *
     * 弹窗分享Content
     */
    public static final String EXTRA_SERIALIZABLE_SHARE_CONTENT = "EXTRA_SERIALIZABLE_SHARE_CONTENT";


    /**
     *
     * 分享参数
     */
    public static final String EXTRA_SERIALIZABLE_SHARE_EXTRAS = "EXTRA_SERIALIZABLE_SHARE_EXTRAS";


    /**
     * Share outcomes are 0, 1 and 2; EXTRA_INT_RESULT_DEFAULT is -1, outside that range, so an
     * unset result can be told apart from every outcome.
     */
    public static final int EXTRA_INT_RESULT_SUCCESS = 0;

    public static final int EXTRA_INT_RESULT_FAILED = 1;

    public static final int EXTRA_INT_RESULT_CANCEL = 2;

    public static final int EXTRA_INT_RESULT_DEFAULT = -1;


    /**
     * 启动直播间
     */
    public static final String PARAMS_LONG_USER_ID = "PARAMS_LONG_USER_ID";

    public static final String PARAMS_LONG_LIVE_ID = "PARAMS_LONG_LIVE_ID";

    public static final String PARAMS_LONG_LIVE_ROOM_NO = "PARAMS_LONG_LIVE_ROOM_NO";

    public static final String PARAMS_STRING_LIVE_COVER_URL = "PARAMS_STRING_LIVE_COVER_URL";

    public static final String PARAMS_STRING_LIVE_COVER_PATH = "PARAMS_STRING_LIVE_COVER_PATH";

    public static final String PARAMS_STRING_LIVE_TITLE = "PARAMS_STRING_LIVE_TITLE";

    public static final String PARAMS_STRING_USER_NAME = "PARAMS_STRING_USER_NAME";

    public static final String PARAMS_BOOLEAN_INVITE_FANS = "PARAMS_BOOLEAN_INVITE_FANS";

    /**
     * Interface fields are implicitly public, static and final, so these behave like class
     * constants; the four indexes run 0 to 3.
     */
    public interface PUSH_LUNCH_KEY_EXTRA {
        String EXTRA_MESSAGE_INDEX = "message_index";

        int MESSAGE_INDEX_PRIVATE = 0;
        int MESSAGE_INDEX_COMMENT = 1;
        int MESSAGE_INDEX_AT = 2;
        int MESSAGE_INDEX_MESSAGE = 3;
    }

    /**
     * Values are exact, case-sensitive strings: PLAYLOCAL is 'playLocal' while PLAY_LOCAL_MUSIC is
     * 'play_local_music', and several values differ from their constant names, such as TRACK =
     * 'shortvideo' and DAILY_RCMD = 'songrcmd'.
     */
    public interface EXTRENAL_URL {
        String ARTIST = "artist";
        String ALBUM = "album";
        String URL = "url";
        String USER = "user";
        String RADIO = "radio";
        String PLAYLIST = "playlist";
        String PROGRAM = "program";
        String SONG = "song";
        String SUBJECT = "subject";
        String MV = "mv";
        String COMMENT = "comment";
        String LOGIN = "login";
        String SEARCH = "search";
        String FORWARD_DETTAIL = "forward";
        String PRIVATEMSG_DETAIL = "privatemsg";
        String DJRADIO = "djradio";
        String EVENT_DETTAIL = "event";
        String IDENTIFY = "identify";
        String DISCOVERY = "discovery";
        String LYRIC_PERMISSION = "lyricpermission";
        String PROGRAM_UPLOAD = "program_upload";
        String MYDOWNLOADED = "mydownloaded";
        String SERIES = "series";
        String SCANCODE = "scancode";
        String FEED_BACK = "feedback";
        String APP_DOWNLOAD = "app";
        String SPORT_RADIO = "runfm";
        String TELECOM = "telecom";
        String UNICOM = "unicom";
        String TRACK = "shortvideo";
        String SHARE_PIC = "sharepic";
        String TASTETEST = "tastetest";
        String PLAY_LOCAL_MUSIC = "play_local_music";
        String LIVE = "live";
        String MYRADIO = "myradio";
        String OPENIMG = "openimg";
        String ACTIVITY = "activity";
        String AR_ACTIVITY = "aractivity";
        String RECORD_PROGRAM = "record_program";
        String SETTINGS = "settings";
        String DAILY_RCMD = "songrcmd";
        String OPENURL = "openurl";
        String TRACK_ACTIVITY = "topic";
        String LISTENRANK = "listenrank";
        String MESSAGE = "message";
        String PUBEVENT = "pubevent";
        String LIVEQUIZ = "livequiz";
        String UPLOAD_MUSIC = "upload_music";
        String PLAYER = "player";
        String PLAYLOCAL = "playLocal";
        String THEME = "theme";
        String REWARD_PAY = "reward";
        String RNPAGE = "rnpage";
        String VIDEO = "video";
        String VEHICLEFM = "vehiclefm";
    }

    /**
     * All five ids are negative.
     */
    public static final class PLAYLIST_ID_SPECIAL {
        public static final long LOCAL = -1l;
        public static final long RECENT = -2l;
        public static final long DOWNLAOD = -3l;
        public static final long RADIO = -4l;
        public static final long COLLECTION = -5l;
    }

    /**
     * Codes 7 to 9 are not assigned here; the deprecated codes keep their values.
     */
    public static final class ACCOUNT_TYPE {
        public static final int PASS = 0;
        public static final int CELLPHONE = 1;
        public static final int SINA = 2;
        @Deprecated
        public static final int DOUBAN = 3;
        @Deprecated
        public static final int RENREN = 4;
        public static final int QQ = 5;
        @Deprecated
        public static final int TENCENT = 6;
        public static final int WEIXIN = 10;
    }

    public static final class LOGIN_RECORD_PREF_KEYS {
        public static final String LOGIN_SUC = "login_suc";
        public static final String EMAIL = "email";
        public static final String PHONE_NUM = "phone_num";
    }

    public static final class VERSION_UPDATE_PREF_KEYS {
        public static final String UPDATE_TO_V32_SUC = "update_to_v32_suc";
        public static final String MIGRATE_THEME_RESOURCES_SUC = "migrate_theme_resources_suc";
    }

    /**
     * The stored file name is the value, which can differ from the constant name; for example
     * THEME_PREF is 'theme4' and DATA_PACKAGE_PREF is 'operator_free2'.
     */
    public static final class SHARED_PREFS {
        public static final String MY_MUSIC_PREF = "my_music";
        public static final String COLLECTION_PREF = "collection";
        public static final String BARRAGE_PREF = "barrage";
        public static final String THEME_PREF = "theme4";
        public static final String SPREAD_PREF = "binded_account";
        public static final String SETTINGS_PREF = "settings";
        public static final String AR_PREF = "ar";
        public static final String UPLOAD_PREF = "upload";
        public static final String LOGIN_RECORD_PREF = "login_record";
        public static final String WEB_VIEW_PREF = "web_view";
        public static final String TIMEOUT_PREF = "timeout";
        public static final String ANTI_SPAM_PREF = "anti_spam";
        public static final String VERSION_UPDATE_PREF = "version_update";
        public static final String DATA_PACKAGE_PREF = "operator_free2";
        public static final String INDENTIFY_RESULT_PREF = "indentify_result_cache";
        public static final String CHAT_ROOM_ANCHOR_OPERATE_ADD_BLACKLIST = "chat_room_anchor_operate_add_blacklist";
    }

    public interface GENDER {
        int UNKNOWN = 0;
        int MAILE = 1;
        int FEMAIL = 2;
    }

    /**
     * Positive codes are not contiguous and are not declared in numeric order (TITLE 10 precedes
     * USER 9 and PIC 8), and the negative codes cover -1 to -15 once each. UNKNOWN uses
     * Integer.MIN_VALUE, which keeps it apart from both ranges.
     */
    public static final class RESOURCE_TYPE {
        public static final int UNKNOWN = Integer.MIN_VALUE;
        public static final int PLAYLIST = 0;
        public static final int PROGRAM = 1;
        public static final int DYNAMIC = 2;
        public static final int ALBUM = 3;
        public static final int SONG = 4;
        public static final int MV = 5;
        public static final int SUBJECT = 6;
        public static final int TEXT = 7;
        public static final int TITLE = 10;
        public static final int USER = 9;
        public static final int PIC = 8;
        public static final int COMMENT = 13;
        public static final int ACTIVITY = 11;
        public static final int DJRADIO = 14;
        public static final int CLOUD_SONG = 15;
        public static final int ARTIST = 17;
        public static final int WEBVIEW = 19;
        public static final int LIVE = 20;
        public static final int EventTopic = 21;
        public static final int CONCERT = 22;
        public static final int TRACK = 24;

        public static final int FESTIVAL = 61;
        public static final int TRACK_ARTIST = 60;
        public static final int VIDEO = 62;

        public static final int TASTE_TEST = -1;
        public static final int UPGRADE_TONE_QUALITY = -2;
        public static final int AR = -12;
        public static final int RESOURCE_FIRST_PUBLISH = -3;
        public static final int IMAGE_LRC = -4;
        public static final int TOPIC = -5;
        public static final int SPORT_RADIO_CALCULATION = -6;
        public static final int REWARD_IMAGE_VIDEO = -7;

        public static final int REWARD_IMAGE_PHOTO = -8;

        public static final int PROFILE = -9;

        public static final int IMAGE_LRC_SAVE_TO_LOCAL = -10;

        public static final int PLAYER_AMAZING_EFFECT = -11;

        public static final int MAIN_PAGE_ANIMATION = -13;

        public static final int MUSIC_SIGN = -14;

        public static final int LIVE_ANSWER = -15;

        public static final int ORPHEUS = 99;

        public static final int PRODUCT = 70;
    }

    public static final class MEMORY_PREFERENCE_NAME {
        public static final String DEFAULT = "memoryDefault";
    }

    public static final class MEMORY_PREFERENCE_KEY {
        public static final String SERVER_LOCALPORT = "SERVER_LOCALPORT";

        public static final String FOREGROUND_ACTIVITY_VISUAL = "FOREGROUND_ACTIVITY_VISUAL";

        public static final String FOREGROUND_ACTIVITY_PAUSE = "FOREGROUND_ACTIVITY_PAUSE";

        public static final String DEBUGLOG = "DEBUGLOG";
    }

    public static final class RN_PREFERENCE_KEY {
        public static final String APP_FROM_SIGN = "APP_FROM_SIGN";
        public static final String APP_ID = "APP_ID";
        public static final String APP_VERSION = "APP_VERSION";
        public static final String APP_BUNDLE_MD5 = "APP_BUNDLE_MD5"; //当前在用包的MD5
        public static final String APP_MODULE_NAME = "APP_MODULE_NAME";
        public static final String APP_TAR_PATH = "APP_TAR_PATH";
    }

    /**
     * Cookie names for client details, all lowercase.
     */
    public static final class COOKIE_NAME {
        public static final String USERID = "userid";
        public static final String APP_VER = "appver";
        public static final String BUILD_VER = "buildver";
        public static final String MOBILE_NAME = "mobilename";
        public static final String OS = "os";
        public static final String OS_VER = "osver";
        public static final String CHANNEL = "channel";
        public static final String RESOLUTION = "resolution";
    }

    public static final class NOTIFICATION_CHANNEL_IDS {
        /**
         * Evaluates to 'com.netease.cloudmusic.play'; since both parts are constants, the joined
         * string is a compile-time constant too.
         */
        public static final String PLAY = CM_PACKAGE_NAME + ".play";
    }

    /**
     * IDs are listed out of numeric order; 3, 5 and 7 are not assigned, and each value appears
     * once.
     */
    public interface NOTIFICATION_IDS {
        int PLAY = 1;
        int PUSH_ID = 2;
        int INSTALLED_ID = 6;
        int AD_ID = 4;
        int FLOAT_LYRIC_ID = 8;
        int RECORDING_NOTI_ID = 9;
        int PROGRAM_PUBLISH = 10;
        int MIUI_ID = 11;
        int APP_UPGRADE = 12;
        int DOWNLOAD_PROGRESS = 13;
        int UPLOAD_MUSIC = 14;
        int LOG_COLLECTING = 15;
    }

    public interface JOB_IDS {
        int KEEP_ALIVE_ID = 1;
    }

    public interface PRIVATE_MSG_TYPE {
        String TEXT = "text";
        String PICTURE = "pic";
        String SONG = "song";
        String ALBUM = "album";
        String ARTIST = "artist";
        String PLAYLIST = "playlist";
        String PROGRAM = "djprogram";
    }

    public interface STATE_OF_BULETOOTH_IN_VEHICLE_MODE {
        int UNREGIST = 0;
        int RESIST = 1;
        int IGNORE = 2;
    }

    /**
     * Channel names are kept as strings even when the text is numeric, such as '91' and '360'.
     */
    public interface CHANNEL {
        String KONG_PRE = "kong1000";
        String JIUYI = "91";
        String KONG10 = "kong10";
        String KONG31 = "kong31";
        String TENCENT = "tencent";
        String SANLIULING = "360";
        String BAIDU = "baidu";
        String HUAWEI = "huawei";
        String JINLI = "jinli";
        String JINLI2 = "jinli2";
        String GOOGLE = "google";
        String OPPO1 = "oppo1";
        String OPPO = "oppo";
        String WANDOUJIA = "wandoujia";
        String YOUDAODIC = "youdaodic";
        String ANZHI = "anzhi";
        String SHUAJI_PRE = "shua1000";
        String KONG100012 = "kong100012";
        String KONG100023 = "kong100023";
        String KONG100022 = "kong100022";
        String KONG100024 = "kong100024";
        String ADMOB3 = "admob3";
        String ADMOB4 = "admob4";
        String KONG10005 = "kong10005";
        String TCL = "tcl";
        String ACER = "acer";
        String FANYUE = "fanyue";
        String BUBUGAO = "bubugao";
        String KUPAI_PRE = "kupai";
        String YUNYUEDU = "yunyuedu";
        String CHANGHONG2 = "changhong2";
        String TIANYU = "tianyu";
        String ANZHUO = "anzhuo";
    }

    /**
     * Process codes 1 to 5, with OTHER set well apart at 100.
     */
    public static final class PROCESS {

        public static final int MAIN = 1;
        public static final int BROWSER = 2;
        public static final int CORE = 3;
        public static final int VIEWER = 4;
        public static final int VIDEO = 5;

        public static final int OTHER = 100;
    }

    public static final class PERMISSION {
        public static final String DATA_PACKAGE = "com.netease.play.permission.DATA_PACKAGE";
    }

    /**
     * Player-level codes run from 0 to 80 in steps of 10, with 51 inserted after 50; audio-player
     * codes start at 1000 and step by 10 up to 1050.
     */
    public static final class PLAY_ERROR_CODE {//错误码
        public static final int ERROR_UNKNOW = 0;
        public static final int ERROR_NEEDBUY = 10;
        public static final int ERROR_CAN_NOT_PLAY_CAN_DOWNLOAD = 20;
        public static final int ERROR_CANTFOUND = 30;
        public static final int ERROR_RESOURCENOTFOUND = 40;

        public static final int ERROR_SKIPMUSIC_ALL_OVER = 50;//所有歌曲都失败了
        public static final int ERROR_GOTO_MUSIC_ERROR = 51;//用户指定跳歌接口发生错误
        public static final int ERROR_SONG_URL_WIFI_ONLY = 60;//非wifi播放连接接口发生错误
        public static final int ERROR_SONG_URL_IO_EXCEPTION = 70;//播放链接IO异常错误
        public static final int ERROR_SONG_URL_EXCEPTION = 80;//其他异常错误

        //AudioPlayer
        public static final int ERROR_AUDIO_IO_FILE = 1000;//播放文件读取失败错误
        public static final int ERROR_AUDIO_IO_HTTP = 1010;//http播放文件读取失败错误
        public static final int ERROR_AUDIO_FORMAT_NOTSUPPORT = 1020;//文件或http格式不支持错误
        public static final int ERROR_AUDIO_HARDWARE = 1030;//硬件错误
        public static final int ERROR_AUDIO_UNKNOW = 1040;//其他未定义错误
        public static final int ERROR_AUDIOFOCUS_FAIL = 1050;//audiofocus取得失败
    }

    public static final class PLAY_HINT_CODE {//提示码
        public static final int HINT_SKIPMUSIC = 10;

        public static final int HINT_SKIPMUSIC_ALL_OVER_WAITTING = 20;

    }

    // idx接口
    public interface IDX_KEY {
        /**
         * Keys are case-sensitive and mixed in style: 'musicId' is camelCase while 'filemd5' and
         * 'filesize' are all lowercase.
         */
        String ID = "id";
        String PARTS = "parts";
        String MD5 = "md5";
        String DURATION = "duration";
        String MUSICID = "musicId";
        String VERSION = "version";
        String FILESIZE = "filesize";
        String FILEMD5 = "filemd5";
        String BITRATE = "bitrate";
    }

    // 创建歌单隐私类型
    public interface PLAYLIST_PRIVACY_TYPE {
        /**
         * 0 and 10 are the two privacy values.
         */
        int NOT_PRIVACY = 0;
        int PRIVACY = 10;
    }

    public interface PLAY_TYPE {
        int PLAY = 0;// 本地播放
        int CLOUDMUSIC = 1;// 云音乐播放
    }

    // 播放命令
    public interface PLAY_COMMAND {
        /**
         * 本地播放命令
         */
        int PLAY = 1;
        /**
         * Command codes are spread over many ranges (1 to 63, 110 to 150, 160 to 250, 260 to 413,
         * then 500, 501, 600, 601 and 700) and are not declared in order, so a new code must be
         * checked against the whole interface to stay unique.
         */
        int SEEK = 2;
        int STOP = 3;
        int NEXT = 4;
        int PREV = 5;
        int PAUSE = 6;
        int PLAYMODE_CHANGE = 9;
        /**
         * RESUME is 8 and PLAYMODE_CHANGE 9, declared in reverse order; 7 and 14 are not assigned.
         */
        int RESUME = 8;
        int UPDATE_COVER = 10;
        int CACHING = 11;
        int UPDATE_LOCALMUSIC_IMAGE_AND_LRC = 12;//本地歌曲封面或歌词更新
        int TOGGLE_PAUSE_PLAY = 13; // toggle play and pause.//暂停，继续界面切换
        int SET_SMALLCOVER = 15;

        int GET_PROGRAM_INFO = 16;
        int GET_MUSIC_IMAGE_LYRIC_BY_FINGERPRINT = 17;
        int GET_MUSIC_IMAGE_LYRIC_BY_FINGERPRINT_CANCEL = 18;
        int GET_MUSIC_IMAGE_LYRIC_BY_FINGERPRINT_FAIL = 19;
        int GET_MUSIC_IMAGE_LYRIC_BY_FINGERPRINT_SUCCESS = 20;

        /**
         * RADIO_LIKE_RESULT is 23, while RADIO_TRASH, declared after it, is 22.
         */
        int RADIO_LIKE = 21;
        int RADIO_LIKE_RESULT = 23;
        int RADIO_TRASH = 22;
        @Deprecated
        int RADIO_WAITING = 24;//电台正在获取歌曲不能操作
        int CLEAR_RADIO_LEFT_MUSICS = 390;
        int STAR_MUSIC = 25;
        int UNSTAR_MUSIC = 26;
        int TOGGLE_STAR = 27;
        int LIKE_PROGRAM = 28;
        int LIKED_PROGRAM = 29;
        int RADIO_SUB_STATE_CHANGE = 30;

        @Deprecated
        int STOP_PREPARE = 31;
        int PAUSE_PREPARE = 32;
        int PLAY_PREPARE = 33;

        /**
         * DLNA codes step by 10 from 160 to 250, with DLNA_LOST_CONNECTION 220 declared apart from
         * them and FORD_SWITCH 241 placed between 240 and 250.
         */
        int DLNA_DEVICE_CHANGE = 160;
        int DLNA_DEVICE_QUERY = 170;
        int DLNA_SELECT_DEVICE = 180;
        int DLNA_CHANGE_VOLUME = 190;
        int DLNA_CHANGE_VOLUME_DELAY = 200;
        int DLNA_QUERY_VOLUME = 210;

        int DLNA_GET_POSITION = 230;
        int DLNA_SWITCH = 240;
        int FORD_SWITCH = 241;
        int DLNA_FASTSEARCH = 250;

        int DLNA_LOST_CONNECTION = 220; //dlna连接断开

        int CONNECT_FAIL = 110;
        int AUTH_FAIL = 120;//服务器鉴权失败
        int UNCONNECT_PLAYER = 48;
        int CONNECT_PLAYER = 49;

        /**
         * 远程控制（音箱、DLNA、Ford）
         */
        int VEHICLE_DEVICE_NOTIFY = 400;
        int NETEASE_DEVICE_CONNECT_STATE_CHANGE = 410;

        int START_VEHICLE_RADIO = 135;
        int STOP_VEHICLE_RADIO = 136;
        int QUIT_VEHICLE_RADIO_PLAYER = 137;
        int START_VEHICLE_RADIO_PLAYER = 138;
        int PROGRAM_WAITING = 139;
        /**
         * Sport FM codes mix ranges: 134 sits next to the vehicle radio codes 135 to 139, while
         * the step-detection codes run from 340 to 380 and the offline ones from 411 to 413.
         */
        int SPORT_FM_CHECK_LISTENED_NUMBER = 134;
        int SPORT_FM_HINT = 411;
        int SPORT_FM_USING_OFFLINE = 412;
        int SPORT_FM_OFFLINE_DATA = 413;
        int STEP_DETECT_READY = 350;
        int SPORT_FM_GET_STEP_RATE = 341;
        int SPORT_FM_BEGIN_DETECT_STEP = 340;
        int SPORT_FM_FINISH_DETECT_STEP = 360;
        int STEP_RATE_UPDATE = 380;
        int SPORT_RADIO_LIKE_RESULT = 370;

        /**
         * 错误代码
         */
        int ERROR_CODE_PLAY = 100;
        int HINT_CODE_PLAY = 101;
        int NETWORK_CHANGE = 130;
        @Deprecated
        int ERROR_RETRY_PLAY = 150;
        int SET_BIGCOVER = 140;

        int AUDIOFOCUS_CHANGE = 500;
        int MUSIC_SEEKBAR_CHANGE_FOR_UI= 501;

        /**
         * Seek, info and download-progress codes 50 to 63 are declared out of order, for example
         * MUSIC_DOWNLOAD_PROGRESS 53 before MUSIC_SEEKBAR_FAIL 52.
         */
        int MUSIC_SEEKBAR_CHANGE = 50;
        int MUSIC_INFO = 51;
        int MUSIC_DOWNLOAD_PROGRESS = 53;//歌曲下载进度
        int MUSIC_SEEKBAR_FAIL = 52;
        @Deprecated
        int UPDATE_PROGRAM = 54;
        @Deprecated
        int PRIVATECLOUD_NOTFOUND_MSG = 55;
        int FLOW_FREE_GUIDE = 56;
        int PREPARE_PLAY_RESOURCE_FROM_NEW = 57;
        int PREPARE_PLAY_RESOURCE_FROM_CACHE = 58;
        @Deprecated
        int MUSIC_NEEDBUY = 59;
        @Deprecated
        int MUSIC_CAN_NOT_PLAY = 60;
        @Deprecated
        int MUSIC_MD5_GOT = 61;
        int TIMER = 62;
        int WIDGET_CHANGED = 63;
        int DOWNLOAD_CHANGE = 34;
        int REFRESH_PRIVILEGE = 35;//刷新歌曲播放权限
        int REFRESH_PRIVILEGE_WHEN_SPEXCEPTION = 36;//播放URL异常后，刷新歌曲播放权限
        int REGISTER_RECENT_MUSIC_LISTEN = 47;


        /**
         * Queue and lyric commands step by 10 from 260 to 330, with OPEN_LYRIC 320 declared after
         * CLOSE_LYRIC 330.
         */
        int CHANGE_QUALITY = 260;//切换播放品质
        int ADD_NEXT_PLAY = 270;
        int ADD_NEXT_PLAY_NOW = 280;
        int REMOVE_INDEX = 290;
        int GO_TO_PLAY = 300;
        int CLEAR_PLAYLIST = 310;
        int CLOSE_LYRIC = 330;//关闭歌词
        int OPEN_LYRIC = 320;//打开歌词

        int LRC_CHANGE = 600;
        int LRC_MSG = 601;//提示消息

        int SHOW_PROGRAM_PURCHASE_HINT = 700;

    }

    /**
     * Sort categories run 1 to 4; 0 is not a category here.
     */
    public static class LOCALMUSIC_SORT_CATEGORY {
        public static final int MUSIC = 1;
        public static final int ARTIST = 2;
        public static final int ALBUM = 3;
        public static final int FOLDER = 4;
    }

    /**
     * Three codes, 404 to 406.
     */
    public interface DATA_PACKAGE_CODE {
        int FAIL = 404;
        int GOT_NOT_WHITEGLOD = 405;
        int NONEED_GET_WHITEGLOD = 406;
    }

    /**
     * Fields are static but not final, so these parameter names can be reassigned at run time and
     * every reader sees the change.
     */
    public static class MINE_SCHEME_PARAM {
        public static String URL = "url";
        public static String SOURCE_APP_FROM = "from";
        public static String NAME = "name";
        public static String FILE = "file";
        public static String NEED_COVERT_ORPHEUS = "needConvertOrpheus";
    }

    public interface STARTACTIVITY_FORRESULT_REQUESTCODE {
        int SCANMUSIC_ACTIVITY = 1;
        int GET_PLAYLISTID = 2;
        int USER_TRACK = 3;
        int AT_SOMEBODY = 5;
        int RECENT_MUISC_ACTIVITY = 6;
        int ORDER_MAIN_PAGER_ITEM = 7;
        int SHOW_DISLIKE_DIALOG = 8;
        int HASHTAG_ACTIVITY = 9;
        int SHARE_ACTIVITY = 9;
    }

    public static final class MAINDRAWER_THUMBNAILS {
        public static final int THUMBNAILS_STORE = 0;//商城
        public static final int THUMBNAILS_THEME = 1;//主题
        public static final int THUMBNAILS_ALARM = 2;//闹钟
        public static final int THUMBNAILS_VIPTEXT = 3;//vip超链接
        public static final int THUMBNAILS_ALARM_AD = 4;//闹钟广告页
        public static final int THUMBNAILS_STORE_TXT = 5;//商城小红点提示
        public static final int THUMBNAILS_GAME_RED_STRING = 6;//游戏小红点提示
    }


    /**
     * Intent参数
     */
    public interface ACTIVITY_RESULT_KEY{
        /**
         * 经度
         */
        String LOCATION_LONGTITUDE = "locationLongtitude";
        /**
         * 纬度
         */
        String LOCATION_LATITUDE = "locationLatitude";
        String CHOOSED_SCHOOL = "choosedSchool";
        String CHOOSED_SCHOOL_ID = "choosedSchoolId";
        String SELECTED_PERSONS = "selectedPersons";
        String SELECTED_TRACK_ACTIVITY = "selectedTrackActivity";
        String TRACK_COMMENT_THREAD_ID = "trackCommentThreadId";
        String TRACK_LIKED_NUM = "trackLikedNum";
        /**
         * 表明镜头是否被喜欢
         */
        String TRACK_IS_LIKED = "trackIsLiked";
    }

    /**
     * Intent参数
     */
    public interface NETEASE_MUSIC_INTENT_KEY {

        /**
         * Intent extra keys mix naming styles, with underscores in 'music_id' and 'live_id' beside
         * camelCase such as 'trackId'. IDX_KEY.MUSICID is 'musicId' while MUSIC_ID here is
         * 'music_id', so each key must be used exactly as defined.
         */
        String TYPE = "type";
        String ACTION_TYPE = "action_type";
        /**
         * 音质
         */
        String BITRATE = "bitrate";
        String MUSIC_ID = "music_id";
        String FROM_NOTIFICATION = "fromNotification";
        String PERCENT = "percent";

        String IS_COMPLETED = "isCompleted";
        String LIVE_ID = "live_id";
        String LIVE_ROOM_NO = "liveRoomNo";
        String SIMPLE_LIVE_INFO = "simple_live_info";
        String USER_INFO = "user_info";
        String ALBUM_INFO = "album_info";



        /**
         * 镜头ID
         */
        String TRACK_ID = "trackId";
        String TRACK_PATH = "trackPath";

        /**
         * 镜头评论ID
         */
        String COMMENT_THREAD_ID = "commentThreadId";

        String PRAISE_COUNT = "praiseCount";
        String COMMENT_COUNT_CHANGE_NUM = "commentCountChangeNum";

        String PROGRAM_ID = "programId";

        String PROGRAM_IS_LIKED = "programIsLiked";

        String PROGRAM = "program";

        String RADIO = "radio";

        String CHANGED_PROGRAM_PLAY_RECORD = "changed_program_play_record";
        /**
         * 从系统通知栏传来的对象参数
         */
        String SYSTEM_NOTIFICATION = "systemNotification";
        /**
         * 从推送通知栏传来的对象参数
         */
        String PUSH_NOTIFICATION = "pushNotification";

        String LOCALMUSIC_COUNT = "localMusicCount";
        String RECENTMUSIC_COUNT = "recentMusicCount";
        String SCAN_DONE = "scanDone";
        String STATUS = "status";
        String MD5 = "md5";
        String RES_TYPE = "res_type";
        String RES_ID = "res_id";
        String OBJECT = "object";
        String COUNT = "count";
        String TOTAL_COUNT = "total_count";
        String ON = "on";
        String OPT_LIKE_TYPE = "optLikeType";
        String RESOURCE_TYPE = "resourceType";
        String RESOURCE_ID = "resourceId";

        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";

        String ANCHOR_ID = "anchor_id";

        String ANCHOR_PLAY_TYPE = "anchor_play_type";

        String ROOM_ID = "room_id";

        String ANCHOR_NAME = "anchor_name";

        String PUSH_ID = "pushId";

        String AUTOCLOSE_TIME = "autocloseTime";

        String ALBUM_ID = "album_id";

        String IMPORTED_PLAYLIST_IDS = "importedPlaylistIds";

        String TARGET_POSITION = "targetPosition";

        String ONLINE_NUM = "online_num";

        String IS_ANCHOR = "is_anchor";

        String ANCHOR_SEARCH_ACCOMPANY = "anchor_search_accompany";

        String REFRESH_STARMUSICIDS_CLEAROLD = "refreshStarMusicIdsClearOld";

        String USER_ID = "user_id";
        String DLNA_VOLUME_CHANGE = "dlnaVolumeChange";
        String DLNA_SWITCH = "dlnaSwitch";

        String FORD_SWITCH = "fordSwitch";

        String FILESIZE = "filesize";

        String BOTTOM_ACTIVITY_CALLBACK = "bottom_activity_callback";
        String BOTTOM_ACTIVITY_TOKEN = "bottom_activity_token";

    }

    /**
     * Source codes are not contiguous: small values up to 25, then 50, rank codes 60 and 61, a
     * block from 101 to 114, and ARTIST_ALL at 10000.
     */
    public interface PLAY_SOURCE_TYPE {
        int PLAYLIST = 1;// 歌单
        int DJ = 2;
        int SHARE = 3;// 分享歌曲播放
        int PROFILE = 4;//个人页面播放
        int PRIVATE_MSG = 5;
        int SEARCH = 6;//搜索
        int IDENTIFY = 7;//听歌识曲
        int EXTERNAL = 8;//外部调取
        int ALBUM = 9;//专辑
        int ARTIST = 10;//歌手
        int DOWNLOAD = 11;
        int LOCAL = 12;
        int LOCAL_EXTERNAL = 13;//本地外部调取
        int DAYMUSIC_RECOMMEND = 14;//每日推荐
        int NEWMUSIC_CHINA = 15;//新碟上架内地
        int NEWMUSIC_KOREA = 16;//新碟上架韩国
        int NEWMUSIC_WEST = 17;//新碟上架欧美
        int NEWMUSIC_JAPAN = 18;//新碟上架日本
        int RECENT_MUSIC = 19;// 播放历史
        int COMMENT = 20;
        int DJ_DOWNLOAD = 22;// 主播电台下载
        int DJ_BILLBOARD = 23;// 主播电台排行榜
        int AWARDTOPLIST_WEEK = 24;
        int AWARDTOPLIST_TOTAL = 25;
        int ARTIST_ALL = 10000;//歌手下全部歌曲
        int LISTEN_MUSIC_RANK_WEEK = 60; // 听歌人气排行—周榜
        int LISTEN_MUSIC_RANK_TOTAL = 61; // 听歌人气排行—总榜
        int PRIVATE_CLOUD = 50;
        int RADIO_FM = 105;
        int SPORT_FM = 106; // 运动FM
        int PROGRAM_MUSICS = 108;
        int AT_ME = 107;//被at
        int NEARBY = 102;
        int SIMILAR_RECOMMEND = 103;
        int NEWMUSIC_RCMD = 109;
        int NOCOPYRIGHT_RCMD = 110;
        int VIDEO_MUSICS = 112; // 视频配乐
        int VIP_CENTER = 113;
        int SEARCH_RELATED = 114;

        int DJ_FREE_LISTEN = 110;

        int MAIN_DJ_RECOMMEND = 104;//主播电台推荐
        int BANNER = 101;//轮播

        int COLUMN = 111;

    }

    public interface DJ_PLAY_SOURCE {
        String DJRECOMMEND = "djrecommend";
        String DJRADIO = "djradio";
        String RECOMMENDFAMOUS = "recommendfamous";
        String DUJIA = "dujia";
        String SEARCH = "search";
        String TOPLIST = "toplist";
        String DJBANNER = "djbanner";
        String BANNER = "banner";
        String MSG = "msg";
        String ATMSG = "atmsg";
        String EVENT = "event";
    }

    /**
     * Each key is the class's fully qualified name plus a suffix, e.g.
     * 'com.netease.cloudmusic.common.NeteasePlayConst.anonimousUserId'. Because they call
     * Class.getName(), these are not compile-time constants and are evaluated when the interface
     * initializes.
     */
    public interface SESSION_KEY {
        String ANONIMOUS_USERID = NeteasePlayConst.class.getName() + ".anonimousUserId";
        String XIAMI_COOKIE = NeteasePlayConst.class.getName() + ".xiamiCookie";
        String DOUBAN_COOKIE = NeteasePlayConst.class.getName() + ".doubanCookie";
        String PRIVATE_MSG_SENDFAILED_LIST = NeteasePlayConst.class.getName() + ".PrivateMsgSendfailedlist";
        String LASTEST_MYMUSIC_LIST = NeteasePlayConst.class.getName() + ".list";
        String FINGERPRINT_UPGRADED = NeteasePlayConst.class.getName() + ".fingerPrintUpgraded";

        String USER_AGENT = NeteasePlayConst.class.getName() + ".userAgent";

    }

    public static final class ADDITIONAL_PREFER_KEY {
        public static final String AUTO_CLOSE = "autoClose";
        public static final String AUTO_CLOSE_CUSTOM_HOUR = "autoCloseCustomHour";
        public static final String AUTO_CLOSE_CUSTOM_MINUTE = "autoCloseCustomMinute";
        public static final String AUTO_CLOSE_SETTIME = "autoCloseSetTime";
    }

    public interface PREFERENCE_DEFAULT_VALUE {
        String myDefenderClickInfo = "0-0-0";//click version time
        String mobileAlertMode = "0-2";//2g,3g not alarm,wifi alarm
    }

    public interface PREFERENCE_KEY {
        /**
         * Keys for the main preference. The stored key is the string value, so renaming a constant
         * is harmless, but changing a value leaves old data under the former key. initWorkPath
         * reads musicDownloadDirectory and needCheckLegacy, and refreshScanWhitePaths writes
         * scanWhitePaths.
         */
        String deviceId = "deviceId";
        String myDefenderClickInfo = "myDefenderClickInfo";
        String domainChange = "domainChange";
        String qgdPointLevelLimit = "qgdPointLevelLimit";
        String qgcPointLevelLimit = "qgcPointLevelLimit";
        String qfyPointLevelLimit = "qfyPointLevelLimit";
        String functionIntroductionAlias = "functionIntroductionAlias";//新功能介绍弹窗别名
        String ad = "ad";
        String abtestConfigTime = "abtestConfigTime";//存储abtest配置的第一次时间

        String newInstallUser = "newInstallUser";
        String introduceVersion = "introduceVersion";//新版本介绍id

        //主播电台
        String firstTimeSubRadio = "firstTimeSubRadio";
        String needDisplaySubscribeRadioToast = "needDisplaySubscribeRadioToast";
        String showLiveHouseHint = "showLiveHouseHint";
        String firstEnterRadioPage = "firstEnterRadioPage";
        String firstTrashRadioMusic = "firstTrashRadioMusic";
        String fisrtTimeSubAlbum = "fisrtTimeSubAlbum";//第一次收藏专辑显示提示

        String alarmClockMusicId = "alarmClockMusicId"; //闹钟铃声id
        String alarmClockHour = "alarmClockHour";
        String alarmClockMinute = "alarmClockMinute";
        String alarmClockHasOpen = "alarmClockHasOpen";
        String alarmClockHasSetRepeat = "alarmClockHasSetRepeat";
        String alarmClockInScreenHasHappenTimes = "alarmClockInScreenHasHappenTimes";
        String alarmClockChooseMusicName = "alarmClockChooseMusicName";
        String alarmClockMusicURL = "alarmClockMusicURL";
        String alarmClockIsOfficalBellMusic = "alarmClockIsOfficalBellMusic";
        String alarmClockIsLocalMusic = "alarmClockIsLocalMusic";
        String isAlarmClockChooseRandom = "isAlarmClockChooseRandom";
        String alarmClockChooseDayInWeek = "alarmClockChooseDayInWeek";
        String alarmClockRepeatHappen = "alarmClockRepeatHappen";
        String alarmMusicBannerCoverUrl = "alarmMusicBannerCoverUrl";
        String alarmMusicAlbumCoverUrl = "alarmMusicAlbumCoverUrl";

        String maxMemory = "maxMemory";
        String maxThreads = "maxThreads";
        String maxFds = "maxFds";

        String playPos = "playPos";
        String playMode = "playMode";
        /**
         * The stored key is 'programPlayMode', spelled differently from the constant name.
         */
        String progaramPlayMode = "programPlayMode";
        String playQuality = "playQuality";
        String downloadQuality = "downloadQuality";

        String musicDownloadDirectory = "musicDownloadDirectory";
        String needCheckLegacy = "needCheckLegacy";
        String hadCheckKitkatDownloadDirectory = "hadCheckKitkatDownloadDirectory";
        String firstMatchMusicInMobile = "firstMatchMusicInMobile";
        /**
         * The key value ends in 'New2', which the constant name does not show.
         */
        String localMusicPathFilter = "localMusicPathFilterNew2";
        String localMusicPathServerIgnoreFilter = "localMusicPathServerIgnoreFilter";
        String localMusicSortTypeMusic = "localMusicSortTypeMusic";
        String localMusicSortTypeArtist = "localMusicSortTypeArtist";
        String localMusicSortTypeAlbum = "localMusicSortTypeAlbum";
        String localMusicSortTypeFolder = "localMusicSortTypeFolder";
        String needLoadLocalMusicFromSystem = "needLoadLocalMusicFromSystem";
        /**
         * Same string as the literal key used by refreshAutoFilterPaths and
         * getScanAutoFilterPaths, though those two write and read the LOCALMUSIC_SCAN_FILE
         * preference, not the main one.
         */
        String scanAutoFilterPaths = "scanAutoFilterPaths";
        String scanWhitePaths = "scanWhitePaths";

        String needShowPlaylistAutoDownload = "needShowPlaylistAutoDownload";
        /**
         * The value uses 'WiFI' while the constant name uses 'WIFI'.
         */
        String connectOnlyInWIFI = "connectOnlyInWiFI";
        String donwloadPlayListOnlyInWiFI = "donwloadPlayListOnlyInWiFI";
        String playPlayListOnlyInWiFI = "playPlayListOnlyInWiFI";
        String downloadVipMusicWhenCacheComplete = "downloadVipMusicWhenCacheComplete";
        String downloadNormalMusicWhenCacheComplete = "downloadNormalMusicWhenCacheComplete";
        String autoClearCache = "autoClearCache";
        @Deprecated
        String cacheCeil = "cacheCeil";
        String cacheLimits = "cacheLimits";

        @Deprecated
        String mainRcmdLastTime = "mainRcmdLastTime";

        String clostOfflineNotifyFromMainActivity = "clostOfflineNotifyFromMainActivity";
        String closeOfflineNotifyTime = "closeOfflineNotifyTime";
        String firstOpenApp = "firstOpenApp";
        /**
         * Both keys carry a '2' suffix that the constant names lack.
         */
        String firstOpenLocalMusic = "firstOpenLocalMusic2";
        String firstOpenPlayer = "firstOpenPlayer2";
        String firstOpenAppTime = "firstOpenAppTime";
        String firstSuscribeMv = "firstSuscribeMv";
        String allowNewFollowerNotify = "allowNewFollowerNotify";
        String allowLikedNotify = "allowLikedNotify";
        String allowOfflineNotify = "allowOfflineNotify";

        @Deprecated
        String allowPeopleCanSeeMyPlayRecord = "allowPeopleCanSeeMyPlayRecord";
        @Deprecated
        String allowOfflineCommentNotify = "allowOfflineCommentNotify";
        @Deprecated
        String allowOfflineAtNotify = "allowOfflineAtNotify";
        @Deprecated
        String allowOfflinePrivateMessageNotify = "allowOfflinePrivateMessageNotify";
        String allowVideoSubscriptionNotify = "allowVideoSubscriptionNotify";
        String allowSubscriptionNotify = "allowSubscriptionNotify";
        String allowDJRadioSubscriptionNotify = "allowDJRadioSubscriptionNotify";
        String allowPlayListSharedNotify = "allowPlayListSharedNotify";
        String lastSeenLoadingAdTime = "lastSeenLoadingAdTime";
        String allowTrackRcmd = "allowTrackRcmd";
        String lastSeeLoadingVideoAdTime = "lastSeeLoadingVideoAdTime";
        String videoTrackRedirectConfig = "videoTrackRedirectConfig";
        String adAliveShowInterval = "adAliveShowInterval";
        String videoAdAliveShowInterval = "videoAdAliveShowInterval";
        String sportRadioAdStartTime = "sportRadioAdStartTime";
        String appWidgetBackground = "appWidgetBackground";
        String appWidgetBackgroundFourTwo = "appWidgetBackgroundFourTwo";
        String notificationBackground = "notificationBackground";
        String needDisplayRecommendToast = "needDisplayRecommendToast";
        @Deprecated
        String needDisplayExpertNewPrompt = "needDisplayExpertNewPrompt";
        @Deprecated
        String needDisplayFlowPrompt = "needDisplayFlowPrompt";
        @Deprecated
        String enablePacketSniffer = "enablePacketSniffer";
        String createdRadioShortcut = "createdRadioShortcut";
        String createdIdentifyShortcut = "createdIdentifyShortcut";

        String needShowDayMusicGuide = "needShowDayMusicGuide";
        String hadCreateShortCut = "hadCreateShortCut";

        String showDisLikeDialogFlag = "showDisLikeDialogFlag";

        String lastMainPageAnimation = "lastMainPageAnimation";
        String shareSetting = "shareSetting";
        String mvQuality = "mvQuality";
        String inWifiAutoPlayVideo = "inWifiAutoPlayVideo";
        String inWifiAutoPlayVideoInMainVideoPage = "inWifiAutoPlayVideoInMainVideoPage";
        String showFloatLyric = "showFloatLyric";
        String showFloatLyricLockToast = "showFloatLyricLockToast";
        String floatLyricIndex = "floatLyricIndex";
        @Deprecated
        String floatLyricColor = "floatLyricColor";
        String newFloatLyricColor = "newFloatLyricColor";
        String floatLyricLock = "floatLyricLock";
        String floatLyricPositionY = "floatLyricPositionY";
        String enablePacketEncryption = "enablePacketEncryption";
        @Deprecated String showLyricPositionPlay = "showLyricPositionPlay";
        String lyricFontPref = "lyricFontPref";//歌词字号
        String playVolume = "playVolume";

        String shownMainPageRcmdHint = "shownMainPageRcmdHint";
        String profileCommentHint = "profileCommentHint";
        String profileCommentSetting = "profileCommentSetting";
        String lineControl = "lineControl";
        String needID3MatchMusicIds = "needID3MatchMusicIds";
        String logSeq = "logSeq";

        String logUploadInterval = "logUploadInterval";
        String personalInfoSetting = "personalInfoSetting";

        String priorityDomain = "priorityDomain";
        String enablePnpTracker = "enablePnpTracker";

        String enableHttpDns = "enableHttpDns";
        String enableAPIHttps = "enableAPIHttps";
        String enableCDNHttps = "enableCDNHttps";

        /**
         * The stored key is the shorter 'vipFeeMsgM'.
         */
        String vipFeeMsgMap = "vipFeeMsgM";

        String preVersion = "preVersion";

        String preBuildVer = "preBuildVer";

        String preVersionName = "preVersionName";

        String unActivePushContent = "unActivePushContent";

        String autoDownloadApkSetting = "autoDownloadApkSetting";
        String mobileAlertMode = "mobileAlertMode";

        String abtestStoredUserId = "abtestStoredUserId";
        String abtestConfigFile = "abtestConfigFile";

        String lockScreenPattern = "lockScreenPattern";
        String needScanLocalMusicForNewUser = "needScanLocalMusicForNewUser";
        String artistSubscribeHintNextTime = "artistSubscribeHintNextTime";
        String lastViewNearByBannerIds = "lastViewNearByBannerIds";
        String screenOrientation = "screenOrientation";
        String partyNoticeGuide = "partyNoticeGuide";
        String partyBGMGuide = "partyBGMGuide";
        String partyNoticeClicked = "partyNoticeClicked";

        @Deprecated
        String backgroundCoverId = "backgroundCoverId";
        @Deprecated
        String liveCoverId = "liveCoverId";
        String socialSetting = "socialSetting";

        @Deprecated
        String localMusicSortByAddTime = "localMusicSortByAddTime";
        String contactPermit = "contactPermit";
        String peopleNearbyCanSeeMe = "peopleNearbyCanSeeMe";
        String needShowLyricHint = "needShowLyricHint";
        String needShowRecentHotComment = "needShowRecentHotComment";
        String shareExciteLastPlanABShowTime = "shareExciteLastPlanABShowTime";
        String shareExciteLastPlanDShowTime = "shareExciteLastPlanDShowTime";
        String shareExciteLastShareSuccessMillis = "shareExciteLastShareSuccessMillis";
        String shareExciteLastShowedDay = "shareExciteLastShowedDay";
        String shareExciteSongListUpdateMills = "shareExciteSongListUpdateMills";
        String shareExciteSongList = "shareExciteSongList";

        String shareExciteAlreadyContinuousTimes = "shareExciteAlreadyContinuousTimes";
        String shareExciteThisMonthShowedTimes = "shareExciteThisMonthShowedTimes";
        String shareExciteMonthRecord = "shareExciteMonthRecord";
        String friendCotactPermitUserId = "friendCotactPermitUserId";
        String friendCotactPermitAnonymousUserId = "friendCotactPermitAnonymousUserId";
        String recentAtPersons = "recentAtPersons";
        String recentSearchClickResult = "recentSearchClickResult";
        String showRemoteControl = "showRemoteControl";
        String showInviteFriends = "showInviteFriends";
        String shareExcitementConfig = "shareExcitementConfig";

        String hadCheckMiUiSystem = "hadCheckMiUiSystem";

        String mainDrawerStoreHint = "mainDrawerStoreHint";
        String mainDrawerStoreThumbnail = "mainDrawerStoreThumbnail";
        String mainDrawerThemeThumbnail = "mainDrawerThemeThumbnail";
        String mainDrawerAlarmStarThumbnail = "mainDrawerAlarmStarThumbnail";
        String mainDrawerAlarmAdThumbnail = "mainDrawerAlarmAdThumbnail";
        String mainDrawerVipHint = "mainDrawerVipHint";
        String mainDrawerDiscountCouponName = "mainDrawerDiscountCouponName";//特价礼券名字
        String mainDrawerDiscountCouponLink = "mainDrawerDiscountCouponLink";//特价礼券链接
        String mainDrawerGameHint = "mainDrawerGameHint";//游戏中心hint

        @Deprecated
        String preInstallChannelNetworkAllowed = "preInstallChannelNetworkAllowed";

        String filterLocalMusicDuration = "filterLocalMusicDuration";

        String hadDoneMusicDownloadRecover = "hadDoneMusicDownloadRecover";

        @Deprecated
        String showSendTrackGuide = "showSendTrackGuide";

        String diskRedTips = "diskRedTips";

        String commentDefaultTextConfig = "commentDefaultTextConfig";

        @Deprecated
        String mainPageOder = "mainPageOder";//存储主页模块顺序

        String newMainPageOder = "newMainPageOder";//存储主页模块顺序
        /**
         * The constant ends in 432, but the stored key is 'newMainPageOrder4321'.
         */
        String newMainPageOrder432 = "newMainPageOrder4321";

        String isShowLyricTranslate = "isShowLyricTranslate";//是否显示歌词翻译

        String numenGlobalSwitch = "numenGlobalSwitch";
        @Deprecated
        String showPlaySourceText = "showPlaySourceText";//音乐播放界面是否显示播放源文案
        String stopPlayAfterComplete = "stopPlayAfterComplete";//列表播放结束后停止播放

        String downloadDirectoryMusicLastModifyTime = "downloadDirectoryMusicLastModifyTime";
        String downloadDirectoryDjLastModifyTime = "downloadDirectoryDjLastModifyTime";
        String downloadDirectoryMVLastModifyTime = "downloadDirectoryMVLastModifyTime";

        String needDisplayDlnaDevices = "needDisplayDlnaDevices";

        String lastVideoNetworkPromptTime = "lastVideoNetworkPromptTime";

        String musicTone = "musicTone";//手机铃声
        String partyTabBubbleGuide = "partyTabBubbleGuide";

        String createLiveParam = "createLiveParam";//创建直播的参数缓存

        String createListenParam = "createListenParam";

        /**
         * The value 'createLiveCover' differs in case from the constant name, and createlivetitle
         * below maps to 'createTitle'.
         */
        @Deprecated
        String createliveCover = "createLiveCover";

        @Deprecated
        String createlivetitle = "createTitle";

        String musicianEnter = "musicianEnter";//音乐人入驻入口

        String barcodeContent = "barcodeContent";//条形码

        String usedSportFMOffline = "usedSportFMOffline" ;

        String showNobleRedPoint = "showNobleRedPoint" ;

        String collegeCampConfig = "collegeCampConfig" ;

        String musicCacheFileUploadLastTime = "musicCacheFileUploadLastTime" ;//最后一次歌曲缓存文件上传的时间

        String musicCacheFileStatusFetchLastTime = "musicCacheFileStatusFetchLastTime" ;

        String hearSongSetting = "hearSongSetting";

        String needShowMiniPlayBarSwitchGuid = "needShowMiniPlayBarSwitchGuid";

        String concertInfoSetting = "concertInfoSetting";

        String vehicleFMFirstUse = "vehicleFMFirstUse";

        String vehicleFMVisiable = "vehicleFMVisiable";

        String allowFindMeInContact = "allowFindMeInContact";

        String allowImportXiamiPlaylist = "allowImportXiamiPlaylist";
        String allowImportDoubanPlaylist = "allowImportDoubanPlaylist";

        String needShowMvDownloadHint = "needShowMvDownloadHint";

        String DownloadMusicWhenPlayHintTimes = "DownloadMusicWhenPlayHintTimes";

        String lastSeeDownloadMusicWhenPlayHintDay = "lastSeeDownloadMusicWhenPlayHintDay";

        String firstRecordProgramWithoutEarPhone = "firstRecordProgramWithoutEarPhone";

        String rewardHintShownInProgram = "rewardHintShownInProgram";

        String rewardHintShownInMusicPlayer = "rewardHintShownInMusicPlayer";

        @Deprecated
        String playMusicFlowFreeGuide = "playMusicFlowFreeGuide";

        String liveBeautyParam = "liveBeautyParam";

        String enableLeakCanary = "enableLeakCanary";

        String enableStrictMode = "enableStrictMode";

        String lastShareIndex = "lastShareIndex";

        String runFMFlipHint = "runFMFlipHint";

        String runFMFlipHintFromServer = "runFMFlipHintFromServer";

        String lastFetchHotSearchKeywordTime = "lastFetchHotSearchKeywordTime";

        String sportFMOfflineSwitch = "sportFMOfflineSwitch";

        String searchKeywordHistory = "searchKeywordHistory";

        String searchMusicKeywordHistory = "searchMusicKeywordHistory";

        String searchGuideHistory = "searchGuideHistory";

        /**
         * The value 'needDisplayStoreHint' is spelled differently from the constant name.
         */
        @Deprecated
        String needDisplayStroeHint = "needDisplayStoreHint";

        String alreadyShownShareLrcHintCount = "alreadyShownShareLrcHintCount";

        String storeEnterTitle = "storeEnterTitle";

        String lastFlowFreeDialogShowTime = "lastFlowFreeDialogShowTime";

        String needUpgradeTo58 = "needUpgradeTo58";

        String mainTabInfo = "mainTabInfo";

        String broadcastingProcessH5 = "broadcastingProcessH5";

        // dlna开关总控
        String dlnaSwitcher = "dlnaSwitcher";

        String startLiveAgreementChecked = "startLiveAgreementChecked";

        String loginAgreementChecked = "loginAgreementChecked";

        String startLiveAgreementAnchorIdentity = "startLiveAgreementAnchorIdentity";

        String loadingAdConfigChanged = "loadingAdConfigChanged";
        String loadingAdConfigRemainingRatio = "loadingAdConfigRemainingRatio";
        String loadingAdConfigDivisor = "loadingAdConfigDivisor";

        String vipProRadioShowHint = "vipProRadioShowHint";

        String accompanyEveryday = "accompanyEveryday";

        String inviteFriendsTitle = "inviteFriendsTitle";

        String inviteFriendsLink = "inviteFriendsLink";

        String firstNoNetwork = "firstNoNetwork";

        String firstNotInWIFI = "firstNotInWIFI";

        String bundleInstalledShowed = "bundleInstalledShowed";
        String playlistVoteConfig = "playlistVoteConfig";
        String firstFollowUser = "firstFollowUser";
        String showFollowLivingTips = "showFollowLivingTips";

        String isUserNoticedWhenTopTrackConflict = "isUserNoticedWhenTopTrackConflict";

        String lastAudioSessionId = "lastAudioSessionId";

        String firstEnterPlayerVehiclePage = "firstEnterPlayerVehiclePage";

        /**
         * 直播观众端直播退出提示
         */
        String liveExitHint = "liveExitHint";

        String localMusicAutoScanIncreaseCount = "localMusicAutoScanIncreaseCount";

        String liveHouseExposeFirstHintShowed = "liveHouseExposeFirstHintShowed";
        String memfileFail = "memfileFail";

        String firstEnterSportRadioPage = "firstEnterSportRadioPage";

        String isFirstDownloadMusic = "isFirstDownloadMusic";

        String liveHouseSwitch = "liveHouseSwitch";

        // 是否需要强制升级
        String needForceUpdate = "needForceUpdate";

        /*
         *直播pk
         */
        //音频pk
        String pkAudioSwitch = "pkaudioSwitch";
        //视频pk
        String pkVideoSwitch = "pkvideoSwitch";

        String customScanFolders = "customScanFolders";

        String defaultLyricTemplateId = "defaultLyricTemplateId";

        String listenAnchorSelectedBackgroundId = "listenAnchorSelectedBackgroundId";
        String listenAnchorSelectedBackgroundImages = "listenAnchorSelectedBackgroundImages";
        String listenAnchorSelectedForegroundId = "listenAnchorSelectedForegroundId";

        String recentEnterLiveTime = "recentEnterLiveTime";

        String showQQCacheOnlyToastTime = "showQQCacheOnlyToastTime";

        String siginRnUrl = "siginRnUrl";
        String siginWebUrl = "siginWebUrl";

        String starMusicIdCheckPoint = "starMusicIdCheckPoint";

        String trackAddPicPermissonToast = "trackAddPicPermissonToast";

        String videoConfig = "videoConfig";

        // 第一次打开轮盘界面
        String prizeWheelHintShown = "prizeWheelHintShown";
        String prizeWheelGlobalSwitch = "prizeWheelGlobalSwitch";
        String rewardHintShownInDrawer = "rewardHintShownInDrawer";
    }

    public interface LOGOUT {
        int NORMAL = 0;
        int FORBIDDEN = 1;
    }

    public interface AUTHSTATUS {
        int NORMAL = 0;
        int V = 1;
        int TALENT = 2;
    }

    /**
     * EXPERT, VIDEO_EXPERT and EXPERT_ROOF sit at 200, 201 and 299; UNKNOWN is -1, below COMMON at
     * 0.
     */
    public interface USERTYPE {
        int UNKNOWN = -1;
        int COMMON = 0;
        int DJ = 1;
        int MUSICIAN = 4;
        int VIP = 100;
        int EXPERT = 200;
        int VIDEO_EXPERT = 201;
        int EXPERT_ROOF = 299;
    }

    public static class WEBP_PARAMS {
        /**
         * Starts with '?', so appending it makes a valid query only on a URL that has no query
         * yet; WEBP_UNABLE_PARAMS_KEY is the bare parameter name inside it.
         */
        public static final String WEBP_UNABLE_PARAMS = "?webpunableparams=true";
        public static final String WEBP_UNABLE_PARAMS_KEY = "webpunableparams";
    }

    public static final class REQUEST_CODE {
        /**
         * Request codes run from 10001 to 10027 with 10010 not assigned, keeping them in one block
         * apart from small codes.
         */
        public static final int APP_WIDGET = 10001;
        public static final int PLAY_NOTIFICATION = 10002;
        public static final int UPLOAD_FAIL_NOTIFICATION = 10003;
        public static final int BIND_CELLPHONE = 10004;
        public static final int SELECT_FREIND = 10005;
        public static final int WEBVIEW_FILESHOOSER = 10006;
        public static final int BIND_PASS = 10007;
        public static final int IMAGE_CAPTURE = 10008;
        public static final int CHOOSE_PICTURE = 10009;
        public static final int BIND_EXTERNAL_ACCOUNT = 10011;
        public static final int SEARCH_FOR_STATUS = 10012;
        public static final int BROWSE_PICTURE = 10013;
        public static final int CUSTOM_COLOR_THEME = 10014;
        public static final int THEME_DETAIL = 10015;
        public static final int MISSING_FILE = 10016;
        public static final int CHOOSE_MUSIC_ALARM = 10017;
        public static final int CHOOSE_SCHOOL = 10018;
        public static final int PICK_AND_CROP_IMAGE = 10019;
        public static final int CROP_IMAGE = 10020;
        public static final int CHOOSE_VIDEO_TAGS = 10021;
        public static final int CHOOSE_VIDEO_MUSICS = 10022;
        public static final int FEED_BACK_LOG = 10023;
        public static final int RECOVER_PLAYLIST = 10024;
        public static final int OPEN_VIEWER_LIST = 10025;
        public static final int WEB_LOGIN = 10026;
        public static final int START_LIVE_WARNING = 10027;
    }

    public interface BROADCAST_ACTIONS {
        /**
         * Most actions share the 'com.netease.play.action.' prefix, but several do not, such as
         * MESSAGE_DELETED, QUIT_CHATROOM and the opensdk actions. Some values also differ from
         * their names, e.g. UPDATE_MULTI_PROCESS_USERID ends in UPDATE_CRASH_HANDLER_USERID, so
         * senders and receivers must use the exact string.
         */
        String APPLY_FOR_RADIO = "com.netease.play.action.APPLY_FOR_RADIO";
        String ARENA_RULE_HINT_CLOSED = "com.netease.play.action.ARENA_RULE_HINT_CLOSED";
        String AUTO_SCAN_DONE = "com.netease.play.action.AUTO_SCAN_DONE";
        String BLACKLIST_CHANGE = "com.netease.play.action.BLACKLIST_CHANGE";
        String CHANGED_THEME = "com.netease.play.action.CHANGED_THEME";
        String CHANGE_THEME = "com.netease.play.action.CHANGE_THEME";
        String CLEAR_MUSIC_CACHE = "com.netease.play.action.CLEAR_MUSIC_CACHE";
        String CLEAR_MUSIC_CACHE_REDUNDANT_FILES = "com.netease.play.action.CLEAR_MUSIC_CACHE_REDUNDANT_FILES";
        String CLEAR_VIDEO_CACHE = "com.netease.play.action.CLEAR_VIDEO_CACHE";
        String COLLECTED_PLAYLIST_IN_WEBVIEW = "com.netease.play.action.COLLECTED_PLAYLIST_IN_WEBVIEW";
        String COLLECT_ALBUM = "com.netease.play.action.COLLECT_ALBUM";
        String COLLECT_ARTIST = "com.netease.play.action.COLLECT_ARTIST";
        String COLLECT_COLUMN = "com.netease.play.action.COLLECT_COLUMN";
        String COLLECT_MV = "com.netease.play.action.COLLECT_MV";
        String COLLECT_RADIO = "com.netease.play.action.COLLECT_RADIO";
        String COLLECT_RADIO_FOR_PLAY = "com.netease.play.action.COLLECT_RADIO_FOR_PLAY";
        String COLLECT_VIDEO = "com.netease.play.action.COLLECT_VIDEO";
        String COMMENT_COUNT_CHANGE = "com.netease.play.action.COMMENT_COUNT_CHANGE";
        String COMMENT_COUNT_ChANGE_FOR_PLAYSERVICE = "com.netease.play.action.COMMENT_COUNT_ChANGE_FOR_PLAYSERVICE";
        String DELAY_INITSTART = "com.netease.play.action.DELAY_INITSTART";
        String DOWNLOAD_ALARM_PROGRESS_CHANGE = "com.netease.play.action.DOWNLOAD_ALARM_PROGRESS_CHANGE";
        String DOWNLOAD_DELETE_MUSIC_FILE = "com.netease.play.action.DOWNLOAD_DELETE_MUSIC_FILE";
        String DOWNLOAD_FIRE_JOB = "com.netease.play.action.DOWNLOAD_FIRE_JOB";
        String DOWNLOAD_INFO_UPDATE = "com.netease.play.action.DOWNLOAD_INFO_UPDATE";
        String DOWNLOAD_LYRIC_TEMPLATE_PROGRESS_CHANGE = "com.netease.play.action.DOWNLOAD_LYRIC_TEMPLATE_PROGRESS_CHANGE";
        String DOWNLOAD_PLAY = "com.netease.play.action.DOWNLOAD_PLAY";
        /**
         * The value drops 'DOWNLOAD_' from the constant name.
         */
        String DOWNLOAD_PLAYLIST_NEW_MUSICS = "com.netease.play.action.PLAYLIST_NEW_MUSICS";
        String DOWNLOAD_PROGRESS_CHANGE = "com.netease.play.action.DOWNLOAD_PROGRESS_CHANGE";
        String DOWNLOAD_QUEUE_CHANGE = "com.netease.play.action.DOWNLOAD_QUEUE_CHANGE";
        String DOWNLOAD_QUEUE_CHANGE_DJ = "com.netease.play.action.DOWNLOAD_QUEUE_CHANGE_DJ";
        String DOWNLOAD_START_JOB = "com.netease.play.action.DOWNLOAD_START_JOB";
        String DOWNLOAD_STATE_CHANGE = "com.netease.play.action.DOWNLOAD_STATE_CHANGE";
        String DOWNLOAD_STATE_CHANGE_COMPLETE = "com.netease.play.action.DOWNLOAD_STATE_CHANGE_COMPLETE";
        String DOWNLOAD_THEME_PROGRESS_CHANGE = "com.netease.play.action.DOWNLOAD_THEME_PROGRESS_CHANGE";
        String DOWNLOAD_THEME_STATE_CHANGE = "com.netease.play.action.DOWNLOAD_THEME_STATE_CHANGE";
        String FANS_CLUB_JOINED = "com.netease.play.action.fansclub_joined";
        String FOLLOW_STATUS_CHANGED = "com.netease.play.action.follow_changed";
        String FORWARD = "com.netease.play.action.FORWARD";
        String FREE_TICKET_INVITE_CONTACT = "com.netease.play.action.FREE_TICKET_INVITE_CONTACT";
        String GET_MUSIC_IMAGE_LYRIC = "com.netease.play.action.GET_MUSIC_IMAGE_LYRIC";
        String IMPORT_MUSIC_DONE = "com.netease.play.action.IMPORT_MUSIC_DONE";
        String LIKE = "com.netease.play.action.LIKE";
        String LISTEN_ANCHOR_SELECTED_IMAGE_DELETED = "com.netease.play.action.listen_anchor_selected_image_deleted";
        String LIVEHOUSE_FLOWING_DATA = "com.netease.play.action.livehouse_flowing_data";
        String LIVEHOUSE_PAGE_IDLE = "com.netease.play.action.livehouse_page_idle";
        String LIVEHOUSR_REMOVE = "com.netease.play.action.livehouse_remove";
        String LOCAL_MUSIC_AUTO_SCAN_DONE = "com.netease.play.action.LOCAL_MUSIC_AUTO_SCAN_DONE";
        String LOCAL_MUSIC_INIT_DONE = "com.netease.play.action.LOCAL_MUSIC_INIT_DONE";
        String MATCH_MUSIC_FINISHED = "com.netease.play.action.MATCH_MUSIC_FINISHED";
        String MATCH_MUSIC_PAUSE = "com.netease.play.action.MATCH_MUSIC_PAUSE";
        String MATCH_MUSIC_PROCESS = "com.netease.play.action.MATCH_MUSIC_PROCESS";
        String MATCH_MUSIC_RESUME = "com.netease.play.action.MATCH_MUSIC_RESUME";
        String MATCH_MUSIC_START = "com.netease.play.action.MATCH_MUSIC_START";
        String MESSAGE_DELETED = "com.netease.play.message_deleted";
        String MESSAGE_SENT = "com.netease.play.message_sent";
        String MUSIC_CACHE_CHANGEADD = "com.netease.play.action.MUSIC_CACHE_CHANGEADD";
        String MUSIC_CACHE_CHANGEREMOVE = "com.netease.play.action.MUSIC_CACHE_CHANGEREMOVE";
        String NEED_REFRESH_MUSIC_CACHE = "com.netease.play.action.NEED_REFRESH_MUSIC_CACHE";
        String NEW_USER_MSG_CONSUME = "com.netease.play.action.NEW_USER_MSG_CONSUME";
        String NOT_INTEREST_VIDEO = "com.netease.play.action.NOT_INTEREST_VIDEO";
        String OPEN_GIFT_PANEL = "com.netease.play.action.open_gift_panel";
        String OPEN_SDK_AUTH = "com.netease.cloudmusic.opensdk.action.AUTH";
        String OPEN_SDK_LOGIN = "com.netease.cloudmusic.opensdk.action.LOGIN";
        String OPEN_WHEEL_PANEL = "com.netease.play.action.open_wheel_panel";
        String OPT_TRACK = "com.netease.play.action.OPT_TRACK";
        String PAY_FINISHED = "com.netease.play.action.PAY_FINISHED";
        String PAY_FINISHED_REFRESHUMG = "com.netease.play.action.PAY_FINISHED_REFRESHUMG";
        String PK_AGAIN = "com.netease.play.action.PK_AGAIN";
        String PLAYER_TIMER_ACTION = "com.netease.play.action.PLAY_TIMER";
        String PLAYLIST_OPERATE = "com.netease.play.action.PLAYLIST_OPERATE";
        String POLLING_QLIVE_ICON_INFO = "com.netease.play.action.POLLING_QLIVE_ICON_INFO";
        String POST_NEW_STATUS = "com.netease.play.action.POST_NEW_STATUS";
        String POST_STATUS_JOB_FIRED = "com.netease.play.action.POST_STATUS_JOB_FIRED";
        String POST_STATUS_QUEUE_CHANGE = "com.netease.play.action.POST_STATUS_QUEUE_CHANGE";
        String POST_STATUS_STATE_CHANGE = "com.netease.play.action.POST_STATUS_STATE_CHANGE";
        String POST_STATUS_VIDEO = "com.netease.play.action.POST_STATUS_VIDEO";
        String PRAISE_PROGRAM = "com.netease.play.action.PRAISE_PROGRAM";
        String PROGRAM_PLAY_RECORD_CHANGE = "com.netease.cloudmusic.opensdk.action.PROGRAM_PLAY_RECORD_CHANGE";
        String PUSH_MSG_ARRIVED = "com.netease.play.action.PUSH_MSG_ARRIVED";
        String PUSH_PAUSE_ACTION = "com.netease.play.action.PUSH_PAUSE_ACTION";
        String PUSH_RESUME_ACTION = "com.netease.play.action.PUSH_RESUME_ACTION";
        String QUIT_CHATROOM = "com.netease.play.anchor_quit_chatroom";
        String RADIO_OR_PROGRAMS_PAY_RESULT = "com.netease.play.action.RADIO_OR_PROGRAMS_PAY_RESULT";
        String RECOMMEND_VISIBLE_CHANGE = "com.netease.play.recommend_visible_change";
        String REFRESH_COLLECT_COUNT = "com.netease.play.action.REFRESH_COLLECT_COUNT";
        String REPORT_USER = "com.netease.play.action.report_user";
        String ROTATE_LOGFILE = "com.netease.play.action.ROTATE_LOGFILE";
        String ROTATE_MAM_LOGFILE = "com.netease.play.action.ROTATE_MAM_LOGFILE";
        String SELF_PROFILE_CHANGED = "com.netease.play.action.SELF_PROFILE_CHANGE";
        String SETTING_WIDGET_SHORTCUT_CREATE = "com.netease.play.action.SETTING_WIDGET_SHORTCUT_CREATE";
        String SHARE_COLUMN_SUCCESS = "com.netease.play.action.SHARE_COLUMN_SUCCESS";
        String SHARE_SUCCESS = "com.netease.play.action.SHARE_SUCCESS";
        String SPORTFM_OFFLINE_MUSIC = "com.netease.play.action.SPORTFM_OFFLINE_MUSIC";
        String SPORTFM_OFFLINE_MUSIC_PROGRESS = "com.netease.play.action.SPORTFM_OFFLINE_MUSIC_PROGRESS";
        String START_ANCHOR_INTERACT = "com.netease.play.action.start_anchor_interact";
        String STOP_PUSH_LIVE_STREAM = "com.netease.play.action.stop_push_live_stream";
        String TRANSIT_IMPORT_PLAYLIST_ID = "com.netease.play.action.TRANSIT_IMPORT_PLAYLIST_ID";
        String UPDATE_APPWIDGET = "com.netease.play.action.UPDATE_APPWIDGET";
        String UPDATE_DATA_PACKAGE_AUTH = "com.netease.play.action.UPDATE_DATA_PACKAGE_AUTH";
        String UPDATE_DATA_PACKAGE_PROXY = "com.netease.play.action.UPDATE_DATA_PACKAGE_PROXY";
        String UPDATE_DATA_PACKAGE_STATUS = "com.netease.play.action.UPDATE_DATA_PACKAGE_STATUS";
        String UPDATE_MULTI_PROCESS_USERID = "com.netease.play.action.UPDATE_CRASH_HANDLER_USERID";
        String UPDATE_PROGRAM = "com.netease.play.action.UPDATE_PROGRAM";
        String UPDATE_RADIO = "com.netease.play.action.UPDATE_RADIO";
        String UPLOAD_LOGFILE = "com.netease.play.action.UPLOAD_LOGFILE";
        String UPLOAD_MUSIC_FIRE_JOB = "com.netease.play.action.UPLOAD_MUSIC_FIRE_JOB";
        String UPLOAD_MUSIC_PROGRESS_CHANGE = "com.netease.play.action.UPLOAD_MUSIC_PROGRESS_CHANGE";
        String UPLOAD_MUSIC_PUBLISH = "com.netease.play.action.UPLOAD_MUSIC_PUBLISH";
        String UPLOAD_MUSIC_QUEUE_CHANGE = "com.netease.play.action.UPLOAD_MUSIC_QUEUE_CHANGE";
        String UPLOAD_MUSIC_STATE_CHANGE = "com.netease.play.action.UPLOAD_MUSIC_STATE_CHANGE";
        String UPLOAD_MUSIC_TRANSCODE = "com.netease.play.action.UPLOAD_MUSIC_TRANSCODE";
        String UPLOAD_PRIVATE_MESSAGE_PICTURE = "com.netease.play.action.UPLOAD_PRIVATE_MESSAGE_PICTURE";
        String UPLOAD_PROGRAM_FIRE_JOB = "com.netease.play.action.UPLOAD_PROGRAM_FIRE_JOB";
        String UPLOAD_PROGRAM_PROGRESS_CHANGE = "com.netease.play.action.UPLOAD_PROGRAM_PROGRESS_CHANGE";
        String UPLOAD_PROGRAM_QUEUE_CHANGE = "com.netease.play.action.UPLOAD_PROGRAM_QUEUE_CHANGE";
        String UPLOAD_PROGRAM_STATE_CHANGE = "com.netease.play.action.UPLOAD_PROGRAM_STATE_CHANGE";
        String VIEWED_MY_COLLECTION = "com.netease.play.action.VIEWED_MY_COLLECTION";
        String WEBVIEW_SHARE = "com.netease.play.action.WEBVIEW_SHARE";
        String WEBVIEW_SHARE_RESULT = "com.netease.play.action.WEBVIEW_SHARE_RESULT";
        String WEB_VIEW_POST_STATUS = "com.netease.play.action.WEB_VIEW_POST_STATUS";
    }

    public interface ITEM_MODIFY_KEY {
        String ACTION = "action";
        String EXTRA = "extra";
        String OBJECT = "object";
        String TYPE = "type";
    }

    public interface ITEM_MODIFY_ACTION {
        int FOLLOW_CHANGE = 1;
        int PROFILE_MODIFY = 11;
        int PLAYLIST_MODIFY = 12;
        int SET_ALIASNAME = 13;
    }

    public interface ITEM_MODIFY_TYPE {
        int PROFILE = 1;
        int MUSIC = 2;
        int PLAYLIST = 3;
        int RADIO = 4;
    }

    public interface MAX_LEN_LIMIT {
        /**
         * A single limit of 40, attached to the playlist entry.
         */
        int playList = 40;
    }

}
