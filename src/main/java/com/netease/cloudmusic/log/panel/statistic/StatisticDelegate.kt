/*
 * Single entry point for recording SLog entries in any process. In the main process an entry goes
 * straight to StatisticWindow; elsewhere it is sent through the SLogService binder. Until that
 * binder is connected, entries wait in cache, which the connection callback replays once it
 * arrives. A disconnect drops the binder and starts a new bind, and setting close stops all
 * recording.
 */
package com.netease.cloudmusic.log.panel.statistic

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.alibaba.fastjson.JSONObject
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.perf.aidl.ISLogServiceInterface
import com.netease.cloudmusic.perf.aidl.SLog
import com.netease.cloudmusic.perf.aidl.SLogFactory
import com.netease.cloudmusic.perf.aidl.from

object StatisticDelegate {

    private val cache = ArrayList<SLog>()
    /**
     * When true, every log overload returns at once and the entry is lost.
     */
    var close = false
    private var delegate: ISLogServiceInterface? = null
    /**
     * Keeps bindService from starting a second bind while one is pending; it is reset on connect,
     * on disconnect or when the bind throws.
     */
    private var binding = false
    private val conn = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            delegate = ISLogServiceInterface.Stub.asInterface(service)
            binding = false
            // The replay calls log, which now finds delegate set and sends each entry directly;
            // the lock keeps another thread from adding to cache while it is being drained.
            synchronized(cache) {
                if (cache.size > 0) {
                    cache.forEach {
                        log(it)
                    }
                    cache.clear()
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            delegate = null
            binding = false
            // Rebinds at once so later entries reach the new service.
            bindService()
        }

    }

    fun log(action: String, values: Array<Any>) {
        if (close) return
        // Builds the entry with SLogFactory and sends it through the common path below.
        StatisticDelegate.log(SLogFactory.from(action, *values))
    }

    fun log(action: String, json: JSONObject) {
        if (close) return
        StatisticDelegate.log(SLogFactory.from(action, json))
    }

    fun log(log: SLog) {
        if (close) return
        // The main process shows the entry itself, with no binder involved.
        if (ApplicationWrapper.getInstance().isMainProcess()) {
            StatisticWindow.log(log)
        } else {
            // Other processes forward to the main process via SLogService; logs are cached until it is bound
            // Read once: a disconnect may clear it on the main thread.
            val current = delegate
            if (current != null) {
                current.log(log)
            } else {
                // delegate is checked again under the lock: if the connection arrived in between,
                // its replay may already be finished, and an entry added now would stay in cache.
                synchronized(cache) {
                    val bound = delegate
                    if (bound != null) {
                        bound.log(log)
                        return
                    }
                    cache.add(log)
                }
                // Called after every cached entry, but the binding flag lets only one bind run at
                // a time.
                bindService()
            }
        }
    }

    private fun bindService() {
        if (binding) return
        binding = true
        try {
            // BIND_AUTO_CREATE starts SLogService if it is not already running.
            ApplicationWrapper.getInstance().bindService(
                Intent(
                    ApplicationWrapper.getInstance(),
                    SLogService::class.java
                ), conn, Context.BIND_AUTO_CREATE
            )
        } catch (t: Throwable) {
            t.printStackTrace()
            // Clearing the flag lets the next entry that finds no binder try the bind again.
            binding = false
        }
    }

}
