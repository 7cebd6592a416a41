/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.http.impl;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.http.URLBuilder;

/** Absolute URLs stay; paths go to the SDK host. */
class DefaultUrlBuilder implements URLBuilder {
    @Override
    public String getURL(String path) {
        return path.startsWith("http") ? path : NEConfig.HOST + path;
    }

    @Override
    public String getHttpsURL(String path) {
        return path.startsWith("http") ? path : NEConfig.HTTPS_HOST + path;
    }
}
