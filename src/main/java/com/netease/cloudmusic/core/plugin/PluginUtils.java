/*
 * Builds file-system paths for plugin APKs, caches and dex output under a single plugin directory,
 * creating directories on demand, and forwards plugin events and stack traces to the IStatistic
 * service. The plugin directory is fixed once in the static initializer. It is the developer cache
 * path when BuildConfig.DEBUG and DEVELOPER_DEBUG are both true, and otherwise a plugin folder
 * under the app's files directory.
 */
package com.netease.cloudmusic.core.plugin;

import android.content.Context;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.BuildConfig;
import com.netease.cloudmusic.core.statistic.IStatistic;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class PluginUtils {

    /**
     * Read only by the static initializer, so changing it after the class has loaded does not move
     * PLUGIN_DIR.
     */
    public static boolean DEVELOPER_DEBUG = false;
    public static final String PLUGIN_ENTRY_CLASS = "PluginEntryImpl";

    private static final String PLUGIN_DIR;

    // 安装dex时使用的odex输出目录，该目录不存在
    public static final String ODEX_OUTPUT_DIR_NOT_EXIST = ApplicationWrapper.getInstance().getFilesDir().getPath() + File.separator + "plugin" + File.separator + "not_exist";

    /**
     * Name passed to Context.getDir, which returns a private app directory made from this name
     * with an app_ prefix.
     */
    private static final String DEX_OUTPUT_DIR = "dex";

    static {
        PLUGIN_DIR = (BuildConfig.DEBUG && DEVELOPER_DEBUG ? NeteaseMusicConst.workPathCache : ApplicationWrapper.getInstance().getFilesDir().getPath()) + File.separator + "plugin" + File.separator;
    }

    /**
     * Ensures PLUGIN_DIR exists, then names the APK after the package; for example com.x.plugin
     * becomes PLUGIN_DIR plus com.x.plugin.apk.
     */
    public static String getDownloadFilePath(String packageName){
        mkdirs(PLUGIN_DIR);
        return PLUGIN_DIR + packageName + ".apk";
    }

    public static String getCacheFilePath(String fileName){
        mkdirs(PLUGIN_DIR);
        return PLUGIN_DIR + fileName;
    }

    /**
     * Only PLUGIN_DIR is created here; the oat/arm subfolder is just part of the returned name, as
     * it is in getVdexFilePath.
     */
    public static String getOdexFilePath(String packageName){
        mkdirs(PLUGIN_DIR);
        return PLUGIN_DIR + "oat" + File.separator + "arm" + File.separator + packageName + ".odex";
    }

    public static String getVdexFilePath(String packageName) {
        mkdirs(PLUGIN_DIR);
        return PLUGIN_DIR + "oat" + File.separator + "arm" + File.separator + packageName + ".vdex";
    }

    /**
     * Creates the cache subfolder itself, and its parents, rather than only PLUGIN_DIR.
     */
    public static String getDownloadCacheFile(String fileName){
        String downloadCachePath = PLUGIN_DIR + "cache" + File.separator;
        mkdirs(downloadCachePath);
        return downloadCachePath + fileName;
    }

    public static File getPluginPath(String packageName) {
        return new File(getDownloadFilePath(packageName));
    }

    public static File getOptimizedFile() {
        return ApplicationWrapper.getInstance().getDir(DEX_OUTPUT_DIR, Context.MODE_PRIVATE);
    }

    /**
     * Same getDir directory as getOptimizedFile, with the file named after the package plus .dex;
     * PluginClassLoaderOptimized checks whether it exists to decide whether to install.
     */
    public static String getOptimizedDexFileBellowApi26(String packageName) {
        return ApplicationWrapper.getInstance().getDir(DEX_OUTPUT_DIR, Context.MODE_PRIVATE).getAbsolutePath() + File.separator + packageName + ".dex";
    }

    /**
     * Does nothing for an existing path; the result of mkdirs is not checked.
     */
    private static void mkdirs(String path){
        File file = new File(path);
        if (file.exists()){
            return;
        }
        file.mkdirs();
    }

    /**
     * Writes the full stack trace into a string for logging; ServiceFacade must already hold an
     * IStatistic, because the result is used without a null check, as in statisticFlow.
     */
    public static void statisticException(Throwable t, String exception) {
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        t.printStackTrace(printWriter);
        IStatistic statistic = ServiceFacade.get(IStatistic.class);
        statistic.logDevBI("Plugin", "stacktrace", result.toString(), "exception", exception);
    }

    public static void statisticFlow(String action, String content) {
        IStatistic statistic = ServiceFacade.get(IStatistic.class);
        statistic.logDevBI("Plugin", "action", action, "content", content);
    }
}
