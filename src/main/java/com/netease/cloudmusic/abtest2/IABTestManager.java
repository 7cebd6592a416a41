package com.netease.cloudmusic.abtest2;

import android.content.Context;

import com.netease.cloudmusic.INoProguard;

import java.util.List;

/**
 * 功能: AB测试Manager
 * 客户端AB测试的开放API
 * 1、多进程的数据直接被封装完成
 */
public interface IABTestManager extends INoProguard {
    /**
     * 功能：添加客户端和服务端注册实验名称，完成以后才能使用
     *
     * @param clientCodes 客户端注册实验名称
     * @param serverCodes 服务端注册实验名称
     * @param devCodes    开发环境注册实验名称
     */
    void addABTestCodes(List<String> clientCodes, List<String> serverCodes, List<String> devCodes);


    /**
     * 功能：初始化数据，从本地拉取实验配置
     * 1、必须优先add codes之后
     *
     * @param context 用于多进程IPC
     */
    void init(Context context, int process);

    /**
     * 功能：重新拉取配置文件
     */
    void refresh(long uid, IABTestRefreshCallback callback);

    /**
     * 功能：记录服务端实验的命中日志
     *
     * @param experimentName 服务端实验名称
     */
    void logServerExperiments(String experimentName);

    /**
     * 功能：判断是否命中了实验，如果命中了返回实验组
     * 1、实验组是如果命中了则是特指的实验组别；
     * 2、如果没有命中则返回C组。
     *
     * @param experimentName 实验名称
     */
    String checkBelongToWhichGroup(String experimentName);

    /**
     * Same as the one-argument form, but returns defaultValue instead of "c" when no config
     * exists.
     */
    String checkBelongToWhichGroup(String experimentName, String defaultValue);

    /**
     * 是否命中T组
     *
     * @param experimentName 实验名称
     */
    boolean checkBelongGroupT(String experimentName);

    /**
     * Returns defaultValue when no config exists. Otherwise it is true for every group except "c".
     */
    boolean checkBelongGroupT(String experimentName, boolean defaultValue);

    /**
     * 是否命中C组，C组同时包含了没有命中的情况
     *
     * @param experimentName 实验名称
     */
    boolean checkBelongGroupC(String experimentName);

    /**
     * Returns defaultValue when no config exists. Otherwise it is true only for group "c".
     */
    boolean checkBelongGroupC(String experimentName, boolean defaultValue);


    /**
     * 功能：客户端实验组判断是否命中，必须注册
     *
     * @param experiment 实验回调
     */
    void checkExperiment(IABExperimentCallback experiment);

    /**
     * 功能：获取已命中实验的聚合日志
     */
    String getLogStr();
}
