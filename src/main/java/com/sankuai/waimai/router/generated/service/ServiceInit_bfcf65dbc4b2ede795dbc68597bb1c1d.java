package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * GENERATED CODE for Service Mappings, DO NOT EDIT.
 */
public class ServiceInit_bfcf65dbc4b2ede795dbc68597bb1c1d {
    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_ff8b18d2fb2ad0de4d663f459ab0bc04", com.sankuai.waimai.router.generated.UriAnnotationInit_ff8b18d2fb2ad0de4d663f459ab0bc04.class, false);
    }
}
