package com.netease.httpdns.listener;

import java.util.List;

/**
 * Orders a domain's IPs, best first.
 */
public interface ISort {
    List<String> sort(List<String> ips);
}
