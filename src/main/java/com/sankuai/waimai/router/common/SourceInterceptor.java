/*
 * Gates URI requests by their source. intercept asks UriSourceTools.shouldHandle whether the
 * request fits the source code that a subclass returns from onFrom. If it does, the chain goes on;
 * if not, the chain ends with code 403.
 */
package com.sankuai.waimai.router.common;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.components.UriSourceTools;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * 通用的URI来源拦截器
 * Intercepts URI of from internal or external.
 * 拦截内部URI或外部URI
 */
public abstract class SourceInterceptor implements UriInterceptor {

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
        // onFrom is called again for every request. Each request gets exactly one of two calls,
        // onNext or onComplete, so the callback is never left waiting.
        if (UriSourceTools.shouldHandle(request, onFrom())) {
            callback.onNext();
        } else {
            // 403: forbidden
            callback.onComplete(403);
        }
    }

    /**
     * 控制被拦截的来源
     *
     * @return {@link com.sankuai.waimai.router.utils.Util#FROM_EXTERNAL}，{@link com.sankuai.waimai.router.utils.Util#FROM_WEBVIEW}或 {@link com.sankuai.waimai.router.utils.Util#FROM_INTERNAL}
     */
    protected abstract int onFrom();
}
