/*
 * A legacy statistic callback that adds the URL-encoded cookie as the "oc" parameter of the upload
 * URL and sends the raw bytes through INetworkService, returning its success flag.
 */
package com.netease.cloudmusic.core.statistic.plain;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.network.INetworkService;
import com.netease.cloudmusic.network.utils.CloudMusicHttpUtils;

import java.net.URLEncoder;

public class ApmLegacyStatisticCallback extends DefaultLegacyStatisticCallback {

    public ApmLegacyStatisticCallback(String uploadUrl, String seqFile) {
        super(uploadUrl, seqFile);
    }

    @Override
    public boolean uploadLogSync(byte[] data, String cookie) {
        INetworkService networkService = ServiceFacade.get(INetworkService.class);
        String newUrl = CloudMusicHttpUtils.createUrlFromParams(mUploadUrl, "oc", URLEncoder.encode(cookie));
        return networkService.uploadStatisticLog(newUrl, data);
    }

}
