package com.netease.cloudmusic.common.framework2.loading;

/**
 * The launcher's decisions around the privacy dialog and the start-up permissions.
 */
public interface IPermissionLogicHandler {

    /**
     * True until a launch has got through the permission flow; the privacy dialog shows then.
     */
    boolean isFirstOpen();

    /**
     * Called once privacy is accepted (or was before), while the permissions are being asked.
     */
    default void doAfterRequestPrivacy() {
    }

    /**
     * Called once the permissions are granted and the delayed start-up work has run.
     */
    void doAfterRequestPermission();

    /**
     * Called when the user refuses.
     */
    void exitApp();

    IDelayLoader getDelayLoader();

    CommonLauncherActivityUIHelperBase getUIHelper();
}
