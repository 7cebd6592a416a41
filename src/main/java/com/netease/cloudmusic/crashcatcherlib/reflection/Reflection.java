package com.netease.cloudmusic.crashcatcherlib.reflection;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Lifts the hidden-API restriction (Android 9+) for this process, so the catcher's reflection on
 * framework internals works.
 */
public class Reflection {

    private static boolean sExempted = false;

    private Reflection() {
    }

    /**
     * Exempts every hidden member ("L" is the prefix of all class signatures) through
     * VMRuntime.setHiddenApiExemptions, reached by reflecting through Class's own methods so the
     * call comes from the boot class path. True when done (or not needed).
     */
    public static synchronized boolean exemptAll() {
        if (sExempted || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass,
                    "setHiddenApiExemptions", new Class[]{String[].class});
            Object runtime = getRuntime.invoke(null);
            setHiddenApiExemptions.invoke(runtime, new Object[]{new String[]{"L"}});
            sExempted = true;
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
