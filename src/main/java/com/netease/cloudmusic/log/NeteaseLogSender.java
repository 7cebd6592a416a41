/*
 * Gathers a diagnostic report about the device and the app and uploads it as a zipped feedback
 * log. sendLog runs the work on a background task. prepareCustomData stores extra key/value
 * entries in a CrashReportDataFactory: memory figures, CPU lines, ping output, storage checks,
 * installed packages, a root probe, recent stack-trace files and iostat output. createCrashData
 * then builds the report, zipStr packs its text into a single-entry zip, and the network service
 * uploads it. After the result is posted to the main thread, destory drops the singleton and its
 * report fields, so the next getNeteaseLogSender call builds a new instance.
 */
package com.netease.cloudmusic.log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.core.statistic.IStatistic;
import com.netease.cloudmusic.log.annotation.ReportsCrashes;
import com.netease.cloudmusic.log.collector.CrashReportDataFactory;
import com.netease.cloudmusic.log.util.CrashReportData;
import com.netease.cloudmusic.log.util.ReportField;
import com.netease.cloudmusic.network.INetworkService;
import com.netease.cloudmusic.utils.FileUtils;
import com.netease.cloudmusic.utils.IoUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * These settings are read back through getClass().getAnnotation when an instance is created and
 * handed to CrashReportDataFactory. As logcat options, -t 2000 prints only the latest 2000 lines
 * and -v time prefixes each line with a timestamp.
 */
@ReportsCrashes(
        customReportContent = {
                ReportField.APP_VERSION_CODE,
                ReportField.APP_VERSION_NAME,
                ReportField.ANDROID_VERSION,
                ReportField.PHONE_MODEL,
                ReportField.CUSTOM_DATA,
                ReportField.STACK_TRACE,
                ReportField.LOGCAT,
                ReportField.BRAND,
                ReportField.ENVIRONMENT,
                ReportField.DEVICE_FEATURES,
                ReportField.DUMPSYS_MEMINFO,
                ReportField.USER_IP,
                ReportField.MEDIA_CODEC_LIST,
                ReportField.FILE_PATH,
                ReportField.SETTINGS_SECURE,
                ReportField.SETTINGS_GLOBAL,
                ReportField.SETTINGS_SYSTEM,
                ReportField.EVENTSLOG,
                ReportField.THREAD_DETAILS,
                ReportField.PACKAGE_NAME,
                ReportField.AVAILABLE_MEM_SIZE,
                ReportField.PRODUCT
        },
        logcatArguments = {
                "-t", "2000", "-v", "time"
        })
public class NeteaseLogSender {

    // How many of the newest stack-trace files are copied into the "StackTrace" entry.
    private static final int STACK_COUNT = 10;
    // Holds the shared instance; destory sets it back to null once an upload finishes.
    private static NeteaseLogSender neteaseLogSender = null;
    public static String LOG_TAG = "NeteaseLogSender";

    private NeteaseLogSender() {
    }

    // Synchronized so that concurrent first calls create a single instance. After destory has run,
    // the next call builds a new one, together with a new factory.
    public static synchronized NeteaseLogSender getNeteaseLogSender() {
        if (neteaseLogSender == null) {
            neteaseLogSender = new NeteaseLogSender();
        }
        return neteaseLogSender;
    }

    // 用于生成崩溃数据
    private ReportsCrashes mReportsCrashes = getClass().getAnnotation(ReportsCrashes.class);

    // Field initializers run in declaration order, so mReportsCrashes is already read when the
    // factory is built here. Declaring this field above it would hand the factory null.
    private CrashReportDataFactory mCrashReportDataFactory =
            new CrashReportDataFactory(ApplicationWrapper.getInstance(), mReportsCrashes);

