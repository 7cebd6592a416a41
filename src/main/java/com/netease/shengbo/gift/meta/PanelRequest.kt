package com.netease.shengbo.gift.meta

/**
 * 请求获取面板出结果
 */
class PanelRequest(val type: Int = 3, val init: Boolean = false) {
}
