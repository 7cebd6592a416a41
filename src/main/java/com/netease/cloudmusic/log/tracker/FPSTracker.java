/*
 * Measures UI smoothness and activity start and pause times by hooking the main-thread
 * Choreographer through reflection. attach registers for lifecycle and app-ground events, reflects
 * the hidden Choreographer members, and posts one runnable to the input callback queue. On each
 * frame, doFrame re-posts itself while in the foreground, probes the ViewRootImpl flags and the
 * heads of the internal queues, then feeds the results to FrameTracker (frame intervals, slow
 * frames, long animators) and ActivityTracker (cold start, warm start and pause delays). When the
 * app goes to the background, both trackers are flattened to text for WriterThread and frame
 * tracking stops. attach must run before any lifecycle callback, because the trackers are created
 * there.
 */
package com.netease.cloudmusic.log.tracker;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.netease.cloudmusic.appground.AppGroundListener;
import com.netease.cloudmusic.appground.IAppGroundManager;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.log.tracker.meta.FrameInfo;
import com.netease.cloudmusic.log.tracker.meta.LifecycleInfo;
import com.netease.cloudmusic.utils.ReflectUtils;
import com.netease.cloudmusic.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class FPSTracker implements Application.ActivityLifecycleCallbacks, AppGroundListener {
    /**
     * Converts nanosecond values to milliseconds by integer division; for example 83333330 /
     * 1000000 gives 83.
     */
    public static final long NANOS_PER_MS = 1000000;
    private static final String TAG = "FPSTracker";
    private static final boolean DEBUG = false;
    /**
     * Created lazily by the synchronized getInstance, because the constructor is private.
     */
    private static FPSTracker sInstance = null;

    /**
     * Set when the resumed activity's ViewRootImpl could not be obtained; doFrame then retries on
     * each frame until it gets one.
     */
    private boolean mNeedTryVRI = false;
    /**
     * While true, doFrame does not re-post itself, so the per-frame callback chain ends.
     */
    private boolean mBackground = false;

    /**
     * The same token is passed to both postCallback and removeCallbacks, so removal matches only
     * the callback this class posted.
     */
    private Object mToken = new Object();
    private Choreographer mChore;
    private ActivityTracker mActTracker;
    private FrameTracker mFrameTracker;

    private Method mMethodPostCallback;
    private Method mMethodRemoveCallbacks;
    private Method mMethodGetViewRootImpl;
    private Method mMethodGetAnimationHandler;

    private Activity mCurrentActivity = null;
    /**
     * Choreographer's internal array of callback queues, indexed by callback type in hasCallback.
     */
    private Object[] mReflectedArrayCallbackQueue;
    /**
     * ViewRootImpl of the current activity's content view; while it is null, hasInput and
     * hasRequestLayout report false.
     */
    private Object mCurrentVRI = null;
    /**
     * Animation handler instance, fetched once by the collectAllAnimator helpers and then reused.
     */
    private Object mAnimationHandler = null;
    /**
     * Bound to the looper of the thread that calls attach; forceSave posts its work here.
     */
    private Handler mHandler;

    private long mLastFrameTime;
    /**
     * A single runnable instance, so removeCallbacks can find exactly what postCallback queued.
     */
    private Runnable mTrackRunnable = new Runnable() {
        @Override
        public void run() {
            doFrame();
        }
    };

    private FPSTracker() {}

    public void attach(Application application) {
        application.registerActivityLifecycleCallbacks(this);
        ServiceFacade.get(IAppGroundManager.class).addAppGroundListener(this);
        mActTracker = new ActivityTracker();
        mFrameTracker = new FrameTracker();

        // Choreographer.getInstance returns the instance for the calling thread's looper, so this
        // binds tracking to the thread that calls attach.
        mChore = Choreographer.getInstance();
        // postCallback and removeCallbacks with a token argument are hidden API, so both are
        // looked up by their (int, Runnable, Object) signature.
        mMethodPostCallback = ReflectUtils.getMethod(
                Choreographer.class, "postCallback", new Class[]{int.class, Runnable.class, Object.class});
        mMethodRemoveCallbacks = ReflectUtils.getMethod(
                Choreographer.class, "removeCallbacks", new Class[]{int.class, Runnable.class, Object.class});
        mMethodGetViewRootImpl = ReflectUtils.getMethod(View.class, "getViewRootImpl", null);

        Object callbackQueuesObj;
        // The internal queue array is accepted only if the reflected field really holds an array;
        // otherwise it stays null and tracking is not started.
        if ((callbackQueuesObj = ReflectUtils.getField(Choreographer.class, mChore, "mCallbackQueues")) != null
            && callbackQueuesObj.getClass().isArray()) {
            mReflectedArrayCallbackQueue = (Object[]) callbackQueuesObj;
        }

        mHandler = new Handler();

        // If any reflected member is missing, no frame callback is posted.
        // The lifecycle and app-ground listeners registered above stay registered.
        if (mChore == null
            || mMethodPostCallback == null
            || mReflectedArrayCallbackQueue == null) {
            return;
        }

        // Starts the self re-posting chain that doFrame continues.
        postCallback();
    }

    /**
     * A null result is stored in mCurrentVRI and causes mNeedTryVRI to retry on later frames.
     */
    private Object getViewRootImpl(View decorView) {
        return ReflectUtils.invokeMethod(mMethodGetViewRootImpl, decorView);
    }

    // callback type 0 is the Choreographer input queue
    private void postCallback() {
        // The input queue is drained first in a Choreographer frame, so this runnable runs before
        // that frame's animation and traversal callbacks and can still see them pending.
        ReflectUtils.invokeMethod(mMethodPostCallback, mChore, 0, mTrackRunnable, mToken);
    }

    private void removeCallbacks() {
        ReflectUtils.invokeMethod(mMethodRemoveCallbacks, mChore, 0, mTrackRunnable, mToken);
    }

    /**
     * Gathers what the current frame will do, keeps the chain alive, and then hands the facts to
     * both trackers; ActivityTracker only sees frames that draw something.
     */
    private void doFrame() {
        if (mNeedTryVRI && mCurrentActivity != null) {
            mCurrentVRI = getViewRootImpl(mCurrentActivity.findViewById(android.R.id.content));
            // keep retrying on later frames until the ViewRootImpl is available
            mNeedTryVRI = (mCurrentVRI == null);
        }

        // Vsync time in nanoseconds of the frame being handled, or -1 if the field could not be
        // read.
        long frameTime = getFrameTime();
        long nanosTime = System.nanoTime();
        boolean hasInput = hasInput();
        // callback type 1 is the animation queue; traversal is 2 before Android 10, 3 from Android 10 on
        boolean hasAnimation = hasCallback(1, nanosTime);
        boolean hasTraversal = hasCallback(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 3 : 2, nanosTime);
        boolean hasRequestRelayout = hasRequestLayout();

        // re-post for the next frame while in foreground
        if (!mBackground) {
            // A Choreographer callback runs once, so without this post no later frame would be
            // observed.
            postCallback();
        }

        // A frame counts as drawing if it handles input, runs animations or runs a traversal.
        boolean lastFrameTraverse = hasInput || hasAnimation || hasTraversal;
        mLastFrameTime = frameTime;

        mFrameTracker.doFrame(frameTime, hasInput, hasAnimation, hasTraversal, hasRequestRelayout);
        if (lastFrameTraverse) {
            mActTracker.doFrame();
        }
    }

    /**
     * True only if the ViewRootImpl field that schedules batched input consumption reads as
     * Boolean true; a failed read gives false.
     */
    private boolean hasInput() {
        if (mCurrentVRI == null) {
            return false;
        }
        Object fieldRes = ReflectUtils.getField(
                "android.view.ViewRootImpl",
                mCurrentVRI,
                "mConsumeBatchedInputScheduled"
        );
        if (fieldRes != null && (Boolean) fieldRes) {
            return true;
        }
        return false;
    }

    /**
     * Reads the ViewRootImpl layout-requested flag the same way; a null view root or failed read
     * gives false.
     */
    private boolean hasRequestLayout() {
        if (mCurrentVRI == null) {
            return false;
        }
        Object fieldRes = ReflectUtils.getField(
                "android.view.ViewRootImpl",
                mCurrentVRI,
                "mLayoutRequested"
        );
        if (fieldRes != null && (Boolean) fieldRes) {
            return true;
        }
        return false;
    }

    /**
     * Whether the given Choreographer callback queue has a callback that is already due.
     */
    private boolean hasCallback(int cmdIndex, long nowNanos) {
        if (mReflectedArrayCallbackQueue == null) {
            return false;
        }

        Object callbackQueue;
        try {
            // A type index beyond the array length, such as 3 on a shorter queue array, is treated
            // as no callback.
            callbackQueue = mReflectedArrayCallbackQueue[cmdIndex];
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
            return false;
        }

        Object refHead = ReflectUtils.getField("android.view.Choreographer$CallbackQueue",
                                               callbackQueue, "mHead");

        if (refHead != null) {
            Object refDueTime = ReflectUtils.getField("android.view.Choreographer$CallbackRecord",
                                                      refHead, "dueTime");
            if (refDueTime != null && ((Long) refDueTime) <= nowNanos / NANOS_PER_MS) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns -1 when the field cannot be read; FrameTracker then gets a non-positive interval and
     * skips it.
     */
    private long getFrameTime() {
        Object fieldRes = ReflectUtils.getField(
                Choreographer.class, mChore, "mLastFrameTimeNanos"
        );
        if (fieldRes != null) {
            return (Long) fieldRes;
        }
        return -1;
    }

    private String collectAllAnimator() {
        // Animator lists are read only on the current activity's main thread; any other caller
        // gets an empty string.
        if (mCurrentActivity == null || mCurrentActivity.getMainLooper().getThread() != Thread.currentThread()) {
            return "";
        }

        List<Object> list;
        // From Nougat on, running animators live in AnimationHandler's callback list; before that,
        // in ValueAnimator's inner handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            list = collectAllAnimatorFromNougat();
        } else {
            list = collectAllAnimatorBeforeNougat();
        }

        if (list == null || list.size() <= 0) {
            return "";
        }

        final StringBuilder infoBuilder = new StringBuilder();
        for (Object animator : list) {
            // The animator is only prefixed when it is non-null, but its listener text is appended
            // in every case; a null gives "" because both instanceof checks fail.
            if (animator != null && !"null".equals(animator)) {
                infoBuilder.append("@").append(animator);
            }
            infoBuilder.append(getAnimationString(animator));
        }

        return infoBuilder.toString().replace("\n", "_").replaceAll(" ", "");
    }

    /**
     * Lists an animator's listeners and then, for a ValueAnimator, its update listeners, each
     * group in brackets; for example two listeners give "[a,b]", because the comma is left out
     * after the last entry.
     */
    private StringBuilder getAnimationString(Object animObject) {
        final StringBuilder infoBuilder = new StringBuilder();
        if (animObject instanceof Animator) {
            Animator animator = (Animator) animObject;
            ArrayList<Animator.AnimatorListener> listeners = animator.getListeners();
            if (listeners != null && listeners.size() > 0) {
                infoBuilder.append("[");
                int pos = 0;
                for (Animator.AnimatorListener listener : listeners) {
                    pos++;
                    infoBuilder.append(listener.toString()).append(pos == listeners.size() ? "" : ",");
                }
                infoBuilder.append("]");
            }
        }

        if (animObject instanceof ValueAnimator) {
            ValueAnimator animator = (ValueAnimator) animObject;
            // ValueAnimator has no public getter for update listeners, so the private list is read
            // through reflection.
            ArrayList<ValueAnimator.AnimatorUpdateListener> updateListeners
                    = (ArrayList<ValueAnimator.AnimatorUpdateListener>)
                    ReflectUtils.getField(ValueAnimator.class, animator, "mUpdateListeners");
            if (updateListeners != null && updateListeners.size() > 0) {
                infoBuilder.append("[");
                int pos = 0;
                for (ValueAnimator.AnimatorUpdateListener listener : updateListeners) {
                    pos++;
                    infoBuilder.append(listener.toString()).append(pos == updateListeners.size() ? "" : ",");
                }
                infoBuilder.append("]");
            }
        }
        return infoBuilder;
    }

    /**
     * Fetches the pre-Nougat handler and returns its internal list of running animations, or null
     * if the list cannot be read.
     */
    private ArrayList<Object> collectAllAnimatorBeforeNougat() {
        if (mMethodGetAnimationHandler == null) {
            // The method field is shared with the Nougat helper; a device always takes the same
            // SDK branch, so only one lookup ever fills it.
            mMethodGetAnimationHandler = ReflectUtils.getMethod(ValueAnimator.class, "getOrCreateAnimationHandler", null);
        }

        if (mAnimationHandler == null) {
            // The handler getter is static, so it is invoked with a null receiver; the result is
            // cached for later frames.
            mAnimationHandler = ReflectUtils.invokeMethod(mMethodGetAnimationHandler, null);
        }

        Object fieldRes = ReflectUtils.getField("android.animation.ValueAnimator$AnimationHandler",
                                                mAnimationHandler,
                                                "mAnimations");

        if (fieldRes != null && fieldRes instanceof ArrayList) {
            //noinspection unchecked
            return (ArrayList<Object>) fieldRes;
        }

        return null;
    }

    /**
     * Fetches the AnimationHandler singleton and returns its callback list, or null if it cannot
     * be read; entries that are not Animator are skipped by the callers that check types.
     */
    private ArrayList<Object> collectAllAnimatorFromNougat() {
        if (mMethodGetAnimationHandler == null) {
            mMethodGetAnimationHandler = ReflectUtils.getMethod("android.animation.AnimationHandler", "getInstance", null);
        }

        if (mAnimationHandler == null) {
            mAnimationHandler = ReflectUtils.invokeMethod(mMethodGetAnimationHandler, null);
        }

        Object fieldRes = ReflectUtils.getField("android.animation.AnimationHandler",
                mAnimationHandler,
                "mAnimationCallbacks");
        if (fieldRes != null && fieldRes instanceof ArrayList) {
            //noinspection unchecked
            return (ArrayList<Object>) fieldRes;
        }

        return null;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Forwards to ActivityTracker so it records the creation time, which marks the start as
        // cold.
        mActTracker.onActivityCreated(activity, savedInstanceState);
        SampleThread.create(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActTracker.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // FrameTracker is told before mCurrentActivity changes, so it can file the stats gathered
        // so far under the previous activity's name.
        SampleThread.resume(activity);
        mFrameTracker.onActivityResumed(activity);
        mActTracker.onActivityResumed(activity);
        mCurrentActivity = activity;
        // if the vri is not available yet, doFrame will try again
        mCurrentVRI = getViewRootImpl(mCurrentActivity.findViewById(android.R.id.content));
        mNeedTryVRI = (mCurrentVRI == null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SampleThread.pause(activity);
        mActTracker.onActivityPaused(activity);
        mFrameTracker.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Drops the reference so doFrame stops probing a destroyed activity's views.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }

        mActTracker.onActivityDestroyed(activity);
        mFrameTracker.onActivityDestroyed(activity);
    }

    @Override
    public void onAppForeground(Activity toActivity) {
        PickMeThread.getInstance().start();
        mBackground = false;
        // Removing before posting leaves exactly one pending callback, even if one from before the
        // background switch is still queued.
        removeCallbacks();
        postCallback();
        mFrameTracker.onAppForeground(toActivity);
    }

    @Override
    public void onAppBackground(Activity fromActivity) {
        PickMeThread.getInstance().stop();
        // Set before the saves and the removal, so a doFrame that runs in between does not
        // re-post.
        mBackground = true;
        mActTracker.onAppBackground(fromActivity);
        mFrameTracker.onAppBackground(fromActivity);

        // Both prepareToSave calls also empty their maps, so each period's stats are written once.
        WriterThread.saveInfo(mFrameTracker.prepareToSave(), WriterThread.INFO_TYPE_FRAME);
        WriterThread.saveInfo(mActTracker.prepareToSave(), WriterThread.INFO_TYPE_CYCLE);
        WriterThread.updateInfoIfNeeded();

        removeCallbacks();
    }

    /**
     * Posting moves the save onto the thread where the tracker maps are otherwise touched. This
     * needs attach to have run.
     */
    public void forceSave() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                WriterThread.saveInfo(mFrameTracker.prepareToSave(), WriterThread.INFO_TYPE_FRAME);
                WriterThread.saveInfo(mActTracker.prepareToSave(), WriterThread.INFO_TYPE_CYCLE);
            }
        });
    }

    /**
     * Writes a record "L#cause#epochMillis#activity#allAnimators", but only when the animator has
     * at least one listener to name as the cause.
     */
    private void onLongAnimation(Object animatorObj) {
        if (mCurrentActivity == null) {
            return;
        }
        String cause = getAnimationString(animatorObj).toString();
        String animators = collectAllAnimator();
        if (StringUtils.isNotBlank(cause)) {
            WriterThread.saveData(WriterThread.WriterHandler.MSG_SAVE_ANIM,
                    "L#" + cause + "#" + System.currentTimeMillis() + "#" + mCurrentActivity.getClass().getSimpleName() + "#" + animators + "\n");
        }
    }

    /**
     * Accumulates frame intervals for the resumed activity, split into all drawing frames and
     * important ones (input or animation), and files them per activity simple name.
     */
    private class FrameTracker {
        /**
         * Nanoseconds, about 83.3 ms; an important frame whose interval exceeds this is reported
         * as bad.
         */
        private static final long BAD_FRAME_TIME = 83333330L;
        private long mLastFrameTime;
        /**
         * True when the previous frame drew something; only then is the gap to this frame
         * measured, so idle periods are not counted as slow frames.
         */
        private boolean mLastFrameValid = false;

        private boolean mPaused = false;
        private boolean mForeground = true;

        /**
         * Both maps are keyed by activity simple name, so instances of the same class are merged.
         */
        private HashMap<String, FrameInfo> mFrameMap = new HashMap<>();
        private HashMap<String, FrameInfo> mImportantFrameMap = new HashMap<>();
        private FrameInfo mFrame = new FrameInfo();
        private FrameInfo mImportantFrame = new FrameInfo();

        private HashMap<Integer, AnimationInfo> mRunningAnimation = new HashMap<>();
        private Activity mActivity = null;

        private long mAnimationFrameNum;
        /**
         * Consecutive animation-bearing important frames since the last reset; a bad frame needs
         * at least 2, so the first frame after an idle period is never reported.
         */
        private long mImportantFrameNum;
        /**
         * Number of frames an animator must be seen in before it is reported once as long running.
         */
        private static final long LONG_ANIMATION_FRAMES = 3600;

        public void onAppForeground(Activity toActivity) {
            mForeground = true;
        }

        public void onAppBackground(Activity fromActivity) {
            mLastFrameValid = false;
            mForeground = false;
        }

        /**
         * Example: previous frame at 1000000000 ns and this one at 1100000000 ns give a diff of
         * 100000000 ns; with input or animation, while resumed and in the foreground, on the
         * second important frame, this calls onBadFrame with 100 ms.
         */
        public void doFrame(long frameTime, boolean hasInput, boolean hasAnimation, boolean hasTraversal, boolean hasRequestRelayout) {

            boolean lastFrameTraverse = hasInput || hasAnimation || hasTraversal;
            boolean lastFrameImportantTraverse = hasInput || hasAnimation;

            if (mLastFrameValid) {
                long diff = frameTime - mLastFrameTime;
                // Skips repeated timestamps and the -1 returned by a failed frame-time read.
                if (diff > 0) {
                    mFrame.add(diff, hasRequestRelayout);
                    if (lastFrameImportantTraverse) {
                        mImportantFrame.add(diff, hasRequestRelayout);
                        mImportantFrameNum++;
                        if (diff > BAD_FRAME_TIME
                                && !mPaused && mForeground && mImportantFrameNum >= 2 && mActivity != null) {
                            onBadFrame(mActivity.getClass().getSimpleName(), frameTime - mLastFrameTime, hasAnimation);
                        }
                    }
                }
            }

            if (hasAnimation) {
                mAnimationFrameNum++;
                // analyzeLongAnimation returns true once every tracked animator has been reported
                // or all have ended, and the LooperMonitor flag is cleared in that case.
                boolean finish = analyzeLongAnimation(frameTime);
                if (!finish && !LooperMonitor.getInstance().isImportant()) {
                    LooperMonitor.getInstance().setImportant(true);
                } else if (finish) {
                    LooperMonitor.getInstance().setImportant(false);
                }
            } else {
                // Any frame without animation resets both counters, even if it handled input.
                mAnimationFrameNum = 0;
                mImportantFrameNum = 0;
                LooperMonitor.getInstance().setImportant(false);
            }
            // Decides whether the gap to the next frame will be measured.
            mLastFrameValid = lastFrameTraverse;
            mLastFrameTime = frameTime;
        }

        /**
         * Saves and clears the previous activity's stats under its own name before switching
         * mActivity, so stats are not charged to the wrong activity.
         */
        public void onActivityResumed(Activity activity) {
            if (mActivity != null) {
                String cur = mActivity.getClass().getSimpleName();
                FrameInfo.saveData(mFrameMap, cur, mFrame);
                FrameInfo.saveData(mImportantFrameMap, cur, mImportantFrame);
                mFrame.clear();
                mImportantFrame.clear();
            }

            // should be called after using mActivity to save data
            mActivity = activity;

            mPaused = false;
            // Reset so the first important frames after a resume cannot be reported as bad.
            mImportantFrameNum = 0;
        }

        public void onActivityPaused(Activity activity) {
            mPaused = true;
        }

        public void onActivityDestroyed(Activity activity) {
            if (mActivity == activity) {
                mActivity = null;
            }
        }

        /**
         * Files the current activity's pending stats if they are valid, then emits "N#name#stats"
         * lines for all frames and "I#name#stats" lines for important frames; all maps are cleared
         * afterward, and an empty string means nothing was recorded.
         */
        public String prepareToSave() {
            if (mActivity != null) {
                String cur = mActivity.getClass().getSimpleName();
                if (mFrame.isValid()) {
                    FrameInfo.saveData(mFrameMap, cur, mFrame);
                }
                if (mImportantFrame.isValid()) {
                    FrameInfo.saveData(mImportantFrameMap, cur, mImportantFrame);
                }
                mFrame.clear();
                mImportantFrame.clear();
            }
            final StringBuilder dataBuilder = new StringBuilder();
            for (Map.Entry<String, FrameInfo> entry : mFrameMap.entrySet()) {
                dataBuilder.append("N").append("#").append(entry.getKey()).append("#").append(entry.getValue().toLogString()).append("\n");
            }

            for (Map.Entry<String, FrameInfo> entry : mImportantFrameMap.entrySet()) {
                dataBuilder.append("I").append("#").append(entry.getKey()).append("#").append(entry.getValue().toLogString()).append("\n");
            }
            clear();
            return dataBuilder.toString();
        }

        private void clear() {
            mFrame.clear();
            mImportantFrame.clear();
            mFrameMap.clear();
            mImportantFrameMap.clear();
        }

        /**
         * Tracks each running Animator by hashCode and counts the frames it is seen in. An empty
         * or unreadable list clears the tracking and returns false. Otherwise the result is true
         * only when no new animator appeared this frame and every known one has already been
         * reported.
         */
        private boolean analyzeLongAnimation(long frameTime) {
            List<Object> animatorList;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                animatorList = collectAllAnimatorFromNougat();
            } else {
                animatorList = collectAllAnimatorBeforeNougat();
            }

            if (animatorList == null || animatorList.size() <= 0) {
                mRunningAnimation.clear();
                return false;
            }

            boolean finishReport = true;
            for (Object object : animatorList) {
                if (!(object instanceof Animator)) {
                    continue;
                }

                // Entries are keyed by hashCode, so objects with equal hash codes share one entry.
                int hashCode = object.hashCode();
                AnimationInfo info = mRunningAnimation.get(hashCode);
                if (info == null) {
                    // A new animator starts at a count of 1; after 3599 later sightings its count
                    // reaches 3600 and isLong fires.
                    info = new AnimationInfo(hashCode, frameTime);
                    mRunningAnimation.put(hashCode, info);
                    finishReport = false;
                } else {
                    info.add(frameTime);
                    if (info.isLong()) {
                        onLongAnimation(object);
                    }
                    finishReport &= info.reported();
                }
            }

            // Pruning runs only when more animators are tracked than are in the live list; entries
            // not stamped with this frame's time are dropped.
            if (mRunningAnimation.size() <= animatorList.size()) {
                return finishReport;
            }

            // mRunningAnimation may hold animation already end
            List<AnimationInfo> toDeleteAnimations = new ArrayList<>();
            for (Map.Entry<Integer, AnimationInfo> entry : mRunningAnimation.entrySet()) {
                AnimationInfo info = entry.getValue();
                if (!info.valid(frameTime)) {
                    toDeleteAnimations.add(info);
                }
            }

            for (AnimationInfo info : toDeleteAnimations) {
                mRunningAnimation.remove(info.hash);
            }

            // If every tracked entry was pruned, tracking is treated as finished.
            return mRunningAnimation.size() <= 0 || finishReport;
        }

        /**
         * Per-animator state: the number of frames it was seen in, the time of the last frame it
         * was seen, and whether it was already reported.
         */
        class AnimationInfo {
            boolean reported = false;
            int frame = 1;
            final int hash;
            long frameTime;

            AnimationInfo(int hash, long frameTime) {
                this.hash = hash;
                this.frameTime = frameTime;
            }

            public void add(long frameTime) {
                this.frame++;
                this.frameTime = frameTime;
            }

            /**
             * True only if the animator was seen in the frame with this exact timestamp.
             */
            public boolean valid(long currentFrame) {
                return this.frameTime == currentFrame;
            }

            public boolean reported() {
                return this.reported;
            }

            /**
             * Returns true only once, on the first call at or past the threshold; later calls
             * return false because reported is set.
             */
            public boolean isLong() {
                if (this.frame >= LONG_ANIMATION_FRAMES) {
                    if (reported) {
                        return false;
                    }
                    this.reported = true;
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Measures start and pause durations in elapsedRealtime milliseconds and files them per
     * activity simple name; -1 in the time fields means not set.
     */
    private class ActivityTracker implements Application.ActivityLifecycleCallbacks, AppGroundListener {
        private static final boolean ACT_DEBUG = false;
        private static final String ACT_TAG = "ActivityTracker";

        private static final long LONG_COLD_START = 800;
        private static final long LONG_WARM_START = 300;
        private static final long LONG_PAUSE = 800;
        /**
         * The start duration is taken on the second drawing frame after a resume.
         */
        private static final int FINISH_DRAWING_FRAMES = 2;
        /**
         * Measurements whose span exceeds 5000 ms are discarded.
         */
        private static final long INVALID_INTERVAL = 5000;

        private HashMap<String, LifecycleInfo> mColdStartMap = new HashMap<>();
        private HashMap<String, LifecycleInfo> mWarmStartMap = new HashMap<>();
        private HashMap<String, LifecycleInfo> mPauseMap = new HashMap<>();

        // Activity中onResume信息
        private Activity mActivity = null;
        private long mPauseTime = -1;
        private long mCreateTime = -1;
        private long mStartTime = -1;
        private long mResumeTime = -1;
        private long mFrames = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mCreateTime = SystemClock.elapsedRealtime();
            LooperMonitor.getInstance().setImportant(true);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mStartTime = SystemClock.elapsedRealtime();
            LooperMonitor.getInstance().setImportant(true);
        }

        /**
         * Picks the start point: creation time for a cold start, otherwise start time, otherwise
         * resume time. Example: A paused at 10000 and B created at 10350 give a pause delay of
         * 350, filed under A; above 800 it is also reported as type 2. It is only counted for a
         * different activity class and a delay in (0, 5000].
         */
        @Override
        public void onActivityResumed(Activity activity) {
            mResumeTime = SystemClock.elapsedRealtime();
            LooperMonitor.getInstance().setImportant(true);

            // 如果CreateTime为-1，认为是热启动。缺陷是整个Start过程丢失
            long beginTime = mCreateTime;
            if (beginTime == -1) {
                beginTime = (mStartTime == -1 ? mResumeTime : mStartTime);
            }

            long pauseDelay = beginTime - mPauseTime;

            String preActName;
            if (mActivity != null) {
                preActName = mActivity.getClass().getSimpleName();
                if (mPauseTime != -1 && pauseDelay > 0 && pauseDelay <= INVALID_INTERVAL
                        && !preActName.equals(activity.getClass().getSimpleName())) {
                    LifecycleInfo.saveData(mPauseMap, preActName, pauseDelay);
                    if (pauseDelay > LONG_PAUSE) {
                        onLongActivity(2, preActName, pauseDelay);
                    }
                }
            }
            mActivity = activity;

            // Restarts frame counting for this resume and consumes the pause time so it cannot be
            // counted twice.
            mFrames = 0;
            mPauseTime = -1;
        }

        /**
         * Example: created at 1000 and second drawing frame at 1900 give a cold start of 900,
         * which is also reported because it exceeds 800. A warm start is measured from start or
         * resume time against the 300 limit.
         */
        public void doFrame() {
            mFrames++;
            // Equality makes this fire once per resume, since mFrames keeps growing afterward.
            if (mFrames == FINISH_DRAWING_FRAMES && mResumeTime != -1) {
                long nowTime = SystemClock.elapsedRealtime();
                // ignore measurements taken too long after resume
                if (nowTime - mResumeTime <= INVALID_INTERVAL && mActivity != null) {
                    String actName = mActivity.getClass().getSimpleName();
                    if (mCreateTime != -1) {
                        long diff = nowTime - mCreateTime;
                        LifecycleInfo.saveData(mColdStartMap, actName, diff);
                        if (diff > LONG_COLD_START) {
                            onLongActivity(0, actName, diff);
                        }
                    } else {
                        long startTime = (mStartTime == -1 ? mResumeTime : mStartTime);
                        long diff = nowTime - startTime;
                        LifecycleInfo.saveData(mWarmStartMap, actName, diff);
                        if (diff > LONG_WARM_START) {
                            onLongActivity(1, actName, diff);
                        }
                    }
                }
                LooperMonitor.getInstance().setImportant(false);
                // Clearing the times makes a later resume without onCreate count as warm and stops
                // repeat measurement.
                mCreateTime = -1;
                mStartTime = -1;
                mResumeTime = -1;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LooperMonitor.getInstance().setImportant(true);
            mPauseTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A pause delay is only counted if the next activity begins before the paused one
            // stops.
            mPauseTime = -1;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mActivity == activity) {
                mActivity = null;
            }
        }

        @Override
        public void onAppForeground(Activity toActivity) {
        }

        @Override
        public void onAppBackground(Activity fromActivity) {
            LooperMonitor.getInstance().setImportant(false);
            // Discards any pending pause so returning from the background is not measured as a
            // pause delay.
            mPauseTime = -1;
        }

        private void dumpForDebug() {
            Log.e(ACT_TAG, "---- Cold Start ----");
            for (Map.Entry<String, LifecycleInfo> entry : mColdStartMap.entrySet()) {
                Log.e(ACT_TAG, "[" + entry.getKey() + "] " + entry.getValue());
            }
            Log.e(ACT_TAG, "---- Warm Start ----");
            for (Map.Entry<String, LifecycleInfo> entry : mWarmStartMap.entrySet()) {
                Log.e(ACT_TAG, "[" + entry.getKey() + "] " + entry.getValue());
            }
            Log.e(ACT_TAG, "---- Pause ----");
            for (Map.Entry<String, LifecycleInfo> entry : mPauseMap.entrySet()) {
                Log.e(ACT_TAG, "[" + entry.getKey() + "] " + entry.getValue());
            }
        }

        /**
         * Emits "C#", "W#" and "P#" lines for cold starts, warm starts and pauses, then clears all
         * three maps.
         */
        public String prepareToSave() {
            final StringBuilder dataBuilder = new StringBuilder();
            for (Map.Entry<String, LifecycleInfo> entry : mColdStartMap.entrySet()) {
                dataBuilder.append("C").append("#").append(entry.getKey()).append("#").append(entry.getValue().toLogString()).append("\n");
            }

            for (Map.Entry<String, LifecycleInfo> entry : mWarmStartMap.entrySet()) {
                dataBuilder.append("W").append("#").append(entry.getKey()).append("#").append(entry.getValue().toLogString()).append("\n");
            }

            for (Map.Entry<String, LifecycleInfo> entry : mPauseMap.entrySet()) {
                dataBuilder.append("P").append("#").append(entry.getKey()).append("#").append(entry.getValue().toLogString()).append("\n");
            }
            clear();
            return dataBuilder.toString();
        }

        private void clear() {
            mColdStartMap.clear();
            mWarmStartMap.clear();
            mPauseMap.clear();
        }
    }

    /**
     * Type 0 is a cold start, 1 a warm start and 2 a pause delay, as passed by ActivityTracker;
     * the record key is "ACT#type#name".
     */
    private void onLongActivity(int type, String name, long time) {
        WriterThread.saveBadAction(WriterThread.BAD_TYPE_ACT,
                "ACT#" + type + "#" + name,
                time);
    }

    /**
     * A slow frame during animation is saved with the animator summary, and dropped if no summary
     * can be built; other slow frames are saved as "BF#name". The interval is converted from
     * nanoseconds to milliseconds.
     */
    private void onBadFrame(String simpleName, long frame, boolean animation) {
        if (animation) {
            String animators = collectAllAnimator();
            if (StringUtils.isBlank(animators)) {
                return;
            }
            WriterThread.saveBadAction(WriterThread.BAD_TYPE_ANIM,
                    "B#" + simpleName + "#" + animators,
                    frame / NANOS_PER_MS);
        } else {
            WriterThread.saveBadAction(WriterThread.BAD_TYPE_FRAME,
                    "BF#" + simpleName,
                    frame / NANOS_PER_MS);
        }
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized FPSTracker getInstance() {
        if (sInstance == null) {
            sInstance = new FPSTracker();
        }
        return sInstance;
    }

}
