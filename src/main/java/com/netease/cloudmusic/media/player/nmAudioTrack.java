/*
 * Drives an Android AudioTrack for 16-bit PCM output and probes which formats the device accepts.
 * The probing methods each build a short-lived track for one configuration, check whether
 * construction worked, and release it; getMaxSupportedSampleRate and isSupportFloat chain these
 * probes. The playback methods share one instance track plus the stored sample rate and channel
 * count: audioOpen records the format and builds the track, writeData starts playback lazily and
 * rebuilds an uninitialized track from that stored format, and audioStop and audioClose tear it
 * down. audioOpen must therefore run before writeData.
 */
package com.netease.cloudmusic.media.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import java.lang.reflect.Method;

public class nmAudioTrack {

  private static final String LOG_TAG = "nmAudioTrack";
  private static final int SAMPLERATE_48K = 48000;
  private static final int BUFFER_SIZE = 1024*40;
  private static final int TWO_K = 1024*2;
  /**
   * Divisor that maps integer levels from -990..0 onto linear gains from 0..1 in audioSetVolume.
   */
  private static final float HARDWARE_COFF = (float) 990.f;
  private static final int MIN_HARDWARE_VOLUME = -990;
  private static final int DEFAULT_CH = 2;
  private static int mAudioSessionId = 0;
  private static final int ERR_NONE = 0;
  private static final int ERR_ACCESS_DENIED = -21;

  private AudioTrack mAudioTrack;
  private int mSampleRate;
  private int mChannels;
  /**
   * Raw minimum from getMinBufferSize; createAudioTrack doubles it for the real buffer.
   */
  private int mMinBufferSize;
  /**
   * Track latency from the hidden getLatency method, or 0 when it cannot be obtained.
   */
  private int mLatency;
  /**
   * Tracks whether the writing thread's priority was raised; creating a track or stopping clears
   * it so the next write raises it again.
   */
  private boolean mSetPriority = false;

  public static int audioSessionId() {
    return mAudioSessionId;
  }

