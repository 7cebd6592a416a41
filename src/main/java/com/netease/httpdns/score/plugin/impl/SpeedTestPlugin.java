/*
 * Rewards low round-trip time. Each model gets the speed weight (40 by default) minus a share in
 * proportion to its rtt against the slowest in the list, so the slowest gets 0.
 */
package com.netease.httpdns.score.plugin.impl;

import android.text.TextUtils;

import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.score.plugin.IPlugin;
import com.netease.httpdns.score.plugin.PluginManager;

import java.util.List;

public class SpeedTestPlugin implements IPlugin {
    @Override
    public void run(List<IPModel> ipModels) {
        float maxSpeed = 0;
        for (IPModel model : ipModels) {
            if (!TextUtils.isEmpty(model.rtt)) {
                float speed = Float.parseFloat(model.rtt);
                maxSpeed = Math.max(maxSpeed, speed);
            }
        }
        // If every rtt is empty or zero, nothing is added and no division by zero occurs.
        if (maxSpeed == 0) return;
        float bi = getWeight() / maxSpeed;
        for (IPModel model : ipModels) {
            if (!TextUtils.isEmpty(model.rtt)) {
                float speed = Float.parseFloat(model.rtt);
                // Example: rtt 50 and 200 give bi 0.2, adding 30 and 0. A failed probe's 9999
                // becomes the maximum, which pushes every other model close to 40.
                model.grade += (getWeight() - speed * bi);
            }
        }
    }

    @Override
    public float getWeight() {
        return PluginManager.sSpeedTestPluginScore;
    }

    @Override
    public boolean isActivated() {
        return true;
    }
}
