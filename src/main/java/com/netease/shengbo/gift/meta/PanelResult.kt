package com.netease.shengbo.gift.meta

/**
 * 查询面板结果
 */
class PanelResult(var raw: List<Gift>, var panel: ArrayList<Gift>) {
}
