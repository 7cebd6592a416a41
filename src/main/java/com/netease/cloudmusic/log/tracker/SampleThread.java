package com.netease.cloudmusic.log.tracker;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * While an activity is in the foreground, samples every SAMPLE_INTERVAL the Java heap in use and
 * the thread count, and saves them to sample.txt as "activity#time#usedBytes#threads".
 * create takes one sample at the activity's creation, resume starts and pause stops the series.
 */
class SampleThread {
    private static final long SAMPLE_INTERVAL = 5000L; // ms

    private static Handler sHandler;
    private static String sActivity;

    private static final Runnable SAMPLE = new Runnable() {
        @Override
        public void run() {
            sample();
            getHandler().postDelayed(this, SAMPLE_INTERVAL);
        }
    };

    private SampleThread() {
    }

    static void create(Activity activity) {
        final String name = TrackerUtils.getActivityName(activity);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                save(name);
            }
        });
    }

    static void resume(Activity activity) {
        sActivity = TrackerUtils.getActivityName(activity);
        getHandler().removeCallbacks(SAMPLE);
        getHandler().post(SAMPLE);
    }

    static void pause(Activity activity) {
        getHandler().removeCallbacks(SAMPLE);
    }

    private static synchronized Handler getHandler() {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("SampleThread");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    private static void sample() {
        save(sActivity);
    }

    private static void save(String activity) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        WriterThread.saveData(WriterThread.WriterHandler.MSG_SAVE_SAMPLE,
                activity + "#" + System.currentTimeMillis() + "#" + used + "#" + Thread.activeCount() + "\n");
    }
}
