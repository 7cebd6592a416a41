package com.netease.cloudmusic.core.router;

import android.content.Context;

/**
 * The app's root route handler: the router's default root (annotated routes, then an implicit
 * intent), which RouterFacade gives its global completion listener.
 */
public class DefaultRootUriHandler extends com.sankuai.waimai.router.common.DefaultRootUriHandler {

    public DefaultRootUriHandler(Context context) {
        super(context);
    }
}
