package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * GENERATED CODE for Service Mappings, DO NOT EDIT.
 */
public class ServiceInit_f09c1fc116f3607e11890513af4798e6 {
    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.service.AutowiredService.class, "com.sankuai.waimai.router.service.inject.AutowiredServiceImpl", com.sankuai.waimai.router.service.inject.AutowiredServiceImpl.class, true);
        ServiceLoader.put(com.sankuai.waimai.router.service.SerializationService.class, "com.sankuai.waimai.router.service.inject.JsonServiceImpl", com.sankuai.waimai.router.service.inject.JsonServiceImpl.class, true);
    }
}
