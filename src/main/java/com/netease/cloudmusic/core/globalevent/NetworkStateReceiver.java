package com.netease.cloudmusic.core.globalevent;

import android.net.NetworkInfo;

/**
 * Told when the network state changes (states as DeviceInfoUtils.getNetworkState gives them).
 */
public interface NetworkStateReceiver {
    void onReceiveNetworkState(int oldState, int newState, NetworkInfo networkInfo);
}
