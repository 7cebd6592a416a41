/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.http;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which IP answered for the SDK's HTTP-DNS hosts; the last good pair is the backup.
 */
public class HttpDnsCache {
    private static final String[] HOSTS = {"sdk.api.example", "sdk2.api.example"};
    private static final Map<String, String> IPS = new ConcurrentHashMap<>();
    private static volatile Backup backup;

    public static class Backup {
        public String host;
        public String ip;

        Backup(String host, String ip) {
            this.host = host;
            this.ip = ip;
        }
    }

    public static boolean isHttpDnsHost(String host) {
        for (String h : HOSTS) {
            if (h.equals(host)) {
                return true;
            }
        }
        return false;
    }

    public static void saveIp(String host, String ip) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(ip)) {
            IPS.put(host, ip);
        }
    }

    public static void recordIp(String host, String ip) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(ip)) {
            saveIp(host, ip);
            backup = new Backup(host, ip);
        }
    }

    public static void removeIp(String host) {
        if (host != null) {
            IPS.remove(host);
            Backup b = backup;
            if (b != null && host.equals(b.host)) {
                backup = null;
            }
        }
    }

    public static Backup getBackup() {
        return backup;
    }
}
