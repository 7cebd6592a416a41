package com.netease.httpdns.score.plugin;

import com.netease.httpdns.module.IPModel;

import java.util.List;

/**
 * One scoring rule for IPs: it adds its weighted score to each model.
 */
public interface IPlugin {
    void run(List<IPModel> ipModels);

    float getWeight();

    boolean isActivated();
}
