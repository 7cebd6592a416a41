/*
 * Grade grows with successful probes in proportion to the largest success count in the list, up to
 * the success weight (10 by default). Models with an empty count gain nothing.
 */
package com.netease.httpdns.score.plugin.impl;

import android.text.TextUtils;

import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.score.plugin.IPlugin;
import com.netease.httpdns.score.plugin.PluginManager;

import java.util.List;

public class SuccessNumPlugin implements IPlugin {

    @Override
    public void run(List<IPModel> ipModels) {
        float maxSuccessNum = 0;
        for (IPModel model : ipModels) {
            if (!TextUtils.isEmpty(model.successNum)) {
                float successNum = Float.parseFloat(model.successNum);
                maxSuccessNum = Math.max(maxSuccessNum, successNum);
            }
        }
        // If every count is empty or zero, this plugin adds nothing and never divides by zero.
        if (maxSuccessNum == 0) return;
        float bi = getWeight() / maxSuccessNum;
        for (IPModel model : ipModels) {
            if (!TextUtils.isEmpty(model.successNum)) {
                float successNum = Float.parseFloat(model.successNum);
                // Example: counts 1, 4 and 5 give bi 2, adding 2, 8 and 10.
                model.grade += successNum * bi;
            }
        }
    }

    @Override
    public float getWeight() {
        return PluginManager.sSuccessNumPluginScore;
    }

    @Override
    public boolean isActivated() {
        return true;
    }
}
