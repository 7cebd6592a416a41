/*
 * Builds the on-disk layout of the web resource cache and deletes parts of it. Resources without
 * an app ID live under base/common/resID and those with one under base/appID/resID. Each resource
 * keeps its archives under a tar child, one per version, and downloads go to base/tmp/resID. The
 * exists checks build a path with these helpers and test it, and the delete helpers remove
 * directory trees depth first.
 */
package com.netease.cloudmusic.module.webcache.utils;

import android.text.TextUtils;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.module.webcache.meta.WebAppInfo;

import java.io.File;

public class SailfishFileUtils {

    /**
     * Public and not final, so other code can reassign it; its initial value is the app's internal
     * files dir plus sailfish, set when the class loads.
     */
    public static         String BASE_FILE_PATH  = ApplicationWrapper.getInstance().getFilesDir().getPath() + File.separator + SailfishFileUtils.SAILFISH;
    public static final   String SAILFISH        = "sailfish";
    public static final   String COMMON_DIR_NAME = "common";
    private static final String TAR_DIR         = "tar";
    private static final String TMP_DIR          = "tmp";

    /**
     * Replaces a non-directory entry at BASE_FILE_PATH, such as a plain file, with a directory; if
     * that delete fails, exists() stays true and mkdirs is skipped.
     */
    public SailfishFileUtils() {
        File sailfishDir = new File(BASE_FILE_PATH);
        if (!sailfishDir.isDirectory()) {
            sailfishDir.delete();
        }
        if (!sailfishDir.exists()) {
            sailfishDir.mkdirs();
        }
    }

    /**
     * two kinds of targetTar style， common dir and mp dir
     *
     * @param baseFilePath base directory of the cache
     * @param webAppInfo   app id decides the targetTar style, res id and res version locate the tar
     * @return targetTar exists
     */
    public static boolean isTargetTarExists(String baseFilePath, WebAppInfo webAppInfo) {
        // The path builders would concatenate a null resID as the text null, so it is rejected
        // before any path is built.
        if (TextUtils.isEmpty(baseFilePath) || null == webAppInfo || null == webAppInfo.getResID()) {
            return false;
        }
        return new File(getTargetTarPath(baseFilePath, webAppInfo)).exists();
    }

    /**
     *  wether local resource exists
     */
    public static boolean isLocalResFileExists(String baseFilePath, WebAppInfo webAppInfo) {
        if (TextUtils.isEmpty(baseFilePath) || null == webAppInfo || null == webAppInfo.getResID()) {
            return false;
        }
        return new File(getLocalResFile(baseFilePath, webAppInfo)).exists();
    }

    public static String getTargetTarPath(String baseFilePath, WebAppInfo webAppInfo) {
        if (null == webAppInfo) {
            return null;
        }
        // Example: base /f/sailfish, no app ID, resID r1 and version 3 give
        // /f/sailfish/common/r1/tar/3.
        return getTarParentPath(baseFilePath, webAppInfo) + File.separator + webAppInfo.getResVersion();
    }

    public static String getLocalResFile(String baseFilePath, WebAppInfo webAppInfo) {
        if (null == webAppInfo) {
            return null;
        }
        if (null != webAppInfo.getAppID()) {
            return getMPResPath(baseFilePath, webAppInfo.getAppID(), webAppInfo.getResID());
        } else {
            return getCommonResPath(baseFilePath, webAppInfo.getResID());
        }
    }

    private static String getTarParentPath(String baseFilePath, WebAppInfo webAppInfo) {
        if (null == webAppInfo) {
            return null;
        }
        String appID = webAppInfo.getAppID();
        String tarDir  = File.separator + TAR_DIR;

        if (null != appID) {
            return getMPResPath(baseFilePath, appID, webAppInfo.getResID()) + tarDir;
        } else {
            return getCommonResPath(baseFilePath, webAppInfo.getResID()) + tarDir;
        }
    }

    public static String getCommonResPath(String baseFilePath, String resID) {
        return baseFilePath + File.separator + COMMON_DIR_NAME + File.separator + resID;
    }

    public static String getMPResPath(String baseFilePath, String appID, String resID) {
        return baseFilePath + File.separator + appID + File.separator + resID;
    }

    public static String getTmpDownloadPath(String baseFilePath, String resID) {
        return baseFilePath + File.separator + TMP_DIR + File.separator + resID;
    }

    /**
     *  clear some webApp's cache
     */
    public static void clearWebappCacheDir(String webAppPath) {
        // Unlike deleteDir(String, String), this removes the directory itself with its contents; a
        // null or missing path does nothing.
        if (webAppPath != null) {
            File webAppDir = new File(webAppPath);
            if (webAppDir.exists()) {
                deleteDir(webAppDir);
            }
        }
    }

    /**
     *  clear directory files
     *
     * @param targetDir directory whose children are deleted
     * @param fileName path of the child that is kept
     * @return delete result
     */
    public static boolean deleteDir(String targetDir, String fileName) {

        File dir = new File(targetDir);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {

                // Plain string match: fileName must equal targetDir, a separator and the child
                // name exactly, so a trailing slash or a relative form misses and that child is
                // deleted too.
                if (!(targetDir + File.separator + child).equals(fileName)) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }

            }
        }
        // A targetDir that is not a directory counts as success. The first failed child returns
        // false and leaves later children in place, and targetDir itself is never removed.
        return true;
    }

    private static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        // Children go first because File.delete fails on a non-empty directory; a plain file is
        // simply deleted.
        return dir.delete();
    }
}
