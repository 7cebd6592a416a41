/*
 * Turns event reports of a code, two ints and an object into Messages and handles them later on
 * the looper of the constructing thread. MessageEvent can be called from any thread; the handler
 * then calls handleEventNotify, which switches on the code and calls one method on the matching
 * listener group (review, record, music, transcode, picture blend), doing nothing when that
 * listener is unset. Any code without its own case goes to the generic notify listener. Listeners
 * are plain fields read when the message is handled, so a listener swapped between post and
 * handling receives the event.
 */
package com.netease.cloudmusic.gift;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Receives event notifications from the native media gift component and
 * dispatches them to the registered listeners on the creating thread's looper.
 */
public class MediaGiftEvent {
    /**
     * Codes 1 to 5 go to the video review listener; 5 carries an error code in nParam.
     */
    public static final int ENotifyInitViewError 		        = 5;     //初始化画面View出错
    public static final int ENotifyViewStart 				    = 1;
    public static final int ENotifyViewStop 	 			    = 2;
    public static final int ENotifyViewEos 	 			    = 3;
    public static final int ENotifyViewFirstFrame             = 4;

    /**
     * Cover and picture blend codes 300 to 304 all go to the picture blend listener.
     */
    public static final int ENotifyCoverStart 		            = 300;
    public static final int ENotifyCoverFinshed 	  	        = 301;

    public static final int ENotifyPicBlendStart 		        = 302;
    public static final int ENotifyPicBlendFinshed 	  	        = 303;
    public static final int ENotifyPicBlendFinIndex 	  	    = 304;

    /**
     * Music codes 230 to 234 and 239 go to the music listener; only 234 and 239 forward nParam.
     */
    public static final int ENotifyMSCOpen                	    = 230;
    public static final int ENotifyMSCStart                   = 231;
    public static final int ENotifyMSCStop                    = 232;
    public static final int ENotifyMSCFinshed                 = 233;
    public static final int ENotifyMSCProPercent          	= 234;
    public static final int ENotifyMSCFailt               	= 239; //参数MKError 错误码


    /**
     * Transcode codes 200 to 205 and 210 go to the transcode listener; for 204 the width comes in
     * nParam and the height in nPos.
     */
    public static final int ENotifyTSCOpen                    = 200;
    public static final int ENotifyTSCStart                   = 201;
    public static final int ENotifyTSCStop                    = 202;
    public static final int ENotifyTSCFinshed             	= 203;
    public static final int ENotifyTSCWxH        	            = 204; //参数：nDisplayWidth, nDisplayHeigh
    public static final int ENotifyTSCProPercent          	= 205;
    public static final int ENotifyTSCFailt               	= 210; //参数：MKError 错误码



    /**
     * Record codes sit between 13 and 20; 18 has no case in handleEventNotify, so a duration event
     * reaches only the generic listener.
     */
    public static final int ENotifyRecord_FILEOPEN_FAIL       = 15; //参数：MKError 错误码
    public static final int ENotifyRecord_FILEOPEN_OK         = 14;
    public static final int ENotifyRecord_FILEFINSH_OK        = 13;
    public static final int ENotifyRecord_START               = 16;
    public static final int ENotifyRecord_Duration            = 18;
    public static final int ENotifyRecord_Percent             = 17; //参数：录制进度percent
    public static final int ENotifyRecord_DISPLAY_WXH         = 20; //参数：w, h




    /*消息句柄*/
    private EventHandler mEventHandler=null;

    private static final String TAG = "MEDIA_EVENT";


    /**
     * Looper.myLooper() is null on a thread without a looper, and building the Handler with it
     * fails, so an instance must be created on a looper thread.
     */
    public MediaGiftEvent() {
        mEventHandler = new EventHandler(this, Looper.myLooper());
    }


