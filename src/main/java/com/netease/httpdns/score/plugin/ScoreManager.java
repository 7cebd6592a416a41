/*
 * Links the caller's model list to PluginManager: it scores and reorders the list in place, then
 * flattens it to an array of IP strings.
 */
package com.netease.httpdns.score.plugin;

import com.netease.httpdns.module.IPModel;

import java.util.List;

public class ScoreManager implements IScore {

    private PluginManager mPluginManager;

    public ScoreManager() {
        mPluginManager = new PluginManager();
    }

    /**
     * Scores and sorts the models when there is more than one, then returns their IPs.
     */
    @Override
    public String[] serverIpScore(List<IPModel> ipModels) {
        // A single model needs no ranking, so the plugins are skipped and its grade is not
        // touched.
        if (ipModels != null && ipModels.size() > 1) {
            mPluginManager.run(ipModels);
        }
        return getIPs(ipModels);
    }

    @Override
    public String[] getIPs(List<IPModel> ipModels) {
        // Returns null for a null or empty list. A null model leaves a null slot at its index, so
        // positions still match the list.
        if (ipModels == null || ipModels.isEmpty()) return null;
        String[] ips = new String[ipModels.size()];
        for (int i = 0; i < ipModels.size(); i++) {
            IPModel model = ipModels.get(i);
            if (model == null) continue;
            ips[i] = model.ip;
        }
        return ips;
    }
}
