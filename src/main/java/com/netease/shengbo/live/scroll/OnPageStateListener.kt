package com.netease.shengbo.live.scroll

import com.netease.shengbo.live.meta.EnterRequest

/**
 * Every callback defaults to a no-op, so implementers override only what they need.
 */
interface OnPageStateListener {

    /**
     * 进入到某一页时的回调
     *
     * @param forward 记录当前是向前翻页还是向后翻页
     * @param pos     记录该页的位置
     */
    fun onPageEnter(forward: Boolean, pos: Int) {}

    fun onPageIdle(request: EnterRequest) {}

    fun onPreviousPageMove(away: Boolean) {}
}
