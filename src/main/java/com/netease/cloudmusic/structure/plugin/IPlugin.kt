package com.netease.cloudmusic.structure.plugin

/**
 * @描述: 抽象View状态机接口，根据需求复写
 */
interface IPlugin<T> {
    /**
     * info may be null; destroy passes null to plugout.
     */
    fun plugin(info: T?)
    /**
     * 状态切换
     * 每一种状态都可以复写展示各种状态
     *
     * 可通过plugin/plugout做资源初始化/析构、onShow/onHide状态显示等
     * 通过info实现状态内数据改变
     */
    fun plugout(info: T?)
}
