/*
 * Singleton that forwards to one ABModel and turns the config it returns into group answers, using
 * the caller's default when the model returns null. addABTestCodes must run before init, because
 * lookups check names against the registered codes.
 */
package com.netease.cloudmusic.abtest2;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 功能:
 * 集成说明
 * 1、初始化前必须调用addAbTestCodes完整上报AB测试配置
 */
public class ABTestManagerImpl implements IABTestManager {

    /**
     * One model per process, created along with the lazily built singleton.
     */
    private ABModel mModel = new ABModel();

    private ABTestManagerImpl(){
    }

    private static final class LazyHolder {
        private static final ABTestManagerImpl INSTANCE = new ABTestManagerImpl();
    }

    public static ABTestManagerImpl getInstance() {
        return ABTestManagerImpl.LazyHolder.INSTANCE;
    }

    @Override
    public void addABTestCodes(List<String> clientCodes, List<String> serverCodes, List<String> devCodes) {
        mModel.addABTestCodes(clientCodes,serverCodes,devCodes);
    }

    @Override
    public void init(Context context, int process) {
        mModel.init(context,process);
    }

    @Override
    public void refresh(long uid, IABTestRefreshCallback callback) {
        mModel.refresh(uid, callback);
    }

    @Override
    public void logServerExperiments(String experimentName) {
        mModel.logServerExperiments(experimentName);
    }

    @Override
    public String checkBelongToWhichGroup(String experimentName) {
        // With no config for the name, the group defaults to "c".
        return checkBelongToWhichGroup(experimentName,
                "c");
    }

    @Override
    public String checkBelongToWhichGroup(String experimentName, String defaultValue) {
        ABTestConfig result = mModel.checkExperiment(experimentName);
        // Returns a group even for disabled configs, because checkExperiment returns them too.
        return result == null ? defaultValue : result.getGroupKeys();
    }

    @Override
    public boolean checkBelongGroupT(String experimentName) {
        return checkBelongGroupT(experimentName,false);
    }

    @Override
    public boolean checkBelongGroupT(String experimentName, boolean defaultValue) {
        ABTestConfig result = mModel.checkExperiment(experimentName);
        // Any normalized group other than "c" counts as T: "t3" gives true, while "t5" becomes "c"
        // and gives false.
        return result == null ? defaultValue :
                !"c".equals(result.getGroupKeys());
    }

    @Override
    public boolean checkBelongGroupC(String experimentName) {
        return checkBelongGroupC(experimentName,true);
    }

    @Override
    public boolean checkBelongGroupC(String experimentName, boolean defaultValue) {
        ABTestConfig result = mModel.checkExperiment(experimentName);
        // The C check is the exact opposite of the T check whenever a config exists; the defaults
        // only apply when none exists.
        return result == null ? defaultValue :
                "c".equals(result.getGroupKeys());
    }

    @Override
    public void checkExperiment(IABExperimentCallback experiment) {
        if(experiment == null) return;
        String experimentName = experiment.getName();
        ABTestConfig result = mModel.checkExperiment(experimentName);
        // No config calls updateABControl; a found config, enabled or not, is passed to
        // notifyExperiments.
        if (result == null) {
            experiment.updateABControl();
        } else {
            experiment.notifyExperiments(result);
        }
    }

    @Override
    public String getLogStr() {
        String logStr = mModel.getLogStr();
        if(TextUtils.isEmpty(logStr)){
            return "";
        }
        return logStr;
    }
}
