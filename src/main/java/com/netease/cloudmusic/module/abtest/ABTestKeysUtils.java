/*
 * Supplies fixed lists of experiment key strings, each call building a new mutable list. The full
 * and client lists hold the same seven keys in the same order, and the server list is empty. The
 * dev list holds five of those names without the "FH-" prefix and leaves out the two thunder keys.
 */
package com.netease.cloudmusic.module.abtest;

import java.util.ArrayList;
import java.util.List;

public class ABTestKeysUtils {

    /**
     * Private so the class is used only through its static methods.
     */
    private ABTestKeysUtils() {
    }


    public static List<String> getAllKeys() {
        List<String> keys = new ArrayList<>();
        keys.add("FH-newapmsdk570");
        keys.add("FH-cdnmonitor621");
        keys.add("FH-apimonitor621");
        keys.add("FH-aosCDNHttps");
        keys.add("thunderP2PVideo");
        keys.add("thunderP2PAudio");
        keys.add("FH-noCookieInForm");
        return keys;
    }

    public static List<String> getClientKeys() {
        List<String> keys = new ArrayList<>();
        keys.add("FH-newapmsdk570");
        keys.add("FH-cdnmonitor621");
        keys.add("FH-apimonitor621");
        keys.add("FH-aosCDNHttps");
        keys.add("thunderP2PVideo");
        keys.add("thunderP2PAudio");
        keys.add("FH-noCookieInForm");
        return keys;
    }

    public static List<String> getServerKeys() {
        return new ArrayList<>();
    }

    public static List<String> getDevKeys() {
        List<String> keys = new ArrayList<>();
        keys.add("newapmsdk570");
        keys.add("cdnmonitor621");
        keys.add("apimonitor621");
        keys.add("aosCDNHttps");
        keys.add("noCookieInForm");
        return keys;
    }
}
