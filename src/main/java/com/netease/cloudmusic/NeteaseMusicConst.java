/*
 * Gathers the app's shared constants in nested interfaces and classes: bit rates, preference and
 * cache file names, intent and preference keys, broadcast actions, request codes, notification ids
 * and player command codes. It also works out the storage layout at run time. Loading the class
 * runs static steps in source order: it reads the stored cache limit, the channel and an integer
 * resource through ApplicationWrapper and PreferenceUtils, seeds the audio-focus map and the scan
 * white list, and builds cache names that carry the version code. initWorkPath then fills the
 * public path fields from the external storage root and the stored download directory, and can
 * create the folders through checkAndCreateDir. The path getters join those fields, so they only
 * give usable paths after initWorkPath has run.
 */
package com.netease.cloudmusic;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.BuildConfig;
import com.netease.cloudmusic.common.R;
import com.netease.cloudmusic.utils.ChannelUtil;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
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

/**
 * The nested groups only hold values, while the outer class's static steps run the first time its
 * own non-constant members are touched. Java treats a static final field that holds a literal int
 * or String as a constant, so reading it does not start class initialization. Reading channel,
 * workPath, MUSIC_CACHE_CEIL_SIZE or calling a method does start it, and the static blocks below
 * then need ApplicationWrapper and PreferenceUtils to work.
 */
public class NeteaseMusicConst {

	/**
	 * 127 out of a full alpha of 255 is about half opacity, within the 0 to 255 range that Android
	 * alpha setters accept.
	 */
	public static final int DRAWABLE_PRESS_ALPHA=0x7f;// 127
	/**
	 * 76 of 255 leaves roughly 30 percent opacity, which is lower than the pressed value above, so
	 * a disabled item draws fainter than a pressed one.
	 */
	public static final int DRAWABLE_UNABLE_ALPHA=0x4C; // 既76
	public static final int COMMON_BUFFER_SIZE=0x2000;// 8K

	/**
	 * 40 * 1024 * 1024 = 41,943,040 bytes. The product fits in an int, whose maximum is
	 * 2,147,483,647.
	 */
	public static final int EXPECT_MUSIC_FILE_SIZE = 40*1024*1024;

	//====播放质量设置相关====
	//特殊vip码率
	public static final int SQ_BITRATE = 999000;
	/**
	 * Lies between HQ_BITRATE (320000) and SQ_BITRATE (999000). A rate above 400000 is therefore
	 * higher than every high, normal and low rate listed here, but still far below the special
	 * value.
	 */
	public static final int SQ_BITRATE_THRESHOLD = 400000;
	//高品质码率
	public static final int HQ_BITRATE = 320000;
	/**
	 * AAC counterpart of the high rate. At 256000 it is lower than the 320000 of HQ_BITRATE,
	 * although both stand for the same quality level.
	 */
	public static final int HQ_AAC_BITRATE = 256000;
	/**
	 * Sits between MQ_BITRATE (192000) and HQ_BITRATE (320000). 320000 is above it and 192000 is
	 * below it, but HQ_AAC_BITRATE (256000) is also below it.
	 */
	public static final int HQ_MUSIC_BITRATE_THRESHOLD = 300000;
	/**
	 * 250000 is just under HQ_AAC_BITRATE (256000) and under HQ_MUSIC_BITRATE_THRESHOLD (300000).
	 * An AAC high rate of 256000 therefore clears this mark but not the 300000 one.
	 */
	public static final int HQ_MUSIC_AAC_BITRATE = 250000;
	//正常码率
	public static final int MQ_BITRATE = 192000;
	/**
	 * AAC counterpart of the normal rate, 32000 below MQ_BITRATE.
	 */
	public static final int MQ_AAC_BITRATE = 160000;
	/**
	 * This equals MQ_AAC_BITRATE, so a strictly-greater test against it leaves 160000 out and lets
	 * 192000 through, while a greater-or-equal test lets both through.
	 */
	public static final int MQ_BITRATE_THRESHOLD = 160000;//判断是否大于正常质量码率
	//普通码率
	public static final int LQ_BITRATE = 128000;
	/**
	 * Same value as LLQ_BITRATE (96000), so the number 96000 alone cannot tell these two levels
	 * apart.
	 */
	public static final int LQ_AAC_BITRATE = 96000;
	//流畅码率
	public static final int LLQ_BITRATE = 96000;
	//试听码率
	public static final int AUDITION_BITRATE = 64000;
	/**
	 * Far below every real rate listed here and different from ALARM_SPECIAL_BITRATE (1024). The
	 * two must stay different or they can no longer be told apart.
	 */
	public static final int AUDITION_SPECIAL_BITRATE = 1000;
	//自动码率
	public static final int AUTO_BITRATE = 0;
	public static final int ALARM_SPECIAL_BITRATE = 1024;

	/**
	 * Same value as HQ_BITRATE, 320000.
	 */
	public static final int UPGRADE_DEFAULT_BITRATE = 320000;

	public static final String OFFICIAL_SITE = "http://site.example";

	/**
	 * The names below are file names for stored data, and saved data is found by the exact string.
	 * Changing a value leaves earlier data under the old name. ADDITIONAL_PREFER_FILE,
	 * BILOG_PREFER_FILE and MAMLOG_PREFER_FILE are spelled 'perfer' in their values, and that
	 * spelling has to stay as written.
	 */
	public static final String ABTEST_PREFER_FILE = "abtest_prefer_file";
	public static final String ACTION_SYSDEBUG = "sysdebug";
	public static final String ADDITIONAL_PREFER_FILE = "additional_perfer_file";
	public static final String AIMODE_FILE = "aimode_file";
	public static final String AMAZING_EFFECT_KEY_PREFER_FILE = "amazing_effect_key_prefer_file";
	public static final String AMAZING_EFFECT_VALUE_PREFER_FILE = "amazing_effect_value_prefer_file";
	public static final String BANNER_CACHE_FILE = "banner_cache";
	public static final String BILOG_PREFER_FILE = "bilog_perfer_file";
	public static final String CREATE_SUBSCRIBE_PLAYLIST_CACHE_PATH = "create_subscribe";
	public static final String LOADING_AD_CONFIG_PREFER_FILE = "loading_ad_config_prefer_file";
	public static final String LOADING_AD_PREFER_FILE = "loading_ad_prefer_file";
	/**
	 * The deprecated names keep their original strings. Reusing one of these strings for a new
	 * meaning would pick up data written under the old one.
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
	 * The value ends in '3', unlike its field name, so data stored under any other suffix is not
	 * read through this constant.
	 */
	public static final String LOCALMUSIC_MATCH_FILE = "localmusic_match3";
	public static final String LOCALMUSIC_MUSICID_PLAYLIST_MAPPING_FILE = "localmusic_map";
	@Deprecated
	public static final String LOCALMUSIC_MUSICNAME_FILE = "localmusic_musicname";
	@Deprecated
	public static final String LOCALMUSIC_REMOVE_FILE = "localmusic_remove";
	public static final String LOCALMUSIC_SCAN_FILE = "localmusic_scan";
	public static final String LOCALMUSIC_UPGRADE_TASK_COUNTER = "localmusic_upgrade_task_counter";
	public static final String LOCALMUSIC_UPGRADE_TASK_RECORDER = "localmusic_upgrade_task_recorder";
	public static final String LOCALMUSIC_UPGRADE_TASK_STATE = "localmusic_upgrade_task_state";
	public static final String LOCAL_STORAGE_FILE = "local_storage_file";
	public static final String LOG_OC_PREFER_FILE = "log_oc_prefer_file";
	public static final String LOG_OC_PREFER_FILE_V2 = "log_oc_prefer_file_v2";
	public static final String MAMLOG_PREFER_FILE = "mamlog_perfer_file";
	public static final String MLOG_PUBLISH_PREFER_FILE = "mlog_publish_prefer_file";
	public static final String MULTI_PROCESS_SETTINGS_FILE = "multiprocess_settings";
	public static final String MUSIC_CACHE_STATUS_FILE = "music_cache_status_prefer_file";
	/**
	 * The field name and its value differ. 'playlist_cache' is the string that is actually stored.
	 */
	public static final String MY_MUSIC_CACHE_FILE = "playlist_cache";
	public static final String OFFICIAL_PL_ID_STORAGE_FILE = "official_pl_id_storage_file";
	/**
	 * Also the leading part of the path built by getPlayContentFilePath, which appends the type
	 * and radio id straight after it with no separator.
	 */
	public static final String PLAYCONTENT_FILE = "playContent";
	public static final String PLAYER_PLAYLIST_CACHE = "player_playlist_cache";
	public static final String PLAYER_PLAYLIST_CONTENT_CACHE = "player_playlist_content_cache";
	public static final String PLAYER_PROCESS_ONLY_FILE = "player_process_only_prefer_file";
	public static final String POPUP_DIALOG_KEY = "popup_dialog_key";
	public static final String SOUNDBOX_USERINFO_FILE = "soundbox_userinfo";
	public static final String SPORTFM_OFFLINE_FILE = "sportfm_offline";
	public static final String SPORTFM_OFFLINE_LISTENED_IDS_FILE = "sportfm_listened_ids";
	public static final String STARMUSICIDS_FILE = "starMusicIds";
	public static final String UPDATE_2_58_FILE = "update258File";

	/**
	 * In each pair the threshold is below its count: 2 of 4 playlist creations and 10 of 50
	 * subscriptions.
	 */
	public static final int ANONYMOUS_CREATE_PLAYLIST_COUNT = 4;
	public static final int ANONYMOUS_CREATE_PLAYLIST_COUNT_THRESHOLD = 2;
	public static final int ANONYMOUS_SUBSCRIBE_COUNT = 50;
	public static final int ANONYMOUS_SUBSCRIBE_COUNT_THRESHOLD = 10;

	/**
	 * Upper bound of 10000 songs per playlist, and at most 3 tags on the next line.
	 */
	public static final int playlistMusicMaxCount = 10000;
	public static final int playlistTagMaxCount = 3;
	/**
	 * The two preference names share the same package-style prefix and differ only by the 'alarm'
	 * part in the middle.
	 */
	public static final String preferenceAlarmName = "com.netease.cloudmusic.alarmpreferences";
	public static final String preferenceName = "com.netease.cloudmusic.preferences";

	// 本地存储多个值时使用的分隔符
	private static final String serverContentSep = "\tcloudmusic#^%";

	/**
	 * Share-target codes run from 98 to 109, with Unknown at 0. Each code appears once.
	 */
	public interface SharePlatform {
		int CloudMusicStatus = 98;
		int FlipChat = 109;
		int GodLikeCircle = 105;
		int GodLikeFriend = 106;
		int PrivateMsg = 99;
		int QQ = 103;
		int QZone = 102;
		/**
		 * The only String member of this group. It is a key name, while every other member is an
		 * int code.
		 */
		String SHARE_PLATFORM = "SHARE_PLATFORM";
		int Unknown = 0;
		int WeChat = 101;
		int WeChatMoment = 100;
		int Weibo = 104;
		int YXFriend = 108;
		int YXFriendCircle = 107;
	}

	/**
	 * Each value equals its field name, including the 'SUCCESSED' spelling. A receiver that
	 * matches on the string has to use exactly that spelling.
	 */
	public interface ShareResult {
		String ACTION_SHARE_CANCELED = "ACTION_SHARE_CANCELED";
		String ACTION_SHARE_FAILED = "ACTION_SHARE_FAILED";
		String ACTION_SHARE_RESULT = "ACTION_SHARE_RESULT";
		String ACTION_SHARE_SUCCESSED = "ACTION_SHARE_SUCCESSED";
	}

	/**
	 * WEBP_UNABLE_PARAMS is the query form of the key: '?' + key + '=true'. Changing the key means
	 * changing both strings.
	 */
	public static class WEBP_PARAMS {
		public static final String WEBP_UNABLE_PARAMS = "?webpunableparams=true";
		public static final String WEBP_UNABLE_PARAMS_KEY = "webpunableparams";
	}

	/**
	 * Slot ids run 0, 1, 2, 4, 5, 6, 7 and 8. Value 3 is not assigned.
	 */
	public static final class MAINDRAWER_THUMBNAILS {
		public static final int THUMBNAILS_STORE = 0;
		public static final int THUMBNAILS_THEME = 1;
		public static final int THUMBNAILS_ALARM = 2;
		public static final int THUMBNAILS_ALARM_AD = 4;
		public static final int THUMBNAILS_STORE_TXT = 5;
		public static final int THUMBNAILS_GAME_RED_STRING = 6;
		public static final int THUMBNAILS_COLOR_RING_RED_STRING = 7;
		public static final int THUMBNAILS_VIP_CARD_ID = 8;
	}

	/**
	 * Each cookie name is its field name in lower case with the underscores removed, for example
	 * APP_VER becomes 'appver'.
	 */
	public static final class COOKIE_NAME {
		public static final String APP_VER = "appver";
		public static final String BUILD_VER = "buildver";
		public static final String CHANNEL = "channel";
		public static final String MOBILE_NAME = "mobilename";
		public static final String OS = "os";
		public static final String OS_VER = "osver";
		public static final String RESOLUTION = "resolution";
		public static final String USERID = "userid";
	}

	/**
	 * Hint codes 10 and 20, leaving room for other codes in between.
	 */
	public static final class PLAY_HINT_CODE {
		public static final int HINT_SKIPMUSIC = 10;
		public static final int HINT_SKIPMUSIC_ALL_OVER_WAITTING = 20;
	}

	// 进程标识
	public static final class PROCESS {
		/**
		 * Process ids run 1 to 11 (0x0B) in order, and OTHER sits at 0x64 = 100. New ids from 12
		 * to 99 fit without touching OTHER.
		 */
		public static final int MAIN = 0x01;
		public static final int BROWSER = 0x02;
		public static final int PLAY = 0x03;
		public static final int VIEWER = 0x04;
		public static final int CORE = 0x05;
		public static final int MP1 = 0x06;
		public static final int MP2 = 0x07;
		public static final int MP3 = 0x08;
		public static final int MP4 = 0x09;
		public static final int MP5 = 0x0A;
		public static final int VIDEOPLAY = 0x0B;
		public static final int OTHER = 0x64;
	}
	
	/**
	 * Decode types 0 to 3, with the default at 0.
	 */
	public static final class VIDEO_DECODE_TYPE{
		public static final int DEFALUT = 0;
		public static final int HARDWARE = 1;
		public static final int SOFTWARE = 2;
		public static final int SYSTEM = 3;
	}

	/**
	 * 通知栏ID汇总
	 */
	public static interface NOTIFICATION_IDS {
		/**
		 * All ids in this group are distinct: 1, 2, 4, 6, and 8 through 27. Android replaces a
		 * showing notification when another is posted with the same id and tag, so a new id must
		 * avoid every one of these values.
		 */
		public static final int PLAY = 0x01;
		public static final int PUSH_ID = 0x02;
		public static final int AD_ID = 0x04;
		public static final int DOWNLOAD_PROGRESS = 0x0D;
		public static final int VIDEO_ID = 0x11;
		public static final int LOGIN_PROTECT = 0x12;
		/**
		 * 0x0b = 11. It is listed out of order here, and no other id in the group uses 11.
		 */
		public static final int MIUI_ID=0x0b;
        public static final int LOG_COLLECTING = 0x0F;
        public static final int DOWNLOAD_APK = 0x10;

        public static final int DEBUG_BATCH = 0x13;
		/**
		 * 0x08 = 8, placed among the 0x06 to 0x0E ids below. Together they fill 6 and 8 to 14,
		 * with 7 unused.
		 */
		public static final int FLOAT_LYRIC_ID = 0x08;//歌词通知
		public static final int PROGRAM_PUBLISH = 0x0A; //电台发布中
		public static final int RECORDING_NOTI_ID = 0x09; //声音录制
		public static final int INSTALLED_ID = 0x06;// 安装完成
		public static final int UPLOAD_MUSIC = 0x0E;// UPLOAD_MUSIC
		public static final int APP_UPGRADE = 0x0C; // 更新提醒

		/**
		 * Six ids in a row, 0x15 to 0x1a (21 to 26), one per slot.
		 */
		public static final int WEB_PLAY_1 = 0x15;
		public static final int WEB_PLAY_2 = 0x16;
		public static final int WEB_PLAY_3 = 0x17;
		public static final int WEB_PLAY_4 = 0x18;
		public static final int WEB_PLAY_5 = 0x19;
		public static final int WEB_PLAY_6 = 0x1a;

		/**
		 * 0x14 = 20, which closes the gap just below the WEB_PLAY range.
		 */
		public static final int NEW_USER_LOCAL_PUSH = 0x14;

		/**
		 * 0x1b = 27, the highest id in the group.
		 */
		public static final int DEFAULT_TARGET_26 = 0x1b;

		/**
		 * A channel id string, separate from the int ids above. From API 26 on, every notification
		 * must name a registered channel, and this string has to match the one used at
		 * registration.
		 */
		public static final String CHANNEL_ID = "netease_music";


        /**
         * Group keys share one package-style prefix. Notifications are bundled only when their
         * group strings match exactly.
         */
        public static final String GROUP_ID_WEB_PLAY = "com.netease.cloudmusic.webplay";
        public static final String GROUP_ID_VIDEO_PLAY = "com.netease.cloudmusic.videoplay";
        public static final String GROUP_ID_MUSIC_PLAY = "com.netease.cloudmusic.musicplay";
        public static final String GROUP_ID_PUSH = "com.netease.cloudmusic.push";
        public static final String GROUP_ID_USER = "com.netease.cloudmusic.user";
	}
    /**
     * Package-style channel id, a different string from NOTIFICATION_IDS.CHANNEL_ID.
     */
    public static final class NOTIFICATION_CHANNEL_IDS {
        public static final String PLAY = "com.netease.cloudmusic.play";
    }



	public static interface JOB_IDS {
		/**
		 * JobScheduler job ids are shared by every job the app schedules, and scheduling another
		 * job with id 1 would replace this one.
		 */
		public static final int KEEP_ALIVE_ID = 0x01;
	}

