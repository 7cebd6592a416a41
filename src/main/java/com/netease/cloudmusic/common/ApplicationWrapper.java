package com.netease.cloudmusic.common;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;

/**
 * The application context every module reaches statically. The host application attaches its base
 * context (PartyApplication.attachBaseContext, or a plugin entry its own context) and sets the code
 * of the process it runs in: 1 main, 2 browser, 3 core, 4 viewer, 100 other.
 */
public class ApplicationWrapper extends Application {

    public static final int PROCESS_MAIN = 1;

    private static volatile ApplicationWrapper sInstance;

    private int mProcess;

    private Handler mGlobalHandler;

    public static ApplicationWrapper getInstance() {
        if (sInstance == null) {
            synchronized (ApplicationWrapper.class) {
                if (sInstance == null) {
                    sInstance = new ApplicationWrapper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Attaches base as the context this wrapper hands on to. A new host (a plugin, or a new
     * application object) replaces the one attached before.
     */
    @Override
    public void attachBaseContext(Context base) {
        if (getBaseContext() == null) {
            super.attachBaseContext(base);
        } else {
            setBase(base);
        }
    }

    public void detachBaseContext() {
        setBase(null);
    }

    private void setBase(Context base) {
        try {
            Field field = ContextWrapper.class.getDeclaredField("mBase");
            field.setAccessible(true);
            field.set(this, base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getProcess() {
        return mProcess;
    }

    public void setProcess(int process) {
        mProcess = process;
    }

    public boolean isMainProcess() {
        return mProcess == PROCESS_MAIN;
    }

    public synchronized Handler getGlobalHandler() {
        if (mGlobalHandler == null) {
            mGlobalHandler = new Handler(Looper.getMainLooper());
        }
        return mGlobalHandler;
    }
}
