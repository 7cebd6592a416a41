/*
 * Registration and query methods for network-state and date-change events. In
 * AppGlobalEventManager, each call is handed straight to the CloudMusicReceiver singleton, which
 * holds the listeners and the state.
 */
package com.netease.cloudmusic.appground;

import com.netease.cloudmusic.core.globalevent.DateChangeListener;
import com.netease.cloudmusic.core.globalevent.NetworkStateReceiver;

public interface IGlobalEventReceiverManager {
    void registerNetworkStateReceiver(NetworkStateReceiver l);
    void unregisterNetworkStateReceiver(NetworkStateReceiver l);

    void addDateListener(DateChangeListener l);
    void removeDateListener(DateChangeListener l);
    /**
     *
     * @return 网络状态
     */
    int getNetworkState();
    boolean isNetworkAvailable();
}
