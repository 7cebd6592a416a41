/*
 * Holds one mutable adapter reference of any type, null by default.
 */
package com.netease.appservice.network.retrofit

class RetrofitConfig(var adapter: Any? = null)
