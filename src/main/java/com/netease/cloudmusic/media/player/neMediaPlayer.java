/*
 * Wraps a native media player behind the IMediaPlayer interface: playback, seek, range, volume,
 * surface and data-source calls forward to native methods along with the handle in
 * mNativePlayerPara, and stop and setDataSourceAsync turn a failing native result into an
 * IllegalStateException. Native code reports events through the static postEventFromNative, which
 * queues them on an EventHandler bound to the main looper, so the registered listener runs on the
 * main thread. The static mLoadSoError flag, set by a subclass that loads the native libraries,
 * decides whether the constructor runs nativeSetup and what isAvailable reports.
 */
package com.netease.cloudmusic.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

public class neMediaPlayer implements IMediaPlayer {

  private static final String TAG = "NMMediaPlayer";

  private OnMediaPlayerNotifyEventListener mMediaPlayerNotifyEventListener;
  private boolean mPlayerReleased = false;
  private Surface mSurface;
  private SurfaceHolder mSurfaceHolder;

  /**
   * Native player handle, passed as the first argument to the per-player native methods; it starts
   * at 0.
   */
  private long mNativePlayerPara = 0;
  private static final float PERCENT = 0.01f;

  private static String sdkVersion = "1.0.0.1";

  /**
   * The OPEN_ values are distinct single bits (1, 2, 4), so they can be combined with OR, and
   * OPEN_DEFAULT sets none of them.
   */
  public static final int OPEN_DEFAULT = 0;
  public static final int OPEN_BUFFER = 0x01;

  public static final int OPEN_PRE_LOADING = 0x02;

  public static final int OPEN_PRE_LOADED = 0x04;

  /**
   * Shared by every instance and subclass: 0 means native loading did not fail, and any other
   * value stops construction from calling nativeSetup.
   */
  public static int mLoadSoError = 0;
  /**
   * Integer level that setVolume produces for a volume of 0.0; nmAudioTrack maps the same value
   * back to silence.
   */
  private static final int MIN_HARDWARE_VOLUME = -990;

  /**
   * Field initializers run before the constructor body, so the handler exists before nativeSetup
   * is called.
   */
  private EventHandler mEventHandler = new EventHandler(this, Looper.getMainLooper());

  public neMediaPlayer() {
    // The hint is computed even when native loading failed; it probes an AudioTrack at 48000 Hz
    // and otherwise falls back to the device output rate.
    int max_samplerate = nmAudioTrack.maxOutputSamplerate();
    if (mLoadSoError == 0){
      nativeSetup(this, max_samplerate);
    }
  }

  @Override
  public boolean isPlaying() {
    // True only when the native status code equals 2; any other code, including errors, reads as
    // not playing.
    return (getStatus() == 2);
  }

  @Override
  public int start() {
    return nativePlay(mNativePlayerPara);
  }

  @Override
  public void pause(boolean isFadeOut) {
    nativePause(mNativePlayerPara, isFadeOut);
  }

  @Override
  public void resume() {
    nativeResume(mNativePlayerPara, false);
  }

  @Override
  public void pause() {
    nativePause(mNativePlayerPara, false);
  }

  @Override
  public void reset() {
    // Resetting is exactly stopping, so it throws the same IllegalStateException when the native
    // stop fails.
    stop();
  }

  @Override
  public void resume(boolean isFadeIn) {
    nativeResume(mNativePlayerPara, isFadeIn);
  }

  public int seekTo(int aPos) {

    // Uses seek mode 0; the long overload lets the caller choose the mode.
    return nativeSetPosition(mNativePlayerPara, aPos, 0);
  }

  @Override
  public long seekTo(long msec, int mode) {
    // The position is narrowed to int, so 5000 stays 5000 but values above Integer.MAX_VALUE wrap;
    // the int result is widened back to long.
    int milis = (int) msec;
    return nativeSetPosition(mNativePlayerPara, milis, mode);
  }

  @Override
  public void setPlayRange(int aStart, int aEnd) {
    nativeSetPlayRange(mNativePlayerPara, aStart, aEnd);
  }

  @Override
  public void setPlayRangeStart(int aStart) {
    nativeSetPlayRangeStart(mNativePlayerPara, aStart);
  }

  @Override
  public int getCurrentVolumeDB() {
    return nativeGetCurrentVolumeDB(mNativePlayerPara);
  }

  @Override
  public void setPlayRangeEnd(int aEnd) {
    nativeSetPlayRangeEnd(mNativePlayerPara, aEnd);
  }

  @Override
  public boolean isAvailable() {
    return (mLoadSoError == 0);
  }

