package com.netease.shengbo.gift.meta

import com.netease.shengbo.gift.GiftBusiness

/**
 * 请求获取面板出结果
 */
class PanelRequest(val type: Int = GiftBusiness.Party, val init: Boolean = false) {
}
