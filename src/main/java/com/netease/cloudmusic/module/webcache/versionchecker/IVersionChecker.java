/*
 * Contract for fetching updated web resource info from a server, for every local resource or only
 * requested ones.
 */
package com.netease.cloudmusic.module.webcache.versionchecker;

import com.netease.cloudmusic.module.webcache.meta.WebAppInfo;

import java.util.List;

public interface IVersionChecker {
    List<WebAppInfo> update(List<WebAppInfo> webAppInfos);
    List<WebAppInfo> updateAsDemand(List<WebAppInfo> webAppInfos);
}
