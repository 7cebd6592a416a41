// Stand-in for the WMRouter fork's UriAnnotationHandler (library not served): the routes of the
// generated UriAnnotationInit classes, matched by scheme, host and path.
package com.sankuai.waimai.router.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.activity.AbsActivityHandler;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.service.ServiceLoader;
import com.sankuai.waimai.router.utils.TypeKind;
import com.sankuai.waimai.router.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UriAnnotationHandler extends UriHandler {

    private final Map<String, UriHandler> mRoutes = new HashMap<>();
    private boolean mInitDone;

    private static String key(String scheme, String host, String path) {
        return Util.formatNullStr(scheme).toLowerCase() + "://" + Util.formatNullStr(host).toLowerCase()
                + Util.appendSlash(path);
    }

    private static String key(Uri uri) {
        return key(uri.getScheme(), uri.getAuthority(), uri.getPath());
    }

    public void register(String scheme, String host, String path, Object handler, int from) {
        register(scheme, host, path, handler, from, null);
    }

    /**
     * @param handler an Activity class name, an Activity class or a UriHandler class / instance
     * @param from    lowest request source the route accepts (Util.FROM_EXTERNAL ... FROM_INTERNAL)
     * @param params  extra names mapped to TypeKind ordinals: matching query parameters become typed extras
     */
    public void register(String scheme, String host, String path, Object handler, int from,
                         HashMap<String, Integer> params) {
        UriHandler target = toHandler(handler);
        target.addInterceptor(from == Util.FROM_EXTERNAL ? new SourceExternalInterceptor()
                : from == Util.FROM_WEBVIEW ? new SourceWebViewInterceptor() : new SourceInternalInterceptor());
        if (params != null && !params.isEmpty()) {
            target.addInterceptor(new QueryParamsInterceptor(params));
        }
        // A second route with the same scheme, host and path silently replaces the first one here,
        // while WMRouter's path registry reports such a duplicate registration.
        mRoutes.put(key(scheme, host, path), target);
    }

    @SuppressWarnings("unchecked")
    private static UriHandler toHandler(Object handler) {
        if (handler instanceof UriHandler) {
            return (UriHandler) handler;
        }
        if (handler instanceof String) {
            return new ActivityClassNameHandler((String) handler);
        }
        if (handler instanceof Class && Activity.class.isAssignableFrom((Class<?>) handler)) {
            return new ActivityClassNameHandler(((Class<?>) handler).getName());
        }
        if (handler instanceof Class && UriHandler.class.isAssignableFrom((Class<?>) handler)) {
            try {
                return ((Class<? extends UriHandler>) handler).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + handler, e);
            }
        }
        throw new IllegalArgumentException("not a route target: " + handler);
    }

    /** Loads every IUriAnnotationInit once, on first use. */
    public synchronized void lazyInit() {
        if (mInitDone) {
            return;
        }
        mInitDone = true;
        List<IUriAnnotationInit> inits = ServiceLoader.load(IUriAnnotationInit.class).getAll();
        for (IUriAnnotationInit init : inits) {
            init.init(this);
        }
    }

    @Override
    public void handle(@NonNull UriRequest request, @NonNull UriCallback callback) {
        lazyInit();
        super.handle(request, callback);
    }

    @Override
    protected boolean shouldHandle(@NonNull UriRequest request) {
        return mRoutes.containsKey(key(request.getUri()));
    }

    @Override
    protected void handleInternal(@NonNull UriRequest request, @NonNull UriCallback callback) {
        mRoutes.get(key(request.getUri())).handle(request, callback);
    }

    static class ActivityClassNameHandler extends AbsActivityHandler {
        private final String mClassName;

        ActivityClassNameHandler(String className) {
            mClassName = className;
        }

        @NonNull
        @Override
        protected Intent createIntent(@NonNull UriRequest request) {
            return new Intent().setClassName(request.getContext(), mClassName);
        }

        @Override
        public String toString() {
            return "ActivityClassNameHandler(" + mClassName + ")";
        }
    }

    /** Turns the route's @Autowired query parameters into typed extras, unless an extra of that name is set. */
    static class QueryParamsInterceptor implements UriInterceptor {
        private final Map<String, Integer> mParams;

        QueryParamsInterceptor(Map<String, Integer> params) {
            mParams = params;
        }

        @Override
        public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
            Uri uri = request.getUri();
            for (Map.Entry<String, Integer> e : mParams.entrySet()) {
                String value = uri.isHierarchical() ? uri.getQueryParameter(e.getKey()) : null;
                if (value == null || request.getExtras().containsKey(e.getKey())) {
                    continue;
                }
                try {
                    switch (TypeKind.values()[e.getValue()]) {
                        case BOOLEAN:
                            request.putExtra(e.getKey(), Boolean.parseBoolean(value));
                            break;
                        case INT:
                        case SHORT:
                        case BYTE:
                            request.putExtra(e.getKey(), Integer.parseInt(value));
                            break;
                        case LONG:
                            request.putExtra(e.getKey(), Long.parseLong(value));
                            break;
                        case FLOAT:
                            request.getExtras().putFloat(e.getKey(), Float.parseFloat(value));
                            break;
                        case DOUBLE:
                            request.getExtras().putDouble(e.getKey(), Double.parseDouble(value));
                            break;
                        default:
                            request.putExtra(e.getKey(), value);
                    }
                } catch (NumberFormatException ex) {
                    callback.onComplete(400);
                    return;
                }
            }
            callback.onNext();
        }
    }
}
