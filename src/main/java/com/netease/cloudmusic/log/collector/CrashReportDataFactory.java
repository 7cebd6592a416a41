/*
 * Builds a CrashReportData by asking collect for each ReportField named in the ReportsCrashes
 * configuration, in the configured order. collect reads each value from the package manager,
 * Build, the file system, network interfaces, Settings tables or the codec list. It can also run a
 * shell command (dumpsys or logcat) through run, which keeps at most MAX_LINES lines. Callers add
 * key/value pairs at any time through putCustomData, and these are written out when CUSTOM_DATA is
 * collected. A field whose collection throws stores its error text, so one failing source doesn't
 * stop the report.
 */
package com.netease.cloudmusic.log.collector;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;

import com.netease.cloudmusic.log.annotation.ReportsCrashes;
import com.netease.cloudmusic.log.util.CrashReportData;
import com.netease.cloudmusic.log.util.ReportField;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a bug report: each field that the ReportsCrashes configuration names is collected from
 * the device, custom data is added by the caller.
 */
public class CrashReportDataFactory {
    private static final String TAG = "CrashReportDataFactory";
    /**
     * Lines kept of one command's output.
     */
    private static final int MAX_LINES = 5000;

    private final Context mContext;
    private final ReportsCrashes mConfig;
    /**
     * Insertion ordered, so CUSTOM_DATA lists keys in the order they were first put; both
     * putCustomData and customData lock on it.
     */
    private final Map<String, String> mCustomData = new LinkedHashMap<>();

    public CrashReportDataFactory(Context context, ReportsCrashes config) {
        mContext = context;
        mConfig = config;
    }

    /**
     * Adds or replaces one entry of ReportField.CUSTOM_DATA.
     */
    public void putCustomData(String key, String value) {
        synchronized (mCustomData) {
            mCustomData.put(key, value);
        }
    }

    /**
     * Collects every configured field; LOGCAT and EVENTSLOG are read only when withLogcat is set.
     * A field whose collection fails holds the error instead.
     */
    public CrashReportData createCrashData(boolean withLogcat) {
        CrashReportData data = new CrashReportData();
        // A null configuration gives an empty report instead of an exception, and since nothing
        // below runs without one, logcat can read mConfig without a check.
        List<ReportField> fields = mConfig == null ? Collections.<ReportField>emptyList() : Arrays.asList(mConfig.customReportContent());
        for (ReportField field : fields) {
            if (!withLogcat && (field == ReportField.LOGCAT || field == ReportField.EVENTSLOG)) {
                continue;
            }
            // Throwable is caught, so even an Error from one source becomes the field's text,
            // "Error: " plus the exception's toString.
            try {
                data.put(field, collect(field));
            } catch (Throwable e) {
                Log.w(TAG, "collect " + field + " failed", e);
                data.put(field, "Error: " + e);
            }
        }
        return data;
    }

