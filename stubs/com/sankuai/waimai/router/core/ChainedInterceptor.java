// Stand-in for the WMRouter fork's ChainedInterceptor (library not served): runs interceptors in order.
package com.sankuai.waimai.router.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChainedInterceptor implements UriInterceptor {

    private final List<UriInterceptor> mInterceptors = new ArrayList<>();

    public void addInterceptor(@NonNull UriInterceptor interceptor) {
        mInterceptors.add(interceptor);
    }

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull UriCallback callback) {
        next(new ArrayList<>(mInterceptors).iterator(), request, callback);
    }

    private void next(final Iterator<UriInterceptor> iterator, final UriRequest request, final UriCallback callback) {
        if (!iterator.hasNext()) {
            callback.onNext();
            return;
        }
        UriInterceptor interceptor = iterator.next();
        Debugger.i("    %s: intercept %s", interceptor.getClass().getSimpleName(), request);
        interceptor.intercept(request, new UriCallback() {
            @Override
            public void onNext() {
                next(iterator, request, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }
}
