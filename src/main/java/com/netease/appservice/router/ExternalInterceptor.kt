/*
 * Intercepts router requests whose source is 1 and passes all other requests on unchanged. If no
 * running task has the main activity at its base, the original request is attached as a Parcelable
 * extra to a route to the loading screen, and the chain ends with success. If the request's
 * context is a finishing activity, the request is either attached the same way to a route to the
 * main screen, when no main context is attached, or moved onto the attached main context before
 * the chain continues.
 */
package com.netease.appservice.router

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Parcelable
import android.util.Log
import com.netease.appservice.BuildConfig
import com.netease.cloudmusic.common.ApplicationWrapper
import com.sankuai.waimai.router.components.UriSourceTools
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriInterceptor
import com.sankuai.waimai.router.core.UriRequest
import com.sankuai.waimai.router.core.UriResult

class ExternalInterceptor : UriInterceptor {
    override fun intercept(request: UriRequest, callback: UriCallback) {
        if (BuildConfig.DEBUG) {
            Log.d("Router", "request = ${request.toFullString()}")
        }

        // source 1 marks a request coming from outside the app
        if (UriSourceTools.getSource(request) != 1) {
            callback.onNext()
            return
        }

        val requestContext = request.context
        if (isMainActivityRunning(KRouter.getMainContext()).not()) {
            val loadingRequest = UriRequest(requestContext, RouterConst.getUri(listOf(RouterPath.LoadingActivity)))
            // The cast throws ClassCastException if the request does not implement Parcelable.
            loadingRequest.putExtra(RouterConst.EXTERNAL_URI_REQUEST, request as Parcelable)
            KRouter.route(loadingRequest)
            callback.onComplete(UriResult.CODE_SUCCESS)
            return
        }

        if (isFinishing(requestContext)) {
            if (KRouter.getMainContext() == null) {
                val mainRequest = UriRequest(requestContext, RouterConst.getUri(listOf(RouterPath.MainActivity)))
                mainRequest.putExtra(RouterConst.EXTERNAL_URI_REQUEST, request as Parcelable)
                KRouter.route(mainRequest)
                callback.onComplete(UriResult.CODE_SUCCESS)
                return
            } else {
                // Moves the request onto the live main context so it does not start from an
                // activity that is being torn down.
                request.context = KRouter.getMainContext()!!
            }
        }
        callback.onNext()
    }

    private fun isMainActivityRunning(mainActivity: Context?): Boolean {
        // Compares class names and uses a fixed fallback name when no main context is attached.
        val target = mainActivity?.javaClass?.name ?: "com.netease.shengbo.home.MainActivity"
        val manager = ApplicationWrapper.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val list = manager.getRunningTasks(Int.MAX_VALUE)
        for (info in list) {
            if (info.baseActivity?.className == target) return true
        }
        return false
    }

    private fun isFinishing(context: Context): Boolean = context is Activity && context.isFinishing
}
