/*
 * Chooses the sorter for resolved IPs. A custom ISort in DnsOptions wins; otherwise the built-in
 * score sort is used only when scoring is on. With neither, sort returns null rather than the
 * input.
 */
package com.netease.httpdns.score;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.configuration.DnsOptions;
import com.netease.httpdns.listener.ISort;

import java.util.List;

public class SortManager {

    public static List<String> sort(List<String> ips) {
        ISort sort = getSort();
        if (sort == null) {
            return null;
        }
        return sort.sort(ips);
    }

    private static ISort getSort() {
        DnsOptions options = HttpDnsService.getInstance().getOptions();
        ISort sort = null;
        if (options.getCustomSort() != null) {
            sort = options.getCustomSort();
        } else if (options.isOpenScore()) {
            sort = ScoreSort.getInstance();
        }
        return sort;
    }
}