	/**
	 * 账号类型
	 */
	public static final class ACCOUNT_TYPE {
		/**
		 * Account types use 0 to 6 and then 10, leaving 7 to 9 unused. The deprecated entries keep
		 * their numbers, so stored values still map to a name and those numbers are not reused.
		 */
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

	/**
	 * 请求处理码汇总
	 */
	public static final class REQUEST_CODE {
		/**
		 * Request codes run from 10001 to 10030 and are all distinct, though listed out of order
		 * (10008 follows 10009). 10004, 10010 and 10028 are unused. Every value is under 65536,
		 * which matters because requests started from support-library fragments must fit in the
		 * lower 16 bits.
		 */
		public static final int APP_WIDGET = 10001;
		public static final int PLAY_NOTIFICATION = 10002;
		public static final int UPLOAD_FAIL_NOTIFICATION = 10003;
		public static final int SELECT_FREIND = 10005;
		public static final int WEBVIEW_FILESHOOSER = 10006;// 回调
		public static final int BIND_PASS = 10007;
		public static final int CHOOSE_PICTURE = 10009;// 回调
		public static final int IMAGE_CAPTURE = 10008;
		public static final int BROWSE_PICTURE = 10013; // 回调
		public static final int SEARCH_FOR_STATUS = 10012;
		public static final int CUSTOM_COLOR_THEME = 10014;// 自定义色彩
		public static final int THEME_DETAIL = 10015;
		public static final int CHOOSE_SINGLE_PICTURE = 10030;// 选择照片
		public static final int MISSING_FILE = 10016; // 音乐地址缺失
		public static final int CHOOSE_MUSIC_ALARM = 10017; // 选择闹铃音乐
		public static final int BIND_EXTERNAL_ACCOUNT = 10011; //绑定公用功能的外部帐号
		public static final int CHOOSE_SCHOOL = 10018;//进入学校选择页面
		public static final int PICK_AND_CROP_IMAGE = 10019;
		public static final int CROP_IMAGE = 10020;
		public static final int CHOOSE_VIDEO_TAGS = 10021;
		public static final int CHOOSE_VIDEO_MUSICS = 10022;
		public static final int FEED_BACK_LOG = 10023;
		public static final int RECOVER_PLAYLIST = 10024;
		public static final int DIGITAL_ALBUM = 10025;
		public static final int VERIFY_EMAIL = 10026;
		public static final int LOTTERY = 10027;
		public static final int PICK_AND_CROP_VIDEO = 10029;

	}

	// 文件夹type
	public static final class FILES_DIR {
		/**
		 * Same string as CACHE_PAGE_NAME.AUDIO_EFFECT and SHARED_PREFS.AUDIO_EFFECT_PREF. The
		 * three groups share one value but name different things.
		 */
		public static final String AUDIO_EFFECT = "audio_effect";
		public static final String THEME = "theme";
	}

	// 资源type
	public static final class RESOURCE_TYPE {
		/**
		 * UNKNOWN is Integer.MIN_VALUE, so it can never equal any of the small codes below. The
		 * negative block covers -1 to -29 with no repeats. Source order is not numeric: TOPIC (-5)
		 * comes before IMAGE_LRC (-4), and IMAGE_LRC_SAVE_TO_LOCAL (-10) comes before TASTE_TEST
		 * (-1).
		 */
		public static final int UNKNOWN = Integer.MIN_VALUE;//资源
		public static final int UPGRADE_TONE_QUALITY = -2;
		public static final int RESOURCE_FIRST_PUBLISH = -3;
		public static final int TOPIC = -5;  // 活动-专题
		public static final int IMAGE_LRC = -4;
		public static final int IMAGE_LRC_SAVE_TO_LOCAL = -10;
		public static final int TASTE_TEST = -1;
		public static final int SPORT_RADIO_CALCULATION = -6;  //酷跑电台热量
		public static final int REWARD_IMAGE_VIDEO = -7;
		public static final int REWARD_IMAGE_PHOTO = -8;
		public static final int PROFILE = -9;
		public static final int PLAYER_AMAZING_EFFECT = -11;
		public static final int AR = -12;
		public static final int MAIN_PAGE_ANIMATION = -13;
		public static final int MUSIC_SIGN = -14;
		public static final int LIVE_ANSWER = -15;
        public static final int COMMENT_LIST = -16;
        public static final int XIAO_ICE_MUSIC = -17;
        public static final int AUDIO_EFFECT = -18;
        public static final int LYRIC_VIDEO = -19; // 歌词视频
        public static final int ARTIST_CONCERTS = -20; // 歌手演唱会
        public static final int SATI_SLEEP = -21; // 入眠模式
        public static final int SATI_FOCUS = -22; // 专注模式
        public static final int SATI_STRESS_FREE = -23; // 无压力模式
        public static final int SATI_STRESS_FREE_GLASS = -24; // 无压力模式下玻璃
        public static final int WEBVIEW_PIC = -25; //webview中的图片
        public static final int TOP_COMMENT = -26; //动态中的置顶评论
        public static final int MLOG_LOCATION = -27; //mlog地点
        public static final int MLOG_MUSIC = -28; //mlog音乐
        public static final int MLOG_SUBJECT = -29;

		/**
		 * The non-negative codes are also unique but not contiguous. 0 to 11 are used except for
		 * gaps at 12, 16 and 18, and the list then jumps to 60–62, 65, 70–74, 99, 305–306 and
		 * 1001.
		 */
		public static final int PLAYLIST = 0;
		public static final int PROGRAM = 1;
		public static final int DYNAMIC = 2;
		public static final int ALBUM = 3;
		public static final int SONG = 4;
		public static final int MV = 5;
		public static final int SUBJECT = 6;
		public static final int TEXT = 7;
		public static final int PIC = 8;
		public static final int USER = 9;
		public static final int TITLE = 10;
		public static final int ACTIVITY = 11;
		public static final int COMMENT = 13;
		public static final int DJRADIO = 14;
		public static final int CLOUD_SONG = 15;
		public static final int ARTIST = 17;
		public static final int WEBVIEW = 19;
		public static final int LIVE = 20;
		public static final int EventTopic = 21;
		public static final int CONCERT = 22;
		public static final int APP_LIVE = 23;
		public static final int TRACK = 24;
		public static final int LISTEN_LIVE = 25;
		/**
		 * FESTIVAL (61) is declared before TRACK_ARTIST (60). Order here does not follow the
		 * values.
		 */
		public static final int FESTIVAL = 61;
		public static final int TRACK_ARTIST = 60;
		public static final int VIDEO = 62;
		public static final int SONG_ORDER = 65;//听歌排行
        public static final int PRODUCT = 70;
		public static final int SONG_BILLBOARD = 71;//单曲排行榜
		public static final int DJRADIO_BILLBOARD = 72;//电台排行榜
		public static final int DIGITAL_ALBUM = 73; //数字专辑
        public static final int PROGRAM_BILLBOARD = 74;//节目排行榜

        public static final int ORPHEUS = 99;

        public static final int AD_VIDEO = 305;
        public static final int AD_PIC = 306;

		public static final int MLOG = 1001;//mlog

	}

	public static interface CACHE_PAGE_NAME{
		public static final String AUDIO_EFFECT = "audio_effect";
	}
	
	/**
	 * Link host and path names. VIDEO_LIST and VIDEO_CATEGORY_LIST share 'videolist', so that
	 * value alone cannot tell them apart. Several values hold two segments joined by '/', such as
	 * 'daily/songOrder' and 'MLog/feedCity', and values mix case ('playLocal', 'MLog/...'), so any
	 * exact comparison is case-sensitive.
	 */
	public static interface EXTRENAL_URL {
		public static final String TEL = "tel";
		public static final String CHILD_MODE = "babyhomepage";
		public static final String CHILD_FM = "babyfm";
		public static final String SETTINGS = "settings";
		public static final String ALBUM = "album";
		public static final String USER = "user";
		public static final String SONG = "song";
		public static final String MV = "mv";
		public static final String DJRADIO = "djradio";
		public static final String MYDGALBUM = "mydgalbum";
		public static final String MYDOWNLOADED = "mydownloaded";
		public static final String TELECOM = "telecom";
		public static final String UNICOM = "unicom";
        public static final String REWARD_PAY = "reward";
		public static final String PROGRAM = "program";
		public static final String PLAYLIVE = "playlive";
		public static final String PLAYLOCAL = "playLocal";
        public static final String PROGRAM_UPLOAD = "program_upload";
        public static final String EXCLUSIVE_PAGE = "exclusiveChannel";
        public static final String MUSICIAN = "musician";
        public static final String MUSICIAN_LIST = "musicianlist";
		public static final String DAILY_RCMD = "songrcmd";
        public static final String SONG_ORDER = "daily/songOrder";
		public static final String PLAYLIVEHOME = "playlivehome";
		public static final String PLAYER = "player";
		public static final String PLAYLIST = "playlist";
		public static final String ARTIST = "artist";
		public static final String VIDEO_LIST = "videolist";
		public static final String VIDEO = "video";
		/**
		 * Same value as VIDEO_LIST above.
		 */
		public static final String VIDEO_CATEGORY_LIST = "videolist";
		public static final String PLAY_LOCAL_MUSIC = "play_local_music";
		public static final String RECORD_PROGRAM = "record_program";
		public static final String SHARE_PIC = "sharepic";
		public static final String PLAYLIVE_OR_USER = "playliveOrUser";
		public static final String PLAYLISTEN_OR_USER = "playlistenOrUser";
		public static final String ACTIVITY = "activity";
		public static final String AR_ACTIVITY = "aractivity";
		public static final String DISCOVERY = "discovery";
		public static final String ARTIST_LIST = "artistlist";
		public static final String ALL_SHOW = "artistallshow";
		public static final String MESSAGE = "message";
		public static final String LOGIN = "login";
		public static final String COMMENT = "comment";
		public static final String FORWARD_DETTAIL = "forward";
		public static final String EVENT_DETTAIL = "event";
		public static final String SCANCODE = "scancode";
		public static final String WX_MINI_PROGRAM = "wxminiprogram/launch";
		public static final String MINI_PROGRAM = "miniProgram";
        public static final String MYRADIO = "myradio";
        public static final String TRACK = "shortvideo";
        public static final String SERIES = "series";
        public static final String PLAYLISTENHOME = "playlistenhome";
        public static final String EFFECT = "effect";
        public static final String EFFECT_DETAIL = "effectdetail";
		public static final String ADNROID_PLUGIN = "androidPlugin";
		public static final String DEEPLINK = "deeplink";
		public static final String TASTETEST = "tastetest";
		public static final String OPENURL = "openurl";
        public static final String URL = "url";
        public static final String LISTENRANK = "listenrank";
		public static final String APP_DOWNLOAD = "app";
		public static final String NM_HOST = "nm";
		public static final String NE_HOST = "ne";
        public static final String RNPAGE = "rnpage";
        public static final String DEVICE_EFFECT = "deviceeffect";
		public static final String FEED_BACK = "feedback";
		public static final String DOWNLOAD_APK = "download_apk";
		public static final String EFFECT_THEME = "effecttheme";
		/**
		 * Same string as FILES_DIR.THEME, though the two name different things.
		 */
		public static final String THEME = "theme";
		public static final String PLAYLIST_COLLECTION = "playlistCollection";
        public static final String VBOX = "vbox";
		public static final String VBOX_CLOUD = "vbox_cloud";
		public static final String PROGRAM_LIST = "program_list";
		public static final String MY_MUSIC = "main/mine";
		public static final String DRIVE_MODE = "carmode/home";
		public static final String VEHICLEFM = "vehiclefm";
        public static final String UPLOAD_MUSIC = "upload_music";
		public static final String VIDEOBOX = "videobox";
        public static final String IDENTIFY = "identify";
        public static final String TRACK_ACTIVITY = "topic";
		public static final String SPORT_RADIO = "runfm";
		public static final String MUSICIAN_SAID_INVITE = "comment/musicianSaidInvite";
        public static final String LYRIC_PERMISSION = "lyricpermission";
		public static final String LOCK_SCREEN_PERMISSION = "lockscreenpermission";
		public static final String OPEN_RADIO_CATEGORY = "openRadioCategory";
		public static final String RADIO_TOPLIST = "radioToplistType";
		public static final String RADIO = "radio";
		public static final String CLASSICAL_FM = "classical/fm";
		public static final String HOT_COMMENT_WALL = "square/hotCommentWall";
		public static final String OPENIMG = "openimg";
		public static final String MLOG_FEED_CITY = "MLog/feedCity";
		public static final String MLOG_FEED_TOPIC = "MLog/feedTopic";
		public static final String MLOG_FEED_MUSIC = "MLog/feedMusic";
		public static final String MLOG_FEED_GEO = "MLog/feedGeo";
		public static final String MLOG_FEED_SQUARE = "MLog/feedSquare";
		public static final String MLOG_VIDEO_DETAIL = "MLog/videoDetail";
		public static final String MLOG_PIC_DETAIL = "MLog/imageDetail";
		public static final String PLAYLIST_PLAY = "playlist_play"; //播放webview单首歌
		public static final String SATI = "sati/entry";
		public static final String PRIVATE_FM = "privatefm";
		public static final String LIVEQUIZ = "livequiz";
		public static final String LIVE = "live";
		public static final String PRIVATEMSG_DETAIL = "privatemsg";
		public static final String PAUSE_MUSIC_FOR_WEBVIEW = "stopplay";
		public static final String SHARE_FOR_WEBVIEW = "share";
		public static final String XIAOICE = "xiaoice";
		public static final String PLAYLISTEN = "playlisten";
		public static final String PUBEVENT = "pubevent";
		public static final String SEARCH = "search";
		public static final String SUBJECT = "subject";
	}

	/**
	 * URL and URLS differ only by the trailing 's', so using the wrong one of the pair reads a
	 * different argument.
	 */
	public static interface EXTRENAL_ARG {
		public static final String POSITION = "position";
		public static final String URL = "url";
		public static final String URLS = "urls";
	}

	/**
	 * RANK holds 'songrank', not 'rank'. The value, not the field name, is the path segment.
	 */
	public static interface EXTRENAL_PATH {
		public static final String PROFILEMODIFY = "profilemodify";
		public static final String BINDACCOUNT = "bindaccount";
		public static final String SONG = "song";
		public static final String DJRADIO = "djradio";
		public static final String STORY = "story";
		public static final String RANK = "songrank";
		public static final String RECOMMEND = "recommend";

	}

	/**
	 * SharedPreferences 文件名
	 */
	public static final class SHARED_PREFS {
        /**
         * SharedPreferences file names. The file on disk is named by the value, so THEME_PREF
         * ('theme4') and DATA_PACKAGE_PREF ('operator_free2') must keep their suffixes, and
         * changing any value starts an empty file.
         */
        public static final String LOGIN_PREF = "login_record";
        public static final String COLLECTION_PREF = "collection";
		public static final String WEB_VIEW_PREF = "web_view";
		public static final String INDENTIFY_RESULT_PREF = "indentify_result_cache";
        public static final String MY_MUSIC_PREF = "my_music";
        public static final String SPREAD_PREF = "binded_account";
        public static final String PLAYER_LIVE_ENTRY = "player_live_entry";
        public static final String ANTI_SPAM_PREF = "anti_spam";
        public static final String SETTINGS_PREF= "settings";
        public static final String DOWNLOAD_PREF= "download";
        public static final String THEME_PREF= "theme4";
        public static final String POPUP_DIALOG_PREF = "popup_dialog";
        public static final String BARRAGE_PREF = "barrage";
		public static final String AUDIO_EFFECT_PREF = "audio_effect";
		public static final String AD = "ad";
		public static final String VIP = "vip";
		public static final String V_SHARE = "v_share";
        public static final String VERSION_UPDATE_PREF= "version_update";
        public static final String UPLOAD_PREF = "upload";
        public static final String TIMEOUT_PREF = "timeout";
		public static final String AR_PREF = "ar";


        public static final String DATA_PACKAGE_PREF = "operator_free2";



    }

	/**
	 * Intent KEY
	 */
	public static interface NETEASE_MUSIC_INTENT_KEY {
		/**
		 * Intent extra keys. RESOURCE_TYPE/RESOURCE_ID ('resourceType', 'resourceId') and
		 * RES_TYPE/RES_ID ('res_type', 'res_id') are different strings, so a sender and its
		 * receiver must use the same pair.
		 */
		public static final String RESOURCE_TYPE = "resourceType";
		public static final String RESOURCE_ID = "resourceId";
		public static final String PROGRAM_IS_LIKED = "programIsLiked";
		public static final String STATUS = "status";
		public static final String COMMENT_THREAD_ID = "commentThreadId";
		public static final String COMMENT_COUNT_CHANGE_NUM = "commentCountChangeNum";
		public static final String PRAISE_COUNT = "praiseCount";
		/**
		 * Snake case ('user_id'), unlike most keys in this group, which are camel case.
		 */
		public static final String USER_ID = "user_id";
		public static final String RES_ID = "res_id";
		public static final String RES_TYPE = "res_type";
		public static final String ACTION_TYPE = "action_type";
		public static final String PERCENT = "percent";
		public static final String MD5 = "md5";
		public static final String FILESIZE = "filesize";
		public static final String PATH = "path";
		public static final String PROGRAM = "program";
		public static final String RADIO = "radio";
		public static final String OBJECT = "object";
		/**
		 * 'type' and 'object' here are the same strings as ITEM_MODIFY_KEY.TYPE and OBJECT. Extras
		 * written through either group land under the same key on one intent.
		 */
		public static final String TYPE = "type";
		public static final String BITRATE = "bitrate";
		public static final String AUDIOEFFECT = "audioEffect";
		public static final String AUTOCLOSE_TIME = "autocloseTime";
		public static final String COUNT = "count";//分享数
		public static final String LATITUDE = "latitude";// 纬度
		public static final String LONGITUDE = "longitude";// 经度
		public static final String IMPORTED_PLAYLIST_IDS = "importedPlaylistIds"; //迁移歌单后要刷新的本地歌单ID
		public static final String PROGRAM_ID = "programId";
		public static final String TRACK_PATH = "trackPath";
		public static final String DLNA_SWITCH = "dlnaSwitch";
		public static final String AUDIOFOCUSCHANGE = "focusChange";
		public static final String IS_COMPLETED = "isCompleted";
		public static final String FORD_SWITCH = "fordSwitch";
		public static final String SYSTEM_NOTIFICATION = "systemNotification";
		public static final String PUSH_NOTIFICATION = "pushNotification";
		public static final String TRACK_ID = "trackId";
		public static final String FROM_NOTIFICATION = "fromNotification";
		public static final String ON = "on";
		public static final String DLNA_VOLUME_CHANGE = "dlnaVolumeChange";
		public static final String CHANGED_PROGRAM_PLAY_RECORD = "changed_program_play_record";
		public static final String LOCALMUSIC_COUNT = "localMusicCount";
		public static final String MLOG_TOPIC_CHANGE_ID = "mlogTopicChange";
		public static final String MLOG_TOPIC_FOLLOW = "mlogTopicFollow";
		public static final String OPT_LIKE_TYPE = "optLikeType";
		public static final String OPT_LIKE_RESULT = "optLikeResult";
		public static final String PUSH_ID= "pushId";
		public static final String TARGET_POSITION = "targetPosition";
		/**
		 * 'total_count' is snake case and separate from COUNT ('count').
		 */
		public static final String TOTAL_COUNT = "total_count";
		public static final String REFRESH_STARMUSICIDS_CLEAROLD = "refreshStarMusicIdsClearOld";
		public static final String SCAN_DONE = "scanDone";
	}

