/*
 * Routes an A/B test config to one of several hooks by its group string. Subclasses override only
 * the hooks they need, because each test hook here does nothing by default.
 */
package com.netease.cloudmusic.abtest2;

public abstract class SimpleABExperimentCallback extends IABExperimentCallback {

    @Override
    public void notifyExperiments(ABTestConfig config) {
        switch (config.abtestgroup) {
            case "c":
                updateABControl();
                break;
            // Both "t" and "t1" run the first test hook, and any group string not listed is
            // ignored.
            case "t":
            case "t1":
                updateABTest1();
                break;
            case "t2":
                updateABTest2();
                break;
            case "t3":
                updateABTest3();
                break;
            case "t4":
                updateABTest4();
                break;
            default:
                break;
        }

    }

    protected void updateABTest1() {

    }

    protected void updateABTest2() {

    }

    protected void updateABTest3() {

    }

    protected void updateABTest4() {

    }
}
