package com.netease.cloudmusic.core.statistic.plain;

import android.net.NetworkInfo;
import android.os.Process;

import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.appground.IAppGlobalEventManager;
import com.netease.cloudmusic.appground.IAppGroundManager;
import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.globalevent.NetworkStateReceiver;
import com.netease.cloudmusic.core.statistic.LegacyStatisticConfiguration;
import com.netease.cloudmusic.network.INetworkService;
import com.netease.cloudmusic.network.datapackage.DataPackageFacility;
import com.netease.cloudmusic.network.utils.CloudMusicHttpUtils;
import com.netease.cloudmusic.service.api.IABTestService;
import com.netease.cloudmusic.utils.DeviceInfoUtils;
import com.netease.cloudmusic.utils.PreferenceUtils;

import java.net.URLEncoder;
import java.util.Map;

public class DefaultLegacyStatisticCallback implements LegacyStatisticConfiguration.Callback, NetworkStateReceiver {

    protected final String mUploadUrl;
    protected final String mSeqFile;
    protected final int mProcessType;

    protected String mNetworkName = DeviceInfoUtils.getNetworkType();
    protected int mNetworkState = DeviceInfoUtils.getNetworkState();

    public DefaultLegacyStatisticCallback(String uploadUrl, String seqFile) {
        mUploadUrl = uploadUrl;
        mSeqFile = seqFile;
        mProcessType = ApplicationWrapper.getInstance().getProcess();

        ServiceFacade.get(IAppGlobalEventManager.class).registerNetworkStateReceiver(this);
    }

    @Override
    public boolean uploadLogSync(byte[] data, String cookie) {
        INetworkService networkService = ServiceFacade.get(INetworkService.class);
        String newUrl = CloudMusicHttpUtils.createUrlFromParams(mUploadUrl, "oc", URLEncoder.encode(cookie));
        return networkService.uploadStatisticLog(newUrl, data);
    }

    @Override
    public String generateLog(String action, JSONObject jsonObject, Map<String, Object> otherAppendLogInfo, long timeMillis) {
        String prefName = getPreferenceName();
        long seq = PreferenceUtils.getPreference(prefName).getLong("logSeq", 1L);
        PreferenceUtils.getPreference(prefName).
                edit().
                putLong("logSeq", (seq == Long.MAX_VALUE) ? 1L : seq + 1).
                apply();

        jsonObject.put("seq", seq);
        jsonObject.put("pid", Process.myPid());
        jsonObject.put("lca", mProcessType);
        jsonObject.put("netstatus", mNetworkName);

        IABTestService abService = ServiceFacade.get("abtest", IABTestService.class);
        String abLog = abService != null ? abService.getABTestLog() : null;
        if (abLog != null) {
            jsonObject.put("abtest", abLog);
        }

        if (ServiceFacade.get(IAppGroundManager.class).isBackground()) {
            jsonObject.put("_ib", 1);
        }

        // 移动网络下附带可用的流量包类型
        if (mNetworkState == 1) {
            int flowType = DataPackageFacility.getAvailableDataPackageType();
            if (flowType != -1) {
                jsonObject.put("_card", flowType);
            }
        }

        for (Map.Entry<String, Object> entry : otherAppendLogInfo.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }

        StringBuilder sb = new StringBuilder();
        sb.append(timeMillis / 1000).append('\u0001').append(action).append('\u0001').append(jsonObject.toString()).append('\n');
        return sb.toString();
    }

    @Override
    public void onReceiveNetworkState(int oldNetworkState, int newNetworkState, NetworkInfo networkInfo) {
        mNetworkName = DeviceInfoUtils.getNetworkType(networkInfo);
        mNetworkState = DeviceInfoUtils.getNetworkStateFromInfo(networkInfo);
    }

    private String getPreferenceName() {
        return mSeqFile + "_" + mProcessType;
    }
}
