// Stand-in for the WMRouter fork's JsonServiceImpl (library not served): JSON for injected parameters, by fastjson.
package com.sankuai.waimai.router.service.inject;

import com.alibaba.fastjson.JSON;
import com.sankuai.waimai.router.service.SerializationService;

import java.lang.reflect.Type;

public class JsonServiceImpl implements SerializationService {

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return JSON.parseObject(input, clazz);
    }
}
