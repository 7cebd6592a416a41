/*
 * Declares JSON conversion between strings and objects for passed URI parameters, plus a string
 * constant KEY.
 */
package com.sankuai.waimai.router.service;

import java.lang.reflect.Type;

/**
 * 序列化服务，用于注入URI请求传参
 */
public interface SerializationService {
    String KEY = "KEY";

    @Deprecated
    <T> T json2Object(String input, Class<T> clazz);

    String object2Json(Object instance);

    <T> T parseObject(String input, Type clazz);

}
