/*
 * String constants naming the place a video was opened from; the class holds no state and its
 * private constructor keeps it from being instantiated.
 */
package com.netease.cloudmusic.module.video;

public class VideoSource {
    public static final String ARTIST = "artist";
    public static final String PERSONALHOMEPAGE_EVENT = "personalhomepage_event";
    /**
     * These two values use hyphens while most others use underscores, so a comparison must use the
     * exact string, e.g. user-like, not user_like.
     */
    public static final String USER_LIKE = "user-like";
    public static final String USER_RECOMMEND = "user-recommend";
    public static final String MESSAGE_ATME = "message_atme";
    public static final String MESSAGE_COMMENT = "message_comment";
    /**
     * COMMENT_BANNER, COMMENT and COMMENT_VIDEO_AD all hold the value comment, so a check against
     * any one of them also matches the other two.
     */
    public static final String COMMENT_BANNER = "comment";
    public static final String EVENTDETAIL = "eventdetail";
    public static final String PLAYER = "player";
    /**
     * FACETOFACE and BACKLINE carry the same mvplay_ prefix in their values that
     * MVPLAY_RECOMMENDVIDEO has in its name.
     */
    public static final String FACETOFACE = "mvplay_facetoface";
    public static final String MVPLAY_RECOMMENDVIDEO = "mvplay_recommendvideo";
    public static final String SEARCH = "search";
    public static final String LIVE = "live";
    public static final String SONG = "song";
    public static final String VIDEOPLAY_MUSIC = "videoplay_music";
    public static final String MESSAGE_PRIVATE = "message_private";
    public static final String USER_MV_ALL = "user_mv_all";
    public static final String SONG_SOURCE = "song_source";
    public static final String USER_MV_TOP = "user_mv_top";
    public static final String USER_MV_HOT = "user_mv_hot";
    public static final String USER_MV = "user_mv";
    /**
     * Several values differ from their constant names, e.g. RADIO is djradio and CHILD_MODE is
     * baby_mode, so code that logs or parses these strings must go by the value.
     */
    public static final String RADIO = "djradio";
    public static final String RADIO_DETAIL = "djradio_detail";
    public static final String EVENTPAGE = "eventpage";
    public static final String EVENTPAGE_MLOG = "eventpage_mlog";
    public static final String BANNER = "banner";
    public static final String TOPIC = "topic";
    public static final String COMMENT = "comment";
    public static final String LINK = "link";
    public static final String EVENTACTIVITY = "eventactivity";
    public static final String VIDEOPLAY_RECOMMENDVIDEO = "videoplay_recommendvideo";
    public static final String MORE_VIDEO = "more_video";
    public static final String SUBSCRIBE_VIDEO = "subscribe_video"; // 订阅视频
    public static final String PARTRAIT_VIDEO = "ugc";// ugc视频
    public static final String TRACK_RCMD_USER_VIDEO = "track_user_video";// 主态个人视频
    public static final String USER_UNIQUE_NETEASE = "user_unique_netease";// 他人播放历史视频
    public static final String USER_UNIQUE = "user_unique";// 其他用户态播放所有源的视频
    public static final String RECENT_PLAY_VIDEO = "recentplay_video";// 最近播放历史视频
    public static final String CLASSIFY_VIDEO = "video_classify";// 分类视频列表
    public static final String NOCOPYRIGHT_RCMD = "nocopyright_rcmd";// 无版权视频
    public static final String COMMENT_VIDEO_AD = "comment";//广告打底视频
    public static final String PLAYER_RELATED_VIDEO = "songplay_video";
    public static final String CHILD_MODE = "baby_mode";
    /**
     * The value videoplay is also the prefix of the VIDEOPLAY_MUSIC and VIDEOPLAY_RECOMMENDVIDEO
     * values, so a prefix test on videoplay matches all three; compare whole values.
     */
    public static final String RECOMMENDVIDEO_VIDEO_AD = "videoplay";//广告上屏视频
    public static final String SUBMV_RECOMMEND = "submv_recommend";//报名页mv推荐
    public static final String CAMPUS_STAR = "campus_star";//青春有我活动优选视频
    public static final String LOCALMV = "localmv";//本地mv
    public static final String BACKLINE = "mvplay_backline";// 退出mv页推荐和(单曲)回流
    public static final String ICON = "icon";// 进入频道的按钮

    private VideoSource() {
    }
}
