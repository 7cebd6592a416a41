/*
 * A view state machine that maps a status through initViewHolder and fetches its info with
 * obtainInfo. switchTo then unplugs the old plugin before plugging in the new one. destroy must be
 * called at the end to unplug the current plugin.
 */
package com.netease.cloudmusic.structure.plugin

/**
 * @描述: 抽象view的状态机管理函数
 */
abstract class PluginStrategy<META, PLUG : IPlugin<META>> {
    protected var currentHolder: PLUG? = null

    fun updateStatus(status: Int) {
        switchTo(initViewHolder(statusToType(status)), obtainInfo(status))
    }

    protected fun statusToType(status: Int): Int {
        return status
    }

    protected abstract fun initViewHolder(holderType: Int): PLUG

    protected abstract fun obtainInfo(status: Int): META

    /**
     * 从一个状态到下一个状态,由框架调用，切勿手动控制
     */
    protected fun switchTo(holder: PLUG?, info: META?) {
        if (currentHolder != holder) {
            // The outgoing plugin receives the incoming state's info, not its own.
            currentHolder?.plugout(info)
            currentHolder = holder
            currentHolder?.plugin(info)
        } else {
            // For the same plugin, only non-null info is delivered again, so a null-info update
            // does nothing.
            if (info != null && currentHolder != null) {
                currentHolder!!.plugin(info)
            }
        }
    }

    /**
     * 状态机销毁，必须调用
     */
    fun destroy() {
        currentHolder?.plugout(null)
        currentHolder = null
    }
}
