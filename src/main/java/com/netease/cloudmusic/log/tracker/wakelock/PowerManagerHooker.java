/*
 * Hooks this app's PowerManager so wake lock calls can be observed. The constructor installs the
 * hook once. dispatch then hands acquireWakeLock and releaseWakeLock arguments to the registered
 * listeners before the real service call runs. A failure to hook or to dispatch is only logged,
 * and the PowerManager keeps working as before.
 */
package com.netease.cloudmusic.log.tracker.wakelock;

import android.content.Context;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.WorkSource;
import android.util.Log;

import com.netease.cloudmusic.common.ApplicationWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replaces the PowerManager's binder interface (its mService field) with a proxy that passes every
 * call on and tells the listeners of each wake lock acquire and release of this app.
 */
public class PowerManagerHooker {
    private static final String TAG = "PowerManagerHooker";

    public interface IListener {
        void onAcquireWakeLock(IBinder token, int flags, String tag, String packageName, WorkSource ws, String historyTag);

        void onReleaseWakeLock(IBinder token, int flags);
    }

    /**
     * Copy-on-write lets dispatch iterate on a binder-calling thread while listeners are added or
     * removed elsewhere.
     */
    private final List<IListener> mListeners = new CopyOnWriteArrayList<>();

    public PowerManagerHooker() {
        hook();
    }

    /**
     * Null and already-registered listeners are ignored, so each listener is told at most once per
     * call.
     */
    public void addListener(IListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IListener listener) {
        mListeners.remove(listener);
    }

    private void hook() {
        try {
            PowerManager pm = (PowerManager) ApplicationWrapper.getInstance().getSystemService(Context.POWER_SERVICE);
            Field field = PowerManager.class.getDeclaredField("mService");
            field.setAccessible(true);
            final Object origin = field.get(pm);
            // Skips hooking when the field is empty or already holds a proxy, so proxies are not
            // stacked on each other.
            if (origin == null || Proxy.isProxyClass(origin.getClass())) {
                return;
            }
            Class<?> iPowerManager = Class.forName("android.os.IPowerManager");
            Object proxy = Proxy.newProxyInstance(iPowerManager.getClassLoader(), new Class[]{iPowerManager}, new InvocationHandler() {
                @Override
                public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                    // Listeners are told before the real call, so they hear of an acquire even if
                    // the service then throws.
                    dispatch(method.getName(), args);
                    try {
                        return method.invoke(origin, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so callers see the service's own
                        // exception, such as a RemoteException.
                        throw e.getCause() != null ? e.getCause() : e;
                    }
                }
            });
            field.set(pm, proxy);
        } catch (Throwable e) {
            Log.w(TAG, "hook PowerManager failed", e);
        }
    }

    private void dispatch(String name, Object[] args) {
        try {
            // Relies on argument positions: acquire passes token, flags, tag, packageName,
            // WorkSource, historyTag; release passes token, flags. A mismatched type throws
            // ClassCastException, which is logged below while the real call still goes ahead.
            if ("acquireWakeLock".equals(name) && args != null && args.length >= 6) {
                for (IListener listener : mListeners) {
                    listener.onAcquireWakeLock((IBinder) args[0], (Integer) args[1], (String) args[2], (String) args[3],
                            (WorkSource) args[4], (String) args[5]);
                }
            } else if ("releaseWakeLock".equals(name) && args != null && args.length >= 2) {
                for (IListener listener : mListeners) {
                    listener.onReleaseWakeLock((IBinder) args[0], (Integer) args[1]);
                }
            }
        } catch (Throwable e) {
            Log.w(TAG, "dispatch " + name + " failed", e);
        }
    }
}
