/*
 * A launcher fragment that forwards every decision to an IPermissionLogicHandler. The handler is
 * either passed to the constructor or taken from the host activity at attach time, so the base
 * fragment's flow runs against the launcher's own logic.
 */
package com.netease.cloudmusic.common.framework2.loading;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The launcher fragment, handing every decision to the launcher's {@link IPermissionLogicHandler}.
 * Re-created by the system without arguments, it takes its activity as the handler.
 */
public class CommonLauncherDelegator extends CommonLauncherFragmentBase {

    /**
     * Null until the constructor or onAttach sets it. Every override below dereferences it, so
     * with the no-argument constructor the host context must implement IPermissionLogicHandler.
     */
    private IPermissionLogicHandler mHandler;

    public CommonLauncherDelegator() {
    }

    public CommonLauncherDelegator(IPermissionLogicHandler handler) {
        mHandler = handler;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Runs before super.onAttach so the handler is already set when the base fragment's attach
        // code runs.
        if (mHandler == null && context instanceof IPermissionLogicHandler) {
            mHandler = (IPermissionLogicHandler) context;
        }
        super.onAttach(context);
    }

    @Override
    public boolean isFirstOpen() {
        return mHandler.isFirstOpen();
    }

    @Override
    public void doAfterRequestPrivacy() {
        mHandler.doAfterRequestPrivacy();
    }

    @Override
    public void doAfterRequestPermission() {
        mHandler.doAfterRequestPermission();
    }

    @Override
    public void exitApp() {
        mHandler.exitApp();
    }

    @Override
    public IDelayLoader getDelayLoader() {
        return mHandler.getDelayLoader();
    }

    @Override
    public CommonLauncherActivityUIHelperBase getUIHelper() {
        return mHandler.getUIHelper();
    }
}