  @Override
  public int getCurrentPosition() {
    return nativeGetPosition(mNativePlayerPara);
  }

  @Override
  public int getDuration() {
    return nativeDuration(mNativePlayerPara);
  }

  public int getStatus() {
    return nativeGetStatus(mNativePlayerPara);
  }

  @Override
  public void setDisplay(SurfaceHolder sh) {
    // A null holder clears both the stored holder and surface and detaches native output.
    if (sh == null){
      mSurface = null;
      mSurfaceHolder = null;
      nativeSetSurface(mNativePlayerPara, null);
    }else{
      mSurfaceHolder = sh;
      if (mSurfaceHolder != null) {
        // The surface is read from the holder now; later changes to the holder's surface are not
        // seen until this is called again.
        mSurface = mSurfaceHolder.getSurface();
      } else {
        mSurface = null;
      }
      nativeSetSurface(mNativePlayerPara, mSurface);
    }
  }

  @Override
  public void setSurface(Surface sf) {
    // Unlike setDisplay, this leaves mSurfaceHolder as it was.
    if (sf == null){
      mSurface = null;
      nativeSetSurface(mNativePlayerPara, mSurface);
    }else{
      mSurface = sf;
      if (mSurface != null){
        nativeSetSurface(mNativePlayerPara, mSurface);
      }else {
        nativeSetSurface(mNativePlayerPara, null);
      }
    }
  }

  @Override
  public void setDecoderType(int type) {
    nativeSetDecoderType(mNativePlayerPara, type);
  }

  @Override
  public void setVolume(float aLVolume, float aRVolume) {
    int LVolume, RVolume;
    // Maps linear 0..1 to 0..-990: 1.0 gives 0, 0.5 gives (0.5 * -990) = -495, and 0.0 gives -990;
    // values above 1.0 give positive levels.
    LVolume = (int)((1.f - aLVolume) * MIN_HARDWARE_VOLUME);
    RVolume = (int)((1.f - aRVolume) * MIN_HARDWARE_VOLUME);
    nativeSetVolume(mNativePlayerPara, LVolume, RVolume);
  }

  @Override
  public void stop() {
    // Any nonzero native result is treated as failure and thrown instead of returned.
    if (nativeStop(mNativePlayerPara) != 0) {
      throw new IllegalStateException("can not be stopped!");
    }
  }


  private int setDataSource(String aUrl, int flag, boolean aSync) {
    // A null URL yields -1, which setDataSourceAsync then turns into an IllegalStateException.
    if (aUrl == null) {
      return -1;
    }

    if (aSync) {
      return nativeSetDataSourceSync(mNativePlayerPara, aUrl, flag);
    } else{
      return nativeSetDataSourceAsync(mNativePlayerPara, aUrl, flag);
    }
  }

  private int setDataSource(IMediaDataSource dataSource, int flag, boolean aSync) {
    if (dataSource == null) {
      return -1;
    }
    // This overload uses the asynchronous native call for both values of aSync.
    return nativeSetMediaDataSourceAsync(mNativePlayerPara, dataSource, flag);
  }

  @Override
  public void setDataSourceAsync(IMediaDataSource dataSource, int aFlag) {
    // A null data source returns silently, whereas a null URL in the String overload throws.
    if(dataSource == null) return;
    if (setDataSource(dataSource, aFlag, false) != 0){
      throw new IllegalStateException("can not setDataSourceAsync !");
    }
  }

  @Override
  public void setDataSourceAsync(String aUrl, int flag) {
    if (setDataSource(aUrl, flag, false) != 0){
      throw new IllegalStateException("can not setDataSourceAsync !");
    }
  }

  @Override
  public void release() {
    // Synchronizing on the player serializes release with other code that locks the same object.
    synchronized (this) {
      nativeRelease(mNativePlayerPara);
      mPlayerReleased = true;
    }
  }

  // Called from native code; forwards player events to the main thread.
  private static void postEventFromNative(Object aMediaPlayerRef, int aMsg, int aArg1, int aArg2, Object aObj) {
    // A null reference from native code makes the cast yield null, and the event is dropped.
    neMediaPlayer mp = (neMediaPlayer) aMediaPlayerRef;
    if (mp == null) {
      return;
    } else {
      if (mp.mEventHandler != null) {
        // The native what/arg1/arg2/obj values travel unchanged in a pooled Message, and
        // handleMessage unpacks the same four fields.
        Message m = mp.mEventHandler.obtainMessage(aMsg, aArg1, aArg2, aObj);
        mp.mEventHandler.sendMessage(m);
      }
    }
  }

