/*
 * An OkHttp Dns that resolves every hostname to one fixed IP, built with DNSUtils. When the IP is
 * empty or null, it falls back to the system resolver.
 */
package com.netease.cloudmusic.network.diagnose;

import android.text.TextUtils;

import com.netease.cloudmusic.network.dns.DNSUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class DiagnoseDNS implements Dns {
    private final String ip;

    public DiagnoseDNS(String ip) {
        super();
        this.ip = ip;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (TextUtils.isEmpty(ip)) {
            return SYSTEM.lookup(hostname);
        } else {
            // The single configured IP becomes the full list of addresses for whatever hostname is
            // requested.
            ArrayList<String> serverIps = new ArrayList<>(1);
            serverIps.add(ip);
            return DNSUtils.buildAddressByIps(hostname, serverIps);
        }
    }
}
