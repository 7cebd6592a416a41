/*
 * Records statistic events as text lines appended to a per-user file under a configured root
 * directory, then uploads closed files, zipped, through a configuration callback. All file work
 * runs on one shared background HandlerThread: log and logJSON post to it, and a self-rescheduling
 * ROTATE message renames the active file to "userId_nanoTime", closes the writer, broadcasts a
 * rotate action, and later schedules an UPLOAD. Only the main process drives rotation and upload;
 * other processes forward force-upload requests by broadcast and close their writer when told to
 * rotate. Extra key-value data handed to the log generator is kept in step across processes
 * through a permission-guarded broadcast.
 */
package com.netease.cloudmusic.core.statistic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.exception.CMNetworkIOException;
import com.netease.cloudmusic.network.exception.HttpRequestException;
import com.netease.cloudmusic.utils.IoUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.PreferenceUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class LegacyStatisticStub implements IStatisticStub {

    private static final String TAG = "StatisticUtils";
    private static final String INTENT_KEY_KEY = "key";
    private static final String INTENT_KEY_VALUE = "value";
    /**
     * Permission passed both when sending and when registering the append-info receiver, so only
     * holders of it can send or receive those broadcasts.
     */
    private final String mAppendInfoPermission = StatisticStub.appendInfoPermission();
    private static final String SEP = "_";
    private static final int WHAT_UPLOAD = 1;
    private static final int WHAT_CLOSE = 2;
    private static final int WHAT_ROTATE = 3;

    /**
     * One looper shared by every instance; it is started in the static block so getLooper in the
     * constructor has a running thread.
     */
    private static HandlerThread sHandlerThread = new HandlerThread(TAG);

    private int mCurrentLogCount;
    /**
     * Start of the current counting window for mCurrentLogCount; the window is a rolling 24 hours
     * from this time, not a calendar day.
     */
    private long mLastBeginLogTime = System.currentTimeMillis();

    /**
     * Read once when the class loads, so later preference changes take effect only in a new
     * process.
     */
    private static long MAX_INTERVAL_TIME = PreferenceUtils.getLogUploadInterval();
    /**
     * Byte cap per file on upload: a larger file sends only its last 5 MiB (debug) or 2 MiB
     * (release).
     */
    private static final long UPLOAD_THRESHOLD = BuildConfig.DEBUG ? 5 * 1024 * 1024 : 2 * 1024 * 1024;

    static {
        sHandlerThread.start();
    }

    private static final class PROCESS {
        public static final int MAIN = 1;
        public static final int BROWSER = 2;
        public static final int PLAY = 3;
        public static final int OTHER = 100;
    }

    private FileOutputStream mOutputStream;

    /**
     * True while the current file holds only filtered actions; a ROTATE is skipped only while
     * mAllFilterLogCounter is negative, and each skip moves the counter one step toward zero.
     */
    private boolean mAllFilterLog = true;
    private int mAllFilterLogCounter;
    /**
     * Long.MIN_VALUE in this field and the next means no writer is open; doCloseWriter resets both
     * to it.
     */
    private long mLastLogUserId = Long.MIN_VALUE;
    private long mLastFileINode = Long.MIN_VALUE;
    private HashMap<String, Object> mOtherAppendLogInfo = new HashMap<String, Object>();
    private int mProcessType;
    private boolean mLogTest;
    private LegacyStatisticConfiguration mConfiguration;
    private static final Random mRandom = new Random();

    protected Handler mHandler;

    LegacyStatisticStub(LegacyStatisticConfiguration configuration) {
        // About one instance in 10000 turns this on, which adds a sysdebug event on each upload
        // attempt.
        mLogTest = mRandom.nextInt(10000) == 0;
        mConfiguration = checkConfiguration(configuration);
        mHandler = new Handler(sHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == WHAT_UPLOAD) {
                    uploadLogWithInterceptorCheck();
                } else if (msg.what == WHAT_CLOSE) {
                    doCloseWriter();
                } else if (msg.what == WHAT_ROTATE) {
                    // arg1 == 1 marks the first rotation sent from the constructor, which never
                    // takes the skip path.
                    if (mAllFilterLog && mAllFilterLogCounter < 0 && msg.arg1 != 1) {
                        mAllFilterLogCounter++;
                    } else {
                        File file = LegacyStatisticStub.this.getLogFile(mLastLogUserId);
                        // An empty file is neither renamed nor uploaded, and the filter flags stay
                        // as they are.
                        if (file.length() != 0) {
                            // The new name keeps the user id before SEP, which uploadLog parses to
                            // group files per user.
                            file.renameTo(new File(getFilePath(mLastLogUserId + SEP + System.nanoTime())));
                            doCloseWriter();//发广播:Rotate
                            // Other processes react by closing their own writer (WHAT_CLOSE), so
                            // their next event reopens a fresh file at the original path.
                            ApplicationWrapper.getInstance().sendBroadcast(new Intent(getRotateReceiverAction()));
                            // Upload follows after getUploadMsgSendDelayTime, 5000 ms unless the
                            // setting is positive.
                            sendEmptyMessageDelayed(WHAT_UPLOAD, getUploadMsgSendDelayTime());
                            mAllFilterLogCounter = 0;
                            mAllFilterLog = true;
                        }
                    }

                    // Re-arms the timer only if none is pending, so the extra ROTATE from
                    // forceUpload does not start a second recurring chain.
                    if (!this.hasMessages(WHAT_ROTATE)) {
                        init();
                        // Near midnight the delay becomes a random 30 to 209 seconds instead of
                        // MAX_INTERVAL_TIME.
                        sendEmptyMessageDelayed(WHAT_ROTATE, getUploadDelayTime(MAX_INTERVAL_TIME));
                    }
                }
            }
        };

        mProcessType = ApplicationWrapper.getInstance().getProcess();

        ApplicationWrapper.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String key = intent.getStringExtra(INTENT_KEY_KEY);
                final Object object = intent.getSerializableExtra(INTENT_KEY_VALUE);
                // The map is changed on the handler thread, the same thread where genLog reads it,
                // so no locking is needed for it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null value is the removal signal sent by removeOtherAppendLogInfo.
                        if (object != null) {
                            mOtherAppendLogInfo.put(key, object);
                        } else {
                            mOtherAppendLogInfo.remove(key);
                        }
                    }
                });
            }
        }, new IntentFilter("com.netease.cloudmusic.action.LOG_APPENDINFO_CHANGE"), mAppendInfoPermission, null);

        if (mProcessType == PROCESS.MAIN) {
            // The first rotation runs 5 s after construction (or 30 to 209 s near midnight) and
            // arg1 = 1 forces it past the filter skip.
            mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_ROTATE, 1, 0), getUploadDelayTime(5000));
            ApplicationWrapper.getInstance().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    forceUpload();
                }
            }, new IntentFilter("com.netease.cloudmusic.action.UPLOAD_LOGFILE"));
        } else {
            // In non-main processes the main process renames the file under this process's open
            // stream, so this receiver closes it to make the next write reopen the original path.
            ApplicationWrapper.getInstance().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    mHandler.sendEmptyMessage(WHAT_CLOSE);
                }
            }, new IntentFilter(getRotateReceiverAction()));
        }

    }

    @Override
    public void log(final String action, final Object... values) {
        // The time is taken at the call, not when the handler runs, so queued events keep their
        // real time.
        final long time = System.currentTimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject json = new JSONObject();
                // values holds alternating keys and values; a trailing odd element is ignored and
                // pairs with a null key or value are dropped, e.g. ("a", 1, "b", null, "c") gives
                // {"a":1}.
                for (int i = 0; i < values.length - 1; i += 2) {
                    Object value = values[i + 1];
                    Object key = values[i];
                    if (key != null && value != null) {
                        if (BuildConfig.DEBUG) {
                            // Debug builds throw on any value type other than the six listed;
                            // release builds put the value as it is.
                            if (!(value instanceof Long) && !(value instanceof Integer) && !(value instanceof Double) && !(value instanceof Float) && !(value instanceof String) && !(value instanceof Boolean)) {
                                throw new RuntimeException("value must be long,int,double,float,String,boolean:" + value);
                            }
                        }
                        json.put(key.toString(), value);
                    }
                }
                logSync(action, json, time);
            }
        });
    }

    @Override
    public void logJSON(final String action, final JSONObject json) {
        final long time = System.currentTimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The JSONObject is read later on the handler thread, so changes the caller makes
                // after this call can still show up in the log.
                logSync(action, json, time);
            }
        });
    }

    @Override
    public void putOtherAppendLogInfo(String key, Serializable value) {
        // Sent as a broadcast so every process, this one included, updates its own map
        // asynchronously through the receiver in the constructor.
        Intent intent = new Intent("com.netease.cloudmusic.action.LOG_APPENDINFO_CHANGE");
        intent.putExtra(INTENT_KEY_KEY, key);
        intent.putExtra(INTENT_KEY_VALUE, value);
        ApplicationWrapper.getInstance().sendBroadcast(intent, mAppendInfoPermission);
    }

    @Override
    public void removeOtherAppendLogInfo(String key) {
        Intent intent = new Intent("com.netease.cloudmusic.action.LOG_APPENDINFO_CHANGE");
        intent.putExtra(INTENT_KEY_KEY, key);
        intent.putExtra(INTENT_KEY_VALUE, (Serializable) null);
        ApplicationWrapper.getInstance().sendBroadcast(intent, mAppendInfoPermission);
    }

    @Override
    public void shutdown() {

    }

    @Override
    public void forceUpload() {
        // In the main process a pending timed rotation is replaced by an immediate one; the upload
        // then follows after the rotation's delay.
        if (mProcessType == PROCESS.MAIN) {
            mHandler.removeMessages(WHAT_ROTATE);
            mHandler.sendEmptyMessage(WHAT_ROTATE);
        } else {
            ApplicationWrapper.getInstance().sendBroadcast(new Intent("com.netease.cloudmusic.action.UPLOAD_LOGFILE"));
        }
    }

    @Override
    public void restart(StatisticConfiguration configuration) {

    }

    private synchronized void init() {
        // The user id is read again on every write, so switching account closes the old file and
        // opens the new user's file.
        long userId = ServiceFacade.get(ISession.class).getUserId();
        if (mOutputStream != null) {
            if (userId != mLastLogUserId) {
                doCloseWriter();
            } else {
                // A changed inode means the file at this path was renamed or replaced, for example
                // by a rotation in the main process, while this stream stayed open on the old one.
                long currentFileINode = NeteaseMusicUtils.getFileInode(getFilePath(userId));
                if (mLastFileINode != currentFileINode) {
                    doCloseWriter();
                } else {
                    return;
                }
            }
        }
        try {
            String filepath = getFilePath(userId);
            // Append mode keeps earlier lines when the same user's file is reopened.
            mOutputStream = new FileOutputStream(filepath, true);

            mLastFileINode = NeteaseMusicUtils.getFileInode(filepath);
            mLastLogUserId = userId;

            String loginCookie = null;
            if (userId > 0) {
                loginCookie = NetworkFacade.getInstance().getCookieStore().getLoginCookie();
            }
            if (loginCookie != null) {
                // The cookie is stored per user id so that user's rotated files can later be
                // uploaded with it, even after the session changes.
                PreferenceUtils.getPreference(getUserIdCookieFile()).edit().putString(String.valueOf(userId), loginCookie).commit();
            }
            if (BuildConfig.DEBUG) {
                Log.d(TAG, ">>>>init" + mLastLogUserId);
            }
        } catch (IOException e) {
            // On failure mOutputStream stays null and logSync drops the event.
            e.printStackTrace();
        }
    }

    private void logSync(String action, JSONObject json, long time) {
        init();
        if (mOutputStream == null) {
            return;
        }
        // Once more than 24 hours have passed since the window began, the counter restarts; events
        // past StatisticSettings.MAX_LOG_COUNT_PER_DAY in a window are still counted but never
        // written.
        if (System.currentTimeMillis() - mLastBeginLogTime > 24 * 60 * 60 * 1000) {
            mLastBeginLogTime = System.currentTimeMillis();
            mCurrentLogCount = 0;
        }
        mCurrentLogCount++;

        if (mCurrentLogCount > StatisticSettings.MAX_LOG_COUNT_PER_DAY) {
            return;
        }

        try {
            String log = genLog(action, json, time);
            writeLog(log);

            // Any action other than a filtered one marks the file as having real content, so
            // rotation cannot skip it.
            if (mAllFilterLog && !isFilterLog(action)) {
                mAllFilterLog = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeLog(String log) throws IOException {
        mOutputStream.write(log.getBytes());
        if (BuildConfig.DEBUG) {
            Log.d(TAG, log);
        }
    }

    private void uploadLogWithInterceptorCheck() {
        // An interceptor that returns true vetoes this upload; the files stay on disk for a later
        // one.
        if (mConfiguration.uploadInterceptor != null && mConfiguration.uploadInterceptor.intercept()) {
            return;
        }
        uploadLog();
    }

    private synchronized void uploadLog() {
        int bufferSize = 8192;

        if (!NeteaseMusicUtils.isNetWorkConnected()) {
            return;
        }

        // Both rotated files and active per-user files live in this root directory.
        String[] filenames = new File(getFilePathRoot()).list();
        if (filenames == null || filenames.length <= 0) {
            return;
        }
        HashMap<Long, List<String>> userLogs = new HashMap<Long, List<String>>();

        for (String filename : filenames) {
            // Skips the active file, which is named by the bare user id; rotated files such as
            // "42_123" and "42_987" are grouped under 42.
            if (filename.equals(String.valueOf(mLastLogUserId))) {
                continue;
            }
            String[] array = filename.split(SEP);
            long userId = Long.parseLong(array[0]);
            if (!userLogs.containsKey(userId)) {
                userLogs.put(userId, new ArrayList<String>());
            }
            userLogs.get(userId).add(filename);
        }

        if (userLogs.size() == 0) {
            return;
        }

        // One 8 KB buffer is reused for every file of every user.
        byte[] upload = new byte[bufferSize];
        for (Map.Entry<Long, List<String>> item : userLogs.entrySet()) {
            String file = null;
            ByteArrayOutputStream bos = null;
            ZipOutputStream zout = null;
            List<File> list = new ArrayList<File>();
            try {
                bos = new ByteArrayOutputStream();
                zout = new ZipOutputStream(new BufferedOutputStream(bos));
                // All of a user's files are concatenated into a single zip entry named "log", and
                // each user gets a separate upload.
                ZipEntry ze = new ZipEntry("log");
                zout.putNextEntry(ze);
                for (String filename : item.getValue()) {
                    RandomAccessFile rcf = null;
                    file = filename;
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, ">>>>>uploadLog:" + file);
                    }
                    try {
                        File fileNullsafe = new File(getFilePath(file));
                        if (fileNullsafe.length() != 0) {

                            long logDropPos = 0;
                            // Example in release: a 3 MiB file gives logDropPos 1 MiB, so only the
                            // last 2 MiB are sent, preceded by a "logDrop" line; the cut may fall
                            // inside a line.
                            if (fileNullsafe.length() > UPLOAD_THRESHOLD) {
                                logDropPos = fileNullsafe.length() - UPLOAD_THRESHOLD;
                            }

                            rcf = new RandomAccessFile(fileNullsafe, "r");
                            rcf.seek(logDropPos);

                            if (logDropPos > 0) {
                                String logDrop = genLog("logDrop", null, System.currentTimeMillis());
                                zout.write(logDrop.getBytes());
                            }

                            int readLen = 0;
                            while ((readLen = rcf.read(upload)) != -1) {
                                zout.write(upload, 0, readLen);
                            }
                        }
                        // Empty files are also queued for deletion; a file whose read throws is
                        // not added and stays on disk.
                        list.add(fileNullsafe);
                        if (BuildConfig.DEBUG) {
                            Log.d(TAG, ">>>>>deletefiles:" + fileNullsafe.getAbsolutePath());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        IoUtils.closeSilently(rcf);
                    }
                }
                zout.finish();
                zout.flush();
                long userId = item.getKey();
                String loginCookie = PreferenceUtils.getPreference(getUserIdCookieFile()).getString(String.valueOf(userId), "");
                if (mLogTest) {
                    log("sysdebug", "mspm", "StatisticUtilsDoUpload", "obj", getClass().getSimpleName().toString());
                }
                // Files are deleted only when the callback reports success; otherwise they are
                // sent again on the next upload.
                if (mConfiguration.callback != null && mConfiguration.callback.uploadLogSync(bos.toByteArray(), loginCookie)) {
                    for (File f : list) {
                        f.delete();
                    }
                    // The cookie is kept while the id is the active writer's user or the logged-in
                    // user, since more files for that id may still appear.
                    if (userId != mLastLogUserId && userId != ServiceFacade.get(ISession.class).getUserId()) {
                        PreferenceUtils.getPreference(getUserIdCookieFile()).edit().remove(String.valueOf(userId)).commit();
                    }
                }
            } catch (CMNetworkIOException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeSilently(zout);
                IoUtils.closeSilently(bos);
            }
        }

    }

    /**
     * A null json is replaced with an empty object, so the callback always receives a non-null
     * one, as with the logDrop marker.
     */
    private String genLog(String action, JSONObject json, long time) {
        if (json == null) {
            json = new JSONObject();
        }
        if (mConfiguration.callback != null) {
            return mConfiguration.callback.generateLog(action, json, mOtherAppendLogInfo, time);
        } else {
            return "";
        }
    }

    private synchronized void doCloseWriter() {
        // Resetting the user id and inode makes the next init open a new stream instead of
        // returning early.
        IoUtils.closeSilently(mOutputStream);
        mOutputStream = null;
        mLastFileINode = Long.MIN_VALUE;
        mLastLogUserId = Long.MIN_VALUE;
    }

    private File getLogFile(long userId) {
        return new File(getFilePath(String.valueOf(userId)));
    }

    private String getFilePathRoot() {
        return mConfiguration.fileRoot;
    }

    private String getFilePath(String filename) {
        return getFilePathRoot() + File.separator + filename;
    }

    private String getFilePath(long userId) {
        return getFilePath(String.valueOf(userId));
    }


    private String getRotateReceiverAction() {
        return TextUtils.isEmpty(mConfiguration.rotateReceiverAction) ? "com.netease.cloudmusic.action.ROTATE_LOGFILE" : mConfiguration.rotateReceiverAction;
    }

    private String getUserIdCookieFile() {
        return "log_oc_prefer_file";
    }

    private long getUploadMsgSendDelayTime() {
        // A non-positive setting falls back to 5000 ms.
        return StatisticSettings.UPLOAD_DELAY_TIME <= 0 ? 5000 : StatisticSettings.UPLOAD_DELAY_TIME;
    }

    private long getUploadDelayTime(long defaultTime) {
        long delayTime = defaultTime;
        if (atZeroAMRange()) {
            // nextInt(180) yields 0 to 179, so with the default bound the delay is 30 to 209
            // seconds, spreading uploads away from midnight.
            delayTime = (30 + mRandom.nextInt(StatisticSettings.LOG_DELAY_RANDOM_TIME <= 0 ? 180 : StatisticSettings.LOG_DELAY_RANDOM_TIME)) * 1000;
        }
        return delayTime;
    }

    private boolean atZeroAMRange() {
        Calendar current = Calendar.getInstance();
        int hour = current.get(Calendar.HOUR_OF_DAY), minute = current.get(Calendar.MINUTE);
        // True from 23:55 to 23:59 and from 00:00 to 00:05, local time.
        if ((hour >= 23 && minute >= 55) || (hour <= 0 && minute <= 5)) {
            return true;
        }
        return false;
    }

    private boolean isFilterLog(String action) {
        // Only this action counts as filtered for the mAllFilterLog check.
        if ("proxyAnalysis".equals(action)) {
            return true;
        }
        return false;
    }

    private LegacyStatisticConfiguration checkConfiguration(LegacyStatisticConfiguration configuration) {
        // Construction fails at once when the configuration or its callback is missing, as every
        // log line and upload depends on the callback.
        if (configuration == null) {
            throw new IllegalArgumentException("Statistic Configuration must be nonnull");
        }
        if (configuration.callback == null) {
            throw new IllegalArgumentException("Statistic Configuration.Callback must be nonnull");
        }
        return configuration;
    }
}
