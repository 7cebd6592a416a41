// Stand-in for the Agora RTC SDK (io.agora.rtc 3.x RtcEngine): the served AAR holds only native
// libraries, which cannot load under Robolectric. A plain voice engine with no audio device: it keeps
// the channel, role, token and mute state the app sets, and answers through IRtcEngineEventHandler
// on the thread that created it (the app's engine thread), as the SDK's callbacks arrive off the
// main thread. Volume indications report the local speaker only, silent.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class RtcEngine {
    private static RtcEngine sInstance;

    private final IRtcEngineEventHandler handler;
    private final Handler callbacks;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private String token;
    private int uid;
    private long joinedAt;
    private boolean localMuted;
    private boolean allRemoteMuted;
    private final Set<Integer> remoteMuted = new HashSet<>();
    private boolean inEarMonitoring;
    private int recordingVolume = 100;
    private int volumeInterval;
    private IAudioFrameObserver audioFrameObserver;

    private final Runnable volumeReport = new Runnable() {
        @Override
        public void run() {
            if (channel == null || volumeInterval <= 0) {
                return;
            }
            IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
            local.uid = 0;
            local.volume = 0;
            local.vad = 0;
            local.channelId = channel;
            IRtcEngineEventHandler.AudioVolumeInfo[] speakers =
                    role == Constants.CLIENT_ROLE_BROADCASTER && !localMuted
                            ? new IRtcEngineEventHandler.AudioVolumeInfo[]{local}
                            : new IRtcEngineEventHandler.AudioVolumeInfo[0];
            handler.onAudioVolumeIndication(speakers, 0);
            callbacks.postDelayed(this, volumeInterval);
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
        Looper looper = Looper.myLooper();
        this.callbacks = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId) || handler == null) {
            throw new Exception("RtcEngine.create: context, appId and handler are required");
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.callbacks.removeCallbacksAndMessages(null);
            sInstance.channel = null;
            sInstance = null;
        }
    }

    /**
     * Only emptiness is checked and the string is otherwise ignored, whereas the SDK parses it as
     * JSON and applies the settings.
     */
    public int setParameters(String parameters) {
        return TextUtils.isEmpty(parameters) ? -Constants.ERR_INVALID_ARGUMENT : 0;
    }

    public int setChannelProfile(int profile) {
        if (profile != Constants.CHANNEL_PROFILE_COMMUNICATION && profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int newRole) {
        if (newRole != Constants.CLIENT_ROLE_BROADCASTER && newRole != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        final int old = role;
        role = newRole;
        if (channel != null && old != newRole) {
            callbacks.post(() -> handler.onClientRoleChanged(old, newRole));
        }
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        volumeInterval = interval;
        callbacks.removeCallbacks(volumeReport);
        if (channel != null && interval > 0) {
            callbacks.postDelayed(volumeReport, interval);
        }
        return 0;
    }

    public boolean registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return true;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            // already in a channel: the SDK rejects a second join (ERR_JOIN_CHANNEL_REJECTED)
            return -17;
        }
        this.token = token;
        this.channel = channelName;
        // A zero uid gets a local value from the channel name's hash and the uptime, masked to a
        // non-negative int, where the SDK's server assigns it; the token is stored but never
        // checked here.
        this.uid = optionalUid != 0 ? optionalUid : (channelName.hashCode() ^ (int) SystemClock.uptimeMillis()) & 0x7fffffff;
        this.joinedAt = SystemClock.elapsedRealtime();
        final String joined = channelName;
        final int joinedUid = uid;
        // The elapsed argument is always 0 in this stub, where the SDK reports the time the join
        // took in milliseconds.
        callbacks.post(() -> handler.onJoinChannelSuccess(joined, joinedUid, 0));
        if (volumeInterval > 0) {
            callbacks.postDelayed(volumeReport, volumeInterval);
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        // The user count is fixed at 1, because this stub tracks no remote users.
        stats.users = 1;
        channel = null;
        token = null;
        remoteMuted.clear();
        callbacks.removeCallbacks(volumeReport);
        callbacks.post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int renewToken(String newToken) {
        if (TextUtils.isEmpty(newToken)) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (channel == null) {
            return -Constants.ERR_NOT_READY;
        }
        token = newToken;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int remoteUid, boolean muted) {
        if (muted) {
            remoteMuted.add(remoteUid);
        } else {
            remoteMuted.remove(remoteUid);
        }
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteMuted = muted;
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        inEarMonitoring = enabled;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        recordingVolume = volume;
        return 0;
    }
}
