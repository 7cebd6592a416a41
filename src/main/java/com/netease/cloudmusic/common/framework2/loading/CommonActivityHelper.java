package com.netease.cloudmusic.common.framework2.loading;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.NotNull;

/**
 * Start-up hooks of an activity. An activity brought back after its process died, while the app
 * still lacks its storage permission, goes back through the launcher (which asks for it) instead.
 */
public class CommonActivityHelper {

    protected final AppCompatActivity mActivity;

    public CommonActivityHelper(@NotNull AppCompatActivity activity) {
        mActivity = activity;
    }

    /**
     * Starts the app's launcher activity as a new task and finishes this one.
     */
    public void reLaunchLoading(@Nullable Bundle savedInstanceState) {
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mActivity.startActivity(intent);
        }
        mActivity.finish();
    }

    /**
     * Runs in onCreate before the activity's super.onCreate.
     */
    public void onPreSuperOnCreate(@Nullable Bundle savedInstanceState) {
    }
}