	/**
	 * Index values 0 to 3 paired with the key EXTRA_MESSAGE_INDEX.
	 */
	public static interface PUSH_LUNCH_KEY_EXTRA {
		public static final String EXTRA_MESSAGE_INDEX = "message_index";
		public static final int MESSAGE_INDEX_PRIVATE = 0;
		public static final int MESSAGE_INDEX_COMMENT = 1;
		public static final int MESSAGE_INDEX_AT = 2;
		public static final int MESSAGE_INDEX_MESSAGE = 3;
	}

	public static interface ACTIVITY_RESULT_KEY {
        public static final String SELECTED_PERSONS = "selectedPersons";
		public static final String SELECTED_TRACK_ACTIVITY = "selectedTrackActivity";
		public static final String SELECTED_MLOG_TAG = "selectedMLogTag";
		public static final String SELECTED_MLOG_LOCATION = "selectedMLogLocation";
		public static final String SELECTED_MLOG_MUSIC = "selectedMLogMusic";
		public static final String LOCATION_LATITUDE = "locationLatitude";
		/**
		 * The value keeps the 'Longtitude' spelling, and readers must use the same string.
		 */
		public static final String LOCATION_LONGTITUDE = "locationLongtitude";
		public static final String CHOOSED_SCHOOL= "choosedSchool";
		public static final String CHOOSED_SCHOOL_ID= "choosedSchoolId";
		public static final String TRACK_COMMENT_THREAD_ID = "trackCommentThreadId";
		public static final String TRACK_IS_LIKED = "trackIsLiked";
		public static final String TRACK_LIKED_NUM = "trackLikedNum";
	}

	/**
	 * Codes 1 to 11 with 4 unused. None of them overlap REQUEST_CODE, which starts at 10001.
	 */
	public static interface STARTACTIVITY_FORRESULT_REQUESTCODE {
		public static final int SCANMUSIC_ACTIVITY = 0x01;
		public static final int GET_PLAYLISTID = 0x02;
		public static final int USER_TRACK = 0x03;
		public static final int AT_SOMEBODY = 0x05;
		public static final int RECENT_MUISC_ACTIVITY = 0x06;
		public static final int ORDER_MAIN_PAGER_ITEM = 0x07;
		public static final int SHOW_DISLIKE_DIALOG = 0x08;
		public static final int HASHTAG_ACTIVITY = 0x09;
		public static final int TRACK_SHARE_ACTIVITY = 0x0a;
		public static final int SOCIAL_ACTIVITY_RESULT = 0x0b;
	}

	/**
	 * Source tags as strings. Several values differ from their field names, for example DAILYRCMD
	 * is 'todaybest' and CLASSIFY is 'djclassify'.
	 */
	public static interface DJ_PLAY_SOURCE {
		String MSG = "msg";
		String ATMSG = "atmsg";
		String EVENT = "event";
		String BANNER = "banner";
		String SEARCH = "search";
		String DUJIA = "dujia";
		String DJRADIO = "djradio";
        String TOPLIST = "toplist";
        String DAILYRCMD = "todaybest";
		String CLASSIFY = "djclassify";
		String DJRECOMMEND = "djrecommend"; //dj主页推荐
		String RECOMMENDFAMOUS = "recommendfamous"; //每日推荐大咖
		String DJBANNER = "djbanner"; //dj主页banner;

	}

	/**
	 * PROGRAM is 'djprogram' and PICTURE is 'pic'. The other values are their field names in lower
	 * case.
	 */
	public static interface PRIVATE_MSG_TYPE {
		String TEXT = "text";
		String SONG = "song";
		String ALBUM = "album";
		String PLAYLIST = "playlist";
		String ARTIST = "artist";
		String PROGRAM = "djprogram";
		String PICTURE = "pic";
	}

    public static interface PLAY_SOURCE_TYPE {

        /**
         * Play-source codes are all distinct but spread over several ranges: 1–20, 22–28, 50,
         * 60–61, 101–126, 666 and 10000. 21 is unused. A new code must avoid every existing value,
         * including those declared out of order further down.
         */
        int PLAYLIST = 1;
        int DJ = 2;
        int SHARE = 3;
        int PROFILE = 4;
        int PRIVATE_MSG = 5;
        int SEARCH = 6;
        int IDENTIFY = 7;
        int EXTERNAL = 8;
        int ALBUM = 9;
        int ARTIST = 10;
        int DOWNLOAD = 11;
        int LOCAL = 12;//本地音乐
        int LOCAL_EXTERNAL = 13;//本地长按播放
        int DAYMUSIC_RECOMMEND = 14;

		/**
		 * Declared among the low codes, but its value, 104, belongs to the 101–126 range, between
		 * NEARBY (102) and RADIO_FM (105) as listed below.
		 */
		int MAIN_DJ_RECOMMEND = 104;

        int NEWMUSIC_CHINA = 15;
        int NEWMUSIC_KOREA = 16;
        int NEWMUSIC_WEST = 17;
        int NEWMUSIC_JAPAN = 18;

        int RECENT_MUSIC = 19;
        int COMMENT = 20;
        int DJ_DOWNLOAD = 22;
        int DJ_BILLBOARD = 23;
        int AWARDTOPLIST_WEEK = 24;
        int AWARDTOPLIST_TOTAL = 25;
        int LISTEN_MUSIC_RANK_WEEK = 60;
        int LISTEN_MUSIC_RANK_TOTAL = 61;

		int SIMILAR_RECOMMEND = 103; //相似歌曲推荐
		int NEARBY = 102;//附近
        int BANNER = 101;// banner
		int RADIO_FM = 105; //电台

        int PRIVATE_CLOUD = 50;
        int SPORT_FM = 106;
        int AT_ME = 107;
        int PROGRAM_MUSICS = 108;//电台节目音乐列表
        int NEWMUSIC_RCMD = 109;//新歌推荐
        int NOCOPYRIGHT_RCMD = 110;
        int COLUMN = 111;//排行榜专题
        int VIDEO_MUSICS = 112;//Mv歌单
        int VIP_CENTER = 113;//vip中心推荐歌单
        int SEARCH_RELATED = 114; //搜索相关推荐
        int DISCOVERY_PAGE = 115;//发现页推荐
        int VIDEO_RELATED_SONG = 116; //移动端MV相关音乐推荐

        int MY_RECENT_RCMD_SONG = 117; //我的页面最近播放下推荐

        int MY_PLAYLIST_RCMD_SONG = 118; //我的页面我的歌单下推荐

        int CLASSICAL_RADIO_FM = 119;//经典音乐-音乐电台
        int CLASSICAL_MASTER = 120; //经典音乐-大师班

        int DJ_FREE_LISTEN = 121; //电台普通节目免费试听
        int COMMENT_RECOMMEND = 122; // 评论精选页面
		int DAYMUSIC_RECOMMEND_HISTORY = 123;//历史每日推荐
		int ARTIST_HOT_SONG = 124;//歌手热门歌曲
		int ARTIST_INFLUENCE = 125;//歌手影响力
		int ARTIST_NOTICEBOARD = 126;//歌手公告

		int ARTIST_ALL = 10000;
        int AI = 666; //ai模式

        /**
         * These three fill 26 to 28, just above DJ_BILLBOARD and the AWARDTOPLIST codes (23 to
         * 25).
         */
        int DJ_CLASSIFY = 28; //电台分类（想听）
        int DJ_CATEGORY_RCMD_PROGRAM = 27;//电台精选（想听）
        int DJ_DAILY_RCMD = 26;//电台今日优选（想听）
	}

	/**
	 * Extra key names. ACTION and TYPE pair with the two value groups that follow.
	 */
	public static interface ITEM_MODIFY_KEY {
		public static final String ACTION = "action";
		public static final String TYPE = "type";
		public static final String OBJECT = "object";
		public static final String EXTRA = "extra";
	}

	/**
	 * Action codes 1, 11, 12 and 13. 2 to 10 are not assigned.
	 */
	public static interface ITEM_MODIFY_ACTION {
		public static final int FOLLOW_CHANGE = 0x01;
		public static final int PROFILE_MODIFY = 0x0b;
		public static final int PLAYLIST_MODIFY = 0x0c;
		public static final int SET_ALIASNAME = 0x0d;
	}
	
	/**
	 * Type codes 1 to 4, each used once.
	 */
	public static interface ITEM_MODIFY_TYPE{
		public static final int PROFILE = 0x01; 
		public static final int MUSIC = 0x02;
		public static final int PLAYLIST = 0x03;
		public static final int RADIO = 0x04;
	}
	
	/**
	 * Each key is the fully qualified class name plus a suffix, for example
	 * 'com.netease.cloudmusic.NeteaseMusicConst.list'. Moving or renaming this class changes every
	 * key, and values stored under the old keys are then no longer found.
	 */
	public static interface SESSION_KEY {

		public static final String LASTEST_MYMUSIC_LIST = NeteaseMusicConst.class.getName() + ".list";
		public static final String ANONIMOUS_USERID = NeteaseMusicConst.class.getName() + ".anonimousUserId";
		public static final String XIAMI_COOKIE = NeteaseMusicConst.class.getName() + ".xiamiCookie";
		public static final String DOUBAN_COOKIE = NeteaseMusicConst.class.getName() + ".doubanCookie";
		public static final String USER_AGENT = NeteaseMusicConst.class.getName() + ".userAgent";
		public static final String PRIVATE_MSG_SENDFAILED_LIST = NeteaseMusicConst.class.getName() + ".PrivateMsgSendfailedlist";
		public static final String FINGERPRINT_UPGRADED = NeteaseMusicConst.class.getName() + ".fingerPrintUpgraded";
	}
	
	/**
	 * Broadcast action strings. Senders and receivers match on the exact value, in any process.
	 * Most values start with 'com.netease.cloudmusic.action.', but OPEN_SDK_LOGIN, OPEN_SDK_AUTH
	 * and PROGRAM_PLAY_RECORD_CHANGE use the '.opensdk.action.' form, and AUDIOFOCUS and
	 * UNAUDIOFOCUS are bare words.
	 */
	public static interface BROADCAST_ACTIONS{
		public static final String CHANGE_VISUALIZER = "com.netease.cloudmusic.action.CHANGE_VISUALIZER";
		public static final String CHANGE_THEME = "com.netease.cloudmusic.action.CHANGE_THEME";
		public static final String CHANGED_THEME = "com.netease.cloudmusic.action.CHANGED_THEME";
		public static final String MUSIC_CACHE_CHANGEADD = "com.netease.cloudmusic.action.MUSIC_CACHE_CHANGEADD";
		public static final String MUSIC_CACHE_CHANGEREMOVE = "com.netease.cloudmusic.action.MUSIC_CACHE_CHANGEREMOVE";
		public static final String GET_MUSIC_IMAGE_LYRIC = "com.netease.cloudmusic.action.GET_MUSIC_IMAGE_LYRIC";
		public static final String ARTIST_PICK_ACTION = "com.netease.cloudmusic.action.ARTIST_PICK_ACTION";
		
		public static final String LOG_APPENDINFO_CHANGE = "com.netease.cloudmusic.action.LOG_APPENDINFO_CHANGE";
        public static final String FORWARD = "com.netease.cloudmusic.action.FORWARD";
		public static final String COLLECTED_PLAYLIST_IN_WEBVIEW = "com.netease.cloudmusic.action.COLLECTED_PLAYLIST_IN_WEBVIEW";
		public static final String OPEN_SDK_LOGIN = "com.netease.cloudmusic.opensdk.action.LOGIN";
		public static final String OPEN_SDK_AUTH = "com.netease.cloudmusic.opensdk.action.AUTH";
		public static final String NEW_USER_SEARCHED = "com.netease.cloudmusic.action.NEW_USER_SEARCHED";
        public static final String NEW_USER_MSG_CONSUME = "com.netease.cloudmusic.action.NEW_USER_MSG_CONSUME";
		public static final String LOGIN_OR_OUT = "com.netease.cloudmusic.action.LOGIN_OR_OUT";
		public static final String PAY_FINISHED = "com.netease.cloudmusic.action.PAY_FINISHED";
		public static final String PAY_FINISHED_REFRESHED = "com.netease.cloudmusic.action.PAY_FINISHED_REFRESHED";
		public static final String PAY_FINISHED_REFRESHUMG = "com.netease.cloudmusic.action.PAY_FINISHED_REFRESHUMG";
		public static final String LIKE = "com.netease.cloudmusic.action.LIKE";
		public static final String BLACKLIST_CHANGE = "com.netease.cloudmusic.action.BLACKLIST_CHANGE";
		
		public static final String RADIO_OR_PROGRAMS_PAY_RESULT = "com.netease.cloudmusic.action.RADIO_OR_PROGRAMS_PAY_RESULT";
		public static final String SHARE_SUCCESS = "com.netease.cloudmusic.action.SHARE_SUCCESS";
		
		public static final String DELAY_INITSTART = "com.netease.cloudmusic.action.DELAY_INITSTART";
		public static final String NEED_REFRESH_MUSIC_CACHE = "com.netease.cloudmusic.action.NEED_REFRESH_MUSIC_CACHE";
		public static final String NEED_RECREATE_ACTIVITY_ACTION = "com.netease.cloudmusic.action.NEED_RECREATE_ACTIVITY_ACTION";
        public static final String PLAYER_TIMER_ACTION = "com.netease.cloudmusic.action.PLAY_TIMER";
		
		public static final String PLAYLIST_SQUARE_RECOMMEND_TAGS_CHANGE = "com.netease.cloudmusic.action.PLAYLIST_SQUARE_RECOMMEND_TAGS_CHANGE";

        /**
         * Uses the '.opensdk.action.' form, unlike its neighbours, so a receiver must match this
         * exact string.
         */
        public static final String PROGRAM_PLAY_RECORD_CHANGE = "com.netease.cloudmusic.opensdk.action.PROGRAM_PLAY_RECORD_CHANGE";
        public static final String WEBVIEW_SHARE = "com.netease.cloudmusic.action.WEBVIEW_SHARE";
        public static final String WEBVIEW_SHARE_RESULT = "com.netease.cloudmusic.action.WEBVIEW_SHARE_RESULT";
        public static final String SHARE_COLUMN_SUCCESS = "com.netease.cloudmusic.action.SHARE_COLUMN_SUCCESS";

		public static final String IMPORT_MUSIC_DONE = "com.netease.cloudmusic.action.IMPORT_MUSIC_DONE";
		public static final String LOCAL_MUSIC_AUTO_SCAN_DONE = "com.netease.cloudmusic.action.LOCAL_MUSIC_AUTO_SCAN_DONE";
		public static final String CLEAR_VIDEO_CACHE = "com.netease.cloudmusic.action.CLEAR_VIDEO_CACHE";
		public static final String ADD_VIDEO_CACHE = "com.netease.cloudmusic.action.ADD_VIDEO_CACHE";

        public static final String LOCAL_MUSIC_INIT_DONE = "com.netease.cloudmusic.action.LOCAL_MUSIC_INIT_DONE";
        public static final String PUSH_MSG_ARRIVED = "com.netease.cloudmusic.action.PUSH_MSG_ARRIVED";
        public static final String PUSH_PAUSE_ACTION = "com.netease.cloudmusic.action.PUSH_PAUSE_ACTION";
        public static final String PUSH_RESUME_ACTION = "com.netease.cloudmusic.action.PUSH_RESUME_ACTION";
        public static final String PLAYLIST_OPERATE = "com.netease.cloudmusic.action.PLAYLIST_OPERATE";
		public static final String VIEWED_MY_COLLECTION = "com.netease.cloudmusic.action.VIEWED_MY_COLLECTION";
        
        public static final String MLOG_NEW_ITEM = "com.netease.cloudmusic.action.MLOG_NEW_ITEM";
        /**
         * The value is the same string as POST_STATUS_JOB_FIRED below. A receiver registered for
         * either action therefore gets both kinds of broadcast.
         */
        public static final String MLOG_PUBLISH_JOB_FIRED = "com.netease.cloudmusic.action.POST_STATUS_JOB_FIRED";
        /**
         * The value is the same string as POST_STATUS_QUEUE_CHANGE below, so those two broadcasts
         * cannot be told apart by action.
         */
        public static final String MLOG_PUBLISH_QUEUE_CHANGE = "com.netease.cloudmusic.action.POST_STATUS_QUEUE_CHANGE";
        public static final String MLOG_PUBLISH_PROGRESS = "com.netease.cloudmusic.action.MLOG_PUBLISH_PROGRESS";
        public static final String MLOG_PUBLISH_COMPLETE = "com.netease.cloudmusic.action.MLOG_PUBLISH_COMPLETE";
		public static final String MLOG_PUBLISH_CANCEL_OR_POSTED = "com.netease.cloudmusic.action.MLOG_PUBLISH_CANCEL_OR_POSTED";
		public static final String MLOG_PUBLISH_STATE_CHANGE = "com.netease.cloudmusic.action.MLOG_PUBLISH_STATE_CHANGE";
		public static final String MLOG_PUBLISH_PICKER_UPDATE = "com.netease.cloudmusic.action.MLOG_PUBLISH_PICKER_UPDATE";
        public static final String MLOG_PUBLISH_RECORDER_SONG_PICK = "com.netease.cloudmusic.action.MLOG_PUBLISH_RECORDER_SONG_PICK";

