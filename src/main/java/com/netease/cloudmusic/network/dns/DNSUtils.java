/*
 * Turns a list of IP strings into InetAddress objects that carry a given hostname; a null or empty
 * list or a null hostname yields an empty list, and empty strings are skipped.
 */
package com.netease.cloudmusic.network.dns;

import android.text.TextUtils;

import com.netease.cloudmusic.network.utils.HttpLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class DNSUtils {

    public static List<InetAddress> buildAddressByIps(String hostname, List<String> ips) throws UnknownHostException {
        if (ips == null || ips.isEmpty() || hostname == null) {
            return new ArrayList<>();
        }
        List<InetAddress> result = new ArrayList<>(ips.size());
        for (String ip : ips) {
            if (!TextUtils.isEmpty(ip)) {
                //优先将IP转化为InetAddress对象
                InetAddress ip2IpAddress = InetAddress.getByName(ip);
                //获取IP的字节表示
                byte[] ipBytes = ip2IpAddress.getAddress();
                // Re-wrapping the raw bytes with the hostname gives an address that reports that
                // name without any reverse lookup.
                result.add(InetAddress.getByAddress(hostname, ipBytes));
            }
            HttpLogger.d(hostname + ":" + "\n" + result.toString());
        }
        return result;
    }
}
