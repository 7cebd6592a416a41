package com.netease.cloudmusic.network.retrofit

/**
 * The envelope of every API answer, read from `{"code":200,"message":"...","data":...}`.
 * httpCode is the HTTP status of the answer; exception is set when the call itself failed.
 */
open class ApiResult<out T>(
    val code: Int = 0,
    val message: String? = null,
    val exception: Throwable? = null,
    val httpCode: Int = 0,
    val data: T? = null
) {

    fun isSuccess(): Boolean = code == 200 && exception == null

    override fun toString(): String =
        "ApiResult(code=$code, message=$message, exception=$exception, httpCode=$httpCode, data=$data)"

    companion object {
        @JvmStatic
        fun <T> success(data: T?): ApiResult<T> = ApiResult(200, null, null, 200, data)

        @JvmStatic
        fun <T> exception(e: Throwable): ApiResult<T> = ApiResult(-1, e.message, e, -1, null)
    }
}
