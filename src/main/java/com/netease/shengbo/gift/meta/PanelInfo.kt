package com.netease.shengbo.gift.meta

/**
 * 礼物面板Tab参数
 */
class PanelInfo(var type: Int = 0, var resourceId: Long = 0) {

}
