/*
 * Stores three values of the app's fore/background state in one SharedPreferences file opened in
 * multi-process mode, so each process can read what the others wrote. Each getter fetches the
 * preferences anew. A registered listener is wrapped in a key filter, and the filter is held in a
 * static list for the life of the process.
 */
package com.netease.cloudmusic.appground;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cloudmusic.common.ApplicationWrapper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fore/background state shared by the app's processes: whether the last resumed activity is paused,
 * the pid of the process that resumed it, and whether any activity is visible.
 */
class AppGroundStateStorage {
    private static final String PREFERENCE_NAME = "app_ground_state";
    private static final String KEY_ACTIVITY_PAUSE = "FOREGROUND_ACTIVITY_PAUSE";
    private static final String KEY_ACTIVITY_RESUME_PID = "FOREGROUND_ACTIVITY_RESUME_PID";
    private static final String KEY_ACTIVITY_VISUAL = "FOREGROUND_ACTIVITY_VISUAL";

    /** SharedPreferences holds its listeners weakly: the filters are kept here. */
    private static final List<SharedPreferences.OnSharedPreferenceChangeListener> sListeners = new CopyOnWriteArrayList<>();

    @SuppressWarnings("deprecation")
    private static SharedPreferences getPreferences() {
        // In MODE_MULTI_PROCESS, each getSharedPreferences call reloads the file if another
        // process changed it, so fetching it on every read is what picks up other processes'
        // writes.
        return ApplicationWrapper.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * The listener hears only changes of the given keys.
     */
    static void registerOnSharedPreferenceChangeListener(final SharedPreferences.OnSharedPreferenceChangeListener listener,
                                                         final List<String> keys) {
        SharedPreferences.OnSharedPreferenceChangeListener filter = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // Changes to keys outside the list are dropped; a null keys list would throw a
                // NullPointerException on the first change.
                if (keys.contains(key)) {
                    listener.onSharedPreferenceChanged(sharedPreferences, key);
                }
            }
        };
        // No method here removes a filter, so each registration adds a listener that stays for the
        // life of the process.
        sListeners.add(filter);
        getPreferences().registerOnSharedPreferenceChangeListener(filter);
    }

    static boolean isActivityPause() {
        // Reads true until some process writes a value.
        return getPreferences().getBoolean(KEY_ACTIVITY_PAUSE, true);
    }

    static void setActivityPause(boolean pause) {
        // apply writes asynchronously, so another process reading right after may still see the
        // old value.
        getPreferences().edit().putBoolean(KEY_ACTIVITY_PAUSE, pause).apply();
    }

    static int getActivityResumePid() {
        // Reads 0 until some process writes a pid.
        return getPreferences().getInt(KEY_ACTIVITY_RESUME_PID, 0);
    }

    static void setActivityResumePid(int pid) {
        getPreferences().edit().putInt(KEY_ACTIVITY_RESUME_PID, pid).apply();
    }

    static boolean isActivityVisual() {
        return getPreferences().getBoolean(KEY_ACTIVITY_VISUAL, false);
    }

    static void setActivityVisual(boolean visual) {
        getPreferences().edit().putBoolean(KEY_ACTIVITY_VISUAL, visual).apply();
    }
}