  /**
   * Returns true whenever the constructor produced a track; an uninitialized state is only logged,
   * not counted as failure.
   */
  public boolean validSampleRate(int sample_rate) {

    AudioTrack audioTrack = null;
    boolean bret = false;
    try{
      int minBuffer2 = AudioTrack.getMinBufferSize(sample_rate,
                      AudioFormat.CHANNEL_OUT_STEREO,
                      AudioFormat.ENCODING_PCM_16BIT);
      // Error codes or a non-positive size skip construction, leaving bret false.
      if (minBuffer2 != AudioTrack.ERROR && minBuffer2 != AudioTrack.ERROR_BAD_VALUE && minBuffer2 > 0) {
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBuffer2,
                AudioTrack.MODE_STREAM);
      }else{
        Log.i(LOG_TAG, "mAudioTrack getMinBufferSize error " + minBuffer2);
      }
    } catch (IllegalArgumentException e) {
      Log.i(LOG_TAG, "mAudioTrack IllegalArgumentException ");
    } finally {
      // The probe track is always released, so probing holds no audio resources afterward.
      if (audioTrack != null) {
        bret = true;
        if (audioTrack.getPlayState() == AudioTrack.STATE_UNINITIALIZED) {
          Log.i(LOG_TAG, "mAudioTrack STATE_UNINITIALIZED ");
        }
        audioTrack.release();
      }
    }
    return bret;
  }

  public boolean validFloatSupport(int sample_rate) {

    AudioTrack audioTrack = null;
    boolean bret = false;
    try{
      int minBuffer2 = AudioTrack.getMinBufferSize(sample_rate,
              AudioFormat.CHANNEL_OUT_STEREO,
              AudioFormat.ENCODING_PCM_FLOAT);
      if (minBuffer2 != AudioTrack.ERROR && minBuffer2 != AudioTrack.ERROR_BAD_VALUE && minBuffer2 > 0) {
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_FLOAT,
                minBuffer2,
                AudioTrack.MODE_STREAM);
      }else{
        Log.i(LOG_TAG, "mAudioTrack float getMinBufferSize error " + minBuffer2);
      }
    } catch (IllegalArgumentException e) {
      Log.i(LOG_TAG, "mAudioTrack float IllegalArgumentException ");
    } finally {
      if (audioTrack != null) {
        bret = true;
        if (audioTrack.getPlayState() == AudioTrack.STATE_UNINITIALIZED) {
          Log.i(LOG_TAG, "mAudioTrack float STATE_UNINITIALIZED ");
        }
        audioTrack.release();
      }
    }
    return bret;
  }

  public int getMaxSupportedSampleRate() {
    // Rates are tried highest first, so the first success is the largest accepted: if 352800 and
    // 192000 fail and 176400 passes, 176400 is returned; if all fail, the loop ends on 44100.
    final int sampleRates[] = new int[] { 352800, 192000, 176400, 96000, 88200, 48000, 44100 };

    int samplerate = 44100;
    for (int i = 0; i < sampleRates.length; i++) {
      samplerate = sampleRates[i];
      if (validSampleRate(samplerate)) {
        break;
      }
    }

    return samplerate;
  }

  public boolean isSupportFloat() {
    // Float PCM encoding is not available below API 21, so no probe is attempted there.
    if(Build.VERSION.SDK_INT < 21) {
      return false;
    }else {
      int max_rate = getMaxSupportedSampleRate();
      return validFloatSupport(max_rate);
    }
  }

  public static int maxOutputSamplerate() {

    // Returns 48000 if a stereo 16-bit track at that rate can be built, else the device's native
    // output rate for the music stream.
    int native_samplerate = SAMPLERATE_48K;
    AudioTrack pAudioTrack = null;
    try{
      int minBuffer2 = AudioTrack.getMinBufferSize(SAMPLERATE_48K, AudioFormat.CHANNEL_OUT_STEREO,
              AudioFormat.ENCODING_PCM_16BIT);
      if (minBuffer2 != AudioTrack.ERROR && minBuffer2 != AudioTrack.ERROR_BAD_VALUE && minBuffer2 > 0) {
        pAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLERATE_48K, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBuffer2,
                AudioTrack.MODE_STREAM);
      }
    }catch(Exception e) {
      pAudioTrack = null;
    }

    if(pAudioTrack == null) {
      native_samplerate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
    }else{
      pAudioTrack.release();
      pAudioTrack = null;
    }

    return native_samplerate;
  }

  private int createAudioTrack(int aSampleRate, int aChannels) {

    int nChannelConfigure;
    // Any channel count other than 1 becomes stereo, so 6 channels are opened as 2.
    if (aChannels == 1) {
      nChannelConfigure = AudioFormat.CHANNEL_OUT_MONO;
    } else {
      nChannelConfigure = AudioFormat.CHANNEL_OUT_STEREO;
    }

    mMinBufferSize = AudioTrack.getMinBufferSize(aSampleRate, nChannelConfigure,
            AudioFormat.ENCODING_PCM_16BIT);

    // Both error codes are reported as ERR_ACCESS_DENIED (-21) and no track is built.
    if (mMinBufferSize == AudioTrack.ERROR_BAD_VALUE || mMinBufferSize ==AudioTrack.ERROR) {
      return ERR_ACCESS_DENIED;
    } else {
      int nMinBufferSize = mMinBufferSize;
      // Doubles the minimum with a 2048-byte floor: a minimum of 3528 gives 7056, while 800 gives
      // 1600, raised to 2048.
      nMinBufferSize *= 2;
      nMinBufferSize = nMinBufferSize < TWO_K ? TWO_K : nMinBufferSize;
      try {
        // The old track is kept until the new one is built; if construction throws, mAudioTrack
        // still points at the old track, which is not released.
        AudioTrack pAudioTrack = mAudioTrack;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
          mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, aSampleRate, nChannelConfigure,
                                AudioFormat.ENCODING_PCM_16BIT, nMinBufferSize,
                                AudioTrack.MODE_STREAM);
        } else {
          if (mAudioSessionId != 0) {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, aSampleRate, nChannelConfigure,
                    AudioFormat.ENCODING_PCM_16BIT,
                    nMinBufferSize, AudioTrack.MODE_STREAM);
          } else {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, aSampleRate, nChannelConfigure,
                    AudioFormat.ENCODING_PCM_16BIT,
                    nMinBufferSize, AudioTrack.MODE_STREAM);
          }
        }

        if (pAudioTrack != null) {
          pAudioTrack.release();
          pAudioTrack = null;
        }

      } catch (Exception e) {
        e.printStackTrace();
        return ERR_ACCESS_DENIED;
      }

      // A track that fails to initialize stays in mAudioTrack, and writeData tries to rebuild it.
      if (mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
        return ERR_ACCESS_DENIED;
      }

      // getLatency is a hidden API, looked up by reflection
      mLatency = 0;
      Method getLatency = null;
      // Reflection is attempted only on API 18 and later; a missing method leaves the latency at
      // 0.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
        try {
          getLatency = AudioTrack.class.getMethod("getLatency");
        } catch (NoSuchMethodException e) {
        }
      }
      if (getLatency != null){
        try{
          // Any failure in the call or the cast resets the latency to 0.
          mLatency = (int)((Integer) getLatency.invoke(mAudioTrack, (Object[]) null));
        } catch (Exception e){
          mLatency = 0;
        }
      }

      mSetPriority = false;
      return ERR_NONE;
    }
  }

  private void writeData(byte[] audioData, int nSize) {
    if (!mSetPriority) {
      // -16 is the value of Process.THREAD_PRIORITY_URGENT_AUDIO, applied to whichever thread
      // calls writeData first after a track is created or stopped.
      Process.setThreadPriority(-16);
      mSetPriority = true;
    }

    if (mAudioTrack != null) {
      // Empty or negative sizes write nothing, although the priority was already raised above.
      if (nSize <= 0) {
        return;
      }

      // Rebuilds with the format stored by audioOpen; the result is not checked before the calls
      // below.
      if(mAudioTrack.getState() == AudioTrack.STATE_UNINITIALIZED){
        createAudioTrack(mSampleRate, mChannels);
      }

      // Playback starts lazily on the first write, and again on the first write after a stop.
      if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
        try {
          mAudioTrack.play();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      try {
        mAudioTrack.write(audioData, 0, nSize);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  private int audioOpen(int aSampleRate, int aChannels) {
    // Stored before creation so writeData can rebuild the track with the same format.
    mSampleRate = aSampleRate;
    mChannels = aChannels;
    int err = createAudioTrack(aSampleRate, aChannels);
    if (err != ERR_NONE) {
      return err;
    }
    return ERR_NONE;
  }

  private void audioClose() {
    if (mAudioTrack == null) {
      return;
    }

    try{
      // A track already in the stopped state is not stopped again, but is still released.
      if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
        audioStop();
      }
      audioDestroy();
    }catch (Exception e){
      e.printStackTrace();
    }

  }

  private void audioDestroy() {
    if (mAudioTrack == null) {
      return;
    }

    try {
      mAudioTrack.release();
      mAudioTrack = null;
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  private void audioStop() {
    if (mAudioTrack == null) {
      return;
    }

    try {
      // Pausing before flushing makes flush discard queued data instead of letting stop play it
      // out.
      mAudioTrack.pause();
      mAudioTrack.flush();
      mAudioTrack.stop();
      // Cleared so the thread that writes after the next start raises its priority again.
      mSetPriority = false;
    } catch (Exception e) {
      e.printStackTrace();
    }
    Log.i(LOG_TAG, "mAudioTrack audioStop ");
  }

  private void audioSetVolume(int aLVolume, int aRVolume) {
    if (mAudioTrack != null) {
      float fLVolume = 0.0f;
      // 0 maps to full gain, -990 to silence, and other levels linearly: -495 gives (-495 + 990) /
      // 990 = 0.5.
      if (aLVolume == 0) {
        fLVolume = 1.0f;
      } else if (aLVolume == MIN_HARDWARE_VOLUME) {
        fLVolume = 0.0f;
      } else {
        fLVolume = (aLVolume + HARDWARE_COFF) / HARDWARE_COFF;
      }
      float fRVolume = 0.0f;
      if (aRVolume == 0) {
        fRVolume = 1.0f;
      } else if (aRVolume == MIN_HARDWARE_VOLUME) {
        fRVolume = 0.0f;
      } else {
        fRVolume = (aRVolume + HARDWARE_COFF) / HARDWARE_COFF;
      }
      try {
        mAudioTrack.setStereoVolume(fLVolume, fRVolume);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