    /**
     * Packs the code into what, nParam into arg1, nPos into arg2 and extra into obj, and queues
     * the message, so listeners run later on the handler's thread rather than on the caller's.
     */
    public void MessageEvent(int eventType, int nParam, int nPos, Object extra){
        Log.d(TAG, "MessageEvent nMsgType:" + eventType + " nErrcode:" + nParam);
        if (mEventHandler != null) {
            Message m = mEventHandler.obtainMessage(eventType,nParam,nPos,extra);
            mEventHandler.sendMessage(m);
        }
    }

    //通用事件通知监听
    public interface OnNotifyEventListener {
        /**
         * Receives every code without a dedicated case, with all four raw arguments.
         */
        void onEventNotify(int eventType, int nParam, int nPos, Object extra);
    }
    private OnNotifyEventListener mNotifyEventListener = null;
    /**
     * Each group keeps a single listener: a second call replaces the first, and passing null stops
     * that group's callbacks.
     */
    public void setOnNotifyEventListener(OnNotifyEventListener aListener) {
        mNotifyEventListener = aListener;
    }

    //图片混合处理监听
    private OnPicBlendListener mPicBlendListener = null;
    public void setOnPicBlendListener(OnPicBlendListener aListener) {
        mPicBlendListener = aListener;
    }

    //录制监听
    private OnFileRecordListener mFileRecoderListener = null;
    public void setFileRecordListener(OnFileRecordListener aListener) {
        mFileRecoderListener = aListener;
    }

    //语音媒体压缩监听
    private OnMusicDecodeListener mMusicListener = null;
    public void setMusicDecodeListener(OnMusicDecodeListener aListener) {
        mMusicListener = aListener;
    }

    //Trans媒体压缩监听
    private OnTransCodeListener mTranscodeListener = null;
    public void setTransCodeListener(OnTransCodeListener aListener) {
        mTranscodeListener = aListener;
    }

    //视频预览监听
    private OnVideoReviewListener mVideoReviewListener = null;
    public void setVideoReviewListener(OnVideoReviewListener aListener) {
        mVideoReviewListener = aListener;
    }




