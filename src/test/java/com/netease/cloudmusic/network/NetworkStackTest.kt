/*
 * Exercises the app's network pieces against sServer: login and profile calls through the shared
 * retrofit, statistic upload, HttpDns lookups and saved DomainInfo, the JS bridge, unknown API
 * paths, web routes, the payload cipher, download conversion with unzip, and Moshi parsing of list
 * wrappers. Tests read the server's store through NetworkHandlers to confirm what arrived. await
 * runs a suspend call and returns its result, and waitFor polls until its block gives a non-null
 * value. The HttpDns lookup test clears the shared DNS cache at its start and end.
 */
package com.netease.cloudmusic.network

import android.webkit.WebView
import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.common.framework2.meta.KtListWrapper
import com.netease.cloudmusic.core.CoreUtils
import com.netease.cloudmusic.core.statistic.IStatistic
import com.netease.cloudmusic.network.httpcomponent.request.NocHttpDnsRequest
import com.netease.cloudmusic.network.model.DownloadEntity
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.cloudmusic.network.retrofit.getBaseMoshi
import com.netease.cloudmusic.utils.NeteaseMusicUtils
import com.netease.httpdns.HttpDnsService
import com.netease.httpdns.listener.SingleHttpDnsListener
import com.netease.httpdns.module.DomainInfo
import com.netease.karaoke.repo.LoginRemoteDataSource
import com.netease.shengbo.AppStart
import com.netease.shengbo.login.repo.UserApi
import com.netease.shengbo.router.HttpPreHandler
import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import standin.backend.NetworkHandlers
import standin.backend.PayloadCipher
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app's own network stack (its Retrofit, cookie store and domain setting) against the backend
 * stand-in the app is pointed at; statistics batches; the JS bridge base; the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class NetworkStackTest {

    /**
     * A POST to a path the server does not serve, so the call comes back as a failed ApiResult.
     */
    interface MissingApi {
        @FormUrlEncoded
        @POST("no/such/path")
        suspend fun missing(@Field("a") a: String = ""): ApiResult<Any>
    }

    /**
     * A list wrapper with an extra field, so one parse can check both the inherited list data and
     * onlineNumber.
     */
    class Members : KtListWrapper<String>() {
        var onlineNumber: Long = 0
    }

    /**
     * Read through a getter on each use.
     */
    private val server get() = AppStart.StartApplication.sServer

    @Test
    fun loginKeepsTheSessionCookieAndTheProfileFollows() {
        // The network service holds the login cookie. Its value is captured before login and
        // compared afterwards.
        val cookies = ServiceFacade.get(INetworkService::class.java)
        val before = cookies.loginCookie
        // A phone login with a token; await blocks until the suspend call returns its DataSource
        // result.
        val login = await { LoginRemoteDataSource().phoneLogin(0, "", "urs-token-1") }
        assertEquals(login.message, DataSource.Status.SUCCESS, login.status)
        assertTrue(CoreUtils.isUserLogin())
        assertNotEquals(before, cookies.loginCookie)

        val info = await { retrofit.create(UserApi::class.java).getUserProfile(null) }
        // The profile fetched after login must belong to the user who just logged in.
        assertEquals(login.data!!.userId!!.toLong(), info.data!!.userProfile!!.userId)
    }

    @Test
    fun statisticBatchReachesTheStandIn() {
        val statistic = ServiceFacade.get(IStatistic::class.java)
        statistic.log("click", "target", "about_update")
        statistic.forceUpload(false)
        // Each poll moves the Robolectric clock on by one second so time-driven work in the
        // uploader can run. Polling ends once the server's log store holds a line with both
        // "click" and "about_update".
        waitFor {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            NetworkHandlers.logs(server.store()).firstOrNull { it.contains("click") && it.contains("about_update") }
        }
    }

    @Test
    fun httpDnsResolvesAgainstTheStandInAndFallsBackForUnknownHosts() {
        assertEquals(listOf("127.0.0.1"), HttpDnsService.getInstance().getIpListBySync("localhost"))
        assertTrue(NetworkHandlers.dnsQueries(server.store()).contains("localhost"))
        // An unknown host gives null or an empty list rather than an address.
        assertTrue(HttpDnsService.getInstance().getIpListBySync("no-such-host.invalid").isNullOrEmpty())
        // the app's own resolver request, sent with no headers
        val answer = NocHttpDnsRequest.doHttpWithGet("http://${server.domain()}/httpdns/v2/d?domain=localhost", null)
        assertTrue(answer!!.response.contains("127.0.0.1"))
    }

    @Test
    fun httpDnsLooksUpSchemePrefixedNamesByTheirHost() {
        val dns = HttpDnsService.getInstance()
        // Starts from an empty cache, so the sync lookup has to go to the server.
        dns.clearDNSCache()
        val refreshed = CountDownLatch(1)
        try {
            assertEquals(listOf("127.0.0.1"), dns.getMultIpsWithSync(listOf("https://localhost")).single().ips)
            // After the sync lookup, the async call returns the cached list at once and counts the
            // latch down when its refresh reports ips.
            val cached = dns.getIpListByAsync("http://localhost", object : SingleHttpDnsListener {
                override fun onIpParsed(ip: String?) {}
                override fun onIpsParsed(ips: List<String>?) = refreshed.countDown()
            })
            assertEquals(listOf("127.0.0.1"), cached)
        } finally {
            // The background refresh must end before the cache is left empty for the next test.
            refreshed.await(8, TimeUnit.SECONDS)
            dns.clearDNSCache()
        }
    }

    @Test
    fun aSavedDnsAnswerKeepsItsAgeWhenReadBack() {
        // saved ten minutes ago, with the app's 300 s lifetime: read back, it is expired
        val saved = DomainInfo().apply {
            // A refreshTime of 600,000 ms in the past is ten minutes, twice the 300 s lifetime.
            host = "a.example"; ips = listOf("10.0.0.1"); ttl = 60; refreshTime = System.currentTimeMillis() - 600_000
        }
        // The saved form is the toString text, and getDomainFromCache parses it back.
        val restored = DomainInfo.getDomainFromCache(saved.toString())!!
        // refreshTime survives the round trip; it is not reset to the moment the entry is read.
        assertEquals(saved.refreshTime, restored.refreshTime)
        assertTrue(restored.isCacheExpires)
    }

    @Test
    fun jsBridgeAnswersThePageThroughItsHandlers() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        // No fragment is given; the bridge answers by evaluating JavaScript in the WebView.
        val dispatcher = JSBridgeDispatcher<androidx.fragment.app.Fragment>(null, webView)
        // A device.info call with seq 7. The answer must echo the seq and carry code 200 and a
        // systemVersion field.
        dispatcher.dispatchJSMessage("{\"handler\":\"device\",\"method\":\"info\",\"seq\":7}")
        val answer = waitFor { shadowOf(webView).lastEvaluatedJavascript }
        assertTrue(answer, answer.contains("\"seq\":7") && answer.contains("\"code\":200") && answer.contains("systemVersion"))

        // An unknown handler still gets an answer for seq 8, with code 404.
        dispatcher.dispatchJSMessage("{\"handler\":\"nosuch\",\"method\":\"x\",\"seq\":8}")
        waitFor { shadowOf(webView).lastEvaluatedJavascript.takeIf { it.contains("\"seq\":8") && it.contains("\"code\":404") } }
    }

    @Test
    fun unknownPathIsAFailedResultWithItsCode() {
        // missing() is called with its default empty field.
        val result = await { retrofit.create(MissingApi::class.java).missing() }
        assertFalse(result.isSuccess())
        assertEquals(404, result.code)
        // The server records the path it could not serve, which shows the request reached it.
        assertTrue(server.missingPaths().contains("no/such/path"))
    }

    @Test
    fun relativeWebRoutesGoToTheDebugDomainAsItIs() {
        assertEquals("http://${server.domain()}/h5/rank", HttpPreHandler.parseUrl("h5/rank"))
    }

    @Test
    fun payloadCipherRoundTripsBetweenAppAndStandIn() {
        // serialdata encrypts the path and the JSON together; PayloadCipher.decode recovers both,
        // along with the key.
        val params = NeteaseMusicUtils.serialdata("/api/sociallive/user/info", "{\"userId\":\"7\"}")
        val payload = PayloadCipher.decode(params)!!
        assertEquals("/api/sociallive/user/info", payload.path)
        assertEquals("{\"userId\":\"7\"}", payload.json)

        // The answer is encrypted with that key. deserialdata decrypts it in the same array and
        // returns the plain length, which is then read from the start of that array.
        val answer = PayloadCipher.encryptAnswer(payload.key, "{\"code\":200}")
        val length = NeteaseMusicUtils.deserialdata(answer)
        assertEquals("{\"code\":200}", String(answer, 0, length, Charsets.UTF_8))
        // Input that is not encrypted gives -1.
        assertEquals(-1, NeteaseMusicUtils.deserialdata("not encrypted".toByteArray()))
    }

    @Test
    fun downloadWithoutALengthIsKeptAndItsZipUnpacksAgainOverTheLastOne() {
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "downloads").apply { mkdirs() }
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("a.txt")); it.write("hello".toByteArray()) }
        }.toByteArray()
        // Runs twice, so the second unzip lands over the files the first one left.
        repeat(2) {
            // a chunked or gzip answer carries no length (-1)
            val body = object : ResponseBody() {
                override fun contentType(): MediaType? = null
                override fun contentLength() = -1L
                override fun source(): BufferedSource = Buffer().write(zip)
            }
            val response = Response.Builder().request(Request.Builder().url("http://cdn.example/a.zip").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(body).build()
            val entity = DownloadEntity.newBuilder().url("http://cdn.example/a.zip").tempfile(File(dir, "a.zip.tmp"))
                .destFileDir(dir.path).destFileName("a.zip").needUnZip(true).build()
            // The converter accepts the body despite its -1 length. With needUnZip set,
            // result.file is a folder that holds a.txt.
            val result = entity.converter.convert(null, response)
            assertTrue(result.toString(), result.isSuccess)
            assertEquals("hello", File(result.file, "a.txt").readText())
        }
    }

    @Test
    fun listWrapperReadsItsItemsPagingAndOwnFields() {
        // Parses with the app's base Moshi: itemList fills the list content, hasMore sets the
        // paging flag and onlineNumber sets the subclass field.
        val members = getBaseMoshi().adapter(Members::class.java)
            .fromJson("{\"itemList\":[\"a\",\"b\"],\"hasMore\":true,\"onlineNumber\":3}")!!
        assertEquals(listOf("a", "b"), members.toList())
        assertTrue(members.hasMore)
        assertEquals(3L, members.onlineNumber)
    }
}
