/*
 * Keeps one process-wide instance that tells registered listeners whether the GPS provider is on
 * after the location setting changes. Registering a listener while no LocationManager is held
 * fetches it and registers a ContentObserver on the secure location-providers setting. That
 * observer reads the GPS provider state on whatever thread delivers the change and posts the
 * result to the main looper. Delivery is one-shot: notifyLocationChange snapshots the listeners,
 * resets all state and unregisters the observer, then calls each listener that is still reachable,
 * so a caller must register again to hear a later change. The listener set and mLocationManager
 * are read and written without locks, and the class is annotated for main-thread use.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.MainThread;

import com.netease.cloudmusic.common.ApplicationWrapper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * @Description 管理GPS开关
 */
@MainThread
public class CloudMusicGPSManager {

    private static final CloudMusicGPSManager mInstance = new CloudMusicGPSManager();

    private static final String TAG = "CloudMusicGPSManager";

    private LocationManager mLocationManager;

    /**
     * Weak references, so the manager never keeps a listener alive by itself; the field is null
     * before the first registration and again after every reset. WeakReference keeps Object
     * identity equality, so two references to one listener are distinct set entries, and
     * registration scans the referents to prevent that.
     */
    private Set<WeakReference<GpsStateChangeListener>> mGpsListeners;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Built with no Handler, so onChange is not tied to the main thread; the result is handed to
     * mHandler instead.
     */
    private final ContentObserver mGpsMonitor = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The field is read once into a local, so a reset that nulls mLocationManager between
            // the check and the isProviderEnabled call cannot cause a NullPointerException.
            LocationManager locationManager = mLocationManager;
            if (locationManager == null) {
                return;
            }
            // The provider state is read when the change arrives, and that value is what listeners
            // receive even if the setting changes again before the post runs.
            final boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyLocationChange(enabled);
                }
            });
        }
    };

    private CloudMusicGPSManager() {
    }

    public static CloudMusicGPSManager getInstance() {
        return mInstance;
    }

    /**
     * A null listener is ignored, and a listener already present is not added a second time. The
     * observer is registered only while mLocationManager is null, that is, the first time and
     * again after each reset, so it is never registered twice in a row.
     */
    public void registerGpsStateChangeListener(GpsStateChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (mGpsListeners == null) {
            mGpsListeners = new HashSet<>();
        }
        boolean isRegistered = false;
        for (WeakReference<GpsStateChangeListener> ref : mGpsListeners) {
            if (ref != null && ref.get() == listener) {
                isRegistered = true;
                break;
            }
        }
        if (!isRegistered) {
            WeakReference<GpsStateChangeListener> wRef = new WeakReference<>(listener);
            mGpsListeners.add(wRef);
        }
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) ApplicationWrapper.getInstance().getSystemService(Context.LOCATION_SERVICE);
            ApplicationWrapper.getInstance().getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED), false, mGpsMonitor);
        }
    }

    public void unRegisterLocationListener(GpsStateChangeListener listener) {
        if (listener == null || mGpsListeners == null || mGpsListeners.size() == 0) {
            return;
        }
        // Removes only the first reference whose referent is this listener. Breaking straight
        // after remove stops the loop before the iterator can throw
        // ConcurrentModificationException. The observer stays registered even if the set becomes
        // empty.
        for (WeakReference<GpsStateChangeListener> ref : mGpsListeners) {
            if (ref != null && ref.get() == listener) {
                mGpsListeners.remove(ref);
                break;
            }
        }
    }

    private void notifyLocationChange(boolean hasOpen) {
        // The set is copied first because reset() clears the field and sets it to null before the
        // loop below runs.
        Set<WeakReference<GpsStateChangeListener>> listeners = mGpsListeners != null ? new HashSet<>(mGpsListeners) : null;
        // Notification is one-shot: every listener is dropped and the observer is unregistered
        // before the listeners hear the change, so one that registers again from its callback
        // (or later) hears the next change.
        reset();
        if (listeners != null) {
            for (WeakReference<GpsStateChangeListener> ref : listeners) {
                // Collected listeners are skipped here.
                if (ref != null && ref.get() != null) {
                    GpsStateChangeListener gpsListener = ref.get();
                    gpsListener.onGpsStateChange(hasOpen);
                }
            }
        }
    }

    private void reset() {
        //用户遍历过之后需要立刻清掉
        clearAllListeners();

        ApplicationWrapper.getInstance().getContentResolver().unregisterContentObserver(mGpsMonitor);
        // A null manager makes a pending onChange return early and makes the next registration
        // register the observer again.
        mLocationManager = null;
    }

    /**
     * Drops the listeners but leaves the observer and mLocationManager in place. A later change
     * then runs notifyLocationChange with a null set, which only performs the reset.
     */
    public void clearAllListeners() {
        if (mGpsListeners != null) {
            mGpsListeners.clear();
            mGpsListeners = null;
        }
    }

    public interface GpsStateChangeListener {
        void onGpsStateChange(boolean hasOpenGPS);
    }
}
