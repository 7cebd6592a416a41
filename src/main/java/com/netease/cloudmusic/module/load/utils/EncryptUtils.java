/*
 * Hashes a whole file with MD5 by streaming it in 8 KB chunks and returns the 32-character
 * lower-case hex digest.
 */
package com.netease.cloudmusic.module.load.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class EncryptUtils {

    private EncryptUtils() {
    }

    /**
     * Lower-case hex MD5 of the file's bytes, null when it can't be read.
     */
    public static String md5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff turns a byte of -1 into 255, which prints as "ff" rather than
                // a sign-extended value. %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
