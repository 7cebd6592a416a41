package com.netease.cloudmusic.abtest2;

/**
 * Supplies a registered experiment name and receives either its config or the control callback.
 */
public abstract class IABExperimentCallback {

    /**
     * 获取实验名称
     *
     * @return 返回注册的实验的code name
     */
    public abstract String getName();

    /**
     * 命中实验配置时回调
     *
     * @param result 在getName方法中注册的code name对应的实验配置
     */
    public abstract void notifyExperiments(ABTestConfig result);

    /**
     * 没有对应的实验配置时回调
     */
    protected abstract void updateABControl();

}
