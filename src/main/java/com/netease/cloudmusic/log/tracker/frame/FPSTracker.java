/*
 * Measures the gap between consecutive frames in doFrame, adding it to mFrame and, for frames with
 * input or animation, to mImportantFrame, and flags slow gaps among consecutive animation frames.
 * On animation frames it asks AnimationHelper for the running animators and counts their frames in
 * AnimationInfo entries. It keeps LooperMonitor's important flag set until every tracked animation
 * has been reported as long or none remain. Lifecycle callbacks set the paused and foreground
 * state that gates the slow-frame check.
 */
package com.netease.cloudmusic.log.tracker.frame;

import android.animation.Animator;
import android.app.Activity;

import com.netease.cloudmusic.log.tracker.LooperMonitor;
import com.netease.cloudmusic.log.tracker.WriterThread;
import com.netease.cloudmusic.log.tracker.meta.FrameInfo;
import com.netease.cloudmusic.log.tracker.status.LifecycleEventAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tracks frame durations and long running animations, and toggles the
 * important flag of LooperMonitor while animations run.
 */
public class FPSTracker extends LifecycleEventAdapter {

    private final AnimationHelper mAnimationHelper = new AnimationHelper();

    private final HashMap<String, FrameInfo> mFrameMap = new HashMap<>();//frame info to be stored
    private final HashMap<String, FrameInfo> mImportantFrameMap = new HashMap<>();//frame info to be stored

    private final FrameInfo mFrame = new FrameInfo();
    private final FrameInfo mImportantFrame = new FrameInfo();

    /**
     * Keyed by animator hashCode; entries not seen on the latest animation frame are pruned in
     * analyzeLongAnimation.
     */
    private final HashMap<Integer, AnimationInfo> mRunningAnimation = new HashMap<>();
    private long mImportantFrameNum;
    private long mLastFrameTime;

    private boolean mLastFrameValid = false;
    private boolean mPaused = false;
    private boolean mForeground = true;

    @Override
    public void doFrame(long frameTimeNanos, boolean hasInput, boolean hasAnimation, boolean needTraversals, boolean hasCallback) {
        boolean important = hasInput || hasAnimation;
        boolean validFrame = important || needTraversals;

        // A gap is measured only when the previous frame did some work and time moved forward.
        // After backgrounding, mLastFrameValid is false, so the gap across the background period
        // is never counted.
        if (mLastFrameValid && frameTimeNanos - mLastFrameTime > 0) {
            mFrame.add(frameTimeNanos - mLastFrameTime, hasCallback);
            if (important) {
                mImportantFrame.add(frameTimeNanos - mLastFrameTime, hasCallback);
                mImportantFrameNum++;
                // A frame without animation resets mImportantFrameNum to 0 further down, so the
                // count reaches 2 only on the second animation frame in a row. Example: after an
                // idle frame come animation frames F1 and F2. F1 gives 1 and is skipped; F2 gives
                // 2, and a gap above 83333330 at F2 is reported.
                if (frameTimeNanos - mLastFrameTime > 83333330L
                        && !mPaused && mForeground && mImportantFrameNum >= 2) {
                    //slow frame among important frames
                    onBadFrame(frameTimeNanos - mLastFrameTime, hasAnimation);
                }
            }
        }

        if (hasAnimation) {
            boolean reported = analyzeLongAnimation(frameTimeNanos);
            // The flag is set only if it is not already set. It is cleared once
            // analyzeLongAnimation says all tracked animations are reported or gone.
            if (!reported && !LooperMonitor.getInstance().isImportant()) {
                LooperMonitor.getInstance().setImportant(true);
            } else if (reported) {
                LooperMonitor.getInstance().setImportant(false);
            }
        } else {
            mImportantFrameNum = 0;
            //clear for next time,
            LooperMonitor.getInstance().setImportant(false);
        }

        mLastFrameValid = validFrame;
        mLastFrameTime = frameTimeNanos;
    }

