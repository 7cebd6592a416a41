package com.netease.cloudmusic.network

import android.os.Looper
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [probe] gives a value (network calls answer on other threads); fails after [millis]. */
fun <T> waitFor(millis: Long = 8000, probe: () -> T?): T {
    val end = System.currentTimeMillis() + millis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        probe()?.let { return it }
        if (System.currentTimeMillis() > end) fail("nothing came within $millis ms")
        Thread.sleep(20)
    }
}

/** Runs a suspend call of the app's Retrofit services: their answers come back through the main looper. */
@Suppress("EXPERIMENTAL_API_USAGE", "OPT_IN_USAGE")
fun <T> await(block: suspend () -> T): T {
    val call = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { block() }
    waitFor { call.takeIf { it.isCompleted } }
    return call.getCompleted()
}
