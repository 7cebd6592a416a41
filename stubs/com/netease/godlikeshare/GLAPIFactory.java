/*
 * Stand-in for the parts of the Godlike share SDK (com.netease.godlikeshare) that the tree lacks;
 * no registry serves it. Only the members that the tree calls.
 */
package com.netease.godlikeshare;

import android.content.Context;

public class GLAPIFactory {
    public static IGodLikeOpenApi createGLAPI(String appId, Context context) {
        return new GodLikeOpenApi(appId, context);
    }
}
