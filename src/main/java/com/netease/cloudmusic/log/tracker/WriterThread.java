/*
 * Writes performance-tracking records to text files under a work directory, all on one background
 * HandlerThread. Each static entry point packs its data into a Message and posts it to the
 * singleton's WriterHandler. handleMessage routes on what and arg1 to a target file and appends
 * the text, so every append after construction runs one at a time on that looper thread. When the
 * stored timestamp is at least six hours old, an update request rewrites the frame, cycle and anim
 * files by re-parsing their lines per key through the meta classes, then stores the new time.
 * Block and bad-action records also pull thread-stack samples and looper-message samples for a
 * time window.
 */
package com.netease.cloudmusic.log.tracker;

import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.netease.cloudmusic.NeteaseMusicConst;
import com.netease.cloudmusic.adapter.NeteaseMusicListAdapter;
import com.netease.cloudmusic.common.NeteasePlayConst;
import com.netease.cloudmusic.log.tracker.meta.AnimInfo;
import com.netease.cloudmusic.log.tracker.meta.FrameInfo;
import com.netease.cloudmusic.log.tracker.meta.LifecycleInfo;
import com.netease.cloudmusic.log.tracker.meta.MemInfo;
import com.netease.cloudmusic.utils.IoUtils;
import com.netease.cloudmusic.utils.NeteaseMusicUtils;
import com.netease.cloudmusic.utils.PlayTypeUtils;
import com.netease.cloudmusic.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class WriterThread {

    public static final boolean DEBUG = false;
    //=================================Common Vars=============================
    public static final String TAG = "WriterThread";
    // Data type
    public static final String DATA_SEPARATOR = "#";
    public static final String STACK_SEPARATOR = "@";
    public static final String LINE_SEPARATOR = "\n";
    // Path
    public static final String PATH = (PlayTypeUtils.isFromPlay() ? NeteasePlayConst.workPath : NeteaseMusicConst.workPath) + File.separator + "Pnp";
    public static final String LOG_PATH = NeteaseMusicConst.workPath + File.separator + "Log";
    private static final String LOG_NAME = "trackInfo";
    private static final String LOG_NAME_FRAME = "frameInfo";
    private static final String LOG_NAME_CYCLE = "cycleInfo";
    private static final String LOG_NAME_ANIM = "animInfo";
    private static final String LOG_NAME_BANIM = "banimInfo";
    private static final String LOG_NAME_BLOCK = "blockInfo";
    private static final String LOG_NAME_HPROF = "hprof";
    private static final String LOG_NAME_FD = "fdInfo";
    private static final String LOG_NAME_THREAD = "threadInfo";
    private static final String THREAD_NAME = "Tracker-writer";
    /**
     * Each tracked category gets its own file directly under PATH; the handler picks among these
     * by message code and type.
     */
    private static final String PATH_FRAME = PATH + File.separator + "frame.txt";
    private static final String PATH_CYCLE = PATH + File.separator + "cycle.txt";
    private static final String PATH_FD = PATH + File.separator + "fd.txt";
    private static final String PATH_THREAD = PATH + File.separator + "thread.txt";
    private static final String PATH_ANIM = PATH + File.separator + "anim.txt";
    private static final String PATH_BANIM = PATH + File.separator + "banim.txt";
    /**
     * Holds one millisecond timestamp of the last aggregation; it is overwritten, never appended.
     */
    private static final String PATH_TIME = PATH + File.separator + "time.txt";
    private static final String PATH_SAMPLE = PATH + File.separator + "sample.txt";
    private static final String PATH_BLOCK = PATH + File.separator + "block.txt";
    private static final String PATH_BACT = PATH + File.separator + "bact.txt";
    private static final String PATH_BFRAME = PATH + File.separator + "bframe.txt";
    private static final String PATH_MEM = PATH + File.separator + "mem.txt";
    private static final String PATH_PICKME = PATH + File.separator + "pickme.txt";
    private static final String PATH_PICKMEN = PATH + File.separator + "pickmen.txt";
    private static final String PATH_ADAPTER = PATH + File.separator + "adapter.txt";
    private static final String PATH_BLOCK2 = PATH + File.separator + "block2.txt";
    private static final String PATH_INFLATER = PATH + File.separator + "inflater.txt";
    private static final String PATH_ALARM = PATH + File.separator + "alarm2.txt";
    private static final String PATH_WAKE = PATH + File.separator + "wakelock.txt";
    public static final String HPROF_SUFFIX = ".hprof";
    // Auto data update interval
    public static final long AUTO_SAVE_INTERVAL = 30 * 60 * 1000;    // 30 min
    /**
     * 60*60*1000*6 is 21,600,000 ms, computed in int arithmetic before the cast, which fits well
     * below the int limit.
     */
    public static final long UPDATE_INTERVAL = (long) (60 * 60 * 1000 * 6);// 6 hour
    // Info type
    public static final int INFO_TYPE_FRAME = 0;
    public static final int INFO_TYPE_CYCLE = 1;
    public static final int INFO_TYPE_MEM = 2;
    public static final int INFO_TYPE_ALARM = 3;
    public static final int INFO_TYPE_WAKE = 4;
    // Bad action type
    public static final int BAD_TYPE_ANIM = 0;
    public static final int BAD_TYPE_ACT = 1;
    public static final int BAD_TYPE_FRAME = 2;
    /**
     * the time the stacktrace in the thread's pool may have
     */
    public static final long STACK_TIME_ERROR = 5l;
    //=================================Singleton=============================
    private static WriterThread mInstance = null;
    //=================================Vars=============================
    private long mTimestamp = -1;
    private Handler mHandler = null;
    private HandlerThread mThread = null;
    //=================================Constructor=============================
    private WriterThread() {
        mThread = new HandlerThread(THREAD_NAME);
        mThread.start();
        mHandler = new WriterHandler(mThread.getLooper());
        NeteaseMusicUtils.guaranteeFilePathValid(PATH);
        NeteaseMusicUtils.guaranteeFilePathValid(LOG_PATH);

        mTimestamp = getTimestamp();
    }

    /**
     * Synchronized so concurrent first calls create only one writer thread.
     */
    public static synchronized WriterThread getInstance() {
        if (mInstance == null) {
            mInstance = new WriterThread();
        }
        return mInstance;
    }
    //=================================Public Methods=============================

    public static void saveInfo(String info, int type) {
        Message msg = Message.obtain();
        msg.what = WriterHandler.MSG_SAVE_INFO;
        msg.arg1 = type;
        msg.obj = info;
        getInstance().getHandler().sendMessage(msg);
    }

    /**
     * Handler ignores spans of 10 s or more and writes nothing when no stacks were sampled in the
     * range.
     */
    public static void saveBlockInfo(long start, long end, long thread) {
        Message msg = Message.obtain();
        msg.what = WriterHandler.MSG_SAVE_BLOCK;
        msg.obj = new Object[]{start, end, thread, null};
        getInstance().getHandler().sendMessage(msg);
    }

    /**
     * Cheap to call often: the handler checks whether UPDATE_INTERVAL has passed before doing any
     * file work.
     */
    public static void updateInfoIfNeeded() {
        getInstance().getHandler().sendEmptyMessage(WriterHandler.MSG_UPDATE_INFO);
    }

    /**
     * A non-null obj tells the handler to also append a memory line after the heap dump.
     */
    public static void dumpHprof() {
        Message msg = Message.obtain();
        msg.what = WriterHandler.MSG_DUMP_HPROF;
        msg.obj = new Object();
        getInstance().getHandler().sendMessage(msg);
    }

    /**
     * The caller supplies the WriterHandler code directly; info goes in obj, so it fits the codes
     * whose branch reads obj as a String or concatenates it.
     */
    public static void saveData(int what, String info) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = info;
        getInstance().getHandler().sendMessage(msg);
    }

    /**
     * Duration is boxed into the array and unboxed by the handler's (long) cast, so it must stay a
     * long.
     */
    public static void saveBadAction(int type, String content, long duration) {
        Message message = Message.obtain();
        message.what = WriterHandler.MSG_SAVE_BACTION;
        message.obj = new Object[]{content, duration};
        message.arg1 = type;
        getInstance().getHandler().sendMessage(message);
    }

    /**
     * Type 0 goes to pickme.txt and any other value to pickmen.txt; blank content is skipped.
     */
    public static void saveStack(int type, String content) {
        Message message = Message.obtain();
        message.what = WriterHandler.MSG_SAVE_PICKME;
        message.obj = content;
        message.arg1 = type;
        getInstance().getHandler().sendMessage(message);
    }

    /**
     * Builds the line on the calling thread as kind,phase,class,count,time, for example
     * "R,BIND,FooAdapter,3,12\n"; obj must be non-null because getClass is called on it.
     */
    public static void saveAdapter(Object obj, boolean isBind, int count, long time) {
        Message msg = Message.obtain();
        msg.what = WriterHandler.MSG_SAVE_ADAPTER;
        String info = ((obj instanceof NeteaseMusicListAdapter) ? "L," : "R,") + (isBind ? "BIND," : "CREATE,") + obj.getClass().getSimpleName() + "," + count + "," + time + "\n";
        msg.obj = info;
        getInstance().getHandler().sendMessage(msg);
    }

    public Handler getHandler() {
        return mHandler;
    }

    //=================================Private Methods=======================
    private String getStacks(long start, long end) {
        return PickMeThread.getInstance().getThreadStackEntries(start, end);
    }

    /**
     * An absent sampler yields an empty string, so the bad-action record still has its message
     * field, just empty.
     */
    private String getMsgs(long start, long end) {
        LooperMonitor.StackSampler sampler = LooperMonitor.getInstance().getSampler();
        if (sampler == null) {
            return "";
        } else {
            return sampler.getMsgEntries(start, end);
        }
    }

    private void appendFile(String path, String info) {
        appendFile(path, info, true);
    }

    /**
     * Blank text is skipped so no empty file is created. Directories are re-ensured on every write
     * in case they were removed. isAppend false truncates the file. Exceptions are printed and
     * swallowed, and the writer is always closed.
     */
    private void appendFile(String path, String info, boolean isAppend) {
        if (StringUtils.isBlank(info)) {
            return;
        }
        NeteaseMusicUtils.guaranteeFilePathValid(PATH);
        NeteaseMusicUtils.guaranteeFilePathValid(LOG_PATH);
        FileWriter writer = null;
        try {
            writer = new FileWriter(path, isAppend);
            writer.flush();
            writer.write(info);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(writer);
        }

    }

    /**
     * Reads the first line of time.txt as epoch ms. A missing file, blank line or parse error
     * falls through to the current time, which is also written so the next start reuses it.
     */
    private long getTimestamp() {
        FileReader reader = null;
        BufferedReader br = null;
        String line;
        try {
            reader = new FileReader(PATH_TIME);
            br = new BufferedReader(reader);
            line = br.readLine();
            if (StringUtils.isNotBlank(line)) {
                return Long.parseLong(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(br);
            IoUtils.closeSilently(reader);
        }
        long timestamp = System.currentTimeMillis();
        updateTimestamp(timestamp);
        return timestamp;
    }

    /**
     * Overwrite mode keeps time.txt to a single value.
     */
    private void updateTimestamp(long timestamp) {
        appendFile(PATH_TIME, "" + timestamp, false);
    }

    /**
     * Aggregates frame.txt: "N" lines go to the normal map and any other tag to the important map,
     * each via FrameInfo.parseAndSave with the key and data fields. The file is then rewritten
     * from both maps, so tags other than "N" come back as "I".
     */
    private void updateFrameInfo() {
        HashMap<String, FrameInfo> normalInfoMap = new HashMap<>();
        HashMap<String, FrameInfo> importantInfoMap = new HashMap<>();
        // 解析读取的信息
        FileReader fileReader = null;
        BufferedReader br = null;
        String[] values;
        String line;
        final String mask = DATA_SEPARATOR;
        try {
            fileReader = new FileReader(PATH_FRAME);
            br = new BufferedReader(fileReader);
            // "N#key#data" splits into three parts; a line with an extra '#' or an empty trailing
            // field (split drops trailing empties) has another count and is skipped.
            while ((line = br.readLine()) != null) {
                values = line.split(mask);
                if (values.length != 3) {
                    continue;
                }
                if (values[0].equals("N")) {    // normal info
                    FrameInfo.parseAndSave(normalInfoMap, values[1], values[2]);
                } else {
                    FrameInfo.parseAndSave(importantInfoMap, values[1], values[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(br);
            IoUtils.closeSilently(fileReader);
        }

        StringBuilder info = new StringBuilder();

        for (Map.Entry<String, FrameInfo> entry : normalInfoMap.entrySet()) {
            info.append("N");
            info.append(mask);
            info.append(entry.getKey());
            info.append(mask);
            info.append(entry.getValue().toLogString());
            info.append(LINE_SEPARATOR);
        }
        for (Map.Entry<String, FrameInfo> entry : importantInfoMap.entrySet()) {
            info.append("I");
            info.append(mask);
            info.append(entry.getKey());
            info.append(mask);
            info.append(entry.getValue().toLogString());
            info.append(LINE_SEPARATOR);
        }

        // Replaced only when something was produced, so a missing or unparsable file is left as
        // is.
        if (StringUtils.isNotBlank(info.toString())) {
            new File(PATH_FRAME).delete();
            appendFile(PATH_FRAME, info.toString(), false);
        }
    }

    /**
     * Same read-aggregate-rewrite cycle as frames, with five tags; lines with unknown tags match
     * no case and are dropped on rewrite. Output order is C, W, P, CM, WM.
     */
    private void updateCycleInfo() {
        HashMap<String, LifecycleInfo> coldInfoMap = new HashMap<>();
        HashMap<String, LifecycleInfo> warmInfoMap = new HashMap<>();
        HashMap<String, LifecycleInfo> pauseInfoMap = new HashMap<>();
        HashMap<String, MemInfo> coldMemMap = new HashMap<>();
        HashMap<String, MemInfo> warmMemMap = new HashMap<>();
        // 解析读取的信息
        FileReader fileReader = null;
        BufferedReader br = null;
        String[] values;
        String line;
        final String mask = DATA_SEPARATOR;
        try {
            fileReader = new FileReader(PATH_CYCLE);
            br = new BufferedReader(fileReader);
            while ((line = br.readLine()) != null) {
                values = line.split(mask);
                if (values.length != 3) {
                    continue;
                }
                switch (values[0]) {
                    case "W":
                        LifecycleInfo.parseAndSave(warmInfoMap, values[1], values[2]);
                        break;
                    case "P":
                        LifecycleInfo.parseAndSave(pauseInfoMap, values[1], values[2]);
                        break;
                    case "C":
                        LifecycleInfo.parseAndSave(coldInfoMap, values[1], values[2]);
                        break;
                    case "CM":
                        MemInfo.parseAndSave(coldMemMap, values[1], values[2]);
                        break;
                    case "WM":
                        MemInfo.parseAndSave(warmMemMap, values[1], values[2]);
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(br);
            IoUtils.closeSilently(fileReader);
        }

        StringBuilder info = new StringBuilder();

        for (Map.Entry<String, LifecycleInfo> entry : coldInfoMap.entrySet()) {
            info.append("C");
            info.append(mask);
            info.append(entry.getKey());
            info.append(mask);
            info.append(entry.getValue().toLogString());
            info.append(LINE_SEPARATOR);
        }
        for (Map.Entry<String, LifecycleInfo> entry : warmInfoMap.entrySet()) {
            info.append("W");
            info.append(mask);
            info.append(entry.getKey());
            info.append(mask);
            info.append(entry.getValue().toLogString());
            info.append(LINE_SEPARATOR);
        }
        for (Map.Entry<String, LifecycleInfo> entry : pauseInfoMap.entrySet()) {
            info.append("P");
            info.append(mask);
            info.append(entry.getKey());
            info.append(mask);
            info.append(entry.getValue().toLogString());
            info.append(LINE_SEPARATOR);
        }
        for (Map.Entry<String, MemInfo> entry : coldMemMap.entrySet()) {
            info.append("CM");
            info.append(mask);
            info.append(entry.getKey());
            info.append(mask);
            info.append(entry.getValue().toLogString());
            info.append(LINE_SEPARATOR);
        }
        for (Map.Entry<String, MemInfo> entry : warmMemMap.entrySet()) {
            info.append("WM");
            info.append(mask);
            info.append(entry.getKey());
            info.append(mask);
            info.append(entry.getValue().toLogString());
            info.append(LINE_SEPARATOR);
        }

        if (StringUtils.isNotBlank(info.toString())) {
            new File(PATH_CYCLE).delete();
            appendFile(PATH_CYCLE, info.toString(), false);
        }
    }

    /**
     * Only "L" and "B" tags are kept; any other tag is discarded when the file is rewritten.
     */
    private void updateAnimInfo() {
        HashMap<String, AnimInfo> longInfoMap = new HashMap<>();
        HashMap<String, AnimInfo> badInfoMap = new HashMap<>();
        FileReader fileReader = null;
        BufferedReader br = null;
        String[] values;
        String line;
        final String mask = DATA_SEPARATOR;
        try {
            fileReader = new FileReader(PATH_ANIM);
            br = new BufferedReader(fileReader);
            while ((line = br.readLine()) != null) {
                values = line.split(mask);
                if (values.length != 3) {
                    continue;
                }
                switch (values[0]) {
                    case "L":
                        AnimInfo.parseAndSave(longInfoMap, values[1], values[2]);
                        break;
                    case "B":
                        AnimInfo.parseAndSave(badInfoMap, values[1], values[2]);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeSilently(br);
            IoUtils.closeSilently(fileReader);
        }

        StringBuilder info = new StringBuilder();

        for (Map.Entry<String, AnimInfo> entry : longInfoMap.entrySet()) {
            info.append("L");
            info.append(mask);
            info.append(entry.getKey());
            info.append(mask);
            info.append(entry.getValue().toLogString());
            info.append(LINE_SEPARATOR);
        }
        for (Map.Entry<String, AnimInfo> entry : badInfoMap.entrySet()) {
            info.append("B");
            info.append(mask);
            info.append(entry.getKey());
            info.append(mask);
            info.append(entry.getValue().toLogString());
            info.append(LINE_SEPARATOR);
        }
        if (StringUtils.isNotBlank(info.toString())) {
            new File(PATH_ANIM).delete();
            appendFile(PATH_ANIM, info.toString(), false);
        }
    }
    //=================================Handler=============================

    public class WriterHandler extends Handler {

        public static final int MSG_SAVE_INFO = 0;
        public static final int MSG_SAVE_BLOCK = 1;
        public static final int MSG_UPDATE_INFO = 2;
        public static final int MSG_SAVE_ANIM = 3;
        public static final int MSG_DUMP_HPROF = 4;
        public static final int MSG_SAVE_FD = 5;
        public static final int MSG_SAVE_THREAD = 6;
        public static final int MSG_AUTO_SAVE = 7;
        public static final int MSG_SAVE_SAMPLE = 8;
        public static final int MSG_SAVE_BACTION = 9;
        public static final int MSG_SAVE_PICKME = 10;
        public static final int MSG_SAVE_ADAPTER = 11;
        public static final int MSG_SAVE_BLOCK2 = 12;
        public static final int MSG_SAVE_INFLATER = 13;

        private WriterHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes without a case here are ignored.
            switch (msg.what) {
                case MSG_SAVE_INFO:
                    int type = msg.arg1;
                    if (type == INFO_TYPE_FRAME) {
                        appendFile(PATH_FRAME, (String) msg.obj);
                    } else if (type == INFO_TYPE_CYCLE || type == INFO_TYPE_MEM) {
                        appendFile(PATH_CYCLE, (String) msg.obj);
                    } else if (type == INFO_TYPE_ALARM) {
                        appendFile(PATH_ALARM, (String) msg.obj);
                    } else if (type == INFO_TYPE_WAKE) {
                        appendFile(PATH_WAKE, (String) msg.obj);
                    }
                    break;
                case MSG_SAVE_BLOCK:
                    Object[] values = (Object[]) msg.obj;
                    long startTime = (long) values[0];
                    long endTime = (long) values[1];
                    long threadId = (long) values[2];

                    // A span of exactly 10000 ms, such as start 1000 and end 11000, is already
                    // dropped without any stack lookup.
                    if (endTime - startTime >= 10000L) {
                        break;
                    }
                    String stackInfos = getStacks(startTime, endTime);

                    if (StringUtils.isNotBlank(stackInfos)) {
                        // Header "start#duration#thread#" then a newline and the stacks; start
                        // 5000, end 5300, thread 2 gives "5000#300#2#\n" followed by the stack
                        // text.
                        String info = startTime + DATA_SEPARATOR + (endTime - startTime) + DATA_SEPARATOR + threadId + DATA_SEPARATOR + LINE_SEPARATOR
                                + stackInfos;
                        appendFile(PATH_BLOCK, info);
                    }
                    break;
                case MSG_UPDATE_INFO:
                    long currentTime = System.currentTimeMillis();
                    // With mTimestamp 0 and now 21,600,000 the difference equals the interval, so
                    // aggregation runs. Files are rewritten first, then time.txt is stored, fd.txt
                    // cleared and the field updated, so the next run waits a full interval.
                    if ((currentTime - mTimestamp) >= UPDATE_INTERVAL) {
                        updateFrameInfo();
                        updateCycleInfo();
                        updateAnimInfo();
                        updateTimestamp(currentTime);
                        new File(PATH_FD).delete();
                        mTimestamp = currentTime;
                    }
                    break;
                case MSG_SAVE_ANIM:
                    appendFile(PATH_ANIM, (String) msg.obj);
                    break;
                case MSG_DUMP_HPROF:
                    try {
                        long time = System.currentTimeMillis();
                        // The dump is named by its millisecond time under PATH; an IOException
                        // skips the memory line.
                        Debug.dumpHprofData(PATH + File.separator + time + HPROF_SUFFIX);
                        if (msg.obj != null) {
                            long totalMemory = Runtime.getRuntime().totalMemory();
                            long freeMemory = Runtime.getRuntime().freeMemory();
                            // total memory, used memory
                            String info = "M" + DATA_SEPARATOR + time + DATA_SEPARATOR + totalMemory + "," + (totalMemory - freeMemory);
                            appendFile(PATH_MEM, info);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_SAVE_FD:
                    // Each fd snapshot is headed by "@" and the write time; obj is concatenated,
                    // so its string form is what gets stored.
                    String logStatue = "@" + System.currentTimeMillis() + "\n" + msg.obj;
                    appendFile(PATH_FD, logStatue);
                    break;
                case MSG_SAVE_THREAD:
                    String threadStatue = "@" + System.currentTimeMillis() + "\n" + msg.obj;
                    appendFile(PATH_THREAD, threadStatue);
                    break;
                case MSG_SAVE_SAMPLE:
                    appendFile(PATH_SAMPLE, (String) msg.obj);
                    break;
                case MSG_SAVE_BACTION:
                    Object[] way = (Object[]) msg.obj;
                    String content = (String) way[0];
                    int action = msg.arg1;
                    long duration = (long) way[1];
                    // Actions of 10 s or longer are dropped before any sampling lookup.
                    if (duration >= 10000L) {
                        break;
                    }
                    long nowTime = System.currentTimeMillis();
                    //for stack
                    long start = nowTime - duration;
                    long end = nowTime + 0;
                    String stacks = getStacks(start - STACK_TIME_ERROR, end + STACK_TIME_ERROR);
                    String msgs = getMsgs(start - STACK_TIME_ERROR, end + STACK_TIME_ERROR);
                    StringBuilder sb = new StringBuilder();
                    // Record layout is content#stacks#msgs#start#duration; an action type outside
                    // the three BAD_TYPE values builds the line but writes nothing.
                    sb.append(content).append(DATA_SEPARATOR);
                    sb.append(stacks).append(DATA_SEPARATOR);
                    sb.append(msgs).append(DATA_SEPARATOR);
                    sb.append(start).append(DATA_SEPARATOR);
                    sb.append(duration).append(LINE_SEPARATOR);
                    if (action == BAD_TYPE_ANIM) {
                        appendFile(PATH_BANIM, sb.toString());
                    } else if (action == BAD_TYPE_ACT) {
                        appendFile(PATH_BACT, sb.toString());
                    } else if (action == BAD_TYPE_FRAME) {
                        appendFile(PATH_BFRAME, sb.toString());
                    }
                    break;
                case MSG_SAVE_PICKME:
                    String stack = (String) msg.obj;
                    int saveType = msg.arg1;
                    if (StringUtils.isNotBlank(stack)) {
                        appendFile(saveType == 0 ? PATH_PICKME : PATH_PICKMEN, stack);
                    }
                    break;
                case MSG_SAVE_ADAPTER:
                    String adapterStatue = (String) msg.obj;
                    if (StringUtils.isNotBlank(adapterStatue)) {
                        appendFile(PATH_ADAPTER, adapterStatue);
                    }
                    break;
                case MSG_SAVE_BLOCK2:
                    // No blank check here, but appendFile itself skips blank text.
                    String info = (String) msg.obj;
                    appendFile(PATH_BLOCK2, info);
                    break;
                case MSG_SAVE_INFLATER:
                    String inflater = (String) msg.obj;
                    if (StringUtils.isNotBlank(inflater)) {
                        appendFile(PATH_INFLATER, inflater);
                    }
                    break;
            }
        }
    }

}
