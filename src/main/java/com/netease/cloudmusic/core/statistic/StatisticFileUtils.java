/*
 * A single static helper that copies a file byte for byte, creating the destination's parent
 * folder first if it is missing.
 */
package com.netease.cloudmusic.core.statistic;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the statistic logs.
 */
public class StatisticFileUtils {

    /**
     * Copies src to dest (making dest's folder); false when anything fails.
     */
    public static boolean copyFile(String src, String dest) {
        File destFile = new File(dest);
        File parent = destFile.getParentFile();
        // An existing parent folder is used as it is. If mkdirs fails on a missing parent, the
        // copy stops before any file is opened.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        // Both streams are closed on every path. An existing dest is overwritten, and a partly
        // written dest can remain if reading or writing fails partway.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(destFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
