/*
 * Reports when a screen becomes visible and when it is hidden to the statistic service obtained
 * from ServiceFacade. Once registered as an observer of a LifecycleOwner, resume sends a start
 * record and pause sends an end record with the elapsed seconds. Subclasses can change the logged
 * name or append extra key/value pairs to both records.
 */
package com.netease.cloudmusic.common.framework2.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.service.api.IStatisticService;

import java.util.Arrays;

public class ViewLogger implements ILifeCycleComponent {

    /**
     * Set from System.nanoTime at each resume; the end record measures its duration from this
     * value.
     */
    protected long viewStartTime;
    protected boolean isDestoryed;
    protected boolean isStopped = false;

    @Override
    public void combindLifeCycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {
        isStopped = false;
    }

    @Override
    public void onPause() {
        logViewEnd();
    }

    @Override
    public void onResume() {
        logViewStart();
    }

    @Override
    public void onStop() {
        isStopped = true;
    }

    @Override
    public void onDestroy() {
        isDestoryed = true;
    }


    protected void logViewStart() {
        viewStartTime = System.nanoTime();
        ((IStatisticService) ServiceFacade.get("statistic")).log3("view", getActivityStartLogs());
    }

    protected void logViewEnd() {
        ((IStatisticService) ServiceFacade.get("statistic")).log3("view", getActivityEndLogs());
    }

    protected Object[] getActivityEndLogs(){
        // Integer division of nanoseconds by 1e9 truncates to whole seconds, so 2,700,000,000 ns
        // elapsed is logged as 2.
        return mergeLog(new Object[]{"id", getLogName(), "type", "end", "time", (System.nanoTime() - viewStartTime) / 1000000000L});
    }

    /**
     * Hook for subclasses; null or an empty array means both records carry only their base
     * key/value pairs.
     */
    protected Object[] getActivityAppendLogs() {
        return null;
    }

    protected Object[] getActivityStartLogs(){
        return mergeLog(new Object[]{"id", getLogName(), "type", "start"});
    }

    protected String getLogName(){
        return getClass().getSimpleName();
    }

    /**
     * Returns baseLogs unchanged when the append array is null or empty. Otherwise a copy is grown
     * by the append length and the extra entries fill its tail, so 4 base entries plus 2 appended
     * give 6 entries, with the appended pair at indexes 4 and 5.
     */
    private Object[] mergeLog(Object[] baseLogs) {
        Object[] appendLogs = getActivityAppendLogs();
        if (appendLogs != null && appendLogs.length > 0) {
            baseLogs = Arrays.copyOf(baseLogs, baseLogs.length + appendLogs.length);
            System.arraycopy(appendLogs, 0, baseLogs, baseLogs.length - appendLogs.length, appendLogs.length);
            return baseLogs;
        }
        return baseLogs;
    }
}
