/*
 * Runs a callback on every frame while the app is in the foreground and reports what the frame
 * held. On each run it reads, through ReflectHelper, the Choreographer frame time, pending input,
 * pending animation and traversal callbacks, and a pending layout request on the current
 * activity's ViewRootImpl. It then re-posts itself unless StatusHelper reports background, and
 * passes the readings to StatusHelper.doFrame. Foreground events restart the loop and background
 * events stop it.
 */
package com.netease.cloudmusic.log.tracker.status;

import android.app.Activity;
import android.os.Build;

import java.lang.ref.WeakReference;

/**
 * 使用反射方案读取 Choreographer 的信息
 */
public class ChoreographerHelper extends LifecycleEventAdapter {
    private static final String TAG = "ChoreographerTracker";
    private static final boolean DEBUG = false;


    private final ReflectHelper mReflector = new ReflectHelper();
    private final StatusHelper mStatus;

    private WeakReference<Object> mVRIRef;
    private boolean mNeedTryVRI = true;

    private Runnable mTrackRunnable = new Runnable() {
        @Override
        public void run() {
            doFrame();
        }
    };

    private long mLastFrameTime;
    public static final long NANOS_PER_MS = 1000000L;

    private void doFrame() {
        // The ViewRootImpl is looked up once per resumed activity and kept weakly; if the lookup
        // fails, it is retried on the next frame.
        if (mNeedTryVRI) {
            final Object vri = mReflector.getViewRootImpl(mStatus.getCurrentActivity());
            if (vri != null) {
                mVRIRef = new WeakReference<>(vri);
                mNeedTryVRI = false;
            }
        }
        // 取到 ViewRootImpl，读取一些状态
        Object viewRootObject = null;
        if (mVRIRef != null) {
            viewRootObject = mVRIRef.get();
        }
        final long frameTimeNanos = mReflector.getFrameTime();
        long currentTimestamp = System.nanoTime();
        final boolean hasInput = mReflector.hasInput(viewRootObject);
        // 1: animation callback, traversal callback: 2 before Android 10, 3 from Android 10 on
        final boolean hasAnimation = mReflector.hasCallback(1, currentTimestamp);
        final int traversalIndex = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? 3 : 2;
        final boolean hasTraversal = mReflector.hasCallback(traversalIndex, currentTimestamp);
        final boolean hasRequestLayout = mReflector.hasRequestLayout(viewRootObject);

        // Re-posting here, before notifying listeners, keeps the loop alive even if a listener
        // throws.
        if (!mStatus.isIsBackground()) {
            mReflector.postCallback(mTrackRunnable);
        }
        mLastFrameTime = frameTimeNanos;
        // notify statusTracker
        mStatus.doFrame(frameTimeNanos, hasInput, hasAnimation, hasTraversal, hasRequestLayout);
    }


    public ChoreographerHelper(StatusHelper status) {
        mStatus = status;
        mStatus.addLifecycleListener(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mNeedTryVRI = true;
    }

    @Override
    public void onAppForeground(Activity toActivity) {
        // Removing first keeps a second foreground event from leaving two copies of the runnable
        // queued.
        mReflector.removeCallbacks(mTrackRunnable);
        mReflector.postCallback(mTrackRunnable);
    }

    @Override
    public void onAppBackground(Activity fromActivity) {
        mReflector.removeCallbacks(mTrackRunnable);
    }
}
