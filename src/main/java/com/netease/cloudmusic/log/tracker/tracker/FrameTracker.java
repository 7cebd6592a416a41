package com.netease.cloudmusic.log.tracker.tracker;

import android.animation.Animator;
import android.app.Activity;

import com.netease.cloudmusic.log.tracker.AssembleOrder;
import com.netease.cloudmusic.log.tracker.WriterThread;
import com.netease.cloudmusic.log.tracker.meta.AnimationInfo;
import com.netease.cloudmusic.log.tracker.meta.FrameInfo;
import com.netease.cloudmusic.log.tracker.state.FrameState;
import com.netease.cloudmusic.log.tracker.status.StatusHelper;
import com.netease.cloudmusic.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FrameTracker extends AbsTracker {

    /**
     * Cap on recent intervals in mFrameArray; the oldest goes first.
     */
    private static final int MAX_FRAME_NUM = 1000;

    private long mLastFrameTime;
    private boolean mLastFrameValid;
    private final AnimationReflector mReflector = new AnimationReflector();
    /**
     * Animators seen on recent animation frames, keyed by hashCode().
     */
    private final HashMap<Integer, AnimationInfo> mRunningAnimation = new HashMap<>();

    private HashMap<String, FrameInfo> mFrameMap = new HashMap<>();
    private HashMap<String, FrameInfo> mImportantFrameMap = new HashMap<>();
    private List<Long> mFrameArray = new ArrayList<>();

    private FrameInfo mFrame = new FrameInfo();
    private FrameInfo mImportantFrame = new FrameInfo();

    public FrameTracker(StatusHelper statusHelper) {
        super(statusHelper);
        this.mLastFrameValid = false;
    }

    @Override
    public void doFrame(long frameTimeNanos, boolean hasInput, boolean hasAnimation, boolean hasTraversal, boolean hasLayout) {
        // An interval is measured only when the previous frame had input, animation or traversal,
        // so the idle wait after a frame with no work is not counted; important intervals also
        // need input or animation on this frame.
        final boolean valid = hasInput || hasAnimation || hasTraversal;
        final boolean importantValid = hasInput || hasAnimation;

        // statistic frames
        if (mLastFrameValid) {
            long duration = frameTimeNanos - mLastFrameTime;
            // Nanoseconds; e.g. frames at 1,000,000,000 and 1,016,700,000 add 16,700,000.
            // Non-positive gaps skip the accumulators but still enter mFrameArray.
            if (duration > 0) {
                mFrame.add(duration, hasLayout);
                if (importantValid) {
                    mImportantFrame.add(duration, hasLayout);
                }
            }
            if (mFrameArray.size() >= MAX_FRAME_NUM) {
                mFrameArray.remove(0);
            }
            mFrameArray.add(duration);
        }

        // analyze long animations
        if (hasAnimation) {
            analyzeLongAnimation(frameTimeNanos);
        }

        mLastFrameValid = valid;
        mLastFrameTime = frameTimeNanos;
    }

    @Override
    public void onActivitySwitched(Activity from, Activity to) {
        // Stats so far belong to the outgoing activity and are dropped when there is none;
        // clearing starts the incoming one from zero.
        if (from != null) {
            String name = from.getClass().getSimpleName();
            FrameInfo.saveData(mFrameMap, name, mFrame);
            FrameInfo.saveData(mImportantFrameMap, name, mImportantFrame);
        }
        mFrame.clear();
        mImportantFrame.clear();
    }

    private void clear() {
        mFrame.clear();
        mImportantFrame.clear();
        mFrameMap.clear();
        mImportantFrameMap.clear();
    }

    /**
     * A first sighting records the start frame time; later sightings extend it and call
     * onLongAnimation whenever AnimationInfo reports it long. Returns true when no animator is new
     * and each reports reported(), or none remain after pruning; false when nothing runs.
     */
    private boolean analyzeLongAnimation(long frameTime) {
        List<Object> animations = mReflector.collectAnimators();
        if (animations != null && animations.size() > 0) {
            boolean allReported = true;

            for (Object animation : animations) {
                if (animation instanceof Animator) {
                    int hash = animation.hashCode();
                    AnimationInfo info = mRunningAnimation.get(hash);
                    if (info == null) {
                        mRunningAnimation.put(hash, new AnimationInfo(hash, frameTime));
                        allReported = false;
                    } else {
                        info.add(frameTime);
                        if (info.isLong()) {
                            onLongAnimation(animation);
                        }
                        allReported = allReported && info.reported();
                    }
                }
            }

            // Prunes only when more animators are tracked than are running, removing those no
            // longer valid at this frame time.
            if (mRunningAnimation.size() > animations.size()) {
                List<AnimationInfo> deletes = new ArrayList<>();
                for (Map.Entry<Integer, AnimationInfo> entry : mRunningAnimation.entrySet()) {
                    AnimationInfo info = entry.getValue();
                    if (!info.valid(frameTime)) {
                        deletes.add(info);
                    }
                }
                for (AnimationInfo delete : deletes) {
                    mRunningAnimation.remove(delete.getHash());
                }

                return mRunningAnimation.size() <= 0 || allReported;
            }

            return allReported;

        } else {
            mRunningAnimation.clear();
        }
        return false;
    }

    private void onLongAnimation(Object obj) {
        Activity activity = mStatusHelper.getCurrentActivity();
        // Logs only on the main thread, as L#listeners#wall-clock ms#activity#all animators; an
        // animator without listeners is skipped.
        if (activity != null && activity.getMainLooper().getThread() == Thread.currentThread()) {
            String anim = mReflector.getAnimationString(obj);
            String current = mReflector.collectAllAnimatorsToString();
            if (StringUtils.isNotBlank(anim)) {
                WriterThread.saveData(WriterThread.WriterHandler.MSG_SAVE_ANIM, "L#" + anim + "#" + System.currentTimeMillis()
                        + "#" + activity.getClass().getSimpleName() + "#" + current + "\n");
            }
        }
    }

    @Override
    public void save() {
        // Folds current counters into the maps under the current activity; without one, clear()
        // below discards them.
        Activity activity = mStatusHelper.getCurrentActivity();
        if (activity != null) {
            String name = activity.getClass().getSimpleName();
            if (mFrame.isValid()) {
                FrameInfo.saveData(mFrameMap, name, mFrame);
            }
            if (mImportantFrame.isValid()) {
                FrameInfo.saveData(mImportantFrameMap, name, mImportantFrame);
            }
            mFrame.clear();
            mImportantFrame.clear();
        }

        StringBuilder sb = new StringBuilder();

        for (Map.Entry<String, FrameInfo> entry : mFrameMap.entrySet()) {
            sb.append("N").append("#").append(entry.getKey()).append("#").append(entry.getValue().toLogString()).append("\n");
        }
        for (Map.Entry<String, FrameInfo> entry : mImportantFrameMap.entrySet()) {
            sb.append("I").append("#").append(entry.getKey()).append("#").append(entry.getValue().toLogString()).append("\n");
        }

        clear();

        WriterThread.saveInfo(sb.toString(), WriterThread.INFO_TYPE_FRAME);
    }

    @Override
    public void getState(AssembleOrder assembleOrder) {
        FrameState state = new FrameState();
        // Animator details are included only while some animator is tracked.
        if (mRunningAnimation.size() > 0) {
            state.setAnimations(mReflector.collectAllAnimatorsToString());
        }

        assembleOrder.finish("Frame", state);
    }

}
