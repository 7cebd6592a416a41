package com.netease.cloudmusic.utils.audiofocus;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Wraps AudioManager and mirrors focus changes as "audioFocus" and "unAudioFocus" broadcasts
 * carrying an int "focusChange" extra.
 */
public class NeteaseMusicAudioManager {

    private AudioManager mAudioManager;
    /**
     * 标记是否已经拿过focus
     */
    private boolean mRequested;
    /**
     * 当前的focus请求类型. {@link android.media.AudioManager#AUDIOFOCUS_GAIN}, {@link android.media.AudioManager#AUDIOFOCUS_GAIN_TRANSIENT},
     * {@link android.media.AudioManager#AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE}
     */
    private int mDurationHint;
    private Context mContext;

    public NeteaseMusicAudioManager(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.mContext = context;
    }

    /**
     * Request audio focus and broadcast the matching focus loss.
     *
     * @param l        an AudioManager.OnAudioFocusChangeListener
     * @param first    the stream type to be used
     * @param duration qualifier to add more information about the audio focus request.
     * @return {@link AudioManager#AUDIOFOCUS_REQUEST_GRANTED}
     */
    public int requestAudioFocus(AudioManager.OnAudioFocusChangeListener l, int first, int duration) {

        // Recorded before the system call, so abandonAudioFocus knows that a request happened and
        // which hint to undo.
        mRequested = true;
        mDurationHint = duration;

        // The system result is ignored; the caller always gets GRANTED, and the broadcast is sent
        // whatever the system decided.
        mAudioManager.requestAudioFocus(l, first, duration);

        int focusChange;
        // GAIN maps to LOSS and the transient gains map to LOSS_TRANSIENT; any other hint sends no
        // broadcast.
        if (duration == AudioManager.AUDIOFOCUS_GAIN) {
            focusChange = AudioManager.AUDIOFOCUS_LOSS;
        } else if (duration == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                || duration == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
            focusChange = AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
        } else {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        Intent intent = new Intent("audioFocus");
        intent.putExtra("focusChange", focusChange);
        mContext.sendBroadcast(intent);
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Remove currently requested audio focus and send an intent.
     * Intent is only sent if focus is actually abandoned when this method is called.
     *
     * @param l an AudioManager.OnAudioFocusChangeListener
     * @return {@link AudioManager#AUDIOFOCUS_REQUEST_GRANTED}
     * if focus had been requested, {@link AudioManager#AUDIOFOCUS_REQUEST_FAILED} otherwise.
     */
    public int abandonAudioFocus(AudioManager.OnAudioFocusChangeListener l) {
        // Repeated abandons without a new request return FAILED and send nothing.
        if (!mRequested) {
            return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
        mRequested = false;
        mAudioManager.abandonAudioFocus(l);

        int focusChange;
        // Only transient requests broadcast GAIN on abandon; a permanent GAIN request is released
        // with no broadcast.
        if (mDurationHint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                || mDurationHint == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
            focusChange = AudioManager.AUDIOFOCUS_GAIN;
        } else {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        Intent intent = new Intent("unAudioFocus");
        intent.putExtra("focusChange", focusChange);
        mContext.sendBroadcast(intent);

        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