    // Only collection and upload run on the async task. The statistics event below is logged on
    // the calling thread straight away, without waiting for the upload, and its isRooted call does
    // file checks on that thread.
    public void sendLog(final boolean uploadLogcat, final LogUploadCallback cb) {
        NeteaseMusicAsyncTask.submitTask(new Runnable() {
            public void run() {
                // Stays false if preparing, zipping or uploading throws, so the callback then
                // reports failure.
                boolean isSuc = false;
                try {

                    // prepareLog catches its own exceptions and returns an empty report in that
                    // case, so the upload still happens.
                    CrashReportData retMap = prepareLog(uploadLogcat);

                    INetworkService ns = ServiceFacade.get(INetworkService.class);

                    // zipStr returns null when the report text is empty, and that null is passed
                    // to the upload unchanged.
                    isSuc = ns.uploadFeedBackLog(null, zipStr(retMap.toString()), 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (cb != null) {
                        // Copied into a final local because the anonymous Runnable can only
                        // capture final variables, and isSuc is reassigned.
                        final boolean ret = isSuc;
                        // Posting to the main looper makes the callback run on the UI thread,
                        // whichever worker thread ran the task.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                cb.callback(ret);
                            }
                        });
                    }
                    // Runs in finally, so it runs whether or not the upload succeeded. It runs
                    // right after the callback is posted, not after the callback has run.
                    destory();
                }
            }
        });
        Context context = ApplicationWrapper.getInstance();

        ISession session = ServiceFacade.get(ISession.class);
        // Arguments come as alternating key/value pairs. Resolution is height before width, so a
        // portrait screen 1080 wide and 2340 tall gives "2340x1080".
        ServiceFacade.get(IStatistic.class).logDevBI("NeteaseLogSender",
                "name", "bugreport",
                "model", Build.MODEL,
                "osVersion", Build.VERSION.RELEASE,
                "root", isRooted(),
                "bugreport", uploadLogcat,
                "manufacturer", Build.BRAND + " " + Build.PRODUCT,
                "display", Build.DISPLAY,
                "resolution", "" + context.getResources().getDisplayMetrics().heightPixels + "x" + context.getResources().getDisplayMetrics().widthPixels,
                "channel", NeteaseMusicConst.channel,
                "clientVersion", NeteaseMusicUtils.getAppVersionNameWithBuildVersion(context),
                "userId", session.getUserId()
        );
    }

    // Same as the two-argument form, with no result callback.
    public void sendLog(final boolean uploadLogcat) {
        sendLog(uploadLogcat, null);
    }

    // After this, mCrashReportDataFactory is null, so this instance can no longer prepare a
    // report; callers must fetch a new one through getNeteaseLogSender.
    private void destory() {
        neteaseLogSender = null;
        mReportsCrashes = null;
        mCrashReportDataFactory = null;
    }


    // Runs on the background task before createCrashData, so these entries are present when the
    // report is built. Some steps are slow: testPing alone can block for about a minute.
    private void prepareCustomData() {
        mCrashReportDataFactory.putCustomData("TotalMemory", NeteaseMusicUtils.humanReadableByteCount(Runtime.getRuntime().totalMemory(), false));
        // Heap in use is total minus free; for example, 64 MB total with 16 MB free gives 48 MB.
        mCrashReportDataFactory.putCustomData("UsedMemory", NeteaseMusicUtils.humanReadableByteCount((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()), false));
        mCrashReportDataFactory.putCustomData("MaxMemory", NeteaseMusicUtils.humanReadableByteCount(Runtime.getRuntime().maxMemory(), false));
        mCrashReportDataFactory.putCustomData("NativeHeapAllocatedSize", NeteaseMusicUtils.humanReadableByteCount(Debug.getNativeHeapAllocatedSize(), false));
        mCrashReportDataFactory.putCustomData("NativeHeapFreeSize", NeteaseMusicUtils.humanReadableByteCount(Debug.getNativeHeapFreeSize(), false));
        mCrashReportDataFactory.putCustomData("NativeHeapSize", NeteaseMusicUtils.humanReadableByteCount(Debug.getNativeHeapSize(), false));
        // Unlike the Runtime and Debug figures above, which describe this process, this value and
        // the next come from system-wide sources.
        mCrashReportDataFactory.putCustomData("AvailbleMemory", getAvailMemory());
        mCrashReportDataFactory.putCustomData("TotalMemory", getTotalMemory());
        mCrashReportDataFactory.putCustomData("CpuInfo", getCpuInfo());
        mCrashReportDataFactory.putCustomData("PingTest", testPing());
        mCrashReportDataFactory.putCustomData("SD check", checkExternalMountsAndDownLoadDir());
        mCrashReportDataFactory.putCustomData("InstalledApp", getPackageInfo());
        mCrashReportDataFactory.putCustomData("Root", "" + isRooted());
        // Collections.sort throws IllegalArgumentException when the comparator turns out
        // inconsistent, which can happen if a file's lastModified changes during the sort. The
        // fallback text keeps the key in the report.
        try {
            mCrashReportDataFactory.putCustomData("StackTrace", getLatestStacktrace(STACK_COUNT));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            mCrashReportDataFactory.putCustomData("StackTrace", "read stacktrace failure and throw IllegalArgumentException");
        }
        mCrashReportDataFactory.putCustomData("IOStat", getIOState());
    }

    private CrashReportData prepareLog(boolean uploadLogcat) {
        // Pre-filled so that a failure in either step returns an empty report rather than null.
        CrashReportData retMap = new CrashReportData();

        try {
            prepareCustomData();
            // Generate report content
            retMap = mCrashReportDataFactory.createCrashData(uploadLogcat);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retMap;
    }

    private byte[] zipStr(String str) throws IOException {
        byte[] bytes = null;
        // Null or empty input yields null and no zip at all.
        if ((str == null) || (str.length() == 0)) {
            return null;
        }
        ByteArrayOutputStream bout = null;
        ZipOutputStream zout = null;
        try {
            bout = new ByteArrayOutputStream();
            zout = new ZipOutputStream(bout);

            // The entry name starts with the user id when it is positive, otherwise with the
            // current time. User 12345 gives "12345-bugreport<millis>"; a user id of zero or less
            // gives two time readings joined by "-bugreport".
            long id = System.currentTimeMillis();
            long user_id = ServiceFacade.get(ISession.class).getUserId();
            if (user_id > 0) {
                id = user_id;
            }

            zout.putNextEntry(new ZipEntry(id + "-bugreport" + System.currentTimeMillis()));
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            zout.write(str.getBytes());
            // finish writes the zip's central directory into bout; toByteArray below would
            // otherwise return an incomplete archive.
            zout.finish();
            zout.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(bout);
            IoUtils.closeSilently(zout);

        }
        // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read after the
        // finally block.
        bytes = bout != null ? bout.toByteArray() : bytes;

        return bytes;
    }

    // Produces one line per installed package in the form "label--packageName--versionName".
    public static String getPackageInfo() {
        StringBuilder info = new StringBuilder();
        for (PackageInfo packageInfo : ApplicationWrapper.getInstance().getPackageManager().getInstalledPackages(0)) {
            info.append(packageInfo.applicationInfo.loadLabel(ApplicationWrapper.getInstance().getPackageManager()).toString() + "--" + packageInfo.packageName + "--" + packageInfo.versionName + "\n");
        }
        return info.toString();
    }

    // Runs ping against each host and stores its output in a JSON object keyed by host. -c 5 sends
    // five packets and -w 15 stops after 15 seconds, so four hosts can take about a minute. Any
    // Throwable drops results already gathered and returns the fixed failure text.
    public static String testPing() {
        try {
            JSONObject result = new JSONObject();
            String[] url = new String[]{"baidu.com", "m1.music.126.net", "m2.music.126.net", "music.163.com"};
            for (int i = 0; i < url.length; i++) {
                result.put(url[i], NeteaseMusicUtils.execCommd("ping -c 5 -w 15 " + url[i]));
            }
            return result.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "ping failed!!";
    }

    public static String testSdcard() {
        return "";
    }

    // Runs iostat with CPU (-c) and device (-d) reports and returns its output line by line. If
    // the command cannot start, the exception is swallowed and whatever was read so far, possibly
    // nothing, is returned.
    public String getIOState() {
        Runtime r = Runtime.getRuntime();
        StringBuilder sb = new StringBuilder();
        try {
            Process pro = r.exec("iostat -c -d");
            BufferedReader in = new BufferedReader(new InputStreamReader(pro.getInputStream()));
            String line = null;
            while ((line = in.readLine()) != null) {
                sb.append(line + "\n");
            }
            in.close();
            pro.destroy();
        } catch (Exception e) {

        }
        return sb.toString();
    }

    // Asks ActivityManager for system-wide available memory and formats it with
    // Formatter.formatFileSize; returns "" on any exception.
    private static String getAvailMemory() {// 获取android当前可用内存大小
        try {
            ActivityManager am = (ActivityManager)
                    ApplicationWrapper.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // mi.availMem; 当前系统的可用内存
            return Formatter.formatFileSize(ApplicationWrapper.getInstance(), mi.availMem);// 将获取的内存大小规格化
        } catch (Exception e) {
            return "";
        }

    }

    // The first line of /proc/meminfo looks like "MemTotal:  3809364 kB". Splitting on whitespace
    // gives ["MemTotal:", "3809364", "kB"], and index 1 times 1024 gives the total in bytes before
    // formatting.
    private static String getTotalMemory() {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        String[] arrayOfString;
        long initial_memory = 0;

        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            arrayOfString = str2.split("\\s+");
            for (String num : arrayOfString) {
                Log.i(str2, num + "\t");
            }

            initial_memory = Long.parseLong(arrayOfString[1]) * 1024;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            localBufferedReader.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return Formatter.formatFileSize(ApplicationWrapper.getInstance(), initial_memory);// Byte转换为KB或者MB，内存大小规格化
    }

    // Takes CPU type from the first line and frequency from the second. "Processor : ARMv7
    // Processor rev 0 (v7l)" splits into tokens whose index 2 onward give "ARMv7 Processor rev 0
    // (v7l) ". Only IOException is caught here; other exceptions reach prepareLog's catch.
    private static String getCpuInfo() {
        String str1 = "/proc/cpuinfo";
        String str2 = "";
        String[] cpuInfo = {"", ""};  // 1-cpu type ,2-cpu Frequency
        String[] arrayOfString;
        try {
            FileReader fr = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            str2 = localBufferedReader.readLine();
            arrayOfString = str2.split("\\s+");
            for (int i = 2; i < arrayOfString.length; i++) {
                cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";
            }
            str2 = localBufferedReader.readLine();
            arrayOfString = str2.split("\\s+");
            // Keeps only the third token of the second line; any words after it are dropped.
            cpuInfo[1] += arrayOfString[2];
            localBufferedReader.close();
        } catch (IOException e) {
            return "";
        }
        return "1-cpu type:" + cpuInfo[0] + "2-cpu frequence:" + cpuInfo[1];
    }

    // Returns a JSON object that maps each of the newest count files in the stack-trace directory
    // to its contents, or a short message when the directory or files are absent.
    private static String getLatestStacktrace(int count) {
        File dir_stacktrace = new File(NeteaseMusicConst.workPathStacktrace);
        if (!dir_stacktrace.exists()) {
            return "No Stacktrace Dir";
        }
        File[] stacktraces = dir_stacktrace.listFiles();
        if (stacktraces == null || stacktraces.length == 0) {
            return "No Stacktrace Files";
        }

        JSONObject jsonObject = new JSONObject();
        // Arrays.asList is backed by the array, so sorting the list reorders stacktraces in place;
        // a fixed-size list is enough for sort.
        List<File> lastModifySortedList = Arrays.asList(stacktraces);
        Collections.sort(lastModifySortedList, new Comparator<File>() {
            public int compare(File lhs, File rhs) {
                // rhs is compared before lhs, so the newest file sorts first.
                return Long.compare(rhs.lastModified(), lhs.lastModified());
            }
        });
        // Bounded by both values; three files with count 10 read all three.
        for (int i = 0; i < Math.min(lastModifySortedList.size(), count); i++) {
            File f = lastModifySortedList.get(i);
            if (f != null) {
                try {
                    // A JSONException skips just that file and keeps the others.
                    jsonObject.put(f.getName(), FileUtils.readFile(f.getPath()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject.toString();
    }

    // Reports true as soon as a file named "su" exists in any of the listed directories; it does
    // not run it.
    public static boolean isRooted() {

        boolean root = false;
        if (!root) {
            String[] paths = {
                    "/sbin/",
                    "/system/bin/",
                    "/system/xbin/",
                    "/data/local/xbin/",
                    "/data/local/bin/",
                    "/system/sd/xbin/",
                    "/system/bin/failsafe/",
                    "/data/local/"};

            for (String path : paths) {
                File file = new File(path + "su");
                if (file.exists()) {
                    root = true;
                    break;
                }

            }
        }

        return root;
    }

    // Each entry reads "--<path>write:<bool>" or "--<path>read:<bool>". The primary external
    // storage comes first when mounted, then each writable removable-type mount, and the music
    // work directory last, even when the mount scan fails.
    private static String checkExternalMountsAndDownLoadDir() {//检测磁盘和目录的读写
        StringBuilder result = new StringBuilder();
        String path;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            result.append("--" + Environment.getExternalStorageDirectory().getPath() + ("write:" + FileUtils.canDirectoryWrite(Environment.getExternalStorageDirectory().getPath()) + "/n"));
            result.append("--" + Environment.getExternalStorageDirectory().getPath() + ("read:" + (new File(Environment.getExternalStorageDirectory().getPath())).canRead() + "/n"));
        }

        BufferedReader br = null;
        // The whole line must contain one of the listed filesystem types between spaces, followed
        // later by "rw". "/dev/fuse /storage/emulated fuse rw,nosuid 0 0" matches; a "ro" mount
        // without "rw" elsewhere does not.
        String aps = ".* (vfat|ntfs|exfat|fat32|fuse|fuseblk|texfat|sdcardfs) .*rw.*";//匹配fat32 等类型并且可写的挂载点
        try {
            Process process = new ProcessBuilder().command("mount")
                    .redirectErrorStream(true).start();
            process.waitFor();
            br = new BufferedReader(new InputStreamReader(process
                    .getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                // Lines mentioning asec, obb or secure are skipped before matching, whatever their
                // type.
                if (line.toLowerCase(Locale.US).contains("asec"))
                    continue;
                if (line.toLowerCase(Locale.US).contains("obb"))
                    continue;
                if (line.toLowerCase(Locale.US).contains("secure"))
                    continue;
                if (line.matches(aps)) {
                    String[] parts = line.split(" ");
                    // Starts at 1 to skip the device column, and takes the first token starting
                    // with "/" as the mount point. This handles "dev /path type ..." as well as
                    // "dev on /path type ...".
                    for (int i = 1; i < parts.length; i++) {
                        path = parts[i];
                        if (path.startsWith("/")) {
                            result.append("--" + path + ("write:" + FileUtils.canDirectoryWrite(path) + "/n"));
                            result.append("--" + path + ("read:" + (new File(path)).canRead() + "/n"));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the reader is released even when the scan throws.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //结尾补上音乐工作目录
        result.append("--"+NeteaseMusicConst.workPathMusic+("write:" + FileUtils.canDirectoryWrite(NeteaseMusicConst.workPathMusic) + "/n"));
        result.append("--"+NeteaseMusicConst.workPathMusic+("read:" + (new File(NeteaseMusicConst.workPathMusic)).canRead() + "/n"));
        return result.toString();
    }

    // success is true only when uploadFeedBackLog returned true. The callback runs on the main
    // thread.
    public interface LogUploadCallback {
        void callback(boolean success);
    }
}
