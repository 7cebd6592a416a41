package com.sankuai.waimai.router.service;

import android.content.Context;
import android.os.Bundle;

/**
 * Invokes a routed method with the given context and extras
 */
public interface MethodInvoker {

    /**
     * @param context 上下文
     * @param extras  路由参数
     */
    void invoke(Context context, Bundle extras);
}
