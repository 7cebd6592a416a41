/*
 * Combines component callbacks and network and date receiver access with adding and removing
 * component-callback listeners, all in one service contract.
 */
package com.netease.cloudmusic.appground;

import com.netease.cloudmusic.INoProguard;

public interface IAppGlobalEventManager extends IAppComponentCallback, IGlobalEventReceiverManager, INoProguard{
    void addComponentCallBackListener(IAppComponentCallback l);
    void removeComponentCallBackListener(IAppComponentCallback l);
}
