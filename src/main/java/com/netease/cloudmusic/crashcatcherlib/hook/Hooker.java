/*
 * Installs a Handler.Callback on the main thread's message handler so that activity and service
 * messages run inside try/catch. init reaches that handler by reflection through
 * ActivityThread.currentActivityThread and its mH field, and also looks up Handler's mCallback
 * field. hookmH or setUseHideApi then picks a callback by SDK level and flag and writes it into
 * that field, and unHookmH writes null back. Each callback calls the handler's own handleMessage
 * and returns true, so Handler.dispatchMessage does not run the message a second time. On a
 * throwable a callback may finish the activity through ActivityKillerManager, and it reports to
 * the optional ThrowableListener.
 */
package com.netease.cloudmusic.crashcatcherlib.hook;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.netease.cloudmusic.crashcatcherlib.ActivityKillerManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Hooker {

    /**
     * Values matched against Message.what; the callbacks use LAUNCH_ACTIVITY and RESUME_ACTIVITY
     * up to SDK O_MR1, EXECUTE_TRANSACTION above it, and the five service codes on every level.
     */
    final int LAUNCH_ACTIVITY = 100;
    final int PAUSE_ACTIVITY = 101;
    final int PAUSE_ACTIVITY_FINISHING = 102;
    final int STOP_ACTIVITY_HIDE = 104;
    final int RESUME_ACTIVITY = 107;
    final int DESTROY_ACTIVITY = 109;
    final int NEW_INTENT = 112;
    final int RELAUNCH_ACTIVITY = 126;

    final int EXECUTE_TRANSACTION = 159;

    final int CREATE_SERVICE = 114;
    final int SERVICE_ARGS = 115;
    final int STOP_SERVICE = 116;

    final int BIND_SERVICE = 121;
    final int UNBIND_SERVICE = 122;

    /**
     * mH and mhHandler hold the same handler object; both stay null if init threw, and then every
     * hook call returns false.
     */
    Object mH;
    Field callbackField;
    Handler mhHandler;
    private Handler.Callback mCallback;
    private boolean mUseHideApi = false;
    private ThrowableListener mThrowableListener;

    /**
     * Receives throwables the callbacks swallowed: onThrowable after a failed launch, resume or
     * transaction whose activity was finished, mayBlackScreen after a failed transaction with
     * nothing finished, and mayServiceANR after a failed service message.
     */
    public interface ThrowableListener {
        void onThrowable(Throwable t);

        void mayBlackScreen(Throwable t);

        void mayServiceANR(Throwable t);
    }

    public Hooker() {
        try {
            // A reflection failure here is printed and swallowed, so it only shows later as false
            // from the hook methods.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() throws Exception {
        Class<?> threadClazz = Class.forName("android.app.ActivityThread");
        Method currentThreadMd = threadClazz.getDeclaredMethod("currentActivityThread");
        Object currentActivityThread = currentThreadMd.invoke(null);
        Field mhFiled = threadClazz.getDeclaredField("mH");
        mhFiled.setAccessible(true);
        mH = mhFiled.get(currentActivityThread);

        mhHandler = (Handler) mH;
        callbackField = Handler.class.getDeclaredField("mCallback");
    }

    /**
     * Records the flag and installs the matching callback, the same work hookmH does; returns
     * false when init failed or the field write threw.
     */
    public boolean setUseHideApi(boolean useHideApi) {
        mUseHideApi = useHideApi;
        if (mhHandler != null && callbackField != null) {
            return setCallback(useHideApi);
        }
        return false;
    }

    /**
     * SDK 27 or lower gets CallbackV16_V27; above that, CallbackV28 only when useHideApi is true
     * and ActivityKillerManager reports isSupReflect, otherwise CallbackV28Fix. Example: SDK 29
     * with useHideApi true but isSupReflect false gets CallbackV28Fix. A later call replaces the
     * earlier callback.
     */
    private boolean setCallback(boolean useHideApi) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            mCallback = new CallbackV16_V27();
        } else {
            if (useHideApi) {
                if(!ActivityKillerManager.getInstance().isSupReflect())
                {
                    mCallback = new CallbackV28Fix();
                }
                else
                {
                    mCallback = new CallbackV28();
                }
            } else {
                mCallback = new CallbackV28Fix();
            }
        }
        // mCallback is not public, so it must be made accessible before set; a refused write is
        // printed and reported as false.
        callbackField.setAccessible(true);
        try {
            callbackField.set(mhHandler, mCallback);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean hookmH(boolean useHideApi) {
        mUseHideApi = useHideApi;
        if (mhHandler != null && callbackField != null) {
            return setCallback(useHideApi);
        }
        return false;
    }

    /**
     * Writing null restores Handler's default dispatch, where each message goes straight to the
     * handler's own handleMessage; returns false if init failed or the write was refused.
     */
    public boolean unHookmH() {
        if (mhHandler != null && callbackField != null) {
            callbackField.setAccessible(true);
            try {
                callbackField.set(mhHandler, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return false;
            }
            callbackField.setAccessible(false);
            return true;
        }
        return false;
    }

    public void setThrowableListener(ThrowableListener listener) {
        this.mThrowableListener = listener;
    }

    /**
     * Catches failures of launch and resume messages and finishes the affected activity through
     * ActivityKillerManager before notifying the listener; service failures are only reported.
     */
    class CallbackV16_V27 implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case RESUME_ACTIVITY:
                    try {
                        // Runs the message on the real handler here; returning true below keeps
                        // dispatchMessage from running it again and keeps the throwable from
                        // reaching the looper.
                        mhHandler.handleMessage(msg);
                    } catch (Throwable t) {
                        ActivityKillerManager.getInstance().finishActivityForResume(msg);
                        if (mThrowableListener != null) {
                            mThrowableListener.onThrowable(t);
                        }
                    }
                    return true;
                case LAUNCH_ACTIVITY:
                    try {
                        mhHandler.handleMessage(msg);
                    } catch (Throwable t) {
                        ActivityKillerManager.getInstance().finishActivityForLaunch(msg);
                        if (mThrowableListener != null) {
                            mThrowableListener.onThrowable(t);
                        }
                    }
                    return true;
                case BIND_SERVICE:
                case UNBIND_SERVICE:
                case STOP_SERVICE:
                case SERVICE_ARGS:
                case CREATE_SERVICE:
                    try {
                        mhHandler.handleMessage(msg);
                    } catch (Throwable t) {
                        if (mThrowableListener != null) {
                            mThrowableListener.mayServiceANR(t);
                        }
                    }
                    return true;
                default:
                    // Unlisted codes return false, so the handler processes them normally, outside
                    // any try/catch.
                    return false;
            }
        }
    }

    /**
     * For SDK above O_MR1, where activity lifecycle arrives as EXECUTE_TRANSACTION; a failed
     * transaction finishes the activity via finishActivityV28 and then calls onThrowable.
     */
    class CallbackV28 implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EXECUTE_TRANSACTION:
                    try {
                        mhHandler.handleMessage(msg);
                    } catch (Throwable t) {
                        ActivityKillerManager.getInstance().finishActivityV28(msg);
                        if (mThrowableListener != null) {
                            mThrowableListener.onThrowable(t);
                        }
                    }
                    return true;
                case BIND_SERVICE:
                case UNBIND_SERVICE:
                case STOP_SERVICE:
                case SERVICE_ARGS:
                case CREATE_SERVICE:
                    try {
                        mhHandler.handleMessage(msg);
                    } catch (Throwable t) {
                        if (mThrowableListener != null) {
                            mThrowableListener.mayServiceANR(t);
                        }
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Handles the same codes as CallbackV28, but a failed transaction finishes nothing and is only
     * passed to mayBlackScreen.
     */
    class CallbackV28Fix implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case EXECUTE_TRANSACTION:
                    try {
                        mhHandler.handleMessage(msg);
                    } catch (Throwable t) {
                        if (mThrowableListener != null) {
                            mThrowableListener.mayBlackScreen(t);
                        }
                    }
                    return true;
                case BIND_SERVICE:
                case UNBIND_SERVICE:
                case STOP_SERVICE:
                case SERVICE_ARGS:
                case CREATE_SERVICE:
                    try {
                        mhHandler.handleMessage(msg);
                    } catch (Throwable t) {
                        if (mThrowableListener != null) {
                            mThrowableListener.mayServiceANR(t);
                        }
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
