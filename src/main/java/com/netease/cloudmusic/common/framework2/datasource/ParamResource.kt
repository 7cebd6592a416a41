/*
 * Pairs a request's state and result with the parameter it was made with, so observers can tell
 * which request an update answers. The factories fix the status, and the predicates compare
 * against it.
 */
package com.netease.cloudmusic.common.framework2.datasource

/**
 * The result of a request together with the parameter [param] it was made with.
 */
open class ParamResource<P, T>(
    val status: Status,
    val param: P,
    val data: T?,
    val error: Throwable? = null,
    val code: Int = 0,
    val message: String? = null
) {

    fun isLoading() = status == Status.LOADING

    fun isSuccess() = status == Status.SUCCESS

    fun isError() = status == Status.ERROR

    override fun toString(): String {
        return "ParamResource(status=$status, param=$param, data=$data, error=$error, code=$code, message=$message)"
    }

    companion object {

        @JvmStatic
        fun <P, T> loading(param: P): ParamResource<P, T> = ParamResource(Status.LOADING, param, null)

        @JvmStatic
        fun <P, T> success(param: P, data: T?): ParamResource<P, T> = ParamResource(Status.SUCCESS, param, data)

        @JvmStatic
        @JvmOverloads
        fun <P, T> error(
            param: P,
            data: T? = null,
            exception: Throwable? = null,
            code: Int = 0,
            messageText: String? = null
        ): ParamResource<P, T> = ParamResource(Status.ERROR, param, data, exception, code, messageText)
    }
}
