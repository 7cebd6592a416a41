/*
 * Registers a new EventBusImpl with ServiceFacade as the IEventBus implementation when init runs.
 */
package com.netease.cloudmusic.core.eventbus;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.IEventBus;

public class EventBusFacade {
  public static void init() {
    ServiceFacade.put(IEventBus.class, new EventBusImpl());
  }
}
