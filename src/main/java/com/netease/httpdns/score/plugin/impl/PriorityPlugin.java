/*
 * Adds a share of the priority weight (60 by default) in proportion to each model's priority, so
 * the highest priority in the list gets the full 60. Models with an empty priority gain nothing.
 */
package com.netease.httpdns.score.plugin.impl;

import android.text.TextUtils;

import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.score.plugin.IPlugin;
import com.netease.httpdns.score.plugin.PluginManager;

import java.util.List;

public class PriorityPlugin implements IPlugin {

    @Override
    public void run(List<IPModel> ipModels) {
        float maxPriority = 0;
        for (IPModel model : ipModels) {
            if (!TextUtils.isEmpty(model.priority)) {
                float priority = Float.parseFloat(model.priority);
                maxPriority = Math.max(maxPriority, priority);
            }
        }
        // If every priority is empty or zero, this plugin adds nothing and never divides by zero.
        if (maxPriority == 0) return;
        float bi = getWeight() / maxPriority;
        for (IPModel model : ipModels) {
            if (!TextUtils.isEmpty(model.priority)) {
                float priority = Float.parseFloat(model.priority);
                // Example: priorities 1 and 3 give bi 20, adding 20 and 60.
                model.grade += priority * bi;
            }
        }
    }

    @Override
    public float getWeight() {
        return PluginManager.sPriorityPluginScore;
    }

    @Override
    public boolean isActivated() {
        return true;
    }
}
