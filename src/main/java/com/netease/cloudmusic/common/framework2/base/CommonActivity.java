/*
 * Base activity that creates a CommonActivityHelper at construction, lets it run before
 * super.onCreate, and tracks destroyed, stopped and state-saved flags. Each resume logs a
 * view-start event, and each pause logs a view-end event with the elapsed whole seconds. Both
 * events are key-value arrays, optionally extended with extra pairs from getActivityAppendLogs.
 */
package com.netease.cloudmusic.common.framework2.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.common.framework2.base.bindingHelper.EmptyActivityHelper;
import com.netease.cloudmusic.common.framework2.loading.CommonActivityHelper;
import com.netease.cloudmusic.common.framework2.loading.IActivityHelperCreator;
import com.netease.cloudmusic.common.framework2.loading.InitPermissionUtils;
import com.netease.cloudmusic.service.api.IStatisticService;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public abstract class CommonActivity extends NewActivityBase implements IActivityHelperCreator {
    protected CommonActivityHelper mHelper;
    protected boolean isActivityDestoryed;
    protected boolean isActivityOnSaveInstanceState;
    protected long activityStartTime;
    protected boolean isActivityStopped = false;

    public CommonActivity() {
        // Runs in the constructor, so an override of createActivityHelper executes before subclass
        // fields are initialized and must not depend on them.
        mHelper = createActivityHelper(this);
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 恢复场景下且未授予存储权限时，重新启动loading
        if (savedInstanceState != null && !InitPermissionUtils.isSDCardPermissionGranted(this)) {
            mHelper.reLaunchLoading(savedInstanceState);
        }
        // The helper acts before super.onCreate, which restores fragments and saved state.
        mHelper.onPreSuperOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        isActivityDestoryed = true;
        super.onDestroy();
    }

    public boolean isActivityDestoryed() {
        return this.isActivityDestoryed;
    }

    @Override
    public boolean isFinishing() {
        // Also true once onDestroy has begun, so callers checking isFinishing treat a destroyed
        // activity as finishing.
        return super.isFinishing() || isActivityDestoryed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after state is saved and cleared on the next onResume.
        isActivityOnSaveInstanceState = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        logViewStart();
        isActivityOnSaveInstanceState = false;
    }

    protected void logViewStart(){
        // nanoTime is monotonic, so wall-clock changes do not affect the duration in logViewEnd.
        activityStartTime = System.nanoTime();
        IStatisticService iStatisticService = (IStatisticService) ServiceFacade.get("statistic");
        if (iStatisticService != null) {
            iStatisticService.log3("view", getActivityStartLogs());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        logViewEnd();
    }

    protected void logViewEnd(){
        IStatisticService iStatisticService = (IStatisticService) ServiceFacade.get("statistic");
        if (iStatisticService != null) {
            iStatisticService.log3("view", getActivityEndLogs());
        }
    }



    @Override
    protected void onStart() {
        // The flag changes before super, so code reached from super's callbacks already sees the
        // new state.
        isActivityStopped = false;
        super.onStart();
    }

    @Override
    protected void onStop() {
        isActivityStopped = true;
        super.onStop();
    }

    @NotNull
    @Override
    public CommonActivityHelper createActivityHelper(@NotNull AppCompatActivity activity) {
        return new EmptyActivityHelper(this);
    }

    protected Object[] getActivityEndLogs(){
        // Integer division gives whole seconds. For example, 2 700 000 000 ns elapsed logs 2.
        return mergeLog(new Object[]{"id", getLogName(),"type","end","time",(System.nanoTime()-activityStartTime)/1000000000L});
    }

    protected Object[] getActivityAppendLogs(){
        return null;
    }

    protected Object[] getActivityStartLogs(){
        return mergeLog(new Object[]{"id", getLogName(), "type", "start"});
    }

    protected String getLogName(){
        return getClass().getSimpleName();
    }

    private Object[] mergeLog(Object[] raw){
        Object[] appendLog=getActivityAppendLogs();
        if (appendLog!=null&&appendLog.length>0) {
            // Example: a 4-element start log plus 2 appended entries gives a 6-element array, with
            // the extras after the base pairs.
            Object[] result = Arrays.copyOf(raw, raw.length + appendLog.length);
            System.arraycopy(appendLog, 0, result, raw.length, appendLog.length);
            return result;
        }else {
            // With no extras, the base array is returned as is.
            return raw;
        }
    }
}
