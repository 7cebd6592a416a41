package com.netease.cloudmusic.common.framework2.loading;

import androidx.appcompat.app.AppCompatActivity;

import org.jetbrains.annotations.NotNull;

/**
 * An activity that makes its own {@link CommonActivityHelper}.
 */
public interface IActivityHelperCreator {

    CommonActivityHelper createActivityHelper(@NotNull AppCompatActivity activity);
}
