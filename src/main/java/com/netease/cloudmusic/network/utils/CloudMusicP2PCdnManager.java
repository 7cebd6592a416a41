/*
 * Decides whether a media host should be routed through the P2P SDK, using one lazily created
 * shared instance. The constructor tries to initialise the SDK, registers for network-state
 * changes, and reads the audio and video A/B-test flags. needP2P and network-change callbacks both
 * call init(), so a failed initialisation is retried on later calls. needP2P then matches the host
 * against the audio or video pattern, and each pattern only counts when its flag is on.
 */
package com.netease.cloudmusic.network.utils;

import android.annotation.SuppressLint;
import android.net.NetworkInfo;
import android.util.Log;

import com.netease.cloudmusic.abtest2.IABTestManager;
import com.netease.cloudmusic.appground.IAppGlobalEventManager;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.globalevent.NetworkStateReceiver;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.network.BuildConfig;
import com.netease.cloudmusic.utils.StringUtils;
import com.onething.xyvod.XYVodSDK;

/***
 *  The class that manage when should open P2P(Thunder).
 */


public class CloudMusicP2PCdnManager implements NetworkStateReceiver {
    private static volatile CloudMusicP2PCdnManager sInstance;
    private static final String TAG="ThunderP2PCdnManager";
    /**
     * Matches an "m" followed by digits and an optional "c", so both "m7.music.126.net" and
     * "m7c.music.126.net" match.
     */
    private static final String PATTERN_P2P_AUDIO = "^m(\\d+)c?.music.126.net$";
    /**
     * One extra video host is accepted only in debug builds.
     */
    private static final String PATTERN_P2P_VIDEO = "^(v|sv)(\\d+)c?.music.126.net$|^vodkgeyttp(\\d+)c?.vod.126.net$" + (BuildConfig.DEBUG ? "|vodxdu6pkih.vod.126.net$" : "");
    /**
     * Only init() sets this, and once it is true it is never cleared.
     */
    private boolean isInit;
    private boolean isAudioP2PEnable;
    private boolean isVideoP2PEnable;

    @SuppressLint("TryCatchExceptionError")
    private CloudMusicP2PCdnManager() {
        // Catching here lets registration and the flag reads below still run when the SDK fails to
        // load.
        try {
            init();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        ServiceFacade.get(IAppGlobalEventManager.class).registerNetworkStateReceiver(this);
        // Both flags are read once, at construction, so later A/B-test changes are not picked up
        // by this instance.
        isAudioP2PEnable = ServiceFacade.get(IABTestManager.class).checkBelongGroupT("thunderP2PAudio");
        isVideoP2PEnable = ServiceFacade.get(IABTestManager.class).checkBelongGroupT("thunderP2PVideo");
        Log.d(TAG,"@isAudioP2PEnable = " + isAudioP2PEnable + ", @isVideoP2PEnable = " + isVideoP2PEnable);
    }
    public static CloudMusicP2PCdnManager getInstance() {
        // Double-checked locking; the volatile field keeps other threads from seeing a half-built
        // instance.
        if(sInstance==null){
            synchronized (CloudMusicP2PCdnManager.class){
                if(sInstance == null) {
                    sInstance = new CloudMusicP2PCdnManager();
                }
            }
        }
        return sInstance;
    }
    private boolean init(){
        if (!isInit) {
            // An SDK return of -1 means failure; while it keeps failing, every call retries and
            // logs another failure event.
            isInit = XYVodSDK.INIT() != -1;
            if (isInit) {
                XYVodSDK.setLogEnable(BuildConfig.DEBUG ? 1 : 0);
            } else {
                IStatistic iStatistic = ServiceFacade.get(IStatistic.class);
                iStatistic.logDevBI("P2PInitFail","brand","thunder");
            }
        }
        return isInit;
    }
    @Override
    public void onReceiveNetworkState(int oldTyp, int newTyp, NetworkInfo networkInfo) {
        // The SDK is told about network changes only once it is initialised, and this call also
        // serves as an init retry.
        if (init()) {
            XYVodSDK.NETWORK_CHANGED();
        }
    }

    public boolean isInit() {
        return isInit;
    }
    /***
     * @param host took out from the URL
     * @return  Whether the URL needs to go to P2P
     */
    public boolean needP2P(String host) {
        // A blank host returns false without touching the SDK.
        if (StringUtils.isBlank(host) || !init()) {
            return false;
        }
        // For example, "m10.music.126.net" needs the audio flag and "sv3c.music.126.net" needs the
        // video flag.
        return (isAudioP2PEnable && host.matches(PATTERN_P2P_AUDIO)) || (isVideoP2PEnable && host.matches(PATTERN_P2P_VIDEO));
    }
}
