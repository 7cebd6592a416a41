/*
 * Lets a Retrofit service method return LiveData of an ApiResult. The factory checks the declared
 * return type, and the adapter wraps each Call in a LiveData that enqueues the call when it first
 * becomes active. That LiveData then posts exactly one ApiResult, so HTTP errors and thrown
 * failures reach observers as values, not exceptions.
 */
package com.netease.cloudmusic.network.retrofit.calladapter

import androidx.lifecycle.LiveData
import com.netease.cloudmusic.network.retrofit.ApiResult
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Adapts service methods returning LiveData<ApiResult<T>>: the call is sent when the LiveData
 * first becomes active, and its answer (or failure) is posted as one ApiResult.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null makes Retrofit try its next call adapter factory for any other return
        // type.
        if (getRawType(returnType) != LiveData::class.java) return null
        if (returnType !is ParameterizedType) {
            throw IllegalArgumentException("LiveData return type must be parameterized as LiveData<ApiResult<T>>")
        }
        // The ApiResult type itself, such as ApiResult<User>, is what the converter must produce,
        // so it becomes the response type.
        val observableType = getParameterUpperBound(0, returnType)
        if (getRawType(observableType) != ApiResult::class.java) {
            throw IllegalArgumentException("LiveData type must be ApiResult")
        }
        return LiveDataCallAdapter<Any?>(observableType)
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<ApiResult<R>, LiveData<ApiResult<R>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<ApiResult<R>>): LiveData<ApiResult<R>> {
            return object : LiveData<ApiResult<R>>() {
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    super.onActive()
                    // compareAndSet lets the call go out once only. When the LiveData goes
                    // inactive and becomes active again, the call is not enqueued a second time,
                    // which a Retrofit Call would not allow anyway.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(object : Callback<ApiResult<R>> {
                            override fun onResponse(call: Call<ApiResult<R>>, response: Response<ApiResult<R>>) {
                                val body = response.body()
                                // A 2xx answer with a body is posted as it is, even when its
                                // envelope holds a failure code. Any other answer uses the HTTP
                                // status as both code and httpCode. postValue may be called from
                                // any thread.
                                postValue(
                                    if (response.isSuccessful && body != null) body
                                    else ApiResult(response.code(), response.message(), null, response.code(), null)
                                )
                            }

                            override fun onFailure(call: Call<ApiResult<R>>, t: Throwable) {
                                postValue(ApiResult.exception(t))
                            }
                        })
                    }
                }
            }
        }
    }
}
