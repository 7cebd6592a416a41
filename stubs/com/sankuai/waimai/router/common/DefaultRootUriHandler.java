// Stand-in for the WMRouter fork's DefaultRootUriHandler (library not served): the annotated routes,
// then an implicit ACTION_VIEW intent for any other URI.
package com.sankuai.waimai.router.common;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.sankuai.waimai.router.activity.AbsActivityHandler;
import com.sankuai.waimai.router.core.RootUriHandler;
import com.sankuai.waimai.router.core.UriRequest;

public class DefaultRootUriHandler extends RootUriHandler {

    public static final int PRIORITY_ANNOTATION = 200;
    public static final int PRIORITY_START_URI = -100;

    private final UriAnnotationHandler mUriAnnotationHandler = new UriAnnotationHandler();

    public DefaultRootUriHandler(Context context) {
        super(context);
        addChildHandler(mUriAnnotationHandler, PRIORITY_ANNOTATION);
        addChildHandler(new StartUriHandler(), PRIORITY_START_URI);
    }

    public UriAnnotationHandler getUriAnnotationHandler() {
        return mUriAnnotationHandler;
    }

    /** Last resort: any app that can view the URI. */
    static class StartUriHandler extends AbsActivityHandler {
        @Override
        protected boolean shouldHandle(@NonNull UriRequest request) {
            return request.getUri().isAbsolute();
        }

        @NonNull
        @Override
        protected Intent createIntent(@NonNull UriRequest request) {
            return new Intent(Intent.ACTION_VIEW, request.getUri());
        }
    }
}
