/*
 * Holds one connectivity receiver that asks HttpDnsService to refresh its cached lookups on each
 * CONNECTIVITY_ACTION broadcast. start registers it at most once and stop unregisters it; mContext
 * doubles as the registered flag.
 */
package com.netease.httpdns.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.netease.httpdns.HttpDnsService;

/**
 * Refreshes the DNS cache for the new network whenever connectivity changes.
 */
public class NetworkMonitor {
    private Context mContext;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                HttpDnsService.getInstance().updateCached();
            }
        }
    };

    public void start(Context context) {
        // A null context is ignored, and so is a second start while registered, so the receiver is
        // never registered twice.
        if (context == null || mContext != null) {
            return;
        }
        // The application context is preferred, so the registration does not depend on the
        // lifetime of the context that was passed in.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        if (mContext != null) {
            try {
                mContext.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
            // Cleared so that a later start can register again.
            mContext = null;
        }
    }
}
