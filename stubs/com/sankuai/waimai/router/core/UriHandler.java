// Stand-in for the WMRouter fork's UriHandler (library not served): one step of the routing chain.
package com.sankuai.waimai.router.core;

import androidx.annotation.NonNull;

public abstract class UriHandler {

    protected ChainedInterceptor mInterceptor;

    public UriHandler addInterceptor(@NonNull UriInterceptor interceptor) {
        if (mInterceptor == null) {
            mInterceptor = new ChainedInterceptor();
        }
        mInterceptor.addInterceptor(interceptor);
        return this;
    }

    /**
     * Runs the interceptors, then {@link #handleInternal}; a request this handler does not take goes on
     * through callback.onNext().
     */
    public void handle(@NonNull final UriRequest request, @NonNull final UriCallback callback) {
        if (!shouldHandle(request)) {
            callback.onNext();
            return;
        }
        if (mInterceptor == null) {
            handleInternal(request, callback);
            return;
        }
        mInterceptor.intercept(request, new UriCallback() {
            @Override
            public void onNext() {
                handleInternal(request, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }

    protected abstract boolean shouldHandle(@NonNull UriRequest request);

    protected abstract void handleInternal(@NonNull UriRequest request, @NonNull UriCallback callback);

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
