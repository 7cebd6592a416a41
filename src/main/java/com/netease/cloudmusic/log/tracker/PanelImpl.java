package com.netease.cloudmusic.log.tracker;

import com.alibaba.fastjson.JSONObject;
import com.netease.cloudmusic.log.panel.statistic.StatisticDelegate;
import com.netease.cloudmusic.utils.PreferenceUtils;

/**
 * Shows the mirrored statistic events in the statistic window, while its preference
 * (enableStatisticPanel) is on.
 */
public class PanelImpl implements IPanel {

    @Override
    public void log(String action, JSONObject json) {
        if (PreferenceUtils.isStatisticPanelEnable()) {
            StatisticDelegate.INSTANCE.log(action, json);
        }
    }

    @Override
    public void log(String action, Object... values) {
        if (PreferenceUtils.isStatisticPanelEnable()) {
            StatisticDelegate.INSTANCE.log(action, values);
        }
    }
}
