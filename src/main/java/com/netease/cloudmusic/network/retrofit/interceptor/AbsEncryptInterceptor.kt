/*
 * Rewrites each outgoing request into an encrypted POST. Query pairs and form fields are merged
 * into one JSON object, and two extra keys are added. A subclass's encryptData then turns that
 * object and the path into a single params form field. Before proceeding, the URL is switched from
 * the /api/ prefix to /eapi/.
 */
package com.netease.cloudmusic.network.retrofit.interceptor

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.netease.cloudmusic.inetwork.BuildConfig
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

abstract class AbsEncryptInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // 1. 解析请求
        var request = chain.request()
        val httpUlr = request.url()
        val query = httpUlr.query()
        val path = httpUlr.encodedPath()

        // 1.1 解析query参数
        val queryMap = LinkedHashMap<String, String?>()
        query?.also {
            it.split("&".toRegex()).dropLastWhile { s -> s.isEmpty() }.forEach { keyValue ->
                val queryString = keyValue.split("=".toRegex()).dropLastWhile { s -> s.isEmpty() }
                // Only pairs with exactly one '=' and a non-empty value are kept: "a=" splits to
                // one part after trailing empties are dropped, and "a=b=c" gives three parts, so
                // both are skipped.
                if (queryString.size == 2) {
                    queryMap[queryString[0]] = if (queryString.size > 1) queryString[1] else null
                }
            }
        }
        // 1.2 解析body参数
        val body = request.body()
        if (body is FormBody) {
            for (i in 0 until body.size()) {
                val name = body.name(i)
                val value = body.value(i)
                // Form fields overwrite query values that have the same name.
                queryMap[name] = value
            }
        }
        // 2. 处理请求
        log("Api_Url: $httpUlr, Api_Params：$queryMap")
        // 2.1 构造参数
        val jsonParams = JSON.toJSON(queryMap) as JSONObject
        jsonParams.apply {
            put("header", "{}")
            put("e_r", true)
        }
        // 2.2 构造body
        val encryptBody = FormBody.Builder()
        // 2.3 加密参数
        val realParams = jsonParams.toString()
        log("not encrypt：$realParams")
        val url = "/eapi/"
        val encryptUrl = "/api/"
        // The path given to encryptData uses the /api/ form, so /eapi/x becomes /api/x, while a
        // path already on /api/ is unchanged.
        val encryptPath = url.toRegex().replaceFirst(path, encryptUrl)
        log("not encrypt url：$encryptPath")
        val params = encryptData(encryptPath, realParams)
        log("encrypt：$params")
        encryptBody.add("params", params)
        // 2.4 构造url
        val nurl = httpUlr.toString()
        val normalUrl = "/api/"
        val eapiUrl = "/eapi/"
        // This is the reverse for the outgoing URL: the first /api/ in the full URL becomes
        // /eapi/.
        val newApiUrl = normalUrl.toRegex().replaceFirst(nurl, eapiUrl)
        log("encrypt url：$newApiUrl")
        // Whatever the original method and body were, the request is sent as a POST carrying only
        // the params field.
        request = request.newBuilder().post(encryptBody.build()).url(newApiUrl).build()
        // 2.5 返回处理后的请求
        return chain.proceed(request)
    }

    private fun log(log: String) {
        if (BuildConfig.DEBUG) {
            Log.d("CMEncryptInterceptor", log)
        }
    }

    abstract fun encryptData(url: String, plainParams: String): String
}
