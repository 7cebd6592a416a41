package com.netease.appservice.utils

import android.content.Context
import android.os.Process

import com.netease.appservice.statistic.plain.PartyStatisticUtils
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.utils.CustomExceptionHandler
import com.netease.cloudmusic.utils.IoUtils

class PartyExceptionHandler(context: Context, localPath: String?) : CustomExceptionHandler(
    context, localPath
) {
    /**
     * Records every uncaught throwable, but only passes it on or kills the process for
     * exceptions, errors, or any throwable in debug builds.
     */
    override fun uncaughtException(t: Thread?, e: Throwable?) {
        val stacktrace = IoUtils.serializeThrowable(e)
        // The stack trace is written to a timestamped file only when a local path was configured.
        localPath?.run {
            writeToFile(stacktrace, "${System.currentTimeMillis()}.stacktrace")
        }
        PartyStatisticUtils.log3("crash", "type", "crash", "stacktrace", stacktrace)

        if (e is Exception || e is Error || com.netease.cloudmusic.common.BuildConfig.DEBUG
        ) {
            // Non-main processes are killed quietly in release builds
            if (!ApplicationWrapper.getInstance().isMainProcess && !com.netease.cloudmusic.common.BuildConfig.DEBUG) {
                Process.killProcess(Process.myPid())
            } else {
                // Main process, or any process in debug builds, falls through to the previous
                // default handler.
                defaultUEH.uncaughtException(t, e)
            }
        }
    }
}
