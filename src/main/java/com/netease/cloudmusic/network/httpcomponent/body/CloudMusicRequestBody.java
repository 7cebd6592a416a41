/*
 * Wraps another OkHttp RequestBody and forwards its content type and length, while the class stays
 * abstract so that subclasses supply the writing. Form bodies report
 * HttpParams.MEDIA_TYPE_URLENCODED instead of their own type.
 */
package com.netease.cloudmusic.network.httpcomponent.body;

import com.netease.cloudmusic.network.httpcomponent.params.HttpParams;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class CloudMusicRequestBody extends RequestBody {

    protected RequestBody delegate;

    public CloudMusicRequestBody(RequestBody requestBody) {
        delegate = requestBody;
    }

    @Override
    public MediaType contentType() {
        if(delegate instanceof FormBody){
            return HttpParams.MEDIA_TYPE_URLENCODED;
        }else{
            return delegate.contentType();
        }
    }

    @Override
    public long contentLength() {
        //如果抛异常了，直接返回-1
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            HttpLogger.e(e);
            // -1 is OkHttp's marker for an unknown length, so a failing delegate yields an unsized
            // body instead of an exception.
            return -1;
        }
    }
}