        public static final String SPORTFM_OFFLINE_MUSIC = "com.netease.cloudmusic.action.SPORTFM_OFFLINE_MUSIC";
        public static final String SPORTFM_OFFLINE_MUSIC_PROGRESS = "com.netease.cloudmusic.action.SPORTFM_OFFLINE_MUSIC_PROGRESS";

        public static final String COMMENT_COUNT_CHANGE = "com.netease.cloudmusic.action.COMMENT_COUNT_CHANGE";
        /**
         * Differs from COMMENT_COUNT_CHANGE only by its suffix. The mixed-case 'ChANGE' is part of
         * the string and has to be matched exactly.
         */
        public static final String COMMENT_COUNT_ChANGE_FOR_PLAYSERVICE = "com.netease.cloudmusic.action.COMMENT_COUNT_ChANGE_FOR_PLAYSERVICE";

        /**
         * The value ends in UPDATE_CRASH_HANDLER_USERID, not in the field name. Receivers must
         * match this string.
         */
        public static final String UPDATE_MULTI_PROCESS_USERID = "com.netease.cloudmusic.action.UPDATE_CRASH_HANDLER_USERID";
        public static final String UPDATE_DATA_PACKAGE_STATUS = "com.netease.cloudmusic.action.UPDATE_DATA_PACKAGE_STATUS";
        public static final String UPDATE_DATA_PACKAGE_AUTH = "com.netease.cloudmusic.action.UPDATE_DATA_PACKAGE_AUTH";
		public static final String UPDATE_DATA_PACKAGE_PROXY = "com.netease.cloudmusic.action.UPDATE_DATA_PACKAGE_PROXY";
		public static final String UPDATE_APPWIDGET = "com.netease.cloudmusic.action.UPDATE_APPWIDGET";

        public static final String AUDIO_EFFECT_USED = "com.netease.cloudmusic.action.AUDIO_EFFECT_USED";
        public static final String AUDIOEFFECT_CHANGE = "com.netease.cloudmusic.action.AUDIOEFFECT_CHANGE";
        public static final String LOGIN_PROTECT_CHECK = "com.netease.cloudmusic.action.LOGIN_PROTECT_CHECK";
        public static final String MEDIA_SESSION_SETTING_CHANGED = "com.netease.cloudmusic.action.MEDIA_SESSION_SETTING_CHANGED";
        public static final String BUGRPT_ANR_SWITCH = "com.netease.cloudmusic.action.BUGRPT_ANR_SWITCH";
		
        public static final String AUTO_SCAN_DONE = "com.netease.cloudmusic.action.AUTO_SCAN_DONE";
		public static final String CLEAR_VBOX_PLAYER = "com.netease.cloudmusic.action.CLEAR_VBOX_PLAYER";
		public static final String UPDATE_PROGRAM = "com.netease.cloudmusic.action.UPDATE_PROGRAM";
		public static final String UPDATE_RADIO = "com.netease.cloudmusic.action.UPDATE_RADIO";
		public static final String PORTAL_CHANGED = "com.netease.cloudmusic.action.PORTAL_CHANGED";

		public static final String DOWNLOAD_FIRE_JOB = "com.netease.cloudmusic.action.DOWNLOAD_FIRE_JOB";
		public static final String DOWNLOAD_START_JOB = "com.netease.cloudmusic.action.DOWNLOAD_START_JOB";
		public static final String DOWNLOAD_QUEUE_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_QUEUE_CHANGE";
		public static final String DOWNLOAD_STATE_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_STATE_CHANGE";
		public static final String DOWNLOAD_STATE_CHANGE_COMPLETE = "com.netease.cloudmusic.action.DOWNLOAD_STATE_CHANGE_COMPLETE";
		public static final String DOWNLOAD_PROGRESS_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_PROGRESS_CHANGE";
		public static final String DOWNLOAD_DELETE_MUSIC_FILE = "com.netease.cloudmusic.action.DOWNLOAD_DELETE_MUSIC_FILE";
		public static final String DOWNLOAD_PLAY = "com.netease.cloudmusic.action.DOWNLOAD_PLAY";
		public static final String DOWNLOAD_INFO_UPDATE = "com.netease.cloudmusic.action.DOWNLOAD_INFO_UPDATE";
		public static final String DOWNLOAD_PLAYLIST_NEW_MUSICS = "com.netease.cloudmusic.action.DOWNLOAD_PLAYLIST_NEW_MUSICS";

		public static final String DOWNLOAD_THEME_STATE_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_THEME_STATE_CHANGE";
		public static final String DOWNLOAD_THEME_PROGRESS_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_THEME_PROGRESS_CHANGE";
		public static final String DOWNLOAD_LYRIC_TEMPLATE_PROGRESS_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_LYRIC_TEMPLATE_PROGRESS_CHANGE";
		public static final String DOWNLOAD_ALARM_PROGRESS_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_ALARM_PROGRESS_CHANGE";
		public static final String DOWNLOAD_PLUGIN_STATE_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_PLUGIN_STATE_CHANGE";
		public static final String DOWNLOAD_PLUGIN_PROGRESS_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_PLUGIN_PROGRESS_CHANGE";

		public static final String DOWNLOAD_APK_FIRE_JOB = "com.netease.cloudmusic.action.DOWNLOAD_APK_FIRE_JOB";
		public static final String DOWNLOAD_APK_JOB_START = "com.netease.cloudmusic.action.DOWNLOAD_APK_JOB_START";
		public static final String DOWNLOAD_APK_QUEUE_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_APK_QUEUE_CHANGE";
		public static final String DOWNLOAD_APK_STATE_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_APK_STATE_CHANGE";
		public static final String DOWNLOAD_APK_PROGRESS_CHANGE = "com.netease.cloudmusic.action.DOWNLOAD_APK_PROGRESS_CHANGE";

		public static final String DOWNLOAD_QUEUE_CHANGE_DJ = "com.netease.cloudmusic.action.DOWNLOAD_QUEUE_CHANGE_DJ";
		public static final String UPLOAD_MUSIC_PUBLISH = "com.netease.cloudmusic.action.UPLOAD_MUSIC_PUBLISH";
		public static final String UPLOAD_MUSIC_FIRE_JOB = "com.netease.cloudmusic.action.UPLOAD_MUSIC_FIRE_JOB";
		public static final String UPLOAD_MUSIC_QUEUE_CHANGE = "com.netease.cloudmusic.action.UPLOAD_MUSIC_QUEUE_CHANGE";
		public static final String UPLOAD_MUSIC_PROGRESS_CHANGE = "com.netease.cloudmusic.action.UPLOAD_MUSIC_PROGRESS_CHANGE";
		public static final String UPLOAD_MUSIC_STATE_CHANGE = "com.netease.cloudmusic.action.UPLOAD_MUSIC_STATE_CHANGE";
		public static final String UPLOAD_MUSIC_TRANSCODE = "com.netease.cloudmusic.action.UPLOAD_MUSIC_TRANSCODE";
		public static final String UPLOAD_PRIVATE_MESSAGE_PICTURE = "com.netease.cloudmusic.action.UPLOAD_PRIVATE_MESSAGE_PICTURE";
		
		public static final String UPLOAD_PROGRAM_FIRE_JOB = "com.netease.cloudmusic.action.UPLOAD_PROGRAM_FIRE_JOB";
		public static final String UPLOAD_PROGRAM_QUEUE_CHANGE = "com.netease.cloudmusic.action.UPLOAD_PROGRAM_QUEUE_CHANGE";
		public static final String UPLOAD_PROGRAM_PROGRESS_CHANGE = "com.netease.cloudmusic.action.UPLOAD_PROGRAM_PROGRESS_CHANGE";
		public static final String UPLOAD_PROGRAM_STATE_CHANGE = "com.netease.cloudmusic.action.UPLOAD_PROGRAM_STATE_CHANGE";

		public static final String POST_NEW_STATUS = "com.netease.cloudmusic.action.POST_NEW_STATUS";
		public static final String POST_STATUS_JOB_FIRED = "com.netease.cloudmusic.action.POST_STATUS_JOB_FIRED";
		public static final String POST_STATUS_QUEUE_CHANGE = "com.netease.cloudmusic.action.POST_STATUS_QUEUE_CHANGE";
		public static final String POST_STATUS_STATE_CHANGE = "com.netease.cloudmusic.action.POST_STATUS_STATE_CHANGE";
		public static final String POST_STATUS_VIDEO = "com.netease.cloudmusic.action.POST_STATUS_VIDEO";
		
		public static final String MATCH_MUSIC_START = "com.netease.cloudmusic.action.MATCH_MUSIC_START";
		public static final String MATCH_MUSIC_PROCESS = "com.netease.cloudmusic.action.MATCH_MUSIC_PROCESS";
		public static final String MATCH_MUSIC_PAUSE = "com.netease.cloudmusic.action.MATCH_MUSIC_PAUSE";
		public static final String MATCH_MUSIC_RESUME = "com.netease.cloudmusic.action.MATCH_MUSIC_RESUME";
		public static final String MATCH_MUSIC_FINISHED = "com.netease.cloudmusic.action.MATCH_MUSIC_FINISHED";
		
		public static final String CLEAR_MUSIC_CACHE = "com.netease.cloudmusic.action.CLEAR_MUSIC_CACHE";
		public static final String CLEAR_MUSIC_CACHE_REDUNDANT_FILES = "com.netease.cloudmusic.action.CLEAR_MUSIC_CACHE_REDUNDANT_FILES";
		
		public static final String SHARE_ICON_ANIM = "com.netease.cloudmusic.action.SHARE_ICON_ANIM";
		
		public static final String IMAGE_BROWSE_DELETE_ACTION = "com.netease.cloudmusic.action.IMAGE_BROWSE_DELETE_ACTION";
		
		public static final String AD_LINK_ANIMATION_ACTION = "com.netease.cloudmusic.action.AD_LINK_ANIMATION_ACTION";

		public static final String DELETE_MLOG_ACTION = "com.netease.cloudmusic.action.DELETE_MLOG_ACTION";

		public static final String MLOG_DETAIL_DISLIKE_ACTION = "com.netease.cloudmusic.action.MLOG_DETAIL_DISLIKE_ACTION";
		public static final String MLOG_TOPIC_FOLLOW_ACTION = "com.netease.cloudmusic.action.MLOG_TOPIC_FOLLOW_ACTION";

		public static final String CHANGE_DOMAIN = "com.netease.cloudmusic.action.CHANGE_DOMAIN";

		public static final String TRANSIT_IMPORT_PLAYLIST_ID = "com.netease.cloudmusic.action.TRANSIT_IMPORT_PLAYLIST_ID";

		public static final String WX_LOGIN = "com.netease.cloudmusic.action.WX_LOGIN";


		/**
		 * Unlike the rest of this group, these two values have no package prefix.
		 */
		public static final String AUDIOFOCUS = "audioFocus"; //申请到声音焦点
		public static final String UNAUDIOFOCUS = "unAudioFocus"; //失去声音焦点

		public static final String UPDATE_PENDANT ="com.netease.cloudmusic.action.UPDATE_PENDANT";
		public static final String UPLOAD_LOGFILE ="com.netease.cloudmusic.action.UPLOAD_LOGFILE";
		public static final String ROTATE_LOGFILE ="com.netease.cloudmusic.action.ROTATE_LOGFILE";
		public static final String ROTATE_MAM_LOGFILE ="com.netease.cloudmusic.action.ROTATE_MAM_LOGFILE";

		public static final String APPLY_FOR_RADIO = "com.netease.cloudmusic.action.APPLY_FOR_RADIO";

		public static final String FREE_TICKET_INVITE_CONTACT = "com.netease.cloudmusic.action.FREE_TICKET_INVITE_CONTACT";

		public static final String REFRESH_COLLECT_COUNT = "com.netease.cloudmusic.action.REFRESH_COLLECT_COUNT";

		public static final String NOTIFICATION_STYLE_CHANGED = "com.netease.cloudmusic.action.NOTIFICATION_STYLE_CHANGED";
        public static final String NOT_INTEREST_VIDEO = "com.netease.cloudmusic.action.NOT_INTEREST_VIDEO"; // 不感兴趣的视频
		public static final String CELLPHONE_CHANGED = "com.netease.cloudmusic.action.CELLPHONE_CHANGED";
		public static final String OPT_TRACK = "com.netease.cloudmusic.action.OPT_TRACK";

		public static final String WEB_VIEW_UPLOAD = "com.netease.cloudmusic.action.WEB_VIEW_UPLOAD";

		public static final String WEB_VIEW_UPLOAD_RESULT = "com.netease.cloudmusic.action.WEB_VIEW_UPLOAD_RESULT";

		public static final String WEB_VIEW_POST_STATUS = "com.netease.cloudmusic.action.WEB_VIEW_POST_STATUS";

		public static final String PRAISE_PROGRAM = "com.netease.cloudmusic.action.PRAISE_PROGRAM";

		public static final String COLLECT_MV = "com.netease.cloudmusic.action.COLLECT_MV";
		public static final String COLLECT_VIDEO = "com.netease.cloudmusic.action.COLLECT_VIDEO";
        public static final String COLLECT_ALBUM = "com.netease.cloudmusic.action.COLLECT_ALBUM";
        public static final String COLLECT_COLUMN = "com.netease.cloudmusic.action.COLLECT_COLUMN";
        public static final String COLLECT_ARTIST = "com.netease.cloudmusic.action.COLLECT_ARTIST";
		public static final String COLLECT_SUBJECT = "com.netease.cloudmusic.action.COLLECT_SUBJECT";
        public static final String COLLECT_RADIO = "com.netease.cloudmusic.action.COLLECT_RADIO";
        public static final String COLLECT_RADIO_FOR_PLAY = "com.netease.cloudmusic.action.COLLECT_RADIO_FOR_PLAY";
		public static final String SETTING_WIDGET_SHORTCUT_CREATE = "com.netease.cloudmusic.action.SETTING_WIDGET_SHORTCUT_CREATE";

	}
	
	// 常用数字key
	public static interface IDX_KEY {
		/**
		 * BITRATE, MD5 and FILESIZE have the same strings as the keys of the same names in
		 * NETEASE_MUSIC_INTENT_KEY.
		 */
		public static final String BITRATE = "bitrate";
		public static final String ID = "id";
		public static final String VERSION = "version";
		public static final String MD5 = "md5";
		public static final String MUSICID = "musicId";
		public static final String FILESIZE = "filesize";
		public static final String PARTS = "parts";
		public static final String DURATION = "duration";
		public static final String FILEMD5 = "filemd5";
	}
	
	public interface PREFERENCE_KEY {
		/**
		 * Keys inside the main preference file. Stored values are found by the string, not the
		 * field name, and several differ: flowFreeDialogShowTimes is 'flowFreeDialogShowTime',
		 * localMusicPathFilter is 'localMusicPathFilterNew2', needShowLyricHint is
		 * 'needShowLyricHintV1'. Changing a value makes that setting start again from its default.
		 */
		public static final String ad = "ad";
		public static final String alarmClockIsVip = "alarmClockIsVip";
		public static final String firstEnterPlayerVehiclePage = "firstEnterPlayerVehiclePage";
		/**
		 * Holds absolute paths joined by serverContentSep. refreshScanWhitePaths writes it when
		 * asked to save, getScanWhitePaths reads it, and the static block checks it for null at
		 * class load.
		 */
		public static final String scanAutoFilterPaths = "scanAutoFilterPaths";
		public static final String scanWhitePaths = "scanWhitePaths";
		public static final String soundboxInfoShow = "soundboxInfoShow";
		public static final String soundboxUserInfo = "soundboxUserInfo";
		public static final String musicianEnter = "musicianEnter";
		public static final String flowFreeDialogShowTimes = "flowFreeDialogShowTime";
		public static final String lastFlowFreeDialogShowTime = "lastFlowFreeDialogShowTime";
		public static final String dislikedVipBuyEntry = "dislikedVipBuyEntry";
		public static final String forceLandscapeDeviceSwitch = "forceLandscapeDeviceSwitch";
		public static final String newInstallUser = "newInstallUser";
		public static final String usedSportFMOffline = "usedSportFMOffline";
		public static final String bundleInstalledShowed = "bundleInstalledShowed";
		public static final String needForceUpdate = "needForceUpdate";
		public static final String defaultLyricTemplateId = "defaultLyricTemplateId";
		public static final String isShowLyricTranslate = "isShowLyricTranslate";
		public static final String mainDrawerDiscountCouponName = "mainDrawerDiscountCouponName";
		public static final String shareExcitementConfig = "shareExcitementConfig";
		public static final String lastVideoNetworkPromptTime = "lastVideoNetworkPromptTime";
		public static final String firstRecordProgramWithoutEarPhone = "firstRecordProgramWithoutEarPhone";
		public static final String localMusicAutoScanIncreaseCount = "localMusicAutoScanIncreaseCount";
		public static final String sportRadioAdStartTime = "sportRadioAdStartTime";
		public static final String recentPlayLiveTime = "recentPlayLiveTime";
		public static final String isUserNoticedWhenTopTrackConflict = "isUserNoticedWhenTopTrackConflict";
		public static final String currentLanguage = "currentLanguage";
		public static final String lastSatiModeAndScene = "lastSatiModeAndScene";
		public static final String loadingAdConfigChanged = "loadingAdConfigChanged";
		public static final String loadingAdConfigDivisor = "loadingAdConfigDivisor";
		public static final String loadingAdConfigRemainingRatio = "loadingAdConfigRemainingRatio";
		public static final String lastSatiSubMode = "lastSatiSubMode";
		public static final String lastAudioSessionId = "lastAudioSessionId";
		public static final String priorityDomain = "priorityDomain";
		public static final String needSendDuoduoXixiMessage = "needSendDuoduoXixiMessage";
		public static final String needShowDuoduoXixiChatRoomHint = "needShowDuoduoXixiChatRoomHint";
		public static final String domainChange = "domainChange";
		public static final String enableStatisticPanel = "enableStatisticPanel";
		public static final String allowSubscriptionNotify = "allowSubscriptionNotify";
		public static final String allowVideoSubscriptionNotify = "allowVideoSubscriptionNotify";
		public static final String allowDJRadioSubscriptionNotify = "allowDJRadioSubscriptionNotify";
		public static final String screenOrientation = "screenOrientation";
		public static final String allowOfflineNotify = "allowOfflineNotify";
		public static final String enableLeakCanary = "enableLeakCanary";
		public static final String enablePnpTracker = "enablePnpTracker";

