/*
 * Loads the seven native libraries and redeclares the player's native methods, so JNI binds them
 * to symbols for this class instead of the base class. Initializing this class first initializes
 * neMediaPlayer and then runs the static block, all before any instance is built, so mLoadSoError
 * is settled by the time the inherited constructor tests it. The instance native methods override
 * the base ones, so neMediaPlayer's Java wrappers dispatch here for necmMediaPlayer objects; the
 * two static native methods only hide the base declarations.
 */
package com.netease.cloudmusic.media.player;

public class necmMediaPlayer extends neMediaPlayer {

  private static final String TAG = "NECMMediaPlayer";

  static {
    // Cleared first so the flag reflects only this loading attempt.
    mLoadSoError = 0;
    try {
      // Libraries load one by one in this order; a failure stops the sequence, and libraries
      // loaded before it stay loaded.
      System.loadLibrary("necmMediaCommon");
      System.loadLibrary("necmMP3Dec");
      System.loadLibrary("necmAACDec");
      System.loadLibrary("necmH264Dec");
      System.loadLibrary("necmMediaCodecJDec");
      System.loadLibrary("necmMediaInfo");
      System.loadLibrary("necmMediaPlayer");
    }catch(UnsatisfiedLinkError err){
      err.printStackTrace();
      // With the flag at 1, the inherited constructor skips nativeSetup and isAvailable returns
      // false.
      mLoadSoError = 1;
    }
  }
  //--------------------------------------------------------------------------
  // Native functions
  //--------------------------------------------------------------------------

  @Override public native int nativeGetCurFreq(long nativePlayer, short mFreqValFiter[], int aNnum);

  @Override public native int nativeGetCurWave(long nativePlayer, short mFreqValFiter[], int aNnum);

  @Override public native int nativeGetCurFreqAndWave(long nativePlayer, short mFreqValFiter[], short mWaveValFiter[], int aNnum);

  @Override public native int  nativeGetCurrentVolumeDB(long nativePlayer);

  @Override public native int nativePlay(long nativePlayer);

  @Override public native void nativePause(long nativePlayer, boolean fadeout);

  @Override public native void nativeResume(long nativePlayer, boolean fadeout);

  @Override public native int nativeDuration(long nativePlayer);

  @Override public native int nativeSize(long nativePlayer);

  @Override public native int nativeBufferedPercent(long nativePlayer);

  @Override public native int nativeBufferedSize(long nativePlayer);

  @Override public native int nativeBufferBandWidth(long nativePlayer);

  @Override public native int nativeBufferBandPercent(long nativePlayer);

  @Override public native int nativeGetPosition(long nativePlayer);

  @Override public native int nativeSetPosition(long nativePlayer, int aPos, int flags);

  @Override public native void nativeSetPlayRange(long nativePlayer, int aStart, int aEnd);

  @Override public native void nativeSetPlayRangeStart(long nativePlayer, int aStart);

  @Override public native void nativeSetPlayRangeEnd(long nativePlayer, int aEnd);

  @Override public native int nativeGetStatus(long nativePlayer);

  @Override public native int nativeSetSurface(long nativePlayer, Object surface);

  @Override public native void nativeSetDecoderType(long nativePlayer, int nDec_type);

  @Override public native void nativeSetVolume(long nativePlayer, int aLVolume, int aRVolume);

  @Override public native void nativeCongfigProxyServer(long nativePlayer, String hostName, int port, String proxyServer, boolean bForceUserProxyOpt);

  /**
   * Static, so this hides rather than overrides the base declaration; the class named at the call
   * decides which one binds.
   */
  public static native void nativeCongfigProxyServerByDomain(String sHostString, int port, String proxyServer, boolean bForceUserProxyOpt);

  @Override public native int nativeStop(long nativePlayer);

  /**
   * The inherited constructor calls nativeSetup through virtual dispatch, so this declaration is
   * the one that runs for necmMediaPlayer objects.
   */
  @Override public native void nativeSetup(Object aMediaPlayerRef, int max_sample_hint);

  @Override public native void nativeRelease(long nativePlayer);

  @Override public native int nativeSetDataSourceSync(long nativePlayer, String aUrl, int flag);

  @Override public native int nativeSetDataSourceAsync(long nativePlayer, String aUrl, int flag);

  @Override public native int nativeSetMediaDataSourceAsync(long nativePlayer, IMediaDataSource ir, int flag);

  @Override public native void nativeSetCacheFilePath(long nativePlayer, String aFilePath);

  @Override public native void nativeReleaseCache();

  @Override public native void nativeSetAudioEffectLowDelay(long nativePlayer, boolean bLowDelay);

  @Override public native void nativeSetNetWorkchanged(long nativePlayer, boolean bConnect);

  /**
   * Also static and hiding the base method; calls through neMediaPlayer still bind to the base
   * declaration.
   */
  public static native void nativeSetLogOpenSwitch(int aLogSwitch);

  @Override public native void nativeSetHostMetadata(String aHostMetadata);
}
