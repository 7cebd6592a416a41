package com.netease.shengbo.gift.meta

/**
 * 查询关注结果
 */
class FollowResult(var follow: Boolean = false) {
}
