package com.netease.cloudmusic.core;

/**
 * Callbacks receive latitude first, then longitude, matching the parameter order of the other
 * methods.
 */
public interface ILocation {
    interface LocListener {
        void invoke(double lat, double lng);
    }

    /**
     * 检查定位是否合法
     *
     * @param location 经纬度
     */
    boolean hasLocationIllegal(double[] location);

    /**
     * 检查经纬度是否合法
     * @param lat 纬度
     * @param lng 经度
     */
    boolean hasLocationIllegal(double lat, double lng);

    /**
     * 保存上一次有效的location
     *
     * @param lat 纬度
     * @param lng 经度
     */
    void storeLastValidLocation(double lat, double lng);

    /**
     * 设置回调
     */
    void requestLocation(LocListener l);

    /**
     * 获取上一次成功的定位
     */
    double[] getLastKnowLocations();

    void requestLocation();

    void registerLocationListener(LocListener l);

    void unRegisterLocationListener(LocListener l);
}