		public static final String needUpgradeTo58 = "needUpgradeTo58";
		public static final String downloadQuality = "downloadQuality";
		public static final String playQuality = "playQuality";
		public static final String mvQuality = "mvQuality"; // MV清晰度
		public static final String searchKeywordHistory = "searchKeywordHistory";
		public static final String searchKeywordHistoryNew = "searchKeywordHistoryNew";
		public static final String searchGuideHistory = "searchGuideHistory";
		public static final String recentAtPersons = "recentAtPersons";
		public static final String needDisplayDlnaDevices = "needDisplayDlnaDevices";
		public static final String autoClearCache = "autoClearCache"; // 自动清理缓存
		@Deprecated
		public static final String cacheCeil = "cacheCeil";
		public static final String cacheLimits = "cacheLimits";
		public static final String lockScreenPattern = "lockScreenPattern"; // 锁屏界面
		public static final String notificationBackground = "notificationBackground"; // 通知栏背景
		public static final String appWidgetBackground = "appWidgetBackground"; // AppWidget背景
		public static final String appWidgetBackgroundFourTwo = "appWidgetBackgroundFourTwo"; // AppWidget 4X2
		public static final String preVersion = "preVersion"; // 先前的版本号
		public static final String preVersionName = "preVersionName"; // 先前的版本名
		/**
		 * The stored download directory. When it is null, initWorkPath puts the music, DJ, MV,
		 * download cache, upgrade and local music folders under workPath. Otherwise they go under
		 * getWorkPath of this value. initWorkPath also rewrites two legacy mount paths found here.
		 */
		public static final String musicDownloadDirectory = "musicDownloadDirectory"; // 音乐存储路径
		/**
		 * Read with a default of true, so the legacy check in initWorkPath runs until this flag is
		 * stored as false, which happens on its first run.
		 */
		public static final String needCheckLegacy = "needCheckLegacy";
		public static final String downloadDirectoryMusicLastModifyTime = "downloadDirectoryMusicLastModifyTime";
		public static final String downloadDirectoryDjLastModifyTime = "downloadDirectoryDjLastModifyTime";
		public static final String downloadDirectoryMVLastModifyTime = "downloadDirectoryMVLastModifyTime";
		
		public static final String playMode = "playMode";
		/**
		 * The field is spelled 'progaram', but the stored value is 'programPlayMode'.
		 */
		public static final String progaramPlayMode = "programPlayMode";
		public static final String playMode2 = "playMode2";
		public static final String deviceId = "deviceId";
        public static final String imei = "imei";
		public static final String abtestConfigFile = "abtestConfigFile";
		public static final String abtestStoredUserId = "abtestStoredUserId";
		public static final String abtestConfigTime = "abtestConfigTime";
		public static final String adImpressConfig = "adImpressConfig";
		public static final String barcodeContent = "barcodeContent";
		public static final String introduceVersion = "introduceVersion";
		public static final String enableInterface = "enableInterface";
		public static final String specifyServerIp = "specifyServerIp";
		public static final String forceLandscapeDevice = "forceLandscapeDevice";//强制横屏的设备
        public static final String needScanLocalMusicForNewUser = "needScanLocalMusicForNewUser";
		public static final String needLoadLocalMusicFromSystem = "needLoadLocalMusicFromSystem";
		public static final String lyricFontPref = "lyricFontPref";
		public static final String logUploadInterval = "logUploadInterval";
		public static final String enablePacketEncryption = "enablePacketEncryption";
		@Deprecated
		public static final String enablePacketSniffer = "enablePacketSniffer";
		public static final String enableAPIHttps = "enableAPIHttps";
		public static final String enableCDNHttps = "enableCDNHttps";
		@Deprecated
		public static final String enableStrictMode = "enableStrictMode";
		public static final String lineControl = "lineControl";
		public static final String expressionUserId = "expressionUserId";
		public static final String expressionUpdateTime = "expressionUpdateTime";
		public static final String hearSongSetting = "hearSongSetting";
		public static final String shareSetting = "shareSetting";
		public static final String socialSetting = "socialSetting";
		public static final String personalInfoSetting = "personalInfoSetting";
		public static final String profileCommentSetting = "profileCommentSetting";
		public static final String profileCommentHint = "profileCommentHint";
		public static final String commentDefaultTextConfig = "commentDefaultTextConfig";
		public static final String downloadLikedMusicWhenCacheComplete = "downloadLikedMusicWhenCacheComplete";
		public static final String downloadVipMusicWhenCacheComplete = "downloadVipMusicWhenCacheComplete";
		public static final String downloadNormalMusicWhenCacheComplete = "downloadNormalMusicWhenCacheComplete";
		public static final String downloadWhenCacheCompleteConfig = "downloadWhenCacheCompleteConfig";
		public static final String currentMyStarPlayListId = "currentMyStarPlayListId"; //当前星标歌单
		public static final String localMusicPathFilter = "localMusicPathFilterNew2";
		public static final String localMusicPathServerIgnoreFilter = "localMusicPathServerIgnoreFilter";
		public static final String lastUseRadioFMTime = "lastUseRadioFMTime";

        public static final String donwloadPlayListOnlyInWiFI = "donwloadPlayListOnlyInWiFI";// 是否选择仅仅在WiFi环境下下载歌单
		public static final String playPlayListOnlyInWiFI = "playPlayListOnlyInWiFI";// 是否选择仅仅在WiFi环境下播放歌单
		@Deprecated
		public static final String connectOnlyInWIFI = "connectOnlyInWiFI";// 是否选择仅仅WiFi时才联网
        public static final String hadCheckKitkatDownloadDirectory="hadCheckKitkatDownloadDirectory";
		public static final String hadCheckMiUiSystem = "hadCheckMiUiSystem";
		public static final String hadCreateShortCut = "hadCreateShortCut";
		public static final String qfyPointLevelLimit="qfyPointLevelLimit";
		public static final String unActivePushContent="unActivePushContent";// 不活跃推送的内容
		public static final String hadDoneMusicDownloadRecover="hadDoneMusicDownloadRecover";

		public static final String qgcPointLevelLimit="qgcPointLevelLimit";
		public static final String qgdPointLevelLimit="qgdPointLevelLimit";
        
		public static final String allowPlayListSharedNotify = "allowPlayListSharedNotify";
		public static final String allowLikedNotify = "allowLikedNotify";
		public static final String allowNewFollowerNotify = "allowNewFollowerNotify";
		@Deprecated
		public static final String allowOfflineCommentNotify = "allowOfflineCommentNotify";
		public static final String allowTrackRcmd = "allowTrackRcmd";
		@Deprecated
		public static final String allowOfflineAtNotify = "allowOfflineAtNotify";
		@Deprecated
		public static final String allowOfflinePrivateMessageNotify = "allowOfflinePrivateMessageNotify";
		public static final String lastUploadDeviceInfo = "lastUploadDeviceInfo";
		@Deprecated
		public static final String needShowDayMusicGuide = "needShowDayMusicGuide";
        public static final String allowFindMeInContact = "allowFindMeInContact";
        public static final String peopleNearbyCanSeeMe = "peopleNearbyCanSeeMe";
        public static final String enablePreRelease="enablePreRelease";
		public static final String localMusicSortTypeArtist = "localMusicSortTypeArtist";
		public static final String localMusicSortTypeAlbum = "localMusicSortTypeAlbum";
		public static final String localMusicSortTypeFolder = "localMusicSortTypeFolder";
		public static final String localMusicSortTypeMusic = "localMusicSortTypeMusic";
        public static final String starMusicIdCheckPoint = "starMusicIdCheckPoint";
		public static final String floatLyricLock = "floatLyricLock";
		@Deprecated
		public static final String floatLyricColor = "floatLyricColor";// 歌词颜色
		public static final String newFloatLyricColor = "newFloatLyricColor";
		public static final String floatLyricIndex = "floatLyricIndex";
		public static final String floatLyricPositionY = "floatLyricPositionY";
		public static final String showFloatLyric = "showFloatLyric";// 桌面歌词
		public static final String showFloatLyricLockToast = "showFloatLyricLockToast";
		public static final String showRemoteControl = "showRemoteControl";
		public static final String playBackground = "playBackground"; // 支持后台播放
		public static final String lastMainPageAnimation = "lastMainPageAnimation";

		@Deprecated
		public static final String allowPeopleCanSeeMyPlayRecord = "allowPeopleCanSeeMyPlayRecord";// 允许别人看我播放记录
		public static final String allowImportDoubanPlaylist = "allowImportDoubanPlaylist";// 允许导入豆瓣歌单
		public static final String allowImportXiamiPlaylist = "allowImportXiamiPlaylist";// 允许导入虾米歌单
		public static final String stopPlayAfterComplete = "stopPlayAfterComplete";// 播放完成后停止播放
		public static final String needShowClassicalHint = "needShowClassicalHint";
		
		//ID3MATCH
		public static final String firstMatchMusicInMobile = "firstMatchMusicInMobile";
		public static final String needID3MatchMusicIds = "needID3MatchMusicIds";
		@Deprecated
		public static final String localMusicSortByAddTime = "localMusicSortByAddTime";// 根据添加时间排序
		@Deprecated
		public static final String artistSubscribeHintNextTime = "artistSubscribeHintNextTime";
		public static final String needDisplaySubscribeRadioToast = "needDisplaySubscribeRadioToast";
		@Deprecated
		public static final String preInstallChannelNetworkAllowed = "preInstallChannelNetworkAllowed";

		public static final String firstOpenApp = "firstOpenApp";
		@Deprecated
		public static final String firstOpenAppForLog581DEMO = "firstOpenAppForLog581DEMO";
		public static final String firstOpenAppTime = "firstOpenAppTime";

		//各种提示
		public static final String needDisplayRecommendToast = "needDisplayRecommendToast";
		@Deprecated
		public static final String needDisplayExpertNewPrompt = "needDisplayExpertNewPrompt";
		@Deprecated
		public static final String needDisplayFlowPrompt = "needDisplayFlowPrompt";
        public static final String mobileOperatorHint="mobileOperatorHint";
		@Deprecated
		public static final String playMusicFlowFreeGuide="playMusicFlowFreeGuide";

		public static final String rewardHintShownInMusicPlayer = "rewardHintShownInMusicPlayer";// 播放器内赞赏功能提示展示过
		public static final String rewardHintShownInProgram = "rewardHintShownInProgram";// 节目页内赞赏功能提示展示过
		public static final String rewardHintShownInDrawer = "rewardHintShownInDrawer";// 菜单内赞赏功能提示展示过

        public static final String showDisLikeDialogFlag = "showDisLikeDialogFlag";//内容推荐不喜欢引导标记
        public static final String needShowChildModeHint = "needShowChildModeHint";
        public static final String needShowLyricHint = "needShowLyricHintV1";
        public static final String needShowUpgradeSQHint = "needShowUpgradeSQHint";
        public static final String needShowMiniPlayBarSwitchGuid = "needShowMiniPlayBarSwitchGuid";
        public static final String needShowSatiModeHint = "needShowSatiModeHint";
        public static final String needShowMvDownloadHint = "needShowMvDownloadHint";
        public static final String logSeq = "logSeq";
        public static final String shownMainPageRcmdHint = "shownMainPageRcmdHint";
        public static final String shownMainPageDiscoverRcmdHint = "shownMainPageDiscoverRcmdHint";
        @Deprecated
        public static final String shownSearchRcmdHint = "shownSearchRcmdHint";
        public static final String shownNewDayMusicGuideCount = "shownNewDayMusicGuideCount";
        public static final String shownNewDayMusicGuideTime = "shownNewDayMusicGuideTime";
        public static final String lastSeeLoadingVideoAdTime = "lastSeeLoadingVideoAdTime";
        public static final String createdIdentifyShortcut = "createdIdentifyShortcut";
        public static final String createdRadioShortcut = "createdRadioShortcut";
        /**
         * The field says 'create' but the value says 'created'.
         */
        public static final String createChildModeShortcut = "createdChildModeShortcut";
		public static final String showQQCacheOnlyToastTime = "showQQCacheOnlyToastTime";
		public static final String showHotCommentGuide = "showHotCommentGuide";
		@Deprecated
		public static final String mainPageOder = "mainPageOder";
		@Deprecated
		public static final String newMainPageOder = "newMainPageOder";
		@Deprecated
		public static final String newMainPageOrder432 = "newMainPageOrder4321";
		public static final String showArtistWorkTypeHint = "showArtistWorkTypeHint";
		@Deprecated
		public static final String showSendTrackGuide = "showSendTrackGuide";
		@Deprecated
		public static final String runFMFlipHint = "runFMFlipHint";
		@Deprecated
		public static final String runFMFlipHintFromServer = "runFMFlipHintFromServer";
		@Deprecated
		public static final String playlistVoteConfig = "playlistVoteConfig";
		@Deprecated
		public static final String showPlaySourceText = "showPlaySourceText";
		@Deprecated
		public static final String showLyricPositionPlay = "showLyricPositionPlay";
		public static final String showSquareGuide = "showSquareGuide";
		@Deprecated
		public static final String functionIntroductionAlias = "functionIntroductionAlias";
		
		public static final String vehicleFMFirstUse = "vehicleFMFirstUse";
		public static final String vehicleFMVisiable = "vehicleFMVisiable";

		public static final String starPlaylistLastIsIntell = "starPlaylistLastIsIntell";
		
		public static final String showIntellPlayGuide = "showIntellPlayGuide";
		public static final String intellPlayPlayListId = "intellPlayPlayListId";
		public static final String friendCotactPermitUserId = "friendCotactPermitUserId";
		public static final String friendCotactPermitAnonymousUserId = "friendCotactPermitAnonymousUserId";

		public static final String concertInfoSetting = "concertInfoSetting";
		public static final String firstTimeSubRadio = "firstTimeSubRadio";
		public static final String fisrtTimeSubAlbum = "fisrtTimeSubAlbum";
        public static final String firstSuscribeMv = "firstSuscribeMv";
        public static final String firstFollowUser = "firstFollowUser";
        /**
         * The value has a '2' suffix, and firstOpenLocalMusic two lines below does too. Data
         * stored under the names without the suffix is not read through these keys.
         */
        public static final String firstOpenPlayer = "firstOpenPlayer2";
        public static final String firstPlayBackground = "firstPlayBackground";
        public static final String firstOpenLocalMusic = "firstOpenLocalMusic2";
		public static final String firstEnterRadioPage = "firstEnterRadioPage";
		public static final String firstEnterSportRadioPage = "firstEnterSportRadioPage";
		public static final String firstNotInWIFI = "firstNotInWIFI";
		public static final String firstNoNetwork = "firstNoNetwork";
		public static final String lastSeeDownloadMusicWhenPlayHintDay = "lastSeeDownloadMusicWhenPlayHintDay";
		public static final String DownloadMusicWhenPlayHintTimes = "DownloadMusicWhenPlayHintTimes";
		public static final String needShowVoiBoxHint = "needShowVoiBoxHint";
		@Deprecated
		public static final String needShowRecentHotComment = "needShowRecentHotComment";
		public static final String isFirstDownloadMusic = "isFirstDownloadMusic";
		public static final String isFirstGetDeepLink = "isFirstGetDeepLink";
		public static final String hasDeepLinkSkip = "hasDeepLinkSkip";
		public static final String deepLinkAddress = "deepLinkAddress";
		public static final String needShowPlaylistAutoDownload = "needShowPlaylistAutoDownload";
		
		public static final String videoAdAliveShowInterval = "videoAdAliveShowInterval";
		public static final String adAliveShowInterval = "adAliveShowInterval";
        public static final String needShowTimelineCategoryHint = "needShowTimelineCategoryHint";
        public static final String backgroundLoadingAdInterval = "backgroundLoadingAdInterval";
		public static final String lastSeenLoadingAdTime = "lastSeenLoadingAdTime";
		public static final String maxThreads = "maxThreads";
		public static final String maxFds = "maxFds";
		public static final String maxMemory = "maxMemory";
		@Deprecated
		public static final String needDisplayStroeHint = "needDisplayStoreHint";
		public static final String memfileFail = "memfileFail";
        public static final String closeOfflineNotifyTime = "closeOfflineNotifyTime";
		public static final String clostOfflineNotifyFromMainActivity = "clostOfflineNotifyFromMainActivity";

		public static final String alreadyShownShareLrcHintCount = "alreadyShownShareLrcHintCount";

		public static final String sportFMOfflineSwitch = "sportFMOfflineSwitch";

		public static final String currentUserId = "currentUserId";
		public static final String filterLocalMusicDuration = "filterLocalMusicDuration";

		public static final String firstTrashRadioMusic = "firstTrashRadioMusic";

        public static final String dlnaSwitcher = "dlnaSwitcher";

        public static final String vipProRadioShowHint = "vipProRadioShowHint";
        @Deprecated
        public static final String vipFeeMsgMap = "vipFeeMsgM";
        public static final String playLiveStatus = "playLiveStatus";
        public static final String recentLiveCount = "recentLiveCount";
        public static final String livePageFollowNumsShowStatus = "livePageFollowNumsShowStatus";
        public static final String lastViewNearByBannerIds = "lastViewNearByBannerIds";
		public static final String autoDownloadApkSetting = "autoDownloadApkSetting";

		public static final String lastFetchHotSearchKeywordTime = "lastFetchHotSearchKeywordTime";
		public static final String recentSearchClickResult = "recentSearchClickResult";


