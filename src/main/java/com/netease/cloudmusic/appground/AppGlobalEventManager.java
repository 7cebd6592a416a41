/*
 * Fans out application-wide memory and configuration callbacks to a list of registered listeners.
 * It also hands network-state and date-change registrations and queries to the CloudMusicReceiver
 * singleton. One eager instance is created at class load and reached through getInstance, and the
 * Application delivers callbacks to it once it is registered.
 */
package com.netease.cloudmusic.appground;

import android.content.res.Configuration;

import com.netease.cloudmusic.core.CloudMusicReceiver;
import com.netease.cloudmusic.core.globalevent.DateChangeListener;
import com.netease.cloudmusic.core.globalevent.NetworkStateReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class AppGlobalEventManager implements IAppGlobalEventManager {

    /**
     * The copy-on-write list makes each dispatch iterate a snapshot, so a listener added or
     * removed inside a callback does not throw ConcurrentModificationException.
     */
    private final List<IAppComponentCallback> mAppComponentCallbacks = new CopyOnWriteArrayList<>();
    private static AppGlobalEventManager INSTANCE = new AppGlobalEventManager();

    public static AppGlobalEventManager getInstance() {
        return INSTANCE;
    }

    private AppGlobalEventManager() {}

    @Override
    public void addComponentCallBackListener(IAppComponentCallback l) {
        // Add, remove and dispatch all lock the list itself, so a registration from another thread
        // waits until any dispatch in progress has finished.
        synchronized (mAppComponentCallbacks) {
            mAppComponentCallbacks.add(l);
        }
    }

    @Override
    public void removeComponentCallBackListener(IAppComponentCallback l) {
        synchronized (mAppComponentCallbacks) {
            mAppComponentCallbacks.remove(l);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        synchronized (mAppComponentCallbacks) {
            for (IAppComponentCallback l : mAppComponentCallbacks) {
                // Null entries are skipped because add accepts null without checking.
                if (l != null) {
                    l.onTrimMemory(level);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        synchronized (mAppComponentCallbacks) {
            for (IAppComponentCallback l : mAppComponentCallbacks) {
                if (l != null) {
                    l.onConfigurationChanged(newConfig);
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        synchronized (mAppComponentCallbacks) {
            for (IAppComponentCallback l : mAppComponentCallbacks) {
                if (l != null) {
                    l.onLowMemory();
                }
            }
        }
    }


    /*------------------------------------不要在此处添加生命周期逻辑，请在AppGroundManager中添加--------------------------------*/
    @Override
    public void registerNetworkStateReceiver(NetworkStateReceiver l) {
        // The receiver methods below only delegate, and this class keeps no network or date state
        // of its own.
        CloudMusicReceiver.getInstance().registerNetworkStateReceiver(l);
    }

    @Override
    public void unregisterNetworkStateReceiver(NetworkStateReceiver l) {
        CloudMusicReceiver.getInstance().unregisterNetworkStateReceiver(l);
    }
    @Override
    public void addDateListener(DateChangeListener l) {
        CloudMusicReceiver.getInstance().addDateListener(l);
    }
    @Override
    public void removeDateListener(DateChangeListener l) {
        CloudMusicReceiver.getInstance().removeDateListener(l);
    }
    @Override
    public int getNetworkState() {
        return CloudMusicReceiver.getInstance().getNetworkState();
    }
    @Override
    public boolean isNetworkAvailable() {
        return CloudMusicReceiver.getInstance().isNetworkAvailable();
    }
}
