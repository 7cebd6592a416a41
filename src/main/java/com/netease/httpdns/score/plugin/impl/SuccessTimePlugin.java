/*
 * Rewards a recent success. A model whose last success falls within 1440 minutes (one day) gets
 * the weight minus a linear loss per minute; older or never-successful models get nothing. It
 * scales against this fixed window, not the list maximum.
 */
package com.netease.httpdns.score.plugin.impl;

import android.text.TextUtils;

import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.score.plugin.IPlugin;
import com.netease.httpdns.score.plugin.PluginManager;

import java.util.List;

public class SuccessTimePlugin implements IPlugin {
    @Override
    public void run(List<IPModel> ipModels) {
        float bi = getWeight() / 1440;
        for (IPModel model : ipModels) {
            if (!TextUtils.isEmpty(model.finallySuccessTime)) {
                long lastSuccessTime = Long.parseLong(model.finallySuccessTime);
                long now = System.currentTimeMillis();
                // Milliseconds are cut to whole minutes. Example: 90 minutes ago adds 10 - 90 * 10
                // / 1440 = 9.375.
                long offTime = ((now - lastSuccessTime) / 1000) / 60;
                if (1440 > offTime) {
                    model.grade += (getWeight() - offTime * bi);
                }
            }
        }
    }

    @Override
    public float getWeight() {
        return PluginManager.sSuccessTimePluginScore;
    }

    @Override
    public boolean isActivated() {
        return true;
    }
}
