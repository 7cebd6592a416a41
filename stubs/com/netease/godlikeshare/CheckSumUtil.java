/*
 * Stand-in for the parts of the Godlike share SDK (com.netease.godlikeshare) that the tree lacks;
 * no registry serves it. Only the members that the tree calls.
 */
package com.netease.godlikeshare;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Checksum of a message sent between the apps: MD5 over content, SDK version and sender package.
 */
public class CheckSumUtil {
    public static byte[] getCheckSum(String content, int sdkVersion, String packageName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (content != null) {
                md.update(content.getBytes(StandardCharsets.UTF_8));
            }
            md.update(Integer.toString(sdkVersion).getBytes(StandardCharsets.UTF_8));
            if (packageName != null) {
                md.update(packageName.getBytes(StandardCharsets.UTF_8));
            }
            return md.digest();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isChecksumMatch(byte[] a, byte[] b) {
        return a != null && b != null && Arrays.equals(a, b);
    }
}
