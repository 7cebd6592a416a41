/*
 * Tags each request with a RetrofitTag holding its full URL and adds every header from the
 * NetworkFacade config's common headers; with none configured, only the tag is added.
 */
package com.netease.cloudmusic.network.retrofit.interceptor

import com.netease.cloudmusic.network.NetworkFacade
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetrofitAdapterInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request.newBuilder()
            .tag(RetrofitTag(request.url().toString()))
        val instance = NetworkFacade.getInstance()
        val config = instance.config
        
        // 拦截器处理通用header
        config.commonHeaders?.takeIf {
            it.headersMap.isNotEmpty()
        }?.also {
            it.headersMap.forEach { entry ->
                newRequest.addHeader(entry.key, entry.value)
            }
        }
        return chain.proceed(newRequest.build())
    }
}
