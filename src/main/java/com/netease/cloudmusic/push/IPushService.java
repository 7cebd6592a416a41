/*
 * Push contract that PushManager implements. PushFacade registers it in ServiceFacade under this
 * interface, so other modules reach push through it.
 */
package com.netease.cloudmusic.push;

import com.netease.cloudmusic.INoProguard;

public interface IPushService extends INoProguard {
	void registerPush();

	void unRegisterPush();

	/**
	 * @param userId 用户ID
	 */
	void setUserAccount(long userId);

	String getDeviceToken();

	/**
	 * 判断是否为华为推送且EMUI版本为8.0及以上
	 */
	boolean isSupportHuaweiBadge();

	void clearBadgeForEMUI8AndUp();

	String getDeviceTokenType();
}
