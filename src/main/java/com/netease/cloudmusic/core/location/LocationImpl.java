/*
 * Wraps the AMap location client to run a single-shot, high-accuracy location request and pass the
 * result to weakly held listeners. requestLocation builds a fresh client, registers the caller's
 * listener, starts locating and posts a 30-second timeout on a main-thread Handler. Whichever
 * fires first, the client callback or the timeout, calls release and notifyLocationChange. A
 * failed or timed-out fix is reported as the pair (Double.MIN_VALUE, Double.MIN_VALUE), which
 * hasLocationIllegal recognises. A good fix is also saved in the ISession store for
 * getLastKnowLocations, and listeners are cleared after every notification, so each must register
 * again for each request.
 */
package com.netease.cloudmusic.core.location;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.MainThread;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.netease.cloudmusic.INoProguard;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ILocation;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.core.statistic.IStatistic;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 对高德的封装，负责定位
 * 建议用原ServiceFacade.get获取实例，此类支持一次注册多处监听，自动clear
 * 高精度模式单次请求定位，完成后释放资源
 */
@MainThread
class LocationImpl implements ILocation, INoProguard {

    private static final String TAG = "CloudMusicLocationMgr";

    /**
     * Lazily created instance returned by getInstance.
     */
    private static LocationImpl sCloudMusicLocationManager;
    /**
     * Built once with the instance and applied to every client that initLocationClient creates.
     */
    private AMapLocationClientOption clientOption = getLocationOpt();
    /**
     * Recreated by each requestLocation and set to null by releaseLocationClient, so it is
     * non-null only between a start and its release.
     */
    private AMapLocationClient mLocationClient;
    /**
     * One listener object shared by every client; releaseLocationClient detaches it again.
     */
    private AMapLocationListener mLocationListener = new MyLocationListener();
    /**
     * Bound to the main looper and used only for the timeout runnable, so
     * removeCallbacksAndMessages(null) cancels exactly that pending timeout.
     */
    private Handler mHandler;
    /**
     * Weak references let a listener that nothing else holds be collected; the set is null until
     * the first registration and is reset to null after each notification.
     */
    private Set<WeakReference<LocListener>> mLocListeners;

    @Override
    public void registerLocationListener(LocListener listener) {
        if (listener == null) {
            return;
        }
        if (mLocListeners == null) {
            mLocListeners = new HashSet<>();
        }
        boolean isRegistered = false;
        // The manual scan is needed because WeakReference does not override equals, so the HashSet
        // alone would accept a second wrapper around the same listener.
        Iterator<WeakReference<LocListener>> it = mLocListeners.iterator();
        while (it.hasNext()) {
            WeakReference<LocListener> ref = it.next();
            if (ref != null && ref.get() == listener) {
                isRegistered = true;
                break;
            }
        }
        if (!isRegistered) {
            WeakReference<LocListener> wRef = new WeakReference<>(listener);
            mLocListeners.add(wRef);
        }
    }

    @Override
    public void unRegisterLocationListener(LocListener listener) {
        if (listener == null || mLocListeners == null || mLocListeners.size() == 0) {
            return;
        }
        Iterator<WeakReference<LocListener>> it = mLocListeners.iterator();
        while (it.hasNext()) {
            WeakReference<LocListener> ref = it.next();
            if (ref != null && ref.get() == listener) {
                mLocListeners.remove(ref);
                break;
            }
        }
    }

