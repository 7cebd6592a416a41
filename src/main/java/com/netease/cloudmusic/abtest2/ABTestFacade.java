/*
 * Gets the singleton manager, initializes it with the application and its process number, and
 * registers it in ServiceFacade under IABTestManager.
 */
package com.netease.cloudmusic.abtest2;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;

public class ABTestFacade {
    public static IABTestManager init(){
        IABTestManager abTestManager = ABTestManagerImpl.getInstance();
        abTestManager.init(ApplicationWrapper.getInstance(),
                ApplicationWrapper.getInstance().getProcess());
        ServiceFacade.put(IABTestManager.class,abTestManager);
        return abTestManager;
    }
}
