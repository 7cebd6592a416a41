/*
 * Default DNS server hosts and port numbers, kept as strings so that DNSConfig can join them into
 * host:port request addresses.
 */
package com.netease.httpdns.configuration;

public interface DNSRequestUrl {
    String[] REQUEST_URL = new String[]{
            "203.0.113.1",
            "203.0.113.2",
            "203.0.113.3",
            "203.0.113.4",
            "203.0.113.5",
            "203.0.113.6",
            "203.0.113.7",
            "203.0.113.8",
            "203.0.113.9",
            "203.0.113.10",
            "203.0.113.11",
            "203.0.113.12",
    };
    String PORT_80 = "80";
    String PORT_443 = "443";
}
