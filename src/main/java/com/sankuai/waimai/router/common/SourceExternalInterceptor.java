/*
 * Supplies Util.FROM_EXTERNAL as the source that SourceInterceptor checks each request against.
 */
package com.sankuai.waimai.router.common;

import com.sankuai.waimai.router.utils.Util;

/**
 * 通用的URI来源拦截器（外部）
 */
public class SourceExternalInterceptor extends SourceInterceptor {

    @Override
    protected int onFrom() {
        return Util.FROM_EXTERNAL;
    }

}
