package com.netease.shengbo.settings

/**
 * 界面样式
 */
interface UIType {
    /**
     * Adapter view types, kept at 1000 and up, apart from the SettingsType codes 1 to 7.
     */
    companion object {
        const val Holder = 1000  //分割线
        const val Normal = 1001  //普通
        const val Exit = 1002  //退出
    }
}
