/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.http.reader;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.URSHttp;
import com.netease.urs.android.http.HttpResponse;

import java.io.IOException;

/** Reads the body as UTF-8 text. */
public class DefaultResponseReader implements ResponseReader {
    @Override
    public Object read(URSHttp.HttpCommsBuilder<?, ?> builder, HttpResponse response) throws URSException {
        try {
            return response.getResponseAsString("utf-8");
        } catch (IOException e) {
            throw URSException.from(e);
        }
    }

    @Override
    public Object findBizError(HttpResponse response) throws URSException {
        return null;
    }
}
