/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSException;
import com.netease.urs.android.http.HttpResponse;

public interface ResponseReader {
    Object read(URSHttp.HttpCommsBuilder<?, ?> builder, HttpResponse response) throws URSException;

    Object findBizError(HttpResponse response) throws URSException;
}
