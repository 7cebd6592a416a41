// Stand-in for the vendor's MAM agent SDK (not served): the agent's per-call OkHttp listener.
// Nothing is measured: the app's own listener is used as it is.
package com.netease.mam.agent.http.okhttp3;

import okhttp3.EventListener;

public class MamSingleEventListener {
    public static EventListener createMamEventListener(EventListener delegate) {
        return delegate != null ? delegate : EventListener.NONE;
    }
}
