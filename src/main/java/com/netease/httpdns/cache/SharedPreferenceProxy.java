/*
 * Chooses the SharedPreferences instance behind every cache read and write. A storage hook
 * installed with setCustomerSp is asked first, and the app's private preferences file named by the
 * key is used when no hook is set or the hook returns null.
 */
package com.netease.httpdns.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceProxy {
    /**
     * Static, so one hook serves the whole process; passing null to setCustomerSp brings back the
     * default files.
     */
    private static ICustomerSp customerSP;
    /**
     * 自定义SharedPreference的Key值.
     */
    private static final String CUSTOMER_SP = "customer_sp";
    private static final int MAP_INIT_COUNT = 6;

    /**
     * 设置自定义存储.
     *
     * @param sp 自定义存储器
     */
    public static void setCustomerSp(ICustomerSp sp) {
        customerSP = sp;
    }

    /**
     * 获得SharedPreferences.
     *
     * @param key 要获取的SharedPreferences的key
     * @return sharedpreferences
     */
    public static SharedPreferences getSharedPreferences(Context ctx, String key) {
        SharedPreferences sharedPreferences;
        if (customerSP != null) {
            sharedPreferences = customerSP.getCustomerSP(key);
            if (sharedPreferences != null) {
                return sharedPreferences;
            }
        }
        sharedPreferences = getFromLocalProcess(ctx, key);
        return sharedPreferences;
    }

    /**
     * 获取本地同进程的Sp
     **/
    private static SharedPreferences getFromLocalProcess(Context ctx, String key) {
        return ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

}
