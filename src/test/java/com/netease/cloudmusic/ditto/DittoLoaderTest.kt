/*
 * Checks file loading through ImageLoader. Bytes are published on sServer under a path and
 * requested by URL with an expected MD5, and the shared listener records either the finished
 * LoadRequest or the failure. The first test sends two requests for one file and expects a single
 * server hit and a local copy equal to the published bytes. The second expects a failure and no
 * file left at the request's local path when the digest does not match.
 */
package com.netease.cloudmusic.ditto

import android.graphics.drawable.Drawable
import com.netease.cloudmusic.ditto.structure.DittoConst
import com.netease.cloudmusic.ditto.structure.ImageListener
import com.netease.cloudmusic.ditto.structure.ImageLoader
import com.netease.cloudmusic.ditto.structure.LoadRequest
import com.netease.cloudmusic.network.waitFor
import com.netease.shengbo.AppStart
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.backend.ServicesHandlers
import java.io.File
import java.util.Collections

/** Ditto (started by the app's image loader at launch) fetching gift resources from the stand-in's URLs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class DittoLoaderTest {

    /**
     * Read through a getter on each use, so it follows whatever server the started application
     * currently holds.
     */
    private val store get() = AppStart.StartApplication.sServer.store()
    /**
     * Synchronized, because the listener may be called from loader threads while waitFor reads the
     * list on the test thread.
     */
    private val results = Collections.synchronizedList(mutableListOf<Any>())
    private val listener = object : ImageListener(RuntimeEnvironment.getApplication()) {
        override fun onLoadSuccess(request: LoadRequest, drawable: Drawable?) {
            results += request
        }

        override fun onLoadFailed(request: LoadRequest, throwable: Throwable?) {
            // A failure with no throwable is recorded as a string, so any entry that is not a
            // LoadRequest marks a failure.
            results += throwable ?: "failed"
        }
    }

    /**
     * Publishes the bytes under name, then builds an http URL from the server's domain and the
     * path that publishFile returns.
     */
    private fun url(name: String, bytes: ByteArray) =
        "http://" + AppStart.StartApplication.sServer.domain() + ServicesHandlers.publishFile(store, name, bytes)

    @Test
    fun giftFileIsDownloadedOnceForTwoRequestsAndKeptByItsMd5() {
        // 20,000 bytes in which each byte is its index times 7, truncated to a byte.
        val video = ByteArray(20_000) { (it * 7).toByte() }
        val url = url("gift/7.mp4", video)
        repeat(2) {
            ImageLoader.get().load(LoadRequest.load(DittoConst.ResourceType.File).url(url).md5(ServicesHandlers.md5(video)).listener(listener))
        }
        // Waits until both requests have reported. Casting the first entry to LoadRequest fails
        // the test if that request failed.
        waitFor { results.takeIf { it.size == 2 } }
        val request = results[0] as LoadRequest
        assertArrayEquals(video, File(request.local).readBytes())
        // A hit count of 1 shows the second request did not download the file again.
        assertEquals(1, ServicesHandlers.fileHits(store, "gift/7.mp4"))
    }

    @Test
    fun aFileWhoseMd5DiffersFailsAndIsNotKept() {
        val url = url("gift/8.mp4", ByteArray(5_000) { 1 })
        val request = LoadRequest.load(DittoConst.ResourceType.File).url(url).md5("0".repeat(32)).listener(listener)
        ImageLoader.get().load(request)
        waitFor { results.firstOrNull() }
        // The only result must be a failure record, not a LoadRequest.
        assertTrue(results[0] !is LoadRequest)
        assertFalse(File(request.local).isFile)
    }
}