    /**
     * Drops every listener and nulls the set; registerLocationListener recreates it on demand.
     */
    public void clearAllListeners() {
        if (mLocListeners != null) {
            mLocListeners.clear();
            mLocListeners = null;
        }
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized LocationImpl getInstance() {
        if (sCloudMusicLocationManager == null) {
            sCloudMusicLocationManager = new LocationImpl();
        }
        return sCloudMusicLocationManager;
    }

    /**
     * The handler posts to the main looper whatever thread makes the first getInstance call.
     */
    private LocationImpl() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void initLocationClient() {
        mLocationClient = new AMapLocationClient(ApplicationWrapper.getInstance().getApplicationContext());
        mLocationClient.setLocationOption(clientOption);
        mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * Stops the client, detaches the listener, destroys it and nulls the field; it dereferences
     * mLocationClient, so a client must exist when this runs.
     */
    private void releaseLocationClient() {
        mLocationClient.stopLocation();
        mLocationClient.unRegisterLocationListener(mLocationListener);
        mLocationClient.onDestroy();
        mLocationClient = null;
    }

    /**
     * setOnceLocation(true) makes the client report one fix and stop, in high-accuracy mode and
     * without an address lookup.
     */
    private AMapLocationClientOption getLocationOpt() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(0);
        mLocationOption.setNeedAddress(false);
        mLocationOption.setOnceLocation(true);
        return mLocationOption;
    }

    @Override
    public void requestLocation() {
        requestLocation(null);
    }

    @Override
    public void requestLocation(LocListener locationListener) {
        initLocationClient();
        registerLocationListener(locationListener);
        mHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "mLocationClient.startLocation, mLocationClient.isStarted " + " " + mLocationClient.isStarted() + ", request time: " + System.currentTimeMillis());
        // The statistic service may be absent, so each log call is guarded; the timeout runnable
        // reuses this same captured instance.
        final IStatistic statistic = ServiceFacade.get(IStatistic.class);
        if (statistic != null) {
            statistic.logDevBI("location", "status", "start", "time", System.currentTimeMillis());
        }
        mLocationClient.startLocation();
        // 定位回调超时未返回时，按无效位置通知并释放资源
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "Cloudmusic location release, release time: " + System.currentTimeMillis() + ", from post");
                if (statistic != null) {
                    statistic.logDevBI("location", "status", "end", "from", "post", "time", System.currentTimeMillis());
                }
                // Reports the no-location pair before releasing, so registered listeners are not
                // left waiting forever.
                notifyLocationChange(Double.MIN_VALUE, Double.MIN_VALUE);
                release();
            }
        }, 30000L);
    }

    @Override
    public boolean hasLocationIllegal(double latitude, double longitude) {
        return (latitude == Double.MIN_VALUE && longitude == Double.MIN_VALUE);
    }

    @Override
    public boolean hasLocationIllegal(double[] locs) {
        return (locs == null || locs.length != 2 || (locs[0] == Double.MIN_VALUE && locs[1] == Double.MIN_VALUE));
    }

    @Override
    public void storeLastValidLocation(double latitude, double longitude) {
        ServiceFacade.get(ISession.class).put("latitude", latitude);
        ServiceFacade.get(ISession.class).put("longitude", longitude);
    }

    @Override
    public double[] getLastKnowLocations() {
        double locs[] = new double[]{Double.MIN_VALUE, Double.MIN_VALUE};
        Double latitude_local = (Double) ServiceFacade.get(ISession.class).get("latitude");
        Double longitude_local = (Double) ServiceFacade.get(ISession.class).get("longitude");
        if (latitude_local != null && longitude_local != null) {
            locs[0] = latitude_local;
            locs[1] = longitude_local;
        }
        return locs;
    }

    /**
     * Cancels the pending timeout before tearing down the client, so after a callback-driven
     * release the timeout cannot run against a null client.
     */
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        releaseLocationClient();
    }

    /**
     * Calls each listener whose referent is still alive and skips collected ones, then clears the
     * set, so each registration gets at most one result.
     */
    private void notifyLocationChange(double latitude, double longitude) {
        if (mLocListeners != null) {
            Iterator<WeakReference<LocListener>> it = mLocListeners.iterator();
            while (it.hasNext()) {
                WeakReference<LocListener> ref = it.next();
                if (ref != null && ref.get() != null) {
                    LocListener listener = ref.get();
                    listener.invoke(latitude, longitude);
                }
            }
        }
        clearAllListeners();
    }

    /**
     * Releases first, which also cancels the timeout, then reports either the marker pair or the
     * real coordinates.
     */
    private class MyLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(final AMapLocation amapLocation) {
            Log.d(TAG, "Cloudmusic location release, release time: " + System.currentTimeMillis() + ", from callback");
            IStatistic statistic = ServiceFacade.get(IStatistic.class);
            if (statistic != null) {
                statistic.logDevBI("location", "status", "end", "from", "callback", "time", System.currentTimeMillis());
            }
            // 回调后释放定位资源
            release();
            if (amapLocation == null) {
                notifyLocationChange(Double.MIN_VALUE, Double.MIN_VALUE);
                Log.d(TAG, "onLocationChanged location is null");
            } else {
                // Any non-zero error code is treated as a failed fix; only code 0 stores and
                // reports coordinates.
                if (amapLocation.getErrorCode() != 0) {
                    notifyLocationChange(Double.MIN_VALUE, Double.MIN_VALUE);
                    Log.d(TAG, "onLocationChanged error: " + amapLocation.getErrorCode());
                } else {
                    Log.d(TAG, "onLocationChanged: " + amapLocation.toString());
                    storeLastValidLocation(amapLocation.getLatitude(), amapLocation.getLongitude());
                    notifyLocationChange(amapLocation.getLatitude(), amapLocation.getLongitude());
                }
            }
        }
    }
}
