package com.netease.httpdns.cache;

import android.content.SharedPreferences;

/**
 * Lets the app give the SharedPreferences the DNS cache is kept in.
 */
public interface ICustomerSp {
    SharedPreferences getCustomerSP(String name);
}
