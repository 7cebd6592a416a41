/*
 * Stops the runtime's finalizer watchdog daemon, but only when a persisted boolean switch is on.
 * The switch lives under one key in the timeout preference store: saveConfig writes it, and
 * loadConfig reads it with a default of false, so nothing is stopped until true has been saved.
 * stopWatchdog reads the switch on a background task, reaches the watchdog instance by reflection
 * when the switch is on, and reports the outcome as a developer statistics event.
 */
package com.netease.cloudmusic.utils;

import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.log.DebugLogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class TimeoutSolutionUtils {

    private static final String PREF_SWITCH_KEY = "timeoutSwitch";
    public static final String REMOTE_CONFIG_NAME = "timeoutSolution";
    private static final String TAG = "timeoutSolution";
    /**
     * These are runtime-internal class names resolved by reflection; if the runtime lacks them,
     * Class.forName throws ClassNotFoundException, which stopWatchdog only prints.
     */
    public static final String DAEMON_CLASSNAME = "java.lang.Daemons$Daemon";
    public static final String WATCHDOG_CLASSNAME = "java.lang.Daemons$FinalizerWatchdogDaemon";

    public static void stopWatchdog() {
        // Runs off the calling thread, so the stop happens some time after this method returns.
        NeteaseMusicAsyncTask.submitTask(new Runnable() {
            @Override
            public void run() {
                // Fetched before the try so that the last catch branch can report through it.
                IStatistic statistic = ServiceFacade.get(IStatistic.class);
                try {
                    boolean config = loadConfig();
                    DebugLogUtils.log(TAG, "current config: " + config);
                    if (config) {
                        Class<?> daemonClass = Class.forName(DAEMON_CLASSNAME);
                        // Reads INSTANCE from the watchdog class with no target object, then has
                        // ReflectUtils invoke the Daemon class's stop method for that instance.
                        Object watchdogInstance = ReflectUtils.getField(Class.forName(WATCHDOG_CLASSNAME), null, "INSTANCE");
                        ReflectUtils.invokeMethod(daemonClass, "stop", null, watchdogInstance);
                        statistic.logDevBI("TimeoutSolutionUtils", "stopwatchdog", "true");
                    } else {
                        statistic.logDevBI("TimeoutSolutionUtils", "stopwatchdog", "false");
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    // Any other failure has its full stack trace written to a string and sent as a
                    // developer event.
                    Writer w = new StringWriter();
                    PrintWriter pw = new PrintWriter(w);
                    t.printStackTrace(pw);
                    statistic.logDevBI("timeout", "exception", w.toString());
                    pw.close();
                }
            }
        });
    }

    public static void saveConfig(boolean switchConfig) {
        DebugLogUtils.log(TAG, "save config: " + switchConfig);
        // apply() updates the in-memory preferences at once and writes to disk in the background;
        // stopWatchdog reads the value the next time it runs.
        PreferenceUtils.getPreference("timeout", false).edit().putBoolean(PREF_SWITCH_KEY, switchConfig).apply();
    }

    public static boolean loadConfig() {
        return PreferenceUtils.getPreference("timeout", false).getBoolean(PREF_SWITCH_KEY, false);
    }

}
