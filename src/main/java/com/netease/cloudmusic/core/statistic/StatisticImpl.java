/*
 * Implements IStatistic by routing calls to one of two optional stubs: BI events go to mBIStub and
 * APM data goes to mApmStub. A null stub turns a call into a silent no-op. logJSONWithMspm and
 * logWithMspm add the mspm key, either into the JSON object or as a leading key/value pair in the
 * varargs. They then call the plain methods, so parameter checks and the debug panel apply to them
 * too.
 */
package com.netease.cloudmusic.core.statistic;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.log.tracker.IPanel;

import java.io.Serializable;
import java.util.Arrays;

class StatisticImpl implements IStatistic {
    private IStatisticStub mBIStub;
    private IStatisticStub mApmStub;

    StatisticImpl(IStatisticStub stub, IStatisticStub apm) {
        mBIStub = stub;
        mApmStub = apm;
    }

    @Override
    public void logJSON(String action, JSONObject jsonObject) {
        Preconditions.checkLogParams(jsonObject);
        // In debug builds every event is also mirrored to the IPanel service, even when no BI stub
        // is set.
        if (BuildConfig.DEBUG) {
            ServiceFacade.get(IPanel.class).log(action, jsonObject);
        }

        if (mBIStub != null) {
            mBIStub.logJSON(action, jsonObject);
        }
    }

    @Override
    public void logJSONWithMspm(String action, String mspm, JSONObject jsonObject) {
        Preconditions.checkMspm(mspm);

        // A null object is replaced by a new one; otherwise the caller's object is modified and
        // any existing mspm value is overwritten.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        jsonObject.put(StatisticField.MSPM, mspm);
        logJSON(action, jsonObject);
    }

    @Override
    public void log(String action, Object... values) {
        Preconditions.checkLogParams(values);
        if (BuildConfig.DEBUG) {
            ServiceFacade.get(IPanel.class).log(action, values);
        }

        if (mBIStub != null) {
            mBIStub.log(action, values);
        }
    }

    @Override
    public void logWithMspm(String action, String mspm, Object... values) {
        log(action, getBILogWithMspm(mspm, values));
    }
    @Override
    public void logDevBI(String mspm, Object... extra) {
        if (mBIStub != null) {
            mBIStub.log(StatisticAction.ACTION_SYSDEBUG, getBILogWithMspm(mspm, extra));
        }
    }
    @Override
    public void logApm(JSONObject jsonObject) {
        Preconditions.checkLogParams(jsonObject);

        if (mApmStub != null) {
            mApmStub.logJSON(StatisticAction.ACTION_APM, jsonObject);
        }
    }
    @Override
    public void forceUpload(boolean onlyApm) {
        // Each call flushes only one stub: true flushes APM, false flushes BI.
        if (onlyApm) {
            if (mApmStub != null) {
                mApmStub.forceUpload();
            }
        } else {
            if (mBIStub != null) {
                mBIStub.forceUpload();
            }
        }
    }

    @Override
    public void putOtherAppendLogInfo(String key, Serializable value) {
        if (mBIStub != null) {
            mBIStub.putOtherAppendLogInfo(key, value);
        }
    }

    @Override
    public void removeOtherAppendLogInfo(String key) {
        if (mBIStub != null) {
            mBIStub.removeOtherAppendLogInfo(key);
        }
    }

    private static Object[] getBILogWithMspm(@NonNull String mspm, Object[] extra) {
        Preconditions.checkMspm(mspm);
        Object[] appendArgs = new Object[]{StatisticField.MSPM, mspm};
        // Example: mspm "m1" with extra ["k", 1] gives ["mspm", "m1", "k", 1]; a null or empty
        // extra gives just ["mspm", "m1"].
        if (extra == null || extra.length <= 0) {
            return appendArgs;
        }
        Object[] current = Arrays.copyOf(appendArgs, appendArgs.length + extra.length);
        System.arraycopy(extra, 0, current, appendArgs.length, extra.length);
        return current;
    }

}
