package com.netease.cloudmusic.network

import com.netease.cloudmusic.common.framework2.meta.KtListWrapper
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.cloudmusic.network.retrofit.converter.MoshiDecodeConverterFactory
import com.netease.cloudmusic.network.retrofit.encrpty.NoEncryptDecoder
import com.netease.cloudmusic.network.retrofit.getBaseMoshi
import com.netease.cloudmusic.utils.NeteaseMusicUtils
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import standin.backend.BackendServer
import standin.backend.PayloadCipher

/**
 * Requests through the app's Retrofit converters to the backend stand-in: the envelope becomes an
 * ApiResult, the login cookie is kept, errors keep their codes; the payload cipher is the one both
 * sides agree on.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkStackTest {

    interface AccountApi {
        @FormUrlEncoded
        @POST("middle/account/cellphone/login")
        suspend fun login(@Field("ursToken") ursToken: String): ApiResult<Map<String, Any?>>

        @FormUrlEncoded
        @POST("sociallive/user/info")
        suspend fun info(@Field("userId") userId: String = ""): ApiResult<Map<String, Any?>>

        @FormUrlEncoded
        @POST("no/such/path")
        suspend fun missing(@Field("a") a: String = ""): ApiResult<Any>
    }

    class Members : KtListWrapper<String>() {
        var onlineNumber: Long = 0
    }

    private lateinit var server: BackendServer
    private val cookies = mutableListOf<Cookie>()
    private lateinit var api: AccountApi

    @Before
    fun setUp() {
        server = BackendServer.startLocal()
        val client = OkHttpClient.Builder().cookieJar(object : CookieJar {
            override fun saveFromResponse(url: HttpUrl, list: List<Cookie>) {
                cookies += list
            }

            override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies.filter { it.matches(url) }
        }).build()
        api = Retrofit.Builder().baseUrl("http://${server.domain()}/api/")
            .addConverterFactory(MoshiDecodeConverterFactory(NoEncryptDecoder(), getBaseMoshi()))
            // answers on the calling thread: Retrofit's Android default is the main looper, which runBlocking holds
            .callbackExecutor { it.run() }
            .client(client).build().create(AccountApi::class.java)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun loginKeepsTheSessionCookieAndTheProfileFollows() = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        assertEquals(301, api.info().code)

        val login = api.login("urs-token-1")
        assertTrue(login.isSuccess())
        val userId = login.data!!["userId"] as String
        assertNotNull(cookies.firstOrNull { it.name() == "MUSIC_U" })

        val info = api.info()
        assertTrue(info.isSuccess())
        @Suppress("UNCHECKED_CAST")
        val profile = info.data!!["userProfile"] as Map<String, Any?>
        assertEquals(userId.toDouble(), profile["userId"] as Double, 0.0)
    }

    @Test
    fun unknownPathIsAFailedResultWithItsCode() = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
        val result = api.missing()
        assertFalse(result.isSuccess())
        assertEquals(404, result.code)
        assertTrue(server.missingPaths().contains("no/such/path"))
    }

    @Test
    fun payloadCipherRoundTripsBetweenAppAndStandIn() {
        val params = NeteaseMusicUtils.serialdata("/api/sociallive/user/info", "{\"userId\":\"7\"}")
        val payload = PayloadCipher.decode(params)!!
        assertEquals("/api/sociallive/user/info", payload.path)
        assertEquals("{\"userId\":\"7\"}", payload.json)

        val answer = PayloadCipher.encryptAnswer(payload.key, "{\"code\":200}")
        val length = NeteaseMusicUtils.deserialdata(answer)
        assertEquals("{\"code\":200}", String(answer, 0, length, Charsets.UTF_8))
        assertEquals(-1, NeteaseMusicUtils.deserialdata("not encrypted".toByteArray()))
    }

    @Test
    fun listWrapperReadsItsItemsPagingAndOwnFields() {
        val members = getBaseMoshi().adapter(Members::class.java)
            .fromJson("{\"itemList\":[\"a\",\"b\"],\"hasMore\":true,\"onlineNumber\":3}")!!
        assertEquals(listOf("a", "b"), members.toList())
        assertTrue(members.hasMore)
        assertEquals(3L, members.onlineNumber)
    }
}
