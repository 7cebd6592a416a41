/*
 * Registers the LocationImpl singleton with ServiceFacade under ILocation, so callers look it up
 * instead of constructing it.
 */
package com.netease.cloudmusic.core.location;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ILocation;

/**
 * 定位管理器代理类
 * 用ServiceFacade进行ILocation实现类的注册
 * 需要使用时用ServiceFacade的get获取
 */
public class LocationFacade {

    public static void init() {
        ServiceFacade.put(ILocation.class, LocationImpl.getInstance());
    }

}
