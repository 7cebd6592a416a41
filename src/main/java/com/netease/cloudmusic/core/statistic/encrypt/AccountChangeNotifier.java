/*
 * Keeps the session's user id and, whenever the registered broadcast arrives with a different id,
 * restarts every registered statistic stub with a configuration built by the subclass for the new
 * user. The constructor seeds the id and registers the receiver on the application context;
 * shutdown clears the stubs and unregisters it. The stub list is shared by register, unregister,
 * shutdown and the restart loop, so all of them take mLock.
 */
package com.netease.cloudmusic.core.statistic.encrypt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.core.statistic.IStatisticStub;
import com.netease.cloudmusic.core.statistic.StatisticConfiguration;
import com.netease.cloudmusic.log.DebugLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AccountChangeNotifier implements StatisticConfiguration.StubRestartNotifier {
    private static final String TAG = "AccountChangeNotifier";

    private List<IStatisticStub> mStubList = new ArrayList<>();
    /**
     * Volatile so the id written by the constructor and by the receiver is seen across threads;
     * Long.MIN_VALUE lasts only until the constructor overwrites it.
     */
    private volatile long mLastUserId = Long.MIN_VALUE;
    private final Object mLock = new Object();
    private String mBizPrefix;
    private BroadcastReceiver mAccountChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries no id; the id comes from the session, so a broadcast with an
            // unchanged user does nothing.
            final long currentUserId = ServiceFacade.get(ISession.class).getUserId();
            if (mLastUserId != currentUserId) {
                DebugLogUtils.log(TAG, String.format(Locale.getDefault(),
                        "Account has changed from %d to %d in [%s]. Reset and do some clean work.",
                        mLastUserId,
                        currentUserId,
                        mBizPrefix));
                // Updated before notifying, so a repeated broadcast for the same user does not
                // restart the stubs again.
                mLastUserId = currentUserId;
                AccountChangeNotifier.this.onAccountChange(currentUserId);
            }
        }
    };

    public AccountChangeNotifier(String bizPrefix) {
        mLastUserId = ServiceFacade.get(ISession.class).getUserId();
        mBizPrefix = bizPrefix;
        ApplicationWrapper.getInstance().registerReceiver(
                mAccountChangeReceiver,
                new IntentFilter("com.netease.cloudmusic.action.UPDATE_CRASH_HANDLER_USERID"));

    }

    /**
     * Each stub gets its own configuration from createRestartConfiguration, built under the lock;
     * an empty list returns without calling the subclass.
     */
    private void onAccountChange(long currentUserId) {
        synchronized (mLock) {
            if (mStubList.isEmpty()) {
                return;
            }
            for (IStatisticStub stub : mStubList) {
                stub.restart(createRestartConfiguration(currentUserId));
            }
        }
    }

    @Override
    public void register(IStatisticStub statisticStub) {
        synchronized (mLock) {
            // Null is ignored, but the same stub added twice stays twice and is restarted twice.
            if (statisticStub != null) {
                mStubList.add(statisticStub);
            }
        }
    }

    @Override
    public void unregister(IStatisticStub statisticStub) {
        synchronized (mLock) {
            if (statisticStub != null) {
                // List.remove drops only the first matching entry.
                mStubList.remove(statisticStub);
            }
        }
    }

    public void shutdown() {
        synchronized (mLock) {
            mStubList.clear();
        }
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so shutdown must run once.
        ApplicationWrapper.getInstance().unregisterReceiver(mAccountChangeReceiver);
    }

    public abstract StatisticConfiguration createRestartConfiguration(long userId);
}
