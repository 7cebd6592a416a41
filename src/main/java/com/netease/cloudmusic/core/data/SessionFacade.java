/*
 * Creates a SessionImpl and registers it with ServiceFacade under ISession.
 */
package com.netease.cloudmusic.core.data;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;

public class SessionFacade {
    public static void init() {
        SessionImpl session = new SessionImpl();
        ServiceFacade.put(ISession.class, session);

    }
}
