/*
 * Gathers device facts from system services, Build fields, the kernel's ARP file and the network
 * interfaces. The facts are served by one process-wide instance, made on the first getInstance
 * call, and by static helpers that take their own Context. The instance keeps one Context for its
 * per-call service lookups. The telephony, Wi-Fi and network getters catch any exception and
 * return null in its place, so callers must handle null for each of those facts.
 */
package com.net.isc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * The device facts IDConfig puts into its id: model, OS, locale, phone ids, Wi-Fi, gateway MAC,
 * IP address, emulator and root flags. Any fact the device refuses (permission, no service) is
 * null.
 */
public class DeviceInfo {
    /**
     * Built by the first getInstance call; later calls return it and ignore their Context
     * argument.
     */
    private static DeviceInfo sInstance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Keeps the application context when there is one, so the process-wide instance does not
        // hold on to an Activity; a context whose application context is null is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Synchronized so that two threads calling it first can't each build their own instance.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceInfo(context);
        }
        return sInstance;
    }

    /** The JSON key name IDConfig uses for a fact, as given. */
    public static String getKey(String key) {
        return key;
    }

    public String getAgentType() {
        return Build.MODEL;
    }

    public String getOS() {
        return "android";
    }

    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCla(Context context) {
        // Joins language and country with an underscore: en and US give en_US, and a locale with
        // no country gives en_.
        Locale locale = context.getResources().getConfiguration().locale;
        return locale == null ? null : locale.getLanguage() + "_" + locale.getCountry();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing telephony service gives null; a missing permission throws a
            // SecurityException, which the catch turns into null.
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMSI() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public WifiInfo getWifiInfo() {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** MAC of the Wi-Fi gateway, looked up in the kernel's ARP table by the gateway's address. */
    public String getGetwayMacFromArpCache() {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wm == null || wm.getDhcpInfo() == null) {
                return null;
            }
            int gw = wm.getDhcpInfo().gateway;
            // DhcpInfo.gateway holds the first octet in its lowest byte, so the octets are read
            // from low to high; the 0xff mask also drops the sign bits that >> copies in. Example:
            // 0x0101A8C0 gives 192.168.1.1.
            String gateway = (gw & 0xff) + "." + (gw >> 8 & 0xff) + "." + (gw >> 16 & 0xff) + "." + (gw >> 24 & 0xff);
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each ARP row is split on runs of whitespace: column 0 is the IP address and
                    // column 3 the hardware address. The header row never equals an address.
                    String[] cols = line.trim().split("\\s+");
                    if (cols.length >= 4 && cols[0].equals(gateway)) {
                        return cols[3];
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The first non-loopback IPv4 address of any interface. */
    public String getIpAddress() {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so the
            // answer depends on that order when several networks are up; IPv6 addresses are
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }

    public static boolean isRooted(Context context) {
        // The first directory holding an su file answers true.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/bin/", "/data/local/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        // With no su file found, a build whose tags contain test-keys still counts as rooted.
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }
}
