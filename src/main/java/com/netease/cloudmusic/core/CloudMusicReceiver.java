/*
 * Process-wide singleton broadcast receiver that caches the network state and relays connectivity
 * and date-change broadcasts to weakly held listeners. The private constructor registers it with
 * the application for CONNECTIVITY_ACTION and ACTION_DATE_CHANGED, so the first getInstance call
 * starts listening. onReceive sends each action to notifyNetworkChange or notifyDateChange. On a
 * state change, the network path may trigger a data-package fetch, updates mNetworkState, then
 * calls listeners with the old and new states. isNetworkAvailable re-reads the device state at
 * most once per 30 seconds while the cached state is 0.
 */
package com.netease.cloudmusic.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.cloudmusic.INoProguard;
import com.netease.cloudmusic.appground.IGlobalEventReceiverManager;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.globalevent.DateChangeListener;
import com.netease.cloudmusic.core.globalevent.NetworkStateReceiver;
import com.netease.cloudmusic.service.api.ICompatReverseInvokeService;
import com.netease.cloudmusic.utils.DeviceInfoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class CloudMusicReceiver extends BroadcastReceiver implements IGlobalEventReceiverManager, INoProguard {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile CloudMusicReceiver sInstance;
    /**
     * Starts at 0, so the first isNetworkAvailable call with a 0 state rechecks at once because
     * current time minus 0 exceeds 30000.
     */
    private volatile long lastCheckTime;

    /**
     * Weak references let listeners be collected without unregistering; cleared references stay in
     * the list and are skipped when notifying.
     */
    private List<WeakReference<NetworkStateReceiver>> mNetworkListeners = new ArrayList<>();
    private List<WeakReference<DateChangeListener>> mDateListeners = new ArrayList<>();

    private CloudMusicReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        // Registration happens inside the constructor, so the receiver is live as soon as the
        // singleton exists; no explicit start call is needed.
        ApplicationWrapper.getInstance().registerReceiver(this, intentFilter);
    }

    /**
     * Field initializers run before the constructor body whatever their position, so the state is
     * cached before the receiver is registered.
     */
    private volatile int mNetworkState = DeviceInfoUtils.getNetworkState();

    public static CloudMusicReceiver getInstance() {
        if (sInstance == null) {
            synchronized (CloudMusicReceiver.class) {
                if (sInstance == null) {
                    sInstance = new CloudMusicReceiver();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                notifyNetworkChange();
            } else if (action.equals(Intent.ACTION_DATE_CHANGED)) {
                //监听日期变更的广播
                notifyDateChange();
            }
        }
    }

    private void notifyDateChange() {
        // Iterates a snapshot so listeners that add or remove themselves inside onDateChange do
        // not disturb the loop.
        List<WeakReference<DateChangeListener>> listeners = new ArrayList<>(mDateListeners);
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            DateChangeListener listener = listeners.get(i).get();
            if (listener != null) {
                listener.onDateChange();
            }
        }
    }

    public void notifyNetworkChange() {
        NetworkInfo networkInfo = DeviceInfoUtils.getNetworkInfo();
        int curNetworkState = DeviceInfoUtils.getNetworkStateFromInfo(networkInfo);
        // Only a real change proceeds; a repeated broadcast with the same state notifies nobody.
        if (curNetworkState != mNetworkState) {
            // 网络状态由有变无不请求
            if (curNetworkState != 0 && ApplicationWrapper.getInstance().isMainProcess()) {
                ICompatReverseInvokeService service = ServiceFacade.get("compatInvoke", ICompatReverseInvokeService.class);
                if (service != null) {
                    service.fetchDataPackage();
                }
            }

            // The old value is saved before overwriting so listeners receive both states, e.g. (0,
            // 1) when connectivity returns.
            int oldState = mNetworkState;
            mNetworkState = curNetworkState;
            List<WeakReference<NetworkStateReceiver>> listeners = new ArrayList<>(mNetworkListeners);
            int size = listeners.size();
            for (int i = 0; i < size; i++) {
                if (listeners.get(i) != null) {
                    NetworkStateReceiver listener = listeners.get(i).get();
                    if (listener != null) {
                        listener.onReceiveNetworkState(oldState, mNetworkState, networkInfo);
                    }
                }
            }
        }
    }

    @Override
    public void registerNetworkStateReceiver(NetworkStateReceiver l) {
        // No duplicate check: registering the same listener twice adds two entries and it is
        // notified twice per change.
        mNetworkListeners.add(new WeakReference<>(l));
    }

    @Override
    public void unregisterNetworkStateReceiver(NetworkStateReceiver l) {
        for (Iterator<WeakReference<NetworkStateReceiver>> iter = mNetworkListeners.iterator(); iter.hasNext(); ) {
            WeakReference<NetworkStateReceiver> item = iter.next();
            // Matches by identity and removes every matching entry, plus any null slots.
            if (item == null || item.get() == l) {
                iter.remove();
            }
        }
    }

    @Override
    public void addDateListener(DateChangeListener l) {
        mDateListeners.add(new WeakReference<>(l));
    }

    @Override
    public void removeDateListener(DateChangeListener l) {
        for (Iterator<WeakReference<DateChangeListener>> iterator = mDateListeners.iterator(); iterator.hasNext(); ) {
            WeakReference<DateChangeListener> item = iterator.next();
            // Same rule as for network receivers: all entries for l and null entries are removed.
            if (item == null || item.get() == l) {
                iterator.remove();
            }
        }
    }

    @Override
    public int getNetworkState() {
        // Cached value, refreshed only by broadcasts or by isNetworkAvailable's periodic recheck.
        return mNetworkState;
    }

    @Override
    public boolean isNetworkAvailable() {
        // Example: last check at 100000 ms, now 120000 ms; 20000 is not over 30000, so false is
        // returned without querying the device. A refresh here does not notify listeners.
        if (mNetworkState == 0) {
            long curTime = System.currentTimeMillis();
            //如果超过阈值则重新检查网络
            if (curTime - lastCheckTime > 30000) {
                mNetworkState = DeviceInfoUtils.getNetworkState();
                lastCheckTime = curTime;
            }

            // 阈值内不再检查网络
            return mNetworkState != 0;
        } else {
            // Any nonzero cached state returns true without querying the device.
            return true;
        }
    }
}
