/*
 * Builds a UUID string from Build fields alone. The high half is the hash of a digit string made
 * from each field's length mod 10; the low half is the hash of the fingerprint.
 */
package com.netease.httpdns.util;

import android.os.Build;

import java.util.UUID;

/**
 * A device id made from the build properties (no permission needed).
 */
public class NAPhoneUtil {
    public static String getUniquePsuedoID() {
        String shortId = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String salt = Build.FINGERPRINT == null ? "serial" : Build.FINGERPRINT;
        return new UUID(shortId.hashCode(), salt.hashCode()).toString();
    }
}
