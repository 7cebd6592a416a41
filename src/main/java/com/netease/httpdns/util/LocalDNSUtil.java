/*
 * Resolves a host name through the system resolver and returns each address as a text string, in
 * the order InetAddress.getAllByName gives them.
 */
package com.netease.httpdns.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * DNS请求工具类
 */
public class LocalDNSUtil {

    /**
     * DNS解析域名结果
     *
     * @param domain 域名
     * @return 解析结果
     */
    public static List<String> getLocalDomainIp(String domain) {
        InetAddress[] addresses = null;
        try {
            addresses = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Stays null after a caught exception or an empty result, so callers get null and never an
        // empty list.
        List<String> ipList = null;
        if (addresses != null && addresses.length != 0) {
            int length = addresses.length;
            ipList = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                ipList.add(addresses[i].getHostAddress());
            }
        }
        return ipList;
    }
}
