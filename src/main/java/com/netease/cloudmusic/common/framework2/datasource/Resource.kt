/*
 * Carries a load's state with its data, error details and an optional request parameter. The
 * factories build each status, and isSuccess is false for EMPTY and NOMORE.
 */
package com.netease.cloudmusic.common.framework2.datasource

/**
 * The result of a load with its state. [rParam] is the request parameter the result answers.
 */
open class Resource<T>(
    val status: Status,
    val data: T?,
    val error: Throwable? = null,
    val code: Int = 0,
    val message: String? = null,
    val rParam: Any? = null
) {

    fun isLoading() = status == Status.LOADING

    fun isSuccess() = status == Status.SUCCESS

    fun isError() = status == Status.ERROR

    override fun toString(): String {
        return "Resource(status=$status, data=$data, error=$error, code=$code, message=$message, rParam=$rParam)"
    }

    companion object {

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data)

        @JvmStatic
        @JvmOverloads
        fun <T> success(data: T?, param: Any? = null): Resource<T> =
            Resource(Status.SUCCESS, data, rParam = param)

        @JvmStatic
        fun <T> empty(): Resource<T> = Resource(Status.EMPTY, null)

        @JvmStatic
        fun <T> nomore(): Resource<T> = Resource(Status.NOMORE, null)

        @JvmStatic
        @JvmOverloads
        fun <T> error(
            error: Throwable?,
            data: T? = null,
            code: Int = 0,
            message: String? = null,
            param: Any? = null
        ): Resource<T> = Resource(Status.ERROR, data, error, code, message, param)
    }
}
