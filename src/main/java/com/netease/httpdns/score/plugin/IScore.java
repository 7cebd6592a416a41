package com.netease.httpdns.score.plugin;

import com.netease.httpdns.module.IPModel;

import java.util.List;

/**
 * Scores IPs and gives them best first.
 */
public interface IScore {
    String[] serverIpScore(List<IPModel> ipModels);

    String[] getIPs(List<IPModel> ipModels);
}