    /**
     * Runs on the handler's thread. Each case forwards only the arguments its callback takes; for
     * example code 204 with nParam 720 and nPos 1280 calls onTSCWxH(720, 1280). extra is passed on
     * only in the default case.
     */
    void handleEventNotify(int eventType, int nParam, int nPos, Object extra) {
        switch(eventType) {
            // Review start forwards nParam; stop, end of stream and first frame take no arguments.
            case ENotifyViewStart:
                if(mVideoReviewListener != null) {
                    mVideoReviewListener.onReviewStart(nParam);
                }
                break;
            case ENotifyViewStop:
                if(mVideoReviewListener != null) {
                    mVideoReviewListener.onReviewStop();
                }
                break;
            case ENotifyViewEos:
                if(mVideoReviewListener != null) {
                    mVideoReviewListener.onReviewEOS();
                }
                break;
            case ENotifyViewFirstFrame:
                if(mVideoReviewListener != null) {
                    mVideoReviewListener.onFirstFrame();
                }
                break;
            // The view init error code comes through nParam.
            case ENotifyInitViewError:
                if(mVideoReviewListener != null) {
                    mVideoReviewListener.onViewFailt(nParam);
                }
                break;

            case ENotifyRecord_START:
                if(mFileRecoderListener != null) {
                    mFileRecoderListener.onRecordStart();
                }
                break;
            case ENotifyRecord_Percent:
                if(mFileRecoderListener != null) {
                    mFileRecoderListener.onRecordPercent(nParam);
                }
                break;
            // Display size arrives as width in nParam and height in nPos.
            case ENotifyRecord_DISPLAY_WXH:
                if(mFileRecoderListener != null) {
                    mFileRecoderListener.onRecordDisplayWxH(nParam, nPos);
                }
                break;
            // The file open error code comes through nParam.
            case ENotifyRecord_FILEOPEN_FAIL:
                if(mFileRecoderListener != null) {
                    mFileRecoderListener.onRecordFileOpenFail(nParam);
                }
                break;
            case ENotifyRecord_FILEOPEN_OK:
                if(mFileRecoderListener != null) {
                    mFileRecoderListener.onRecordFileOpen();
                }
                break;
            case ENotifyRecord_FILEFINSH_OK:
                if(mFileRecoderListener != null) {
                    mFileRecoderListener.onRecordFileFisished();
                }
                break;

            case ENotifyMSCOpen:
                if(mMusicListener != null) {
                    mMusicListener.onMSCOpen();
                }
                break;
            case ENotifyMSCStart:
                if(mMusicListener != null) {
                    mMusicListener.onMSCStart();
                }
                break;
            case ENotifyMSCStop:
                if(mMusicListener != null) {
                    mMusicListener.onMSCStop();
                }
                break;
            case ENotifyMSCFinshed:
                if(mMusicListener != null) {
                    mMusicListener.onMSCFinshed();
                }
                break;
            case ENotifyMSCFailt:
                if(mMusicListener != null) {
                    mMusicListener.onMSCFailt(nParam);
                }
                break;
            // The progress value is forwarded as given; no range is checked here.
            case ENotifyMSCProPercent:
                if(mMusicListener != null) {
                    mMusicListener.onMSCProPercent(nParam);
                }
                break;

            case ENotifyTSCOpen:
                if(mTranscodeListener != null) {
                    mTranscodeListener.onTSCOpen();
                }
                break;
            case ENotifyTSCStart:
                if(mTranscodeListener != null) {
                    mTranscodeListener.onTSCStart();
                }
                break;
            case ENotifyTSCStop:
                if(mTranscodeListener != null) {
                    mTranscodeListener.onTSCStop();
                }
                break;
            case ENotifyTSCFinshed:
                if(mTranscodeListener != null) {
                    mTranscodeListener.onTSCFinshed();
                }
                break;
            case ENotifyTSCFailt:
                if(mTranscodeListener != null) {
                    mTranscodeListener.onTSCFailt(nParam);
                }
                break;
            case ENotifyTSCWxH:
                if(mTranscodeListener != null) {
                    mTranscodeListener.onTSCWxH(nParam, nPos);
                }
                break;
            case ENotifyTSCProPercent:
                if(mTranscodeListener != null) {
                    mTranscodeListener.onTSCProPercent(nParam);
                }
                break;

            // Cover events share the picture blend listener.
            case ENotifyCoverStart:
                if(mPicBlendListener != null) {
                    mPicBlendListener.onCoverStart();
                }
                break;
            case ENotifyCoverFinshed:
                if(mPicBlendListener != null) {
                    mPicBlendListener.onCoverFinshed();
                }
                break;

            case ENotifyPicBlendStart:
                if(mPicBlendListener != null) {
                    mPicBlendListener.onPicBlendStart();
                }
                break;
            case ENotifyPicBlendFinshed:
                if(mPicBlendListener != null) {
                    mPicBlendListener.onPicBlendFinshed();
                }
                break;
            // nParam is forwarded unchanged.
            case ENotifyPicBlendFinIndex:
                if(mPicBlendListener != null) {
                    mPicBlendListener.onPicBlendFinIndex(nParam);
                }
                break;

            // Unlisted codes, including record duration 18, reach the generic listener with extra.
            default:
                if(mNotifyEventListener != null) {
                    mNotifyEventListener.onEventNotify(eventType, nParam, nPos, extra);
                }
                break;
        }
    }

    /**
     * Inner, non-static class, so each handler calls handleEventNotify on its enclosing
     * MediaGiftEvent.
     */
    private class EventHandler extends Handler {

        public EventHandler(MediaGiftEvent mv, Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Reads the fields back in the same order MessageEvent filled them.
            handleEventNotify(msg.what, msg.arg1,msg.arg2,msg.obj);
        }
    }
}
