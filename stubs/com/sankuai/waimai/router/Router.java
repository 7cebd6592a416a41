// Stand-in for the WMRouter fork's Router (library not served): the static entry of routing and services.
package com.sankuai.waimai.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.AutowiredService;
import com.sankuai.waimai.router.service.MethodInvoker;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class Router {

    private static RootUriHandler ROOT_HANDLER;
    private static WeakReference<Activity> sMainContext;

    /**
     * This stores the handler on any thread and replaces any handler set before it, while
     * WMRouter's init reports a repeated call or a call off the main thread and keeps the first
     * handler.
     */
    public static void init(@NonNull RootUriHandler rootUriHandler) {
        ROOT_HANDLER = rootUriHandler;
    }

    public static RootUriHandler getRootHandler() {
        if (ROOT_HANDLER == null) {
            throw new IllegalStateException("Router.init has not been called");
        }
        return ROOT_HANDLER;
    }

    public static void startUri(UriRequest request) {
        getRootHandler().startUri(request);
    }

    public static void startUri(Context context, String uri) {
        startUri(new UriRequest(context, uri));
    }

    /** Fills the @Autowired fields of target from its Intent. */
    public static void inject(Object target) {
        AutowiredService service = getService(AutowiredService.class);
        if (service != null) {
            service.autowire(target);
        }
    }

    /**
     * Calls the MethodInvoker registered under methodName; args are an optional Context and an
     * optional Bundle of arguments.
     */
    public static <T> T callMethod(String methodName, Object... args) {
        MethodInvoker invoker = getService(MethodInvoker.class, methodName);
        if (invoker != null) {
            Context context = null;
            Bundle extras = null;
            for (Object arg : args) {
                if (arg instanceof Context) {
                    context = (Context) arg;
                } else if (arg instanceof Bundle) {
                    extras = (Bundle) arg;
                }
            }
            invoker.invoke(context, extras);
        }
        return null;
    }

    @Nullable
    public static <I, T extends I> T getService(Class<I> clazz) {
        return ServiceLoader.load(clazz).getFirst(null);
    }

    @Nullable
    public static <I, T extends I> T getService(Class<I> clazz, String key) {
        return ServiceLoader.load(clazz).get(key);
    }

    @Nullable
    public static <I, T extends I> T getService(Class<I> clazz, String key, Context context) {
        return ServiceLoader.load(clazz).get(key, context);
    }

    public static <I, T extends I> List<T> getAllServices(Class<I> clazz) {
        return ServiceLoader.load(clazz).getAll();
    }

    public static <I, T extends I> List<T> getAllServices(Class<I> clazz, Context context) {
        return ServiceLoader.load(clazz).getAll(context);
    }

    public static <I, T extends I> Class<T> getServiceClass(Class<I> clazz, String key) {
        return ServiceLoader.load(clazz).getClass(key);
    }

    public static <I, T extends I> List<Class<T>> getAllServiceClasses(Class<I> clazz) {
        return ServiceLoader.load(clazz).getAllClasses();
    }

    public static void setMainContext(Activity activity) {
        sMainContext = activity == null ? null : new WeakReference<>(activity);
    }

    @Nullable
    public static Context getMainContext() {
        return sMainContext == null ? null : sMainContext.get();
    }
}
