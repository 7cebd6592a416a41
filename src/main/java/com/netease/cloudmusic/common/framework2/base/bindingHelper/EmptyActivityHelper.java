/*
 * Leaves the loading hooks of CommonActivityHelper empty for activities that need no loading
 * state: reLaunchLoading and onPreSuperOnCreate do nothing, and all other members are inherited
 * unchanged.
 */
package com.netease.cloudmusic.common.framework2.base.bindingHelper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.netease.cloudmusic.common.framework2.loading.CommonActivityHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 不需要loading状态的页面使用的空实现
 */
public class EmptyActivityHelper extends CommonActivityHelper {

    public EmptyActivityHelper(@NotNull AppCompatActivity mActivity) {
        super(mActivity);
    }

    @Override
    public void reLaunchLoading(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onPreSuperOnCreate(@Nullable Bundle savedInstanceState) {
    }
}