    private String collect(ReportField field) throws Exception {
        switch (field) {
            case APP_VERSION_CODE:
                return String.valueOf(getPackageInfo().versionCode);
            case APP_VERSION_NAME:
                return getPackageInfo().versionName;
            case PACKAGE_NAME:
                return mContext.getPackageName();
            case FILE_PATH:
                return mContext.getFilesDir().getAbsolutePath();
            case PHONE_MODEL:
                return Build.MODEL;
            case BRAND:
                return Build.BRAND;
            case PRODUCT:
                return Build.PRODUCT;
            case ANDROID_VERSION:
                return Build.VERSION.RELEASE;
            case AVAILABLE_MEM_SIZE:
                // Bytes available on the file system of the data directory.
                StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
                return String.valueOf(stat.getAvailableBytes());
            case CUSTOM_DATA:
                return customData();
            case STACK_TRACE:
                // a report sent by the user carries no exception
                return "";
            case ENVIRONMENT:
                return "dataDirectory=" + Environment.getDataDirectory() + "\nrootDirectory=" + Environment.getRootDirectory()
                        + "\nexternalStorageDirectory=" + Environment.getExternalStorageDirectory()
                        + "\nexternalStorageState=" + Environment.getExternalStorageState() + "\n";
            case DEVICE_FEATURES:
                StringBuilder features = new StringBuilder();
                FeatureInfo[] infos = mContext.getPackageManager().getSystemAvailableFeatures();
                if (infos != null) {
                    for (FeatureInfo info : infos) {
                        // A feature without a name stands for the OpenGL ES version, so that
                        // version is written in its place.
                        features.append(info.name != null ? info.name : "glEsVersion=" + info.getGlEsVersion()).append('\n');
                    }
                }
                return features.toString();
            case DUMPSYS_MEMINFO:
                // Runs dumpsys only for this process's pid; its output goes through run's line
                // limit.
                return run(Arrays.asList("dumpsys", "meminfo", String.valueOf(Process.myPid())));
            case USER_IP:
                return localIps();
            case MEDIA_CODEC_LIST:
                StringBuilder codecs = new StringBuilder();
                // ALL_CODECS lists every codec, one line each: the name, encoder or decoder, and
                // its supported types.
                for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                    codecs.append(info.getName()).append(info.isEncoder() ? " encoder " : " decoder ")
                            .append(Arrays.toString(info.getSupportedTypes())).append('\n');
                }
                return codecs.toString();
            case SETTINGS_SYSTEM:
                return settings(Settings.System.class);
            case SETTINGS_SECURE:
                return settings(Settings.Secure.class);
            case SETTINGS_GLOBAL:
                return settings(Settings.Global.class);
            case THREAD_DETAILS:
                // Describes the thread that calls createCrashData.
                Thread t = Thread.currentThread();
                return "id=" + t.getId() + "\nname=" + t.getName() + "\npriority=" + t.getPriority()
                        + (t.getThreadGroup() != null ? "\ngroupName=" + t.getThreadGroup().getName() : "") + "\n";
            case LOGCAT:
                return logcat(null);
            case EVENTSLOG:
                return logcat("events");
            default:
                // Any field without a case is stored as empty text.
                return "";
        }
    }

    private PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
    }

    private String customData() {
        StringBuilder sb = new StringBuilder();
        // Same lock as putCustomData, so no entry is added while this loop iterates.
        synchronized (mCustomData) {
            for (Map.Entry<String, String> entry : mCustomData.entrySet()) {
                sb.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
            }
        }
        return sb.toString();
    }

    private static String localIps() throws Exception {
        StringBuilder sb = new StringBuilder();
        List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
        for (NetworkInterface ni : interfaces) {
            for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                // Loopback addresses are skipped; each other address of every interface gets its
                // own line.
                if (!address.isLoopbackAddress()) {
                    sb.append(address.getHostAddress()).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /**
     * Every public String constant of a Settings table is a key; its current value is read.
     */
    private String settings(Class<?> table) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Field key : table.getFields()) {
            // Only static String fields count as keys and deprecated ones are skipped; getFields
            // already limits this to public fields, inherited ones included.
            if (!Modifier.isStatic(key.getModifiers()) || key.getType() != String.class || key.getAnnotation(Deprecated.class) != null) {
                continue;
            }
            // The constant's value, not the field's name, is the key passed to getString.
            String name = (String) key.get(null);
            String value;
            try {
                if (table == Settings.Global.class) {
                    value = Settings.Global.getString(mContext.getContentResolver(), name);
                } else if (table == Settings.Secure.class) {
                    value = Settings.Secure.getString(mContext.getContentResolver(), name);
                } else {
                    value = Settings.System.getString(mContext.getContentResolver(), name);
                }
            } catch (Exception e) {
                // A key whose read throws is skipped, so the remaining keys still appear.
                continue;
            }
            // Unset keys read as null and are left out; each line shows the Java field name, then
            // '=' and the value.
            if (value != null) {
                sb.append(key.getName()).append('=').append(value).append('\n');
            }
        }
        return sb.toString();
    }

    private String logcat(String buffer) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("logcat");
        // A null buffer leaves logcat on its default buffers; EVENTSLOG passes "events".
        if (buffer != null) {
            command.add("-b");
            command.add(buffer);
        }
        String[] args = mConfig.logcatArguments();
        command.addAll(Arrays.asList(args));
        // With the default arguments -t 100 -v time, -t is found and the command becomes logcat -t
        // 100 -v time, or logcat -b events -t 100 -v time for EVENTSLOG. Arguments such as -v
        // brief alone would get -d appended.
        if (!command.contains("-d") && !command.contains("-t")) {
            // without -d or -t logcat never exits
            command.add("-d");
        }
        return run(command);
    }

    private static String run(List<String> command) throws Exception {
        // Error output is merged into the same stream, so a failing command's message becomes the
        // field's text.
        java.lang.Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line;
            int lines = 0;
            // lines++ is tested only after a line is read, so with 6000 lines of output the first
            // 5000 are kept and reading stops at the 5001st.
            while ((line = reader.readLine()) != null && lines++ < MAX_LINES) {
                sb.append(line).append('\n');
            }
        } finally {
            reader.close();
            // Destroying the process ends a command that was cut off at MAX_LINES and may still be
            // writing.
            process.destroy();
        }
        return sb.toString();
    }
}
