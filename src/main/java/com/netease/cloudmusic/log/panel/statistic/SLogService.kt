/*
 * Bound service whose AIDL binder receives SLog entries sent from other processes and passes them
 * to StatisticDelegate.log.
 */
package com.netease.cloudmusic.log.panel.statistic

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.netease.cloudmusic.perf.aidl.ISLogServiceInterface
import com.netease.cloudmusic.perf.aidl.SLog

class SLogService : Service() {

    private val binder = object : ISLogServiceInterface.Stub() {

        override fun log(log: SLog?) {
            // Parcelable arguments from an AIDL call can arrive null, so these are dropped.
            if (log != null) {
                StatisticDelegate.log(log)
            }
        }

    }

    override fun onBind(intent: Intent?): IBinder? {
        return binder.asBinder()
    }

}