    @Override
    public void onActivitySwitched(Activity last, Activity to) {
        prepareToSave(false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mPaused = false;
        mImportantFrameNum = 0;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mPaused = true;
    }

    @Override
    public void onAppBackground(Activity activity) {
        mLastFrameValid = false;
        mForeground = false;
    }

    @Override
    public void onAppForeground(Activity activity) {
        mForeground = true;
    }

    private void onBadFrame(long frame, boolean hasAnimation) {
    }

    private void onLongAnimation(Object animator) {
    }

    /**
     * Counts frames of the running animators and reports those running for 60*60 frames.
     *
     * @param frameTimeNanos
     * @return true if every running animation was already reported as long, or none is left after cleanup
     */
    private boolean analyzeLongAnimation(long frameTimeNanos) {
        // Stays true only while every known animator seen this frame is already reported; a newly
        // seen animator sets it to false.
        boolean allAnimationFinished = true;
        List<Object> animations = mAnimationHelper.collectAllAnimators();
        if (animations != null && animations.size() > 0) {
            for (Object o : animations) {
                if (o instanceof Animator) {
                    int hash = o.hashCode();
                    AnimationInfo info = mRunningAnimation.get(hash);
                    if (info == null) {
                        info = new AnimationInfo(hash, frameTimeNanos);
                        mRunningAnimation.put(hash, info);
                        allAnimationFinished = false;
                    } else {
                        info.add(frameTimeNanos);
                        if (info.isLong()) {
                            onLongAnimation(o);
                        }
                        allAnimationFinished &= info.reported();
                    }
                }
            }

            // Pruning runs only when more animators are tracked than are listed now. An entry
            // whose stored frame time differs from this frame was not seen and is removed.
            // Example: A and B are tracked but only A is listed, so B is dropped and the result
            // depends on A alone.
            if (mRunningAnimation.size() > animations.size()) {//clean animations not updated in this frame
                List<AnimationInfo> deletes = new ArrayList<>();
                Set<Map.Entry<Integer, AnimationInfo>> entrys = mRunningAnimation.entrySet();
                for (Map.Entry<Integer, AnimationInfo> entry : entrys) {
                    AnimationInfo info = entry.getValue();
                    if (!info.valid(frameTimeNanos)) {
                        deletes.add(info);
                    }
                }
                for (AnimationInfo delete : deletes) {
                    mRunningAnimation.remove(delete.hash);
                }
                if (mRunningAnimation.size() <= 0 || allAnimationFinished) {
                    return true;
                }
            } else {
                return allAnimationFinished;
            }

        } else {
            // With no running animators, all tracking is dropped and false is returned, so doFrame
            // sets the important flag.
            mRunningAnimation.clear();
            return false;
        }
        return false;
    }

    private void prepareToSave(boolean pause) {
        // Does nothing unless pause is true. Otherwise it writes one line per entry, "N#key#log"
        // for mFrameMap and then "I#key#log" for mImportantFrameMap. It then clears both maps and
        // hands the text to WriterThread as frame info.
        if (!pause) return;
        StringBuilder info = new StringBuilder();
        for (Map.Entry<String, FrameInfo> entry : mFrameMap.entrySet()) {
            info.append("N");
            info.append("#");
            info.append(entry.getKey());
            info.append("#");
            info.append(entry.getValue().toLogString());
            info.append("\n");
        }

        for (Map.Entry<String, FrameInfo> stringFrameInfoEntry : mImportantFrameMap.entrySet()) {
            info.append("I");
            info.append("#");
            info.append(stringFrameInfoEntry.getKey());
            info.append("#");
            info.append(stringFrameInfoEntry.getValue().toLogString());
            info.append("\n");
        }
        mFrameMap.clear();
        mImportantFrameMap.clear();
        WriterThread.saveInfo(info.toString(), WriterThread.INFO_TYPE_FRAME);
    }


}
