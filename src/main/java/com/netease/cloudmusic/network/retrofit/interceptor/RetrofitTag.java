package com.netease.cloudmusic.network.retrofit.interceptor;

import com.netease.cloudmusic.network.httpcomponent.request.PostRequest;

/***
 *  The class is a conversion class of the request in retrofit. It describes
 *  the main information of the request in retrofit, such as: targetHost
 */


public final class RetrofitTag extends PostRequest {
    /**
     * Only the target host is passed up; all other request state comes from PostRequest.
     */
    public RetrofitTag(String targetHost){
        super(targetHost);
    }
}
