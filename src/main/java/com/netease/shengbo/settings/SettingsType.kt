package com.netease.shengbo.settings

/**
 * 设置界面的entry 类型
 */
interface SettingsType {
    /**
     * Codes stored in SettingsInfo.type; Holder is 1, the rest run 2 to 7, and each must stay
     * unique.
     */
    companion object {
        const val Black = 2 //黑名单
        const val About = 3 //关于
        const val Help = 4 //帮助
        const val Account = 5 //账号
        const val Exit = 6 //退出
        const val Holder = 1 //holder
        const val Dev = 7 //开发者
    }
}
