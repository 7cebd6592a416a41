/*
 * Builds the update Configuration used by PartyUpdateManager: a show-info-first pattern, a private
 * preferences store, notification id 1, an external work directory for APKs, the app name, and the
 * version and download API endpoints.
 */
@file:JvmName("PartyUpdateManagerKt")

package com.netease.shengbo.starter

import android.content.Context
import com.netease.appservice.domain.PartyDomainConfig
import com.netease.appservice.workpath.WorkPath
import com.netease.cloudmusic.appupdate.Configuration
import com.netease.cloudmusic.appupdate.Constants
import com.netease.cloudmusic.appupdate.UpdatePattern
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.shengbo.R

/**
 * Each call reads the application singleton and domain config again and returns a new
 * Configuration.
 */
fun createConfiguration(): Configuration {
    return Configuration.newBuilder()
        .withUpdatePattern(UpdatePattern.ShowUpdateInfoFirst)
        .withMUpdateInfoSp(
            ApplicationWrapper.getInstance().getSharedPreferences(
                "UpdateInfo",
                Context.MODE_PRIVATE
            )
        )
        .withNotiId(1)
        .withApkDir(WorkPath.get("External"))
        .withAppName(ApplicationWrapper.getInstance().getString(R.string.app_name))
        .withApkApi(Constants.getVersionApi())
        .withDefaultDownloadUrl(
            PartyDomainConfig.getInstance().getApiUrl(
                false,
                false,
                Constants.getDownloadApi()
            )
        )
        .build()
}
