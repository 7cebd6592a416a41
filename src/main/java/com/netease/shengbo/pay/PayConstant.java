/*
 * Holds the WeChat app id that wxpay registers when PlayTypeUtils.isFromPlay() is true.
 */
package com.netease.shengbo.pay;

/**
 * 支付相关常量
 */
public class PayConstant {
    public static final String WX_APPID = "YOUR_WX_APP_ID";
}
