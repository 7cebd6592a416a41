/*
 * Supplies Util.FROM_INTERNAL to SourceInterceptor, so requests that fail that source check end
 * with 403.
 */
package com.sankuai.waimai.router.common;

import com.sankuai.waimai.router.utils.Util;

/**
 * 通用的URI来源拦截器（内部）
 */
public class SourceInternalInterceptor extends SourceInterceptor {

    @Override
    protected int onFrom() {
        return Util.FROM_INTERNAL;
    }
}
