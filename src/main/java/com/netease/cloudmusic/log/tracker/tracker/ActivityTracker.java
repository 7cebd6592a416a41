/*
 * Times activity transitions using SystemClock.elapsedRealtime(). A cold start runs from create to
 * the second frame after resume, and a warm start from start (or resume) to that frame. A pause
 * gap runs from onActivityPaused to the incoming activity's earliest known time when
 * onActivitySwitched fires. Durations are aggregated per simple class name in three maps that
 * save() writes and empties. A rolling list of lifecycle events, and a phase derived from which
 * timestamps are set, feed getState().
 */
package com.netease.cloudmusic.log.tracker.tracker;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.log.tracker.AssembleOrder;
import com.netease.cloudmusic.log.tracker.TrackerUtils;
import com.netease.cloudmusic.log.tracker.WriterThread;
import com.netease.cloudmusic.log.tracker.meta.LifecycleEvent;
import com.netease.cloudmusic.log.tracker.meta.LifecycleInfo;
import com.netease.cloudmusic.log.tracker.state.ActivityState;
import com.netease.cloudmusic.log.tracker.status.StatusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTracker extends AbsTracker {

    private static final String ACT_TAG = "ActivityTracker";
    private static final boolean ACT_DEBUG = false;

    /**
     * Milliseconds; pause gaps and starts longer than this are discarded.
     */
    private static final long INVALID_INTERVAL = 5000;
    private static final int MAX_EVENT_COUNT = 50;

    /**
     * The start counts as finished on this frame after onActivityResumed.
     */
    private static final int FINISH_DRAWING_FRAMES = 2;

    /**
     * Keyed by getSimpleName() and emptied by save().
     */
    private HashMap<String, LifecycleInfo> mColdStartMap = new HashMap<>();
    private HashMap<String, LifecycleInfo> mWarmStartMap = new HashMap<>();
    private HashMap<String, LifecycleInfo> mPauseMap = new HashMap<>();

    /**
     * Recent events in arrival order, capped by addEvent; save() leaves it untouched.
     */
    private List<LifecycleEvent> mEvents = new ArrayList<>();

    /**
     * Each is -1 when unset; pause is reset on switch, stop and background.
     */
    private long mPauseTime = -1;
    private long mCreateTime = -1;
    private long mStartTime = -1;
    private long mResumeTime = -1;
    /**
     * Frames since the last resume; it keeps growing past FINISH_DRAWING_FRAMES, so each start is
     * recorded once.
     */
    private long mFrames;

    public enum State {
        Pausing,
        StartingCreate, StartingWarm, StartingCold,
        DrawingWarm, DrawingCold,
        Idle
    }

    public ActivityTracker(StatusHelper statusHelper) {
        super(statusHelper);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        long time = SystemClock.elapsedRealtime();
        addEvent(new LifecycleEvent(time, TrackerUtils.getActivityName(activity), 3));
        mCreateTime = time;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivitySwitched(@Nullable Activity from, Activity to) {
        // Prefers create, then start, then resume, minus the pause time; e.g. pause 1000 and
        // create 1300 give 300.
        long tmp = ((mCreateTime == -1) ? (mStartTime == -1) ? mResumeTime : mStartTime : mCreateTime) - mPauseTime;
        if (from != null) {
            String preActName = from.getClass().getSimpleName();
            // Records only a positive gap of at most five seconds after a real pause, between
            // different activity classes, under the outgoing name.
            if (mPauseTime != -1 && tmp > 0 && tmp <= INVALID_INTERVAL && !preActName.equals(to.getClass().getSimpleName())) {
                LifecycleInfo.saveData(mPauseMap, preActName, tmp);
            }
        }
        // Consumes the pause so a later switch cannot reuse it.
        mPauseTime = -1;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        long time = SystemClock.elapsedRealtime();
        addEvent(new LifecycleEvent(time, TrackerUtils.getActivityName(activity), 4));
        mResumeTime = time;
        mFrames = 0;
    }

    @Override
    public void doFrame(long frameTimeNanos, boolean hasInput, boolean hasAnimation, boolean hasTraversal, boolean hasLayout) {
        ++mFrames;

        if (mFrames == FINISH_DRAWING_FRAMES && mResumeTime != -1) {
            long now = SystemClock.elapsedRealtime();
            if (now - mResumeTime <= INVALID_INTERVAL) {
                Activity activity = mStatusHelper.getCurrentActivity();
                if (activity != null) {
                    String actName = activity.getClass().getSimpleName();
                    // A set create time means cold, measured from create; otherwise warm. E.g.
                    // create 100, resume 400, second frame 700 records 600 as cold.
                    if (mCreateTime != -1) {
                        long duration = now - mCreateTime;
                        LifecycleInfo.saveData(mColdStartMap, actName, duration);
                    } else {
                        long start = mStartTime == -1 ? mResumeTime : mStartTime;
                        long duration = now - start;
                        LifecycleInfo.saveData(mWarmStartMap, actName, duration);
                    }
                }

                long time = SystemClock.elapsedRealtime();
                addEvent(new LifecycleEvent(time, TrackerUtils.getActivityName(activity), 5));
            }
            // Cleared even when the measurement was too old, so stale times never reach the next
            // start.
            mCreateTime = -1;
            mStartTime = -1;
            mResumeTime = -1;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        long time = SystemClock.elapsedRealtime();
        addEvent(new LifecycleEvent(time, TrackerUtils.getActivityName(activity), 1));

        mPauseTime = time;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        long time = SystemClock.elapsedRealtime();
        addEvent(new LifecycleEvent(time, TrackerUtils.getActivityName(activity), 2));

        // The gap is measured only if the switch arrives before the paused activity stops.
        mPauseTime = -1;

    }

    @Override
    public void onAppBackground(Activity fromActivity) {
        super.onAppBackground(fromActivity);

        mPauseTime = -1;
    }

    private void clear() {
        mColdStartMap.clear();
        mWarmStartMap.clear();
        mPauseMap.clear();
    }

    /**
     * One prefix#name#aggregate line per activity (C cold, W warm, P pause); clearing afterwards
     * makes each save cover only data gathered since the last.
     */
    @Override
    public void save() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, LifecycleInfo> entry : mColdStartMap.entrySet()) {
            sb.append("C").append("#").append(entry.getKey()).append("#").append(entry.getValue().toLogString()).append("\n");
        }

        for (Map.Entry<String, LifecycleInfo> entry : mWarmStartMap.entrySet()) {
            sb.append("W").append("#").append(entry.getKey()).append("#").append(entry.getValue().toLogString()).append("\n");
        }

        for (Map.Entry<String, LifecycleInfo> entry : mPauseMap.entrySet()) {
            sb.append("P").append("#").append(entry.getKey()).append("#").append(entry.getValue().toLogString()).append("\n");
        }
        clear();

        WriterThread.saveInfo(sb.toString(), WriterThread.INFO_TYPE_CYCLE);
    }

    @Override
    public void getState(AssembleOrder assembleOrder) {
        State state = calculateCurrentState();
        ActivityState activityState = new ActivityState();
        switch (state) {
            case Idle:
            case Pausing:
                activityState.setState(state.toString());
                activityState.setCurrent(TrackerUtils.getActivityName(mStatusHelper.getCurrentActivity()));
                break;
            // The incoming activity is not current yet, so current is reported as previous and
            // next as current.
            case StartingCreate:
                activityState.setState(state.toString());
                activityState.setPrevious(TrackerUtils.getActivityName(mStatusHelper.getCurrentActivity()));
                activityState.setCurrent(TrackerUtils.getActivityName(mStatusHelper.getNextActivity()));
                break;
            case DrawingWarm:
            case DrawingCold:
            case StartingWarm:
            case StartingCold:
                activityState.setState(state.toString());
                activityState.setPrevious(TrackerUtils.getActivityName(mStatusHelper.getPreviousActivity()));
                activityState.setCurrent(TrackerUtils.getActivityName(mStatusHelper.getCurrentActivity()));
                break;
        }

        activityState.setEvents(findEvent(assembleOrder.getStartTime(), assembleOrder.getEndTime()));
        assembleOrder.finish("Activity", activityState);
    }

    /**
     * A pending pause means a transition; otherwise one frame since resume means drawing, zero
     * means starting, two or more means Idle. A set create time picks cold over warm.
     */
    public State calculateCurrentState() {
        State state = State.Idle;
        if (mPauseTime > 0) {
            if (mCreateTime < 0 && mResumeTime < 0) {
                state = State.Pausing;
            } else {
                state = State.StartingCreate;
            }
        } else if (mFrames > 0 && mFrames < FINISH_DRAWING_FRAMES) {
            if (mCreateTime > 0) {
                state = State.DrawingCold;
            } else if (mResumeTime > 0) {
                state = State.DrawingWarm;
            } else {
                state = State.Idle;
            }
        } else if (mFrames <= 0) {
            if (mCreateTime > 0) {
                state = State.StartingCold;
            } else {
                state = State.StartingWarm;
            }
        }
        return state;
    }

    /**
     * Scanning newest to oldest, startIndex ends at the lowest index at or after start and
     * endIndex at the highest index at or before end, assuming time order.
     */
    private List<LifecycleEvent> findEvent(long start, long end) {
        int startIndex = mEvents.size() - 1;
        int endIndex = -1;
        for (int n = mEvents.size() - 1; n >= 0; --n) {
            LifecycleEvent event = mEvents.get(n);
            if (event.getTimestamp() >= start) {
                startIndex = n;
            }
            if (endIndex < 0 /*not found end index now*/ && event.getTimestamp() <= end) {
                endIndex = n;
            }
        }

        // Adds one event before the window and makes endIndex exclusive. E.g. times 10,20,30,40,50
        // with window 25–35 give 2 and 2, so subList(1,3) returns 20 and 30.
        startIndex = Math.max(0, startIndex - 1);
        endIndex = Math.min(mEvents.size(), endIndex + 1);

        // An empty list yields an empty copy; null comes back only when end lies well before
        // start.
        if (endIndex >= startIndex) {
            return new ArrayList<>(mEvents.subList(startIndex, endIndex));
        }

        return null;
    }

    private void addEvent(LifecycleEvent event) {
        // Drops the oldest event, keeping the latest MAX_EVENT_COUNT.
        if (mEvents.size() >= MAX_EVENT_COUNT) {
            mEvents.remove(0);
        }
        mEvents.add(event);
    }
}
