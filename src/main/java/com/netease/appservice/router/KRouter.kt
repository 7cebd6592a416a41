/*
 * Serves as the single routing entry point. Most IRouter calls go straight to an implementation
 * that is fetched lazily from ServiceFacade. Each route overload wraps the context and URI in a
 * UriRequest tagged with a source value. All of them funnel into route(UriRequest), which fills in
 * default activity flags before delegating. addChildHandler skips the delegate and registers
 * directly on the router library's root handler.
 */
package com.netease.appservice.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.core.router.IRouter
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.core.UriHandler
import com.sankuai.waimai.router.core.UriRequest

/**
 * 统一路由入口
 *
 */
object KRouter : IRouter {

    /**
     * Resolved on first use, so ServiceFacade must be able to supply an IRouter before any call
     * reaches this object. Kotlin's default lazy is synchronized.
     */
    private val router: IRouter by lazy {
        ServiceFacade.get(IRouter::class.java)
    }

    /**
     * Uses the fixed source value 3, where the route overloads take the value from the caller.
     */
    override fun routeInternal(context: Context, uri: Uri) = route(context, uri, 3)

    override fun routeInternal(context: Context, uri: String) = route(context, uri, 3)

    override fun route(context: Context, uri: Uri, from: Int) {
        val req = UriRequest(context, uri).from(from)
        route(req)
    }

    override fun route(context: Context, uri: String, from: Int) {
        val req = UriRequest(context, uri).from(from)
        route(req)
    }

    override fun route(uriRequest: UriRequest) = router.route(uriRequest.wrapper())


    override fun inject(thiz: Any) = router.inject(thiz)

    override fun <T> callMethod(key: String, vararg args: Any) = router.callMethod<T>(key, *args)

    override fun <I, T : I> getService(clazz: Class<I>, key: String) = router.getService<I, T>(clazz, key)

    override fun <I, T : I> getService(clazz: Class<I>, key: String, context: Context) = router.getService<I, T>(clazz, key, context)

    override fun <I, T : I> getAllServices(clazz: Class<I>) = router.getAllServices<I, T>(clazz)

    override fun <I, T : I> getAllServices(clazz: Class<I>, context: Context) = router.getAllServices<I, T>(clazz, context)

    override fun <I, T : I> getServiceClass(clazz: Class<I>, key: String) = router.getServiceClass<I, T>(clazz, key)

    override fun <I, T : I> getAllServiceClasses(clazz: Class<I>) = router.getAllServiceClasses<I, T>(clazz)

    override fun attachMainContext(mainContext: Activity) = router.attachMainContext(mainContext)

    override fun getMainContext(): Context? = router.getMainContext()


    /**
     * If the request carries no activity flags, this sets FLAG_ACTIVITY_REORDER_TO_FRONT, so an
     * existing instance of the target activity is brought forward instead of a new one being
     * stacked. Flags the caller already set are left as they are.
     */
    private fun UriRequest.wrapper(): UriRequest {
        val flags = getField(Int::class.javaObjectType, "com.sankuai.waimai.router.activity.flags")
        if (flags == null) {
            setIntentFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        return this
    }

    fun addChildHandler(uriHandler: UriHandler, priority: Int) {
        Router.getRootHandler().addChildHandler(uriHandler, priority)
    }
}