  @Override
  public void setOnMediaPlayerNotifyEventListener(OnMediaPlayerNotifyEventListener aListener) {
    mMediaPlayerNotifyEventListener = aListener;
  }

  /**
   * Inner class so it reads the outer player's listener; it is bound to the main looper, so every
   * event is delivered on the main thread.
   */
  private class EventHandler extends Handler {
    public EventHandler(neMediaPlayer aPlayer, Looper aLooper) {
      super(aLooper);
    }

    @Override
    public void handleMessage(Message aMsg) {
      // The listener is read at delivery time, so events queued while none is set are dropped, and
      // a listener set before delivery still receives them.
      if (mMediaPlayerNotifyEventListener != null) {
        mMediaPlayerNotifyEventListener.onMediaPlayerNotify(aMsg.what, aMsg.arg1, aMsg.arg2, aMsg.obj);
      }
    }
  }

  @Override
  public void setAudioEffectLowDelay(boolean enable) {
    nativeSetAudioEffectLowDelay(mNativePlayerPara, enable);
  }

  @Override
  public void SetNetWorkChanged(boolean bChanged) {
    nativeSetNetWorkchanged(mNativePlayerPara, bChanged);
  }

  @Override
  public void ReleaseCache() {
    // Takes no player handle, so it acts on native state not tied to this instance.
    nativeReleaseCache();
  }

  public static String GetSdkVersion() {
    return sdkVersion;
  }


  //--------------------------------------------------------------------------
  // Native functions
  //--------------------------------------------------------------------------
  public native int nativeGetCurFreq(long nativePlayer, short mFreqValFiter[], int aNnum);

  public native int nativeGetCurWave(long nativePlayer, short mFreqValFiter[], int aNnum);

  public native int nativeGetCurFreqAndWave(long nativePlayer, short mFreqValFiter[], short mWaveValFiter[], int aNnum);

  public native int  nativeGetCurrentVolumeDB(long nativePlayer);

  public native int nativePlay(long nativePlayer);

  public native void nativePause(long nativePlayer, boolean fadeout);

  public native void nativeResume(long nativePlayer, boolean fadeout);

  public native int nativeDuration(long nativePlayer);

  public native int nativeSize(long nativePlayer);

  public native int nativeBufferedPercent(long nativePlayer);

  public native int nativeBufferedSize(long nativePlayer);

  public native int nativeBufferBandWidth(long nativePlayer);

  public native int nativeBufferBandPercent(long nativePlayer);

  public native int nativeGetPosition(long nativePlayer);

  public native int nativeSetPosition(long nativePlayer, int aPos, int flags);

  public native void nativeSetPlayRange(long nativePlayer, int aStart, int aEnd);

  public native void nativeSetPlayRangeStart(long nativePlayer, int aStart);

  public native void nativeSetPlayRangeEnd(long nativePlayer, int aEnd);

  public native int nativeGetStatus(long nativePlayer);

  public native int nativeSetSurface(long nativePlayer, Object surface);

  public native void nativeSetDecoderType(long nativePlayer, int nDec_type);

  public native void nativeSetVolume(long nativePlayer, int aLVolume, int aRVolume);

  public native void nativeCongfigProxyServer(long nativePlayer, String hostName, int port, String proxyServer, boolean bForceUserProxyOpt);

  /**
   * Static, so proxy configuration by domain is not tied to any player instance.
   */
  public static native void nativeCongfigProxyServerByDomain(String sHostString, int port, String proxyServer, boolean bForceUserProxyOpt);

  public native int nativeStop(long nativePlayer);

  /**
   * Receives the Java player object itself and the sample-rate hint rather than a handle.
   */
  public native void nativeSetup(Object aMediaPlayerRef, int max_sample_hint);

  public native void nativeRelease(long nativePlayer);

  public native int nativeSetDataSourceSync(long nativePlayer, String aUrl, int flag);

  public native int nativeSetDataSourceAsync(long nativePlayer, String aUrl, int flag);

  public native int nativeSetMediaDataSourceAsync(long nativePlayer, IMediaDataSource ir, int flag);

  public native void nativeSetCacheFilePath(long nativePlayer, String aFilePath);

  public native void nativeReleaseCache();

  public native void nativeSetAudioEffectLowDelay(long nativePlayer, boolean bLowDelay);

  public native void nativeSetNetWorkchanged(long nativePlayer, boolean bConnect);

  /**
   * Static switch for native logging, independent of any player.
   */
  public static native void nativeSetLogOpenSwitch(int aLogSwitch);

  public native void nativeSetHostMetadata(String aHostMetadata);

}