		public static final String newUserGuideTopicId = "newUserGuideTopicId";
		public static final String newUserGuideText = "newUserGuideText";

        @Deprecated
        public static final String mainRcmdLastTime = "mainRcmdLastTime";
        public static final String mlogTabGuide = "mlogTabGuide";
        public static final String mlogSearchHistory = "mlogSearchHistory";
        public static final String mLogLastEffectTime = "mLogLastEffectTime";
		public static final String newUserBlankMyPlaylist = "newUserBlankMyPlaylist";
        public static final String newUserBlankMyRecent = "newUserBlankMyRecent";
        public static final String musicCacheFileStatusFetchLastTime = "musicCacheFileStatusFetchLastTime";
        public static final String musicCacheFileUploadLastTime = "musicCacheFileUploadLastTime";
        public static final String squareGuideHideTime = "squareGuideHideTime";

        public static final String newUserGuideUrl = "newUserGuideUrl";
        public static final String hasShowNewUserLocalPush = "hasShowNewUserLocalPush";
        public static final String needShowSlideUpToViewCommentGuide = "needShowSlideUpToViewCommentGuide";
        public static final String siginRnUrl = "siginRnUrl";
        public static final String siginWebUrl = "siginWebUrl";
        public static final String customScanFolders = "customScanFolders";
        public static final String needShowDoubleTapStarGuide = "needShowDoubleTapStarGuide"; //双击红心引导开关

        public static final String satiShownTimes = "satiShownTimes";
        public static final String storeEnterTitle = "storeEnterTitle";
        public static final String trackAddPicPermissonToast = "trackAddPicPermissonToast";
        public static final String soundboxBondId = "soundboxBondId";

        public static final String inWifiAutoPlayVideo = "inWifiAutoPlayVideo";
        public static final String inWifiAutoPlayVideoInMainVideoPage = "inWifiAutoPlayVideoInMainVideoPage";
        public static final String videoConfig = "videoConfig";
        public static final String videoDecodeType = "videoDecodeType";
        public static final String videoTrackRedirectConfig = "videoTrackRedirectConfig";

        public static final String shareExciteAlreadyContinuousTimes = "shareExciteAlreadyContinuousTimes";
        public static final String shareExciteLastPlanABShowTime = "shareExciteLastPlanABShowTime";
        public static final String shareExciteLastPlanDShowTime = "shareExciteLastPlanDShowTime";
        public static final String shareExciteLastShareSuccessMillis = "shareExciteLastShareSuccessMillis";
        public static final String shareExciteLastShowedDay = "shareExciteLastShowedDay";
        public static final String shareExciteMonthRecord = "shareExciteMonthRecord";
        public static final String shareExciteSongList = "shareExciteSongList";
        public static final String shareExciteSongListUpdateMills = "shareExciteSongListUpdateMills";
        public static final String shareExciteThisMonthShowedTimes = "shareExciteThisMonthShowedTimes";

        // 闹钟
        public static final String alarmClockChooseDayInWeek = "alarmClockChooseDayInWeek";
        /**
         * Alarm-clock keys share the 'alarmClock' or 'alarmMusic' prefix, except
         * isAlarmClockChooseRandom here and alarmClockIsVip near the top of the group.
         */
        public static final String alarmClockChooseMusicName = "alarmClockChooseMusicName";
        public static final String alarmClockHasOpen = "alarmClockHasOpen";
        public static final String alarmClockHasSetRepeat = "alarmClockHasSetRepeat";
        public static final String alarmClockHour = "alarmClockHour";
        public static final String alarmClockInScreenHasHappenTimes = "alarmClockInScreenHasHappenTimes";
        public static final String alarmClockIsLocalMusic = "alarmClockIsLocalMusic";
        public static final String alarmClockIsOfficalBellMusic = "alarmClockIsOfficalBellMusic";
        public static final String alarmClockMinute = "alarmClockMinute";
        public static final String alarmClockMusicId = "alarmClockMusicId";
        public static final String alarmClockMusicURL = "alarmClockMusicURL";
        public static final String alarmClockRepeatHappen = "alarmClockRepeatHappen";
        public static final String alarmMusicAlbumCoverUrl = "alarmMusicAlbumCoverUrl";
        public static final String alarmMusicBannerCoverUrl = "alarmMusicBannerCoverUrl";
        public static final String isAlarmClockChooseRandom = "isAlarmClockChooseRandom";

        // 侧边栏
        public static final String mainDrawerAlarmAdThumbnail = "mainDrawerAlarmAdThumbnail";
        public static final String mainDrawerAlarmStarThumbnail = "mainDrawerAlarmStarThumbnail";
        public static final String mainDrawerColorRingHint = "mainDrawerColorRingHint";
        public static final String mainDrawerDiscountCouponLink = "mainDrawerDiscountCouponLink";
        public static final String mainDrawerGameHint = "mainDrawerGameHint";
        public static final String mainDrawerStoreHint = "mainDrawerStoreHint";
        public static final String mainDrawerStoreThumbnail = "mainDrawerStoreThumbnail";
        public static final String mainDrawerThemeThumbnail = "mainDrawerThemeThumbnail";
        public static final String mainDrawerVipHint = "mainDrawerVipHint";
        /**
         * The field names use 'Playlive' while the values use 'PlayLive'. The case in the value is
         * what is stored.
         */
        public static final String mainDrawerWantToPlayliveContent = "mainDrawerWantToPlayLiveContent";
        public static final String mainDrawerWantToPlayliveShow = "mainDrawerWantToPlayLiveShow";
        public static final String mainDrawerWantToPlayliveURL = "mainDrawerWantToPlayLiveURL";
        
    }

    /**
     * Sort categories 1 to 4. 0 is not assigned.
     */
    public static class LOCALMUSIC_SORT_CATEGORY {
        public final static int MUSIC = 1;
        public final static int ARTIST = 2;
        public final static int ALBUM  = 3;
        public final static int FOLDER = 4;
    }

    public static final class ADDITIONAL_PREFER_KEY {
        /**
         * The auto-close setting is split over four keys: flag, set time, and custom hour and
         * minute.
         */
        public static final String AUTO_CLOSE = "autoClose";
        public static final String AUTO_CLOSE_SETTIME = "autoCloseSetTime";
        public static final String AUTO_CLOSE_CUSTOM_HOUR = "autoCloseCustomHour";
        public static final String AUTO_CLOSE_CUSTOM_MINUTE = "autoCloseCustomMinute";
    }

    public static final class MEMORY_PREFERENCE_KEY {
        /**用来保存注册推送的token**/
        public static final String PUSH_TOKEN = "PUSH_TOKEN";
        /**用来保存注册推送的token类型**/
        public static final String PUSH_TOKEN_TYPE = "PUSH_TOKEN_TYPE";
        public static final String DEBUGLOG = "DEBUGLOG";
        public static final String SERVER_LOCALPORT = "SERVER_LOCALPORT";
        public static final String CRASH_SWITCH_ON = "CRASH_SWITCH_ON";
    }

    /**
     * Each value equals its field name.
     */
    public static final class RN_PREFERENCE_KEY {
        public static final String APP_VERSION = "APP_VERSION";
        public static final String APP_FROM_SIGN = "APP_FROM_SIGN";
        public static final String APP_TAR_PATH = "APP_TAR_PATH";
        public static final String APP_BUNDLE_MD5 = "APP_BUNDLE_MD5";
        public static final String APP_ID = "APP_ID";
        public static final String APP_MODULE_NAME = "APP_MODULE_NAME";
	}

	public static final class MEMORY_PREFERENCE_NAME {
		public static final String DEFAULT = "memoryDefault";
	}


    /**
     * 默认广播权限
     */
    public static final class PERMISSION {
        /**
         * 流量包相关权限
         */
        public static final String DATA_PACKAGE = "com.netease.cloudmusic.permission.DATA_PACKAGE";
    }

    public static final class PLAYLIST_ID_SPECIAL {
        /**
         * Fixed negative ids -1 through -5, one per special list.
         */
        public static final long LOCAL = -1L;
        public static final long RECENT = -2L;
        public static final long DOWNLAOD = -3L;
        public static final long RADIO = -4L;
        public static final long COLLECTION = -5L;
    }

    /**
     * These fields are static but not final, so any code can reassign them, which changes the
     * parameter names for every later reader.
     */
    public static class MINE_SCHEME_PARAM {
        public static String SOURCE_APP_FROM = "from";
        public static String FILE = "file";
        public static String URL = "url";
        public static String NEED_COVERT_ORPHEUS = "needConvertOrpheus";
        public static String NAME = "name";
    }

    /**
     * Channel name strings. KONG_PRE ('kong1000') is the start of KONG100012, KONG100022,
     * KONG100023, KONG100024 and KONG10005. JIUYI ('91') and SANLIULING ('360') are number
     * strings.
     */
    public interface CHANNEL {
        String ACER = "acer";
        String ADMOB3 = "admob3";
        String ADMOB4 = "admob4";
        String ANZHI = "anzhi";
        String ANZHUO = "anzhuo";
        String BAIDU = "baidu";
        String BUBUGAO = "bubugao";
        String CHANGHONG2 = "changhong2";
        String FANYUE = "fanyue";
        String GOOGLE = "google";
        String HUAWEI = "huawei";
        String JINLI = "jinli";
        String JINLI2 = "jinli2";
        String JIUYI = "91";
        String KONG10 = "kong10";
        String KONG100012 = "kong100012";
        String KONG100022 = "kong100022";
        String KONG100023 = "kong100023";
        String KONG100024 = "kong100024";
        String KONG10005 = "kong10005";
        String KONG31 = "kong31";
        String KONG_PRE = "kong1000";
        String KUPAI_PRE = "kupai";
        String OPPO = "oppo";
        String OPPO1 = "oppo1";
        String SANLIULING = "360";
        String SHUAJI_PRE = "shua1000";
        String TCL = "tcl";
        String TENCENT = "tencent";
        String TIANYU = "tianyu";
        String WANDOUJIA = "wandoujia";
        String YOUDAODIC = "youdaodic";
        String YUNYUEDU = "yunyuedu";
    }

    public interface PLAYLIST_PRIVACY_TYPE {
        /**
         * Privacy codes 0 and 10. No value between them is defined.
         */
        int NOT_PRIVACY = 0;
        int PRIVACY = 10;
    }

    public interface STATE_OF_BULETOOTH_IN_VEHICLE_MODE {
        /**
         * States 0, 1 and 2.
         */
        int UNREGIST = 0;
        int RESIST = 1;
        int IGNORE = 2;
    }

    public interface MAX_LEN_LIMIT {
        int playList = 40;
    }


    public interface TIME_INTERVAL {
        /**
         * 30 * 1000 = 30,000 ms, the same in debug and release builds.
         */
        public static final int providerFailedTime = 1000*30;
        /**
         * 调试模式下为15分钟
         */
        public static final int locationUpdateInterval = 60 * 1000 * (BuildConfig.DEBUG ? 15 : 120);

        /**
         * BuildConfig.DEBUG picks the value once, when this interface's fields are set up: 60,000
         * ms (one minute) in debug, 3,600,000 ms (one hour) in release.
         */
        public static final int pullServiceIntervalOnAppButBackGroundAfterMidnight = (BuildConfig.DEBUG ? 60*1000 : 1000 * 60 * 60);
        /**
         * 10,000 ms in debug, 120,000 ms (two minutes) in release. In release this is the shortest
         * of the three pull intervals.
         */
        public static final int pullServiceIntervalOnApp = (BuildConfig.DEBUG ? 1000 * 10 : 1000 * 60 * 2);
        /**
         * 60,000 ms in debug, 600,000 ms (ten minutes) in release, five times the foreground
         * interval above.
         */
        public static final int pullServiceIntervalOnAppButBackGround = (BuildConfig.DEBUG ? 1000 * 60 : 1000 * 60 * 10);

        /**
         * 60,000 ms in debug, 3,600,000 ms (one hour) in release, six times the Wi-Fi interval
         * below.
         */
        public static final int syncStarMusicIdsIntervalNotInWifi = (BuildConfig.DEBUG ? 1000 * 60 : 1000 * 60 * 60);
        /**
         * 60,000 ms in debug and 600,000 ms in release. In debug it equals the value above, so
         * debug builds do not separate the Wi-Fi and non-Wi-Fi cases.
         */
        public static final int syncStarMusicIdsIntervalInWifi = (BuildConfig.DEBUG ? 1000 * 60 : 1000 * 60 * 10);

		/**
		 * Computed in long arithmetic because 1000 * 60 * 60 * 24 * 30 = 2,592,000,000, which is
		 * more than the int maximum of 2,147,483,647. With int literals only it would wrap to
		 * -1,702,967,296. Debug uses 120,000 ms.
		 */
		public static final long preInstallChannelNotifyUpdateInterval = (BuildConfig.DEBUG ? 1000L * 60 * 2 : 1000L * 60 * 60 * 24 * 30);
		/**
		 * 86,400,000 ms (one day) in release and 120,000 ms in debug. This would fit an int, but
		 * the long literal keeps it in the same type as the line above.
		 */
		public static final long newUserlocationDelayTime = (BuildConfig.DEBUG ? 1000L * 60 * 2 : 1000L * 60 * 60 * 24);


    }

    public interface LOCATION {
        /**
         * 'latitude' and 'longitude' are the same strings as the keys of those names in
         * NETEASE_MUSIC_INTENT_KEY.
         */
        String memkey = "memkey";
        String latitude = "latitude";
        String longitude = "longitude";
    }

    /**
     * 流量包返回码
     */
    public interface DATA_PACKAGE_CODE {

        /**
         * 业务失败
         */
        int FAIL = 404;
        /**
         * 405 and 406 follow FAIL (404) directly.
         */
        int GOT_NOT_WHITEGLOD = 405;
        int NONEED_GET_WHITEGLOD = 406;
    }

    public interface DAY_TYPE {
        /**
         * Monday is 1 and Sunday is 7. In java.util.Calendar, SUNDAY is 1 and MONDAY is 2, so
         * converting needs an explicit mapping: Calendar.SUNDAY (1) has to become 7 here, and
         * Calendar.MONDAY (2) has to become 1.
         */
        int MONDAY = 1;
        int TUESDAY = 2;
        int WEBNESDAY = 3;
        int THURDAY = 4;
        int FRIDAY = 5;
        int SATURDAY = 6;
        int SUNDAY = 7;
    }

    public interface PLAYCONTENT_TYPE {
        /**
         * Two codes, 1 and 2.
         */
        int SETNEW = 1;
        int ADD = 2;
    }

    public interface MESSAGE_COUNT {
        String CURNEWNOTECOUNT = "curNewNoteCount";
        String NEWNOTECOUNT = "newNoteCount";
        String NEWSHARECOUNT = "newShareCount";
        String NOTECOUNT = "noteCount";
        String PUSH_NEW_ALL = "pushNewAll";
        String SHARECOUNT = "shareCount";
    }

    public interface COMMONSUBJECTID {
        long AIMODE = 43237122L;
        long COMMENTRULES = 13336053L;
        long DAREN = 201002L;
        long RECOMMENDPROBLEM = 19193112L;
    }

    public interface GENDER {
        /**
         * 0 is the unknown value, and 1 and 2 are the two set values.
         */
        int UNKNOWN = 0;
        int MAILE = 1;
        int FEMAIL = 2;
    }

    public interface SATI_MODE {
        /**
         * 0 is unknown, and 1 to 3 are the three set modes.
         */
        int UNKNOWN = 0;
        int FOCUS_MODE = 1;
        int SLEEP_MODE = 2;
        int STRESSFREE_MODE = 3;
    }

    public interface LOCK_SCREEN_PATTERN {
        /**
         * Patterns 0 to 3, each used once.
         */
        int NO_LOCK_CLOUDMUSIC = 0;
        int NO_LOCK_SYSTEM = 1;
        int CLOUDMUSIC_LOCK = 2;
        int SYSTEM_LOCK = 3;
    }

