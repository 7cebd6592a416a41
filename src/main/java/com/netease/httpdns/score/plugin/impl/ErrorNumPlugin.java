/*
 * Adds up to the error weight (10 by default) to each grade, scaled linearly against the largest
 * error count in the list. The IP with the most failures gets 0 and one with none gets the full
 * weight.
 */
package com.netease.httpdns.score.plugin.impl;

import android.text.TextUtils;

import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.score.plugin.IPlugin;
import com.netease.httpdns.score.plugin.PluginManager;

import java.util.List;

public class ErrorNumPlugin implements IPlugin {

    @Override
    public void run(List<IPModel> ipModels) {
        float maxErrorNum = 0;
        for (IPModel model : ipModels) {
            if (!TextUtils.isEmpty(model.errNum)) {
                float errNmu = Float.parseFloat(model.errNum);
                maxErrorNum = Math.max(maxErrorNum, errNmu);
            }
        }
        // If no model has a failure, nothing is added and no division by zero occurs; all models
        // tie on this criterion.
        if (maxErrorNum == 0) return;
        float bi = getWeight() / maxErrorNum;
        for (IPModel model : ipModels) {
            if (!TextUtils.isEmpty(model.errNum)) {
                float errNum = Float.parseFloat(model.errNum);
                // Example: error counts 0, 2 and 4 give max 4 and bi 2.5, so the grades gain 10, 5
                // and 0.
                model.grade += getWeight() - errNum * bi;
            }
        }
    }

    @Override
    public float getWeight() {
        return PluginManager.sErrorNumPluginScore;
    }

    @Override
    public boolean isActivated() {
        return true;
    }
}
