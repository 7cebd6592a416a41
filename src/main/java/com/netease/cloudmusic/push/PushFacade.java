/*
 * Registers the PushManager singleton as the IPushService, then initializes it with the
 * application and the listener.
 */
package com.netease.cloudmusic.push;

import android.app.Application;

import com.netease.cloudmusic.common.ServiceFacade;

public final class PushFacade {
	public static void init(Application application, PushActionListener listener) {
		ServiceFacade.put(IPushService.class, PushManager.getInstance());

		PushManager.getInstance().init(application, listener);
	}
}
