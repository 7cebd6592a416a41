/*
 * Network-layer constants: the /api/ and /eapi/ URL path segments and the parameter names for
 * encryption and the nginx cache key.
 */
package com.netease.cloudmusic.network;

/**
 * 统一的常量
 */
public class APIConst {
    /**
     * API的版本等信息，在url中的标识
     */
    public static final String API_PATH = "/api/";

    /**
     * data加密的参数
     */
    public static final String ENCRYPT_KEY = "e_r";

    /**
     * nginx的cache的key
     */
    public static final String NGINX_CACHE_KEY = "cache_key";

    public static final String EAPI_PATH = "/eapi/";
}
