// Stand-in for the WMRouter fork's UriInterceptor (library not served).
package com.sankuai.waimai.router.core;

import androidx.annotation.NonNull;

public interface UriInterceptor {

    /** Calls callback.onNext() to let the request go on, or callback.onComplete(code) to end it. */
    void intercept(@NonNull UriRequest request, @NonNull UriCallback callback);
}
