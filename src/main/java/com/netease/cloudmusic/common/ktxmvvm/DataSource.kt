/*
 * Wraps a request result as a status plus optional data, message and error. The mutable extras
 * param, code and progress sit outside the primary constructor, so equals, hashCode, toString and
 * copy ignore them. Companion factories build one status each.
 */
package com.netease.cloudmusic.common.ktxmvvm

/**
 * 在调用方法之前使用setTypeParams, 在回调参数为DataSource时, 可以使用getTypeParam获取参数
 */
data class DataSource<T>(val status: Status, val data: T? = null, val message: String? = null, val error: Throwable? = null) {
    /**
     * 添加用于临时针对某次请求不确定参数的处理，注意线程安全问题
     */
    var param: Any? = null

    /**
     * 添加用于处理状态码相关数据
     */
    var code: Int? = null

    /**
     * 添加用于处理进度参数相关数据
     */
    var progress: Any? = null

    /**
     * The required progress argument separates this constructor from the primary one.
     */
    constructor(status: Status, data: T? = null, message: String? = null, error: Throwable? = null, progress: Any) : this(status, data, message, error) {
        this.progress = progress
    }

    fun <P> setTypeParams(p: P) {
        param = p
    }

    @Suppress("UNCHECKED_CAST")
    fun <P> getTypeParam(): P {
        // Unchecked cast: if P does not match the stored param, the ClassCastException appears
        // where the result is used, not here.
        return param as P
    }

    enum class Status {
        SUCCESS,
        PROGRESS,
        ERROR,
        LOADING
    }

    companion object {
        fun <T> success(data: T): DataSource<T> {
            return DataSource(Status.SUCCESS, data)
        }

        fun <T> progress(progress: Any): DataSource<T> {
            return DataSource(status = Status.PROGRESS, progress = progress)
        }

        fun <T> error(message: String?, data: T? = null, error: Throwable?): DataSource<T> {
            return DataSource(Status.ERROR, data, message, error)
        }

        fun <T> loading(message: String? = ""): DataSource<T> {
            return DataSource(Status.LOADING, message = message)
        }
    }
}
