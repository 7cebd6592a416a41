/*
 * Java front end for a native gift animation library. The static block loads the native libraries,
 * create stores the handle returned by nativeCreate, and every instance method passes that stored
 * handle to the matching static native call. Instance methods therefore only work between create
 * and release, and release resets the handle to 0. The static int fields hold flag and loop mode
 * values for callers to pass on.
 */
package com.netease.cloudmusic.gift;

public class MediaGiftClient {
    /**
     * Private and only read by getSDKVersion.
     */
    private static  String  sdkVersion = "1.0.0.0";


    public static  int ImageBase        = 0;           //不透明图片类型
    /**
     * Each flag is a distinct power of two so they can be combined with OR, for example Beautify |
     * Lookup gives 0x5.
     */
    public static  int Beautify         = 0x00000001;   //美颜滤镜
    public static  int Yuv420           = 0x00000002;   //YUV420动画
    public static  int Lookup           = 0x00000004;   //渐变
    public static  int Blending         = 0x00000008;   //图片混合
    public static  int ABGR             = 0x00000010;   //取消默认的RGBA转换
    public static  int Magic            = 0x00100000;   //魔法笔效果
    public static  int Shake            = 0x00200000;   //抖动效果


    /**
     * Loop modes are plain values, not bit flags.
     */
    public static  int NoAutoLoop       =  0 ;            //不循环
    public static  int AutoLoop         =  1;            //循环模式



    public static int Beautify_Level           = 0x1;//美颜处理级别
    /**
     * Opaque native handle; 0 until create runs and again after release.
     */
    public long MediaEditContext = 0;

    static {
        // A missing library is only printed, so the class still loads and the failure surfaces
        // later as an UnsatisfiedLinkError on the first native call that needs it.
        try {
            System.loadLibrary("necmMediaCommon");
            System.loadLibrary("necmMediaInfo");
            System.loadLibrary("necmMP3Dec");
            System.loadLibrary("necmAACDec");
            System.loadLibrary("necmH264Dec");
            System.loadLibrary("necmMediaGift");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
    //////////////////////////////////////////////////////////////////////////////////
    // 礼物动画制作
    /////////////////////////////////////////////////////////////////////////////////
    public static native long nativeCreate(Object WeakRef);
    public static native void nativeRelease(long MediaContext);
    public static native int open(long MediaContext);
    public static native void close(long MediaContext);

    // 设置视频预览播放
    public static native int  setVideoViewInfo2(int Offsetx, int Offsety, Object wnd, long MediaContext);
    public static native int  setVideoViewInfo(int width, int height, Object wnd, long MediaContext);
    public static native int  startReview(long MediaContext);
    public static native int  pauseReview(long MediaContext);
    public static native int  resumeReview(long MediaContext);
    public static native int  stopReview(long MediaContext);
    public static native void setReviewMode(int mode, long MediaContext);
    public static native long getTimeReview(long MediaContext);

    // 获取视频信息
    public static native long getVideoDuration(long MediaContext);
    public static native int  getVideoWidth(long MediaContext);
    public static native int  getVideoHeight(long MediaContext);

    public static native int nativeSetVideoMp4SrcPath(String videopath, int videoHWFlag,long MediaContext);

    /**
     * Every other instance method uses the handle stored here, so this must run first.
     */
    public void create(Object weakref) {
        MediaEditContext = nativeCreate(weakref);
    }

    /**
     * Zeroing after release keeps the old value from being passed to native code as if it were
     * still live.
     */
    public void release() {
        nativeRelease(MediaEditContext);
        MediaEditContext = 0;
    }

    public long getMediaEditContext() {
        return MediaEditContext;
    }

    /**
     * Returns the native open result code unchanged.
     */
    public  int init() {
        return 	open(MediaEditContext);
    }
    public void unInit() {
        close(MediaEditContext);
    }

    /**
     * videoHWFlag is passed straight through to the native call.
     */
    public int SetVideoMp4SrcPath(String videopath, int videoHWFlag) {
        return nativeSetVideoMp4SrcPath(videopath,videoHWFlag,MediaEditContext);
    }

    /**
     * Makes the same native call as setVideoViewInfo(int, int, Object).
     */
    public int setVideoViewSurface(int width, int height, Object wnd) {
        return setVideoViewInfo(width,height,wnd,MediaEditContext);
    }

    // 获取视频相关信息
    public int getVideoWidth()
    {
        return getVideoWidth(MediaEditContext);
    }
    public int getVideoHeight()
    {
        return getVideoHeight(MediaEditContext);
    }

    public long getVideoDuration()
    {
        return getVideoDuration(MediaEditContext);
    }
    public void setReviewMode(int Mode) {
        setReviewMode(Mode,MediaEditContext);
    }

    public int setVideoViewInfo(int width, int height, Object wnd)
    {
        return setVideoViewInfo(width, height, wnd,MediaEditContext);
    }

    public int startReview()
    {
        return 	startReview(MediaEditContext);
    }

    public int stopReview() {
        return 	stopReview(MediaEditContext);
    }

    public String getSDKVersion() {
        return sdkVersion;
    }
}
