/*
 * Inherits all of the default callback's behaviour except the upload step, which sends the files
 * through uploadMAMStatisticLog instead of uploadStatisticLog.
 */
package com.netease.cloudmusic.core.statistic.encrypt;

import com.netease.cloudmusic.network.domain.AbsDomainConfig;

import java.io.File;
import java.util.List;

public class ApmStatisticCallback extends DefaultStatisticCallback {
    public ApmStatisticCallback(final StatisticCookieManager cookieManager,
                                final String rootPath,
                                final String legacyRootPath,
                                final AbsDomainConfig domainConfig,
                                final String uploadApi,
                                final String bizPrefix,
                                final String group) {
        super(cookieManager, rootPath, legacyRootPath, domainConfig, uploadApi, bizPrefix, group);
    }

    @Override
    protected StatisticNetworkAgent.UploadResult doUpload(final List<File> files, final String uploadUrl, final long userId) {
        // The cookie is the one stored for the user id parsed from the token, not necessarily the
        // current session's; it is an empty string when none is stored.
        final String cookie = mCookieManager.getCookieByUserId(userId);
        return StatisticNetworkAgent.uploadMAMStatisticLog(files, uploadUrl, userId, cookie);
    }
}
