/*
 * Turns audio focus changes and the headphone-unplug broadcast into calls on an
 * AudioFocusChangeListener. register() subscribes to the noisy broadcast and then requests
 * long-term music focus, and unregister() undoes both. mAudioFocusPrePlaying remembers whether
 * playback was running when focus was lost for a short while, so the next focus gain can ask the
 * listener to resume. mPrePlaying is only stored here: both loss cases clear it, and callers read
 * and set it.
 */
package com.netease.cloudmusic.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.netease.cloudmusic.utils.audiofocus.NeteaseMusicAudioManager;

/**
 * 处理音频焦点变化
 */
public class AudioFocusHelper {
    /**
     * Keeps the noisy receiver from being registered or unregistered twice.
     */
    private boolean mListenerRegistered;

    public interface AudioFocusChangeListener {
        /* 声音需要被强制暂停 */
        void onAudioPause();

        /* 可以恢复播放 */
        void onAudioResume(boolean playAfterFocusRequired);

        /* 是否正在播放 */
        boolean isAudioPlaying();

        /* 是否无声 */
        boolean isSilent();

        /* 播放适当降低音量 */
        void onAudioDuck();
    }

    /**
     * True when the next focus gain should resume playback. A transient loss while playing or
     * setAudioFocusPrePlaying sets it, and a gain or a permanent loss clears it.
     */
    protected boolean mAudioFocusPrePlaying;
    protected boolean mPrePlaying;

    protected BroadcastReceiver mAudioNoisyReceiver = new BroadcastReceiver() {
        // 音频输出即将变为外放（如拔出耳机）时暂停播放
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                mAudioFocusChangeListener.onAudioPause();
            }
        }
    };
    private NeteaseMusicAudioManager mNeteaseMusicAudioManager;

    /**
     * Routes every focus change to realAudioFocusChanged, which subclasses may override.
     */
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            realAudioFocusChanged(focusChange);
        }
    };

    protected AudioFocusHelper.AudioFocusChangeListener mAudioFocusChangeListener;
    private Context mContext;

    public AudioFocusHelper(Context context, AudioFocusHelper.AudioFocusChangeListener listener) {
        mAudioFocusChangeListener = listener;
        mContext = context;
        mNeteaseMusicAudioManager = new NeteaseMusicAudioManager(mContext);
    }

    public void setAudioFocusPrePlaying(boolean prePlaying) {
        mAudioFocusPrePlaying = prePlaying;
    }

    public boolean isAudioFocusPrePlaying() {
        return mAudioFocusPrePlaying;
    }

    public boolean isPrePlaying() {
        return mPrePlaying;
    }

    public void setPrePlaying(boolean mPrePlaying) {
        this.mPrePlaying = mPrePlaying;
    }

    protected void realAudioFocusChanged(int focusChange) {
        switch (focusChange) {
            // A transient gain is ignored, so nothing is paused or resumed.
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                //暂时获取音频焦点
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                //获得焦点重新回到你应用程序
                mAudioFocusChangeListener.onAudioResume(mAudioFocusPrePlaying);
                if (mAudioFocusPrePlaying) {
                    mAudioFocusPrePlaying = false;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                //这种状态下会长期丢失焦点
                mPrePlaying = false;
                // A permanent loss forgets any pending resume, so a later gain passes false.
                mAudioFocusPrePlaying = false;
                mAudioFocusChangeListener.onAudioPause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //暂时丢失焦点，这种状态会很快得到焦点，所以不能停止Service等。
                mPrePlaying = false;
                // Keeps an earlier true across repeated transient losses. After the first loss
                // pauses playback, isAudioPlaying reports false, so asking again would drop the
                // resume. Example: a loss while playing gives true, the pause follows, and a
                // second loss still gives true.
                mAudioFocusPrePlaying = mAudioFocusPrePlaying ? true : mAudioFocusChangeListener.isAudioPlaying();
                mAudioFocusChangeListener.onAudioPause();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                //短暂性丢失焦点，实现duck，降低音量
                mAudioFocusChangeListener.onAudioDuck();
                break;
            default:
                break;
        }
    }

    public void requestAudioFocus() {
        // Every later focus change for this request arrives at onAudioFocusChangeListener.
        mNeteaseMusicAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    public void abandonAudioFocus() {
        mNeteaseMusicAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
    }

    public void registerStateListener() {
        if (!mListenerRegistered) {
            // Both register and unregister use the application context, so the pair matches even
            // when mContext is an Activity.
            mContext.getApplicationContext().registerReceiver(mAudioNoisyReceiver, new IntentFilter(
                    AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            mListenerRegistered = true;
        }
    }

    public void unRegisterStateListener() {
        if (mListenerRegistered) {
            try {
                mContext.getApplicationContext().unregisterReceiver(mAudioNoisyReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            mListenerRegistered = false;
        }
    }

    /**
     * Subscribes to the noisy broadcast before requesting focus; unregister releases them in the
     * same order.
     */
    public void register() {
        registerStateListener();
        requestAudioFocus();
    }

    public void unregister() {
        unRegisterStateListener();
        abandonAudioFocus();
    }
}
