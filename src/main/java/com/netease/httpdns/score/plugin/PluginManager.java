/*
 * Scores a list of IPModels: each active plugin adds to a model's grade, then the list is sorted
 * in place, highest grade first. Grades are zeroed first so an earlier run's totals don't carry
 * over. The static weights are read through each plugin's getWeight during the run, so changing
 * them affects later runs.
 */
package com.netease.httpdns.score.plugin;

import com.netease.httpdns.module.IPModel;
import com.netease.httpdns.score.plugin.impl.ErrorNumPlugin;
import com.netease.httpdns.score.plugin.impl.PriorityPlugin;
import com.netease.httpdns.score.plugin.impl.SpeedTestPlugin;
import com.netease.httpdns.score.plugin.impl.SuccessNumPlugin;
import com.netease.httpdns.score.plugin.impl.SuccessTimePlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PluginManager {

    private List<IPlugin> mPlugins;

    public static float sErrorNumPluginScore = 10.0f;
    public static float sPriorityPluginScore = 60.0f;
    public static float sSpeedTestPluginScore = 40.0f;
    public static float sSuccessNumPluginScore = 10.0f;
    public static float sSuccessTimePluginScore = 10.0f;

    public PluginManager() {
        mPlugins = new ArrayList<>();
        mPlugins.add(new ErrorNumPlugin());
        mPlugins.add(new PriorityPlugin());
        mPlugins.add(new SpeedTestPlugin());
        mPlugins.add(new SuccessNumPlugin());
        mPlugins.add(new SuccessTimePlugin());
    }

    public void run(List<IPModel> ipModels) {
        // A null or empty list is left untouched.
        if (ipModels == null || ipModels.isEmpty()) return;
        resetGrade(ipModels);
        for (IPlugin plugin : mPlugins) {
            if(plugin.isActivated()) {
                plugin.run(ipModels);
            }
        }
        sortIPModel(ipModels);
    }

    private void resetGrade(List<IPModel> ipModels) {
        for (IPModel model : ipModels) {
            if (model == null) continue;
            model.grade = 0;
        }
    }

    private void sortIPModel(List<IPModel> ipModels) {
        Collections.sort(ipModels, new Comparator<IPModel>() {
            @Override
            public int compare(IPModel lhs, IPModel rhs) {
                // The arguments are swapped to get descending order. Collections.sort is stable,
                // so equal grades keep their incoming order; two IPs both at 70 stay in lookup
                // order.
                return Float.compare(rhs.grade, lhs.grade);
            }
        });
    }
}