    public interface PLAY_COMMAND {
        /**
         * Player command codes, all distinct. 7 and 14 are unused and 37 to 46 are skipped.
         * Deprecated codes such as 24, 31, 54, 55, 59 to 61 and 150 keep their numbers, so they
         * are not given out again.
         */
        int PLAY = 1;
        int SEEK = 2;
        int STOP = 3;
        int NEXT = 4;
        int PREV = 5;
        int PAUSE = 6;
        int RESUME = 8;
        int PLAYMODE_CHANGE = 9;
        int UPDATE_COVER = 10;
        int CACHING = 11;
        int UPDATE_LOCALMUSIC_IMAGE_AND_LRC = 12;
        int TOGGLE_PAUSE_PLAY = 13;
        int SET_SMALLCOVER = 15;
        int GET_PROGRAM_INFO = 16;
        int GET_MUSIC_IMAGE_LYRIC_BY_FINGERPRINT = 17;
        int GET_MUSIC_IMAGE_LYRIC_BY_FINGERPRINT_CANCEL = 18;
        int GET_MUSIC_IMAGE_LYRIC_BY_FINGERPRINT_FAIL = 19;
        int GET_MUSIC_IMAGE_LYRIC_BY_FINGERPRINT_SUCCESS = 20;
        int RADIO_LIKE = 21;
        int RADIO_TRASH = 22;
        int RADIO_LIKE_RESULT = 23;
        @Deprecated
        int RADIO_WAITING = 24;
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
        int DOWNLOAD_CHANGE = 34;
        int REFRESH_PRIVILEGE = 35;
        int REFRESH_PRIVILEGE_WHEN_SPEXCEPTION = 36;
        int REGISTER_RECENT_MUSIC_LISTEN = 47;
        int UNCONNECT_PLAYER = 48;
        int CONNECT_PLAYER = 49;
        int MUSIC_SEEKBAR_CHANGE = 50;
        int MUSIC_INFO = 51;
        int MUSIC_SEEKBAR_FAIL = 52;
        int MUSIC_DOWNLOAD_PROGRESS = 53;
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
        int MUSIC_INFO_XIAO_ICE = 64;
        int CHANGE_SATI_MODE = 65;
        int SATI_SCENE_INFO = 66;
        /**
         * From 100 upward most codes step by ten, with extra codes squeezed in after a neighbour,
         * such as OPEN_LYRIC_LOCK (321) after OPEN_LYRIC (320) and SPORT_FM_GET_STEP_RATE (341)
         * after 340. A new code should not take one of these in-between values.
         */
        int ERROR_CODE_PLAY = 100;
        int HINT_CODE_PLAY = 101;
        int CONNECT_FAIL = 110;
        int AUTH_FAIL = 120;
        int NETWORK_CHANGE = 130;
        int SPORT_FM_CHECK_LISTENED_NUMBER = 134;
        int START_VEHICLE_RADIO = 135;
        int STOP_VEHICLE_RADIO = 136;
        int QUIT_VEHICLE_RADIO_PLAYER = 137;
        int START_VEHICLE_RADIO_PLAYER = 138;
        int PROGRAM_WAITING = 139;
        int SET_BIGCOVER = 140;
        @Deprecated
        int ERROR_RETRY_PLAY = 150;
        int DLNA_DEVICE_CHANGE = 160;
        int DLNA_DEVICE_QUERY = 170;
        int DLNA_SELECT_DEVICE = 180;
        int DLNA_CHANGE_VOLUME = 190;
        int DLNA_CHANGE_VOLUME_DELAY = 200;
        int DLNA_QUERY_VOLUME = 210;
        int DLNA_LOST_CONNECTION = 220;
        int DLNA_GET_POSITION = 230;
        int DLNA_SWITCH = 240;
        int FORD_SWITCH = 241;
        int DLNA_FASTSEARCH = 250;
        int CHANGE_QUALITY = 260;
        int ADD_NEXT_PLAY = 270;
        int ADD_NEXT_PLAY_NOW = 280;
        int REMOVE_INDEX = 290;
        int GO_TO_PLAY = 300;
        int CLEAR_PLAYLIST = 310;
        int OPEN_LYRIC = 320;
        int OPEN_LYRIC_LOCK = 321;
        int CLOSE_LYRIC = 330;
        int SPORT_FM_BEGIN_DETECT_STEP = 340;
        int SPORT_FM_GET_STEP_RATE = 341;
        int STEP_DETECT_READY = 350;
        int SPORT_FM_FINISH_DETECT_STEP = 360;
        int SPORT_RADIO_LIKE_RESULT = 370;
        int STEP_RATE_UPDATE = 380;
        int CLEAR_RADIO_LEFT_MUSICS = 390;
        int VEHICLE_DEVICE_NOTIFY = 400;
        int NETEASE_DEVICE_CONNECT_STATE_CHANGE = 410;
        int SPORT_FM_HINT = 411;
        int SPORT_FM_USING_OFFLINE = 412;
        int SPORT_FM_OFFLINE_DATA = 413;
        int AUDIOFOCUS_CHANGE = 500;
        int MUSIC_SEEKBAR_CHANGE_FOR_UI = 501;
        int LRC_CHANGE = 600;
        int LRC_MSG = 601;
        int SHOW_PROGRAM_PURCHASE_HINT = 700;
        int VIDEOCACHE_ADD = 701;
        int PLAY_SHARE_MUSIC = 800;
        int PLAY_NEXT_PROGRAM = 801;
        int AIPALYMODE_LOADING = 802;
        int AIPLAYMODE_REFRESH = 803;
        int AIPALYMODE_LOADING_REAL = 804;
        int AUDIOFOCUS_TOAST = 805;
    }

    public interface PLAY_TYPE {
        /**
         * Two types, 0 and 1.
         */
        int PLAY = 0;
        int CLOUDMUSIC = 1;
    }

    /**
     * Used together they wrap text as ' (' + text + ')'. 'Song' followed by the wrapped 'Alias'
     * becomes 'Song (Alias)', with the space coming from the prefix.
     */
    public static final String ALIAS_PREFIX = " (";
    public static final String ALIAS_SUFIX = ")";

    public static final float FULL_LONG_SCREEN_DP = 730.0f;

    public static final float FULL_LONG_SCREEN_SCALE = 1.65f;

    /**
     * Log tag used by the two refresh methods near the end of the class.
     */
    private static final String TAG = "NeteaseMusicConst";

    /**
     * 500L * 1024 * 1024 = 524,288,000 bytes.
     */
    public static final long VIDEO_CACHE_CEIL_SIZE=500L*1024*1024;

    /**
     * Starts at 200 MB (209,715,200 bytes), but the static block below replaces it with the stored
     * limit. It is not final, so setMusicCacheCeilAnySize can change it again later.
     */
    public static long MUSIC_CACHE_CEIL_SIZE=200*1024*1024;
    public static int MIN_MUSIC_CACHE_SIZE=100;

    static {
        // Static steps run in source order, so this runs after the initializer above and the
        // stored limit, given in megabytes, overrides the 200 MB default. PreferenceUtils must
        // already work when this class first loads.
        setMusicCacheCeilAnySize(PreferenceUtils.getCacheLimits());
    }


    /**
     * Converts megabytes to bytes in long arithmetic because sizeInMb is a long: 200 becomes
     * 209,715,200 and 4096 becomes 4,294,967,296, which would not fit an int. There is no range
     * check, so 0 gives a ceiling of 0.
     */
    public static void setMusicCacheCeilAnySize(long sizeInMb){
        MUSIC_CACHE_CEIL_SIZE = sizeInMb * 1024 * 1024;
    }

    /**
     * The cookie names for the logged-in and the anonymous session differ only in their last
     * letter.
     */
    public static final String LoginCookieName = "MUSIC_U";

    public static final String LoginCookieAnonimousName = "MUSIC_A";

    /**
     * The folder name repairUpperFolder compares against. getWorkPath writes the same 'netease' as
     * a literal, so the two have to change together.
     */
    private static final String WORKPATH_ROOTNAME = "netease";
    /**
     * Not final. getRingtonePath and the ringtonePath field set in initWorkPath both append it, so
     * reassigning it after initWorkPath makes the two disagree.
     */
    public static String cloudMusicRingtonePrex = "cloudMusicRingtone";

	/**
	 * Every work path below starts as null and is set only by initWorkPath. A getter that joins
	 * one of them before that call returns a string beginning with 'null', because Java string
	 * concatenation turns null into that text.
	 */
	public static String workPath = null;
	public static String workPathQaPrefsFile = null;
	public static String workPathCache = null;
	public static String workPathCacheAPK = null;
	public static String workPathDownload = null;
	public static String workPathRecorder = null;
	public static String workPathSportFM = null;
	public static String workPathCacheImg = null;
	public static String workPathCacheImgMessage = null;
	public static String workPathCacheImgAlbumDownload = null;
	public static String workPathDownloadImage = null;
	public static String workPathDownloadImageArtist = null;
	public static String workPathDownloadImageAlbum = null;
	public static String workPathCacheLyric = null;
	public static String workPathCacheNetworkDiagnose = null;
	public static String workPathCacheRecorder = null;
	public static String workPathCacheXiaoIce = null;
	public static String workPathDownloadLyric = null;
    public static String workPathHuaweiLyric = null;
	/**
	 * The old music cache is Cache/Music and the current one is Cache/Music1. They are two
	 * separate folders, and only the current one is created by checkAndCreateDir.
	 */
	public static String workPathCacheMusicOld = null;
	public static String workPathCacheMusic = null;
	public static String workPathCacheDownload = null;
	public static String workPathCachePlayList = null;
	public static String workPathCacheMusicInfo = null;
    public static String workPathCacheBackgroundVideo = null;
    @Deprecated
    public static String workPathCacheFriendTrack = null;
    public static String workPathCacheVideo = null;
    public static String workPathCacheVideoDynamic = null;
	public static String workPathCacheRingtone = null;
    public static String workPathLyricVideo = null;
	public static String workPathMLog = null;
	public static String workPathMusic = null;
	public static String workPathLocalMusic = null;
    public static String workPathLocalMusicImage = null;
    public static String workPathDj = null;
	public static String workPathMV = null;
	public static String workPathStacktrace = null;
	public static String workPathStatistic = null;
    public static String workPathStatisticV2 = null;
    public static String workPathMAMStatistic = null;
    public static String workPathMAMStatisticV2 = null;
	public static String famouseImgPath = null;
	public static String ringtonePath = null;
	public static String workPathCacheMusicUpgradeTemp = null;
	public static String workPathUpgradeMusic = null;
	public static String workPathCacheMusicNewRecentMusic = null;
	public static String workPathCacheStorage = null;
	/**
	 * The old recent-music folder is in the app cache directory and the new one in the app files
	 * directory. Only the new one is created by checkAndCreateDir.
	 */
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
    public static String workPathPackage = null;
    public static String workPathCachePackage = null;

    public static String workPathAd = null;
    public static String workPathAdImage = null;
    public static String workPathAdVideo = null;
	public static String workPathCacheWebApp = null;
	public static String workPathCacheRequest = null;
    public static String workPathAudioEffect = null;
	public static String workPathAudioEffectCustomPreset = null;
	public static String workPathAudioEffectRecentDevice = null;
	public static String workPathAudioEffectPreviewVideo = null;
    public static String workPathCacheMLog = null;

    /**
     * Read from an integer resource when the class loads, so ApplicationWrapper.getInstance() must
     * already return the running application. If it returned null, the static initializer would
     * throw and the class would fail to load.
     */
    public static final int newIntroduceVersion = ApplicationWrapper.getInstance().getResources().getInteger(R.integer.newIntroduceVersion);

    /**
     * Starts as 'netease', and this initial value is passed as the second argument to
     * ChannelUtil.getChannel in the block below, which assigns the result back.
     */
    public static String channel = "netease";

    static {
        // Runs after newIntroduceVersion in source order, and also needs the application instance
        // from ApplicationWrapper.
        channel = ChannelUtil.getChannel(ApplicationWrapper.getInstance(), channel);
    }

    /**
     * The fully qualified class name plus '.action.ItemModify', the same prefix scheme as
     * SESSION_KEY. Renaming or moving the class changes this action string too.
     */
    public static final String IntentActionModify = NeteaseMusicConst.class.getName() + ".action.ItemModify";

    /**
     * Replaced as a whole by refreshIgnoreAudioFocusChangeConfig. Code that kept a reference to
     * the earlier map keeps seeing the earlier entries.
     */
    public static Map<String, Integer> ignoreAudioFocusChangeConfig;
    /**
     * Has no initializer. null means nothing has been loaded yet, and getScanWhitePaths then reads
     * the stored value.
     */
    private static Set<String> scanWhitePaths;

    static {
        // Two default package entries with integer values. refreshIgnoreAudioFocusChangeConfig
        // copies this map, so this local instance is not kept.
        Map<String, Integer> defaultConfig = new HashMap<>();
        defaultConfig.put("com.kugou.android", 6040);
        defaultConfig.put("com.yibasan.lizhifm", Integer.MAX_VALUE);
        // Fills the public field during class load, before any reader can see it. A later refresh
        // replaces all of these defaults.
        refreshIgnoreAudioFocusChangeConfig(defaultConfig);
        // Seeds the scan white list in memory only when nothing is stored. needSave is false, so the
        // stored preference is not overwritten when the class loads.
        if (PreferenceUtils.getMainPreference().getString(PREFERENCE_KEY.scanWhitePaths, null) == null) {
            // Inside refreshScanWhitePaths the relative entry becomes an absolute path under the
            // external storage root, ending with a separator.
            refreshScanWhitePaths(Arrays.asList(new String[]{"qqmusic/offline"}), false);
        }
    }

    /**
     * The app version code is appended, so each version uses a new cache name. Version code 100
     * gives 'main_page_content_cache_100', and data saved under an earlier version's name is not
     * read through this constant.
     */
    public static final String MAIN_PAGE_CONTENT_CACHE_51 = "main_page_content_cache_"
            + NeteaseMusicUtils.getAppVersionCode(ApplicationWrapper.getInstance());
    /**
     * The version code follows '621' with no separator, so version code 100 gives
     * 'friend_track_content_cache_621100'.
     */
    public static final String FRIEND_CACHE_CONTENT_CACHE_581 = "friend_track_content_cache_621"
            + NeteaseMusicUtils.getAppVersionCode(ApplicationWrapper.getInstance());
    /**
     * No underscore before the version code here, so version code 100 gives
     * 'social_square_cache100'.
     */
    public static final String SOCIAL_SQUARE_CACHE = "social_square_cache"
            + NeteaseMusicUtils.getAppVersionCode(ApplicationWrapper.getInstance());

    /**
     * These separators and scheme parts are static but not final, so reassigning one changes it
     * for every later reader.
     */
    public static String NEED_ID3MATCH_ID_SEP = ",";
    public static String LOCALMUSIC_PATH_SEP = "\n";
    public static String SCHEME_SEPERATOR = "://";
    public static String MINE_SCHEME = "orpheus";
    public static String CORTANA_SCHEME = "orpheus-cortana";

    /**
     * Not final, set to 3.
     */
    public static int SHOW_SHARE_LYRIC_HINT_COUNT = 3;

	/**
	 * Returns rootPath unchanged when it is the app's folder on the second storage volume.
	 * Otherwise it appends 'netease/cloudmusic'. For example, rootPath '/x' that is not that
	 * folder gives '/x/netease/cloudmusic'. From API 19, getExternalFilesDirs returns one entry
	 * per volume, index 1 being the first secondary volume, and an entry is null when its volume
	 * is not available.
	 */
	public static String getWorkPath(String rootPath){
			// getExternalFilesDirs only exists from API 19, so on older systems the
			// secondary-volume check is skipped and the folders are always appended.
			if (Build.VERSION.SDK_INT >= 19) {
				File[] cachedir = ApplicationWrapper.getInstance().getExternalFilesDirs(Environment.DIRECTORY_DOCUMENTS);
				if (cachedir != null && cachedir.length > 1 && cachedir[1] != null) {
					//判断是否为外置卡
					String rootDir = rootPath + File.separator;
					// A separator is added to both sides so that 'a/b' and 'a/b/' compare equal.
					// The match is otherwise exact and case-sensitive.
					String secondaryDir = cachedir[1].getAbsolutePath() + File.separator;
					if (rootDir.equals(secondaryDir)) {
						return rootPath;
					}
				}
			}
		return rootPath + File.separator + "netease" + File.separator + "cloudmusic";
	}

	/**
	 * This helper and the ones below it each append fixed folder names to the workPath argument,
	 * not to the static field. The result depends only on what the caller passes in.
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
	 * initWorkPath calls this with the stored directory's root when one is set, so the download
	 * cache can end up outside workPathCache.
	 */
	public static String getWorkPathDownloadCache(String workPath) {
		return workPath + File.separator + "Cache" + File.separator + "Download";
	}

	/**
	 * The folder name comes from a string resource, so it is whatever that resource resolves to in
	 * the current configuration.
	 */
	public static String getWorkPathUpgrade(String workPath) {
		return workPath + File.separator + ApplicationWrapper.getInstance().getString(R.string.upgradeMusicForDir);
	}
    
    /**
     * Given the static workPath, this returns the same string as the ringtonePath field.
     */
    public static String getRingtonePath(String workPath){
    	return workPath + File.separator + cloudMusicRingtonePrex;
    }
    
    /**
     * Reads the stored download directory on every call. When none is stored, null is passed to
     * getWorkPath. initWorkPath only calls this after checking that the value is not null.
     */
    public static String getExternalWorkPath(){
		String path = PreferenceUtils.getMainPreference().getString(PREFERENCE_KEY.musicDownloadDirectory, null);
		return getWorkPath(path);
    }
    
