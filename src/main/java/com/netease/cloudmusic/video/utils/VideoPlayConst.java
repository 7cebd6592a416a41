/*
 * Holds the integer codes and byte sizes shared by the video player code. Values are reused across
 * groups, so a code only has meaning together with its interface.
 */
package com.netease.cloudmusic.video.utils;

public class VideoPlayConst {
	
	/**
	 * The key string is the same as the field's name.
	 */
	public static String ADD_CACHE_PARAM = "ADD_CACHE_PARAM";
	
	/**
	 * Event codes 1 to 14. FIRST_FRAME is 1, as is VIDEO_STATE_INFO.START_INFO, so a receiver must
	 * know which group it is reading.
	 */
	public interface VIDEO_CALLBACK_CMD {
		int FIRST_FRAME = 1; // 视频第一帧画面
		int VIDEO_SIZE_CHANGED = 2; // 视频尺寸变化
		int PREPARED = 3; // 视频准备就绪
		@Deprecated
		int STARTED = 4; // 视频开始播放
		int ERROR = 5; // 视频出错
		int VIDEO_STATE = 6; // 视频播放过程中的信息，比如码率、帧率、切换等
		int SEEK_COMPLETE = 7; // 视频定位到某个点完成
		int PLAY_COMPLETE = 8; // 视频播放完毕
		int BUFFERING_START = 9; // 视频缓冲开始
		int BUFFERING_UPDATE = 10; // 视频缓冲媒体数据更新
		int BUFFERING_END = 11; // 视频缓冲完成
		int CODEC_TYPE = 12; // 播放器使用的编码格式
		int PLAYER_CRASH = 13; // 播放器已经或者即将crash
		int PLAY_BLOCK = 14; // 播放器卡住
	}

	/**
	 * Sub-kinds of the VIDEO_STATE event, numbered 1 to 8.
	 */
	public interface VIDEO_STATE_INFO {
		int START_INFO = 1;
		int CONN_INFO = 2;
		int FIRST_FRAME_INFO = 3;
		int TIMER10S_INFO = 4;
		int EXCEPTION_INFO = 5;
		int SWITCH_INFO = 6;
		int END_INFO = 7;
		/**
		 * SEI 帧信息
		 */
		int SEI_INFO = 8;
	}

	/**
	 * VideoPlayUtils.getPlayerMode returns these values.
	 */
	public interface PLAYER_MODE {
		/** 系统内置播放器 **/
		int SYSTEM = 0;
		/**
		 * 自定义播放器软解
		 **/
		int CUSTOM_SOFT = 1;
		/**
		 * 自定义播放器硬解
		 * */
		int CUSTOM_HARD = 2;
	}

	public interface PLAY_ERROR {
		int PLAYER_CRASH = -10000000;
	}

	public interface PLAYER_STATUS {
		int STATUS_STOPPED = 0;
		int STATUS_PREPARING = 1;
		int STATUS_PREPARED = 2;
		int STATUS_PLAYING = 3;
		int STATUS_PAUSED = 4;
		int STATUS_ERROR = 5;
		int STATUS_COMPLETE = 6;
	}
	
	//视频码率
	public interface VIDEO_BITRATE {

		/**
		 * VideoPlayUtils compares bitrates against these values with "<". A rate equal to a bound
		 * falls into the tier above, e.g. 720 picks hardware decoding and a 45MB limit.
		 */
		int VIDEO_BITRATE_240 = 240;
		int VIDEO_BITRATE_480 = 480;
		int VIDEO_BITRATE_720 = 720;
		int VIDEO_BITRATE_1080 = 1080;
	}

	/** 视频首次缓存最大10MB */
	public final static long BASE_DATA_SOUCE_DOWNLOAD_LIMIT = 10 * 1024 * 1024;
	/** 视频首次缓存阈值5MB */
	public final static long BASE_DATA_SOUCE_DOWNLOAD_THRESHOLD = 5 * 1024 * 1024;

}
