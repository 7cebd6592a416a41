/*
 * Callbacks a host uses to follow update checks and downloads; onNoNewVersion reports whether the
 * check was manual.
 */
package com.netease.cloudmusic.appupdate;

public interface UpdateVersionProcessListener {

    void onForceNewVersion();

    void onNoNewVersion(boolean isManualCheck);

    void onFetchInfoFail();

    void onFetchInfoSuccess();

    void onDownloadFail();

    void onDownloadStart();

    void onDownloadSuccess();
}