    /**
	 * 修正上级文件夹名称
	 */
	public static void repairUpperFolder() {
		// Lists the top of external storage and looks for a folder whose name matches 'netease'
		// when case is ignored but not exactly, such as 'NetEase'.
		String sdcardpath = Environment.getExternalStorageDirectory().getPath();
		boolean needRepair = false;
		String[] children = NeteaseMusicUtils.listFiles(sdcardpath);
		// The list is null when the directory cannot be listed, and nothing is repaired then.
		if (children == null) {
			return;
		}
		for (String child : children) {
			if (child.equalsIgnoreCase(WORKPATH_ROOTNAME)) {
				if (!child.equals(WORKPATH_ROOTNAME)) {
					needRepair = true;
					// The first entry that differs only by case is enough, and later entries are
					// not checked.
					break;
				}
			}
		}
		if (needRepair) {
			// Renaming to a name that differs only in case is done in steps. The contents move
			// into 'netease.bak', the folder is deleted, and the backup is renamed to 'netease'.
			// For example, a folder 'NETEASE' ends up spelled 'netease' and holds the same files.
			String path = sdcardpath + File.separator + WORKPATH_ROOTNAME;
			File f = new File(path);
			String backupPath = sdcardpath + File.separator + WORKPATH_ROOTNAME + ".bak";
			new File(backupPath).mkdir();
			// Each child is renamed into the backup folder under its own name, one at a time.
			for (File c : f.listFiles()) {
				c.renameTo(new File(backupPath + File.separator + c.getName()));
			}
			// File.delete removes a directory only when it is empty, so it can succeed here only
			// after every child has been moved out.
			f.delete();
			new File(backupPath).renameTo(new File(path));
		}
	}

	
	/**
	 * Sets every work-path field, and with checkDir true also creates the folders through
	 * checkAndCreateDir. Fields are assigned parent first because each child path is built from
	 * its parent's string, so moving a line above its parent would give a child that starts with
	 * 'null'.
	 */
	public static void initWorkPath(Context context, boolean checkDir) {
		// With its default of true, this block runs until the flag is stored as false a few lines
		// below, which happens on the first run whatever the stored path was.
		if (PreferenceUtils.getMainPreference().getBoolean(PREFERENCE_KEY.needCheckLegacy, true)) {
			String path = PreferenceUtils.getMainPreference().getString(PREFERENCE_KEY.musicDownloadDirectory, null);
            // Only these two exact mount paths count as bad. Any other stored value, including
            // null, is left alone.
            boolean isBad = path != null && (path.equals("/storage/emulated/legacy") || path.equals("/mnt/shell/emulated/0"));
			if (isBad) {
				// commit writes synchronously, while the flag below uses apply, which writes to
				// disk later. SharedPreferences updates the in-memory value at once in both cases,
				// so the reads further down in this method see the new directory.
				PreferenceUtils.getMainPreference().edit().putString(PREFERENCE_KEY.musicDownloadDirectory, Environment.getExternalStorageDirectory().getPath()).commit();
			}
			PreferenceUtils.getMainPreference().edit().putBoolean(PREFERENCE_KEY.needCheckLegacy, false).apply();
		}
		
		// workPath always comes from the external storage root, not from the stored download
		// directory. Only the six media folders set further down follow that preference.
		workPath = getWorkPath(Environment.getExternalStorageDirectory().getPath());
		workPathQaPrefsFile = workPath + File.separator + "qaprefs";
		workPathCache = getWorkPathCache(workPath);
		workPathCacheAPK = workPathCache + File.separator + "NewApk";
		workPathRecorder = getWorkPathRecorder(workPath);
		workPathSportFM = getWorkPathSportFM(workPath);
		workPathCacheRecorder = workPathCache + File.separator + "Recorder";
		// The folder getXiaoIceCacheDir returns and getXiaoIceCachePath writes into.
		workPathCacheXiaoIce = workPathCache + File.separator + "MS";

		workPathDownload = workPath + File.separator + "Download";
		workPathDownloadImage = workPathDownload + File.separator + "Image";
		workPathDownloadImageArtist = workPathDownloadImage + File.separator + "Artist";
		workPathDownloadImageAlbum = workPathDownloadImage + File.separator + "Album";
		workPathCacheLyric = workPathCache + File.separator + "Lyric";
		workPathCacheNetworkDiagnose = workPathCache + File.separator + "Diagnose";

        workPathHuaweiLyric = workPathCache + File.separator + "HuaWeiLyric";
		workPathDownloadLyric = workPathDownload + File.separator + "Lyric";
		workPathCacheRingtone = workPathCache + File.separator + "Ringtone";
		workPathCacheImg = workPathCache + File.separator + "Image";
		workPathCacheMusicOld = workPathCache + File.separator + "Music";
		// Cache/Music1 is the folder that getMusicCacheFileData and getMusicCacheFileIndex build
		// on.
		workPathCacheMusic = workPathCache + File.separator + "Music1";
		workPathCachePlayList = workPathCache + File.separator + "PlayList";
		workPathCacheMusicInfo = workPathCache + File.separator + "MusicInfo";

        workPathCacheBackgroundVideo = workPathCache + File.separator + "BackgroundVideo";
        workPathCacheVideo = workPathCache + File.separator + "VideoCache";
        workPathCacheVideoDynamic = workPathCache + File.separator + "DynamicVdc";
        workPathCacheMusicUpgradeTemp = workPathCache + File.separator + "UpgradeTemp";
		// These paths are in the app's private cache and files directories from
		// ApplicationWrapper, not on external storage, so they do not depend on workPath.
		workPathCacheMusicOldRecentMusic = ApplicationWrapper.getInstance().getCacheDir() + File.separator +"RecentMusic";
		workPathCacheMusicNewRecentMusic = ApplicationWrapper.getInstance().getFilesDir() + File.separator +"RecentMusic";
		workPathCacheStorage = ApplicationWrapper.getInstance().getFilesDir() + File.separator + "Storage";
		workPathCacheImgAlbumDownload = workPathCacheImg + File.separator + "Album";
		workPathCacheImgMessage = workPathCacheImg + File.separator + "Message";
		// The image-save folder name comes from a string resource of the given context, while the
		// other names here are literals.
		workPathImgSave = workPath + File.separator + context.getResources().getString(R.string.imageSaveDir);
		// ShortVideo sits under Cache, and its six children below are built from it, so this line
		// has to stay before them.
		workPathVideo = workPathCache + File.separator + "ShortVideo";
        workPathVideoThumbnail = workPathVideo + File.separator + "Thumbnail";
        workPathVideoFrameCache = workPathVideo + File.separator + "FrameCache";
        workPathVideoCover = workPathVideo + File.separator + "Cover";
		workPathVideoOutput = workPathVideo + File.separator + "Output";
		workPathVideoMusic = workPathVideo + File.separator + "Music";
		workPathVideoTemp = workPathVideo + File.separator + "Temp";
		// The Ad folder sits directly under workPath, not under Cache. Its Image and Video
		// children follow it.
		workPathAd = workPath + File.separator + "Ad";
		workPathAdImage = workPathAd + File.separator + "Image";
		workPathAdVideo = workPathAd + File.separator + "Video";
		workPathCacheWebApp = workPathCache + File.separator + "WebApp";
        workPathCacheRequest = workPathCache + File.separator + "Request";
        // The audio effect, MLog and lyric video folders are in the app files directory. The three
        // audio effect children below need workPathAudioEffect to be set first.
        workPathAudioEffect = ApplicationWrapper.getInstance().getFilesDir() + File.separator + "audioeffect";
        workPathMLog = ApplicationWrapper.getInstance().getFilesDir() + File.separator + "MLog";
        workPathLyricVideo = ApplicationWrapper.getInstance().getFilesDir() + File.separator + "LyricVideo";
        workPathAudioEffectCustomPreset = workPathAudioEffect + File.separator + "custom";
		workPathAudioEffectRecentDevice = workPathAudioEffect + File.separator + "device";
		workPathAudioEffectPreviewVideo = workPathAudioEffect + File.separator + "previewvideo";

		// Without a stored directory, the six media folders go under workPath. With one, they go
		// under getWorkPath of that directory, which can be the secondary volume's app folder
		// returned unchanged. getExternalWorkPath rereads the preference on each of the six lines.
		if (PreferenceUtils.getMainPreference().getString(PREFERENCE_KEY.musicDownloadDirectory,null)==null) {
    		workPathMusic = getWorkPathMusic(workPath);
    		workPathDj = getWorkPathProgram(workPath);
    		workPathMV = getWorkPathMV(workPath);
    		workPathCacheDownload = getWorkPathDownloadCache(workPath);
    		workPathUpgradeMusic = getWorkPathUpgrade(workPath);
    		workPathLocalMusic = getWorkPathLocalMusic(workPath);
    	} else {
    		workPathMusic = getWorkPathMusic(getExternalWorkPath());
    		workPathDj = getWorkPathProgram(getExternalWorkPath());
    		workPathMV = getWorkPathMV(getExternalWorkPath());
    		workPathCacheDownload = getWorkPathDownloadCache(getExternalWorkPath());
    		workPathUpgradeMusic = getWorkPathUpgrade(getExternalWorkPath());
    		workPathLocalMusic = getWorkPathLocalMusic(getExternalWorkPath());
    	}
        // Built after the branch, so it follows whichever root workPathLocalMusic received.
        workPathLocalMusicImage = workPathLocalMusic + File.separator + "Image";
    	
    	// Stacktrace stays under workPath, while the four statistic folders go to the app files
    	// directory.
    	workPathStacktrace = workPath + File.separator + "Stacktrace";
		workPathStatistic = ApplicationWrapper.getInstance().getFilesDir() + File.separator + "Statistic";
        workPathStatisticV2 = ApplicationWrapper.getInstance().getFilesDir() + File.separator + "StatisticV2";
        workPathMAMStatistic = ApplicationWrapper.getInstance().getFilesDir() + File.separator + "MAMStatistic";
        workPathMAMStatisticV2 = ApplicationWrapper.getInstance().getFilesDir() + File.separator + "MAMStatisticV2";
		famouseImgPath = workPath + File.separator + "famousImg";
		ringtonePath = workPath + File.separator + cloudMusicRingtonePrex;
		workPathCacheCrop = workPathCache + File.separator + "crop";
        workPathPackage = workPath + File.separator + "Package";
        workPathCachePackage = workPathCache + File.separator + "Package";
        workPathCacheMLog = workPathCache + File.separator + "MLog";
		// With checkDir false, only the strings are set and nothing is created on disk.
		if (checkDir) {
			checkAndCreateDir();
		}
	}

	/**
	 * Calls checkDir once per folder. checkDir uses mkdirs, which also creates missing parents, so
	 * the order here does not matter, and the return values are not used. Some fields set in
	 * initWorkPath are not created by this method, for example workPathCacheWebApp, workPathMLog,
	 * workPathLyricVideo and workPathCacheRingtone.
	 */
	public static void checkAndCreateDir() {
		checkDir(workPathCache);
		checkDir(workPathCacheImg);
		checkDir(workPathCacheMusic);
		checkDir(workPathCacheAPK);

		checkDir(workPathMusic);
        checkDir(workPathStacktrace);
        checkDir(workPathStatistic);
        checkDir(workPathStatisticV2);
        checkDir(workPathMAMStatistic);
        checkDir(workPathMAMStatisticV2);
		checkDir(workPathCacheDownload);
		checkDir(workPathCachePlayList);
        checkDir(workPathCacheMusicInfo);

		checkDir(workPathCacheBackgroundVideo);
		checkDir(workPathCacheStorage);
		checkDir(workPathRecorder);
		checkDir(workPathCacheRecorder);
        checkDir(workPathCacheXiaoIce);
        checkDir(workPathSportFM);
        checkDir(workPathCacheVideo);
        checkDir(workPathCacheVideoDynamic);

		checkDir(workPathDj);
		checkDir(workPathMV);
        checkDir(workPathLocalMusicImage);

        checkDir(workPathCacheImgAlbumDownload);
		checkDir(workPathCacheImgMessage);
		checkDir(workPathImgSave);
		checkDir(workPathVideo);
        checkDir(workPathVideoThumbnail);
        checkDir(workPathVideoFrameCache);
        checkDir(workPathVideoCover);
		checkDir(workPathVideoOutput);
		checkDir(workPathVideoMusic);
		checkDir(workPathVideoTemp);
		checkDir(workPathAd);
		checkDir(workPathAdImage);
		checkDir(workPathAdVideo);
		checkDir(workPathCacheLyric);

		checkDir(workPathDownloadLyric);
		checkDir(workPathDownloadImage);
		checkDir(workPathDownloadImageArtist);
		checkDir(workPathDownloadImageAlbum);
		checkDir(workPathCacheMusicUpgradeTemp);
		checkDir(workPathUpgradeMusic);
		checkDir(workPathCacheMusicNewRecentMusic);
		checkDir(workPathCacheCrop);
        checkDir(workPathPackage);
        checkDir(workPathCachePackage);
        checkDir(workPathCacheRequest);
        checkDir(workPathAudioEffect);
		checkDir(workPathAudioEffectCustomPreset);
		checkDir(workPathAudioEffectRecentDevice);
		checkDir(workPathAudioEffectPreviewVideo);
        checkDir(workPathCacheMLog);
	}

	/**
	 * If something that is not a directory sits at the path, it is deleted. The loop always breaks
	 * after one pass, and when nothing exists the delete does nothing. An existing path then
	 * returns true, and otherwise mkdirs creates the folder with any missing parents and reports
	 * whether that worked. For example, a plain file at Cache/Image is removed and the folder is
	 * created, returning true.
	 */
	public static boolean checkDir(String dirPath) {
		for (File f = new File(dirPath); !f.isDirectory(); ) {
            f.delete();
            break;
        }

        File f = new File(dirPath);
        if (f.exists()) {
            return true;
        }
        return f.mkdirs();
	}

	/**
	 * The data and index names both come from NeteaseMusicUtils using the same id, bit rate and
	 * md5, so the two files for one track sit side by side in Cache/Music1.
	 */
	public static String getMusicCacheFileData(long musicId, int bitrate, String md5) {
        return workPathCacheMusic + File.separator + NeteaseMusicUtils.getMusicCacheDataFileName(musicId, bitrate, md5);
    }

    public static String getMusicCacheFileIndex(long musicId, int bitrate, String md5) {
        return workPathCacheMusic + File.separator + NeteaseMusicUtils.getMusicCacheIndexFileName(musicId, bitrate,md5);
    }

	/**
	 * Built from the id alone, with no extension, under Cache/MusicInfo.
	 */
	@Deprecated
    public static String getLocalMusicInfo2(long musicId) {
        return workPathCacheMusicInfo + File.separator + musicId;
    }

	/**
	 * The older naming from id and bit rate under workPathMusic. getCompatibleMusicFilePath falls
	 * back to it.
	 */
	@Deprecated
	public static String getOldMusicFilePath(long musicId, int bitrate) {
		String name = NeteaseMusicUtils.getMusicFileName(musicId, bitrate);
		return workPathMusic + File.separator + name;
	}

	/**
	 * The md5 and the id are joined with no separator, so md5 'ab' and id 12 give 'ab12'.
	 */
	public static String getUpgradeTempFilePath(String oldFileMD5, long musicId) {
		return workPathCacheMusicUpgradeTemp + File.separator + oldFileMD5 + musicId;
	}

    /**
     * Creates Cache/Recorder when it is missing, then always returns the same file name,
     * recording.mp3, inside it.
     */
    public static String getRecordingCachePath() {
        File file = new File(workPathCacheRecorder);

        if(!file.exists()) file.mkdirs();

        return workPathCacheRecorder + File.separator + "recording.mp3";
    }

    /**
     * Returns the field as it is, so it is null before initWorkPath.
     */
    public static String getXiaoIceCacheDir() {
        return workPathCacheXiaoIce;
    }

    /**
     * Uses mkdir, which creates only the last folder, so the Cache folder above it must already
     * exist. checkAndCreateDir creates both. The returned name always gets the '.uc!' suffix.
     */
    public static String getXiaoIceCachePath(String fileName) {
        File file = new File(workPathCacheXiaoIce);

        if(!file.exists()) file.mkdir();

        return workPathCacheXiaoIce + File.separator + fileName + ".uc!";
    }

    /**
     * Creates the Recorder folder, builds '<name>.mp3' from
     * NeteaseMusicUtils.getValidMusicFileName, and when that file exists tries '(2)', '(3)' and so
     * on until it finds a free name.
     */
    public static String getRecordedProgramPath(String djName, String programName){
    	File file = new File(workPathRecorder);
        if(!file.exists()) file.mkdirs();
        
        String fileName = NeteaseMusicUtils.getValidMusicFileName(djName,programName);
        String programPath = workPathRecorder + File.separator + fileName + ".mp3";
        
        file = new File(programPath);
        
        // 文件已存在时在原文件名后追加序号
        int number = 1;
		// number starts at 1 and is increased before its first use, so the first duplicate becomes
		// 'name(2).mp3', never '(1)'.
		while (file.exists()) {
			number++;
			// Each try cuts the four characters '.mp3' from the original path, not from the last
			// try, so the numbers replace each other instead of piling up: 'a(2).mp3' is followed
			// by 'a(3).mp3'.
			String newProgramPath = programPath.substring(0, programPath.length() - 4) + "(" + number + ").mp3";
			file = new File(newProgramPath);
		} 
        
        return file.getPath();
    }
    
    /**
     * A null or empty stored name falls back to the id-and-bit-rate name. Otherwise the stored
     * name is used under workPathMusic.
     */
    public static String getCompatibleMusicFilePath(String musicFileName, long musicId, int bitrate) {
    	if (!TextUtils.isEmpty(musicFileName)) {
    		return workPathMusic + File.separator + musicFileName;
    	} else {
    		return getOldMusicFilePath(musicId, bitrate);
    	}
    }

    /**
     * Built in the app cache directory with no separator between 'playContent' and the type. Type
     * 1 and radio id 42 give 'playContent1-42'.
     */
    public static String getPlayContentFilePath(long radioId, int type) {
        return ApplicationWrapper.getInstance().getCacheDir() + File.separator + PLAYCONTENT_FILE + type + "-" + radioId;
    }

    /**
     * Copies the given map into a new HashMap and then swaps the field. Later changes to the
     * caller's map do not leak in, and the previous map is left unchanged. A null argument makes
     * the HashMap copy constructor throw.
     */
    public static void refreshIgnoreAudioFocusChangeConfig(Map<String, Integer> config) {
        ignoreAudioFocusChangeConfig = new HashMap<>(config);
        // Logs the keys and the values as two separate comma-joined lists.
        Log.d(TAG, "ignoreAudioFocusChangeConfig:" + StringUtils.join(ignoreAudioFocusChangeConfig.keySet(), ",") + "|"
                + StringUtils.join(ignoreAudioFocusChangeConfig.values(), ","));
    }

    /**
     * Rebuilds the set in place, so a set obtained earlier from getScanWhitePaths sees the new
     * contents. Each entry becomes external storage root + separator + path + separator, so 'a/b'
     * under root '/r' becomes '/r/a/b/'. Duplicate entries collapse into one because the set is a
     * HashSet.
     */
    public static void refreshScanWhitePaths(Collection<String> list, boolean needSave) {
        // The first call creates the set, and later calls clear and refill that same instance.
        if (scanWhitePaths == null) {
            scanWhitePaths = new HashSet<>();
        } else {
            scanWhitePaths.clear();
        }
        for (String path : list) {
            scanWhitePaths.add(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + path + File.separator);
        }
        // With needSave true, the absolute entries are joined with serverContentSep and committed
        // synchronously. getScanWhitePaths later splits them back without adding the storage
        // prefix again.
        if (needSave) {
            PreferenceUtils.getMainPreference().edit()
                    .putString(PREFERENCE_KEY.scanWhitePaths, StringUtils.join(scanWhitePaths, serverContentSep)).commit();
        }
        Log.d(TAG, "scanWhitePaths:" + StringUtils.join(scanWhitePaths, ","));
    }

    /**
     * Loads lazily, only while the field is still null: nothing was seeded at class load and no
     * refresh has run. The returned set is the shared field itself, so a caller that changes it
     * changes what everyone else sees.
     */
    public static Set<String> getScanWhitePaths() {
        if (scanWhitePaths == null) {
            String result = PreferenceUtils.getMainPreference().getString(PREFERENCE_KEY.scanWhitePaths, null);
            scanWhitePaths = new HashSet<>();
            if (result != null) {
                // Pattern.quote is needed because String.split takes a regex and the separator
                // contains '^'.
                String[] list = result.split(Pattern.quote(serverContentSep));
                for (String item : list) {
                    scanWhitePaths.add(item);
                }
            }
        }
        return scanWhitePaths;
    }

}
