/*
 * Sets up routing once at startup: it can replace the scheme that RouterImpl adds to scheme-less
 * URIs, turns on Router logging in debug builds, installs a DefaultRootUriHandler carrying the
 * global completion listener, and then registers a RouterImpl as the IRouter service.
 * addRootInterceptor works on the root handler that Router holds, which init sets.
 */
package com.netease.cloudmusic.core.router;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cloudmusic.common.ServiceFacade;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.components.DefaultLogger;
import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriInterceptor;

public final class RouterFacade {

    public static void init(@NonNull Context context,
                            @Nullable String defaultScheme,
                            @Nullable OnCompleteListener onCompleteListener) {
        // A null scheme keeps the current default. The field is static, so a new value applies to
        // every RouterImpl, including instances that already exist.
        if (defaultScheme != null) {
            RouterImpl.DEFAULT_SCHEME = defaultScheme;
        }

        if (BuildConfig.DEBUG) {
            Debugger.setLogger(DefaultLogger.INSTANCE);
            Debugger.setEnableLog(true);
            Debugger.setEnableDebug(true);
        }

        // The listener is passed as given, even when null. It is attached to the root handler, so
        // it applies to every request that the handler dispatches.
        DefaultRootUriHandler rootHandler = new DefaultRootUriHandler(context);
        rootHandler.setGlobalOnCompleteListener(onCompleteListener);

        Router.init(rootHandler);
        ServiceFacade.put(IRouter.class, new RouterImpl());
    }

    public static void addRootInterceptor(
            @NonNull Class<? extends UriInterceptor> interceptor) {
        RootUriHandler rootHandler = Router.getRootHandler();
        rootHandler.addInterceptor(interceptor);
    }
}
