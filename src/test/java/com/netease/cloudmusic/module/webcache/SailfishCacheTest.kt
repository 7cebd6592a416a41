package com.netease.cloudmusic.module.webcache

import com.netease.cloudmusic.module.webcache.cache.CacheManager
import com.netease.cloudmusic.module.webcache.utils.SailfishPreferenceUtils
import com.netease.cloudmusic.network.waitFor
import com.netease.shengbo.AppStart
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.ServicesHandlers
import java.io.ByteArrayOutputStream
import java.io.File

/** Offline web packages: checked at launch, unpacked, patched to the next version, served to the web view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class SailfishCacheTest {

    private fun tar(vararg files: Pair<String, String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        TarArchiveOutputStream(bytes).use { out ->
            // the directory first, as tar writes it (the unpacker makes no parent folders)
            out.putArchiveEntry(TarArchiveEntry("event/"))
            out.closeArchiveEntry()
            for ((name, text) in files) {
                val data = text.toByteArray()
                out.putArchiveEntry(TarArchiveEntry(name).apply { size = data.size.toLong() })
                out.write(data)
                out.closeArchiveEntry()
            }
        }
        return bytes.toByteArray()
    }

    private fun served(url: String): String? =
        SailfishCache.getInstance().takeIf { it.isOpenIntercept }?.getResponse(url)?.data?.use { String(it.readBytes()) }

    @Test
    fun packageIsUnpackedThenPatchedAndServed() {
        val store = AppStart.StartApplication.sServer.store()
        val script = "http://${AppStart.StartApplication.sServer.domain()}/res1/event/app.js"
        ServicesHandlers.publishWebPackage(store, "res1", "party", "1", tar("event/index.html" to "<p>v1</p>", "event/app.js" to "1"))
        // the check start-up makes; files are served by their package's path
        SailfishCache.getInstance().startPreload()
        assertEquals("1", waitFor(15_000) { served(script) })
        // the package is recorded as the local version once its load is announced
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.firstOrNull { it.action!!.endsWith(".mp.load.success") } }

        ServicesHandlers.publishWebPackage(store, "res1", "party", "2", tar("event/index.html" to "<p>v2</p>", "event/app.js" to "2"))
        SailfishCache.getInstance().startPreload()
        assertEquals("2", waitFor(15_000) { served(script)?.takeIf { it == "2" } })
        assertEquals(1, ServicesHandlers.fileHits(store, "webcache/package/res1/1-2.patch"))
        assertNull(served("http://other.example/party/event/index.html"))
    }

    @Test
    fun htmlIsFoundUnderItsProjectsPackageAndOneSegmentPagesAreLeftToTheNetwork() {
        val app = RuntimeEnvironment.getApplication()
        val base = File(app.filesDir, "pages")
        File(base, "common/r9/event").mkdirs()
        File(base, "common/r9/event/p9.html").writeText("<p>9</p>")
        // only the first segment names the project, so "p9" further on stays as it is; the table
        // is read once per manager, and the start-up check may rewrite it meanwhile: ask afresh
        assertEquals("<p>9</p>", waitFor {
            SailfishPreferenceUtils.saveProjectIDMap("{\"p9\":\"r9\"}")
            CacheManager(app, base.path).getResource("http://h.example/p9/event/p9.html")?.use { String(it.readBytes()) }
        })
        val cache = CacheManager(app, base.path)
        assertNull(cache.getResource("http://h.example/p9.html"))
        assertNull(cache.getMPResource("http://h.example/p9.html", "app", listOf("r9")))
    }
}
