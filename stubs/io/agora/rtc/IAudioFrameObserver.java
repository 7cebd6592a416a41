// Stand-in for the Agora RTC SDK (io.agora.rtc 3.x): raw audio frame observer. The stand-in has no
// audio device, so no frame is ever delivered.
package io.agora.rtc;

public interface IAudioFrameObserver {
    boolean onRecordFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec);

    boolean onPlaybackFrame(byte[] samples, int numOfSamples, int bytesPerSample, int channels, int samplesPerSec);
}
