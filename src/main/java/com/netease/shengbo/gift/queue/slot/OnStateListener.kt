package com.netease.shengbo.gift.queue.slot

/**
 * 队列节点状态回调
 */
interface OnStateListener {

    /**
     * 队列节点状态
     */
    fun onState(state: Int, same: Boolean)
}
