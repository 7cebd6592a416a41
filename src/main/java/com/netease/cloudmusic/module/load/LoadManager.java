/*
 * A lazily created singleton that starts LoadChains through beginWith and runs them on a cached
 * thread pool. start allows at most one running chain per non-null name, using the mRunning set
 * under its own lock, and frees the name when run ends. LoadChain builds its TYPE_CHAIN_FINISHED
 * and TYPE_PROGRESS intents with newIntent and emits them with send. Each intent is limited to
 * this app's package and uses the action from getAction. registerReceiver and parseReceivedIntent
 * read the same action and extras on the receiving side.
 */
package com.netease.cloudmusic.module.load;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.netease.cloudmusic.common.ApplicationWrapper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs LoadChains in the background and reports them by broadcasts within this app (action
 * "&lt;package&gt;.load.result"); registerReceiver and parseReceivedIntent are the receiving side.
 */
public class LoadManager {
    private static final String TAG = "load.LoadManager";
    private static final String ACTION_SUFFIX = ".load.result";
    static final String EXTRA_TYPE = "load_type";
    static final String EXTRA_STATE = "load_state";
    static final String EXTRA_NAME = "load_name";
    static final String EXTRA_TRANSACTION = "load_transaction";
    static final String EXTRA_PROGRESS = "load_progress";
    static final String EXTRA_TOTAL = "load_total";

    private static volatile LoadManager sInstance;

    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Set<String> mRunning = new HashSet<>();

    private LoadManager() {
    }

    /**
     * The volatile field lets the unlocked first check see only a fully built instance. The second
     * check inside the lock stops two threads from each creating one.
     */
    public static LoadManager getInstance() {
        if (sInstance == null) {
            synchronized (LoadManager.class) {
                if (sInstance == null) {
                    sInstance = new LoadManager();
                }
            }
        }
        return sInstance;
    }

    public LoadChain beginWith(String name, LoadRequest request) {
        return new LoadChain(this, name, request);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(getAction(context));
        // From API 33, registerReceiver accepts an export flag, and RECEIVER_NOT_EXPORTED keeps
        // other apps from sending to this receiver. Older versions use the plain two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static ReceivedResult parseReceivedIntent(Intent intent) {
        ReceivedResult result = new ReceivedResult();
        if (intent == null) {
            return result;
        }
        // Missing extras fall back to defaults: type TYPE_UNKNOWN, state 0 (neither STATE_SUCCESS
        // nor STATE_FAILED), and progress and total 0. A null intent gives the same all-default
        // result.
        result.type = intent.getIntExtra(EXTRA_TYPE, ReceivedResult.TYPE_UNKNOWN);
        result.state = intent.getIntExtra(EXTRA_STATE, 0);
        result.name = intent.getStringExtra(EXTRA_NAME);
        result.transaction = intent.getBundleExtra(EXTRA_TRANSACTION);
        result.progress = intent.getLongExtra(EXTRA_PROGRESS, 0);
        result.total = intent.getLongExtra(EXTRA_TOTAL, 0);
        return result;
    }

    void start(final LoadChain chain) {
        final String name = chain.getName();
        synchronized (mRunning) {
            // Set.add returns false when the name is already present, so a second load of a
            // running name is dropped with only a log line and no broadcast. A null name skips
            // this check and always runs.
            if (name != null && !mRunning.add(name)) {
                Log.d(TAG, "chain already running: " + name);
                return;
            }
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    chain.run();
                } finally {
                    synchronized (mRunning) {
                        mRunning.remove(name);
                    }
                }
            }
        });
    }

    Intent newIntent(int type, String name, android.os.Bundle transaction) {
        Context context = ApplicationWrapper.getInstance();
        Intent intent = new Intent(getAction(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_NAME, name);
        if (transaction != null) {
            intent.putExtra(EXTRA_TRANSACTION, transaction);
        }
        return intent;
    }

    void send(Intent intent) {
        ApplicationWrapper.getInstance().sendBroadcast(intent);
    }

    private static String getAction(Context context) {
        return context.getPackageName() + ACTION_SUFFIX;
    }
}
