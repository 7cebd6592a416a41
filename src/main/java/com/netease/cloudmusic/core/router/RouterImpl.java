package com.netease.cloudmusic.core.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.List;

/**
 * Intent router implementation.
 */
class RouterImpl implements IRouter {

    /**
     * Static and non-final so RouterFacade.init can replace it. It is read on every wrapper call,
     * so a change affects only requests routed after it.
     */
    static String DEFAULT_SCHEME = "orpheus";

    /**
     * Perform routing internally defined by Orpheus
     *
     * @param context the context for navigation
     * @param uri     routing uri statically defined inside Orpheus
     * @see #route(Context, Uri, int)
     */
    @Override
    public void routeInternal(@NonNull Context context,
                              @NonNull Uri uri) {
        // Internal routes always pass 3 as the from value; call route directly to give a different
        // one.
        route(context, uri, 3);
    }

    /**
     * Perform routing internally defined by Orpheus
     *
     * @param context the context for navigation
     * @param uri     routing uri statically defined inside Orpheus
     * @see #route(Context, String, int)
     */
    @Override
    public void routeInternal(@NonNull Context context,
                              @NonNull String uri) {
        route(context, uri, 3);
    }


    /**
     * Perform routing internally defined by Orpheus
     *
     * @param context the context for navigation
     * @param uri     routing uri statically defined inside Orpheus
     * @param from    url referrer
     * @see #route(Context, String, int)
     */
    @Override
    public void route(@NonNull Context context, @NonNull Uri uri, @NonNull int from) {
        // The scheme default is applied before from is set and the request is started, so handlers
        // only ever see a request that has a scheme.
        wrapper(new UriRequest(context, uri))
                .from(from)
                .start();
    }

    /**
     * Perform routing internally defined by Orpheus
     *
     * @param context the context for navigation
     * @param uri     routing uri statically defined inside Orpheus
     * @param from    url referrer
     * @see #route(Context, Uri, int)
     */
    @Override
    public void route(@NonNull Context context, @NonNull String uri, @NonNull int from) {
        wrapper(new UriRequest(context, uri))
                .from(from)
                .start();
    }

    @Override
    public void route(@NonNull UriRequest uriRequest) {
        // Requests built by the caller also pass through wrapper, so they get the default scheme
        // as well.
        wrapper(uriRequest).start();
    }

    @Override
    public void inject(@NonNull Object thiz) {
        Router.inject(thiz);
    }

    @Override
    public <T> T callMethod(@NonNull String methodName, Object... args) {
        return Router.callMethod(methodName, args);
    }

    @Override
    public <I, T extends I> T getService(@NonNull Class<I> clazz, @NonNull String name) {
        return Router.getService(clazz, name);
    }

    @Override
    public <I, T extends I> T getService(@NonNull Class<I> clazz, @NonNull String name, @NonNull Context context) {
        return Router.getService(clazz, name, context);
    }

    @Override
    public <I, T extends I> List<T> getAllServices(@NonNull Class<I> clazz) {
        return Router.getAllServices(clazz);
    }

    @Override
    public <I, T extends I> List<T> getAllServices(@NonNull Class<I> clazz, @NonNull Context ctx) {
        return Router.getAllServices(clazz, ctx);
    }

    @Override
    public <I, T extends I> Class<T> getServiceClass(@NonNull Class<I> clazz, @NonNull String name) {
        return Router.getServiceClass(clazz, name);
    }

    @Override
    public <I, T extends I> List<Class<T>> getAllServiceClasses(@NonNull Class<I> clazz) {
        return Router.getAllServiceClasses(clazz);
    }

    @Override
    public void attachMainContext(@NonNull Activity mainContext) {
        Router.setMainContext(mainContext);
    }

    @Override
    public Context getMainContext() {
        return Router.getMainContext();
    }

    // falls back to the default scheme when the uri has none
    private UriRequest wrapper(@NonNull UriRequest request) {
        // Changes the request in place and returns the same instance so calls can be chained.
        Uri uri = request.getUri();

        if (TextUtils.isEmpty(uri.getScheme())) {
            request.setUri(uri.buildUpon().scheme(DEFAULT_SCHEME).build());
        }
        return request;
    }
}
