/*
 * Runs the app-update flow: checkNewVersion starts a FetchUpdateInfoTask, and its result code
 * decides whether to show the update dialog, start an APK download, or tell the listener there is
 * no new version or the fetch failed. Downloads go through downloadNewVersion, which keeps at most
 * one request in the static sDownloadRequest, shared by every instance, and clears it in onAfter.
 * Subclasses supply the UI through the abstract notification and dialog hooks, and the download
 * callbacks choose among them by the static sAutoDownload flag. Configuration supplies the URL,
 * MD5, paths and pattern used at each step.
 */
package com.netease.cloudmusic.appupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.callback.DownloadCallback;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.httpcomponent.request.DownloadCommonRequest;
import com.netease.cloudmusic.network.model.DownloadEntity;
import com.netease.cloudmusic.network.model.DownloadResult;
import com.netease.cloudmusic.utils.DeviceInfoUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsUpdateManager {
    /**
     * Static, so at most one download runs in the process however many managers exist; non-null
     * means a download is in flight, and onAfter sets it back to null.
     */
    protected static DownloadCommonRequest sDownloadRequest;
    public static final String TAG = "UpdateVersion";
    /**
     * True when the current download started without the user asking, which hides progress
     * notifications and shows the dialog once the file arrives. The callbacks read it when they
     * run, so a later downloadNewVersion call changes how a download already under way reports.
     */
    protected static boolean sAutoDownload;
    protected Context mContext;

    protected Configuration configuration;

    protected FetchUpdateInfoTask fetchUpdateInfoTask;
    protected UpdateVersionProcessListener newVersionProcessListener;

    public AbsUpdateManager(Context context, UpdateVersionProcessListener newVersionProcessListener, Configuration configuration) {
        mContext = context;
        this.newVersionProcessListener = newVersionProcessListener;
        this.configuration = configuration;
    }

    public void checkNewVersion(final boolean isFromManualCheck) {
        // A running check is left alone and this call is dropped; a task in any other state is
        // cancelled and replaced.
        if (fetchUpdateInfoTask != null) {
            if (fetchUpdateInfoTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            } else {
                fetchUpdateInfoTask.cancel(true);
            }
        }
        FetchUpdateInfoTask.FetchUpdateInfoLisnter fetchUpdateInfoLisnter = new FetchUpdateInfoTask.FetchUpdateInfoLisnter() {
            @Override
            public void onFetchUpdateComplete(int result) {
                switch (result) {
                    case FetchUpdateInfoTask.FETCH_RESULT_SUCCESS_HAVE_NEW_VERSION_WITHOUT_FILE:
                        // No valid APK is on disk yet, so the pattern decides: DownloadFirst
                        // downloads silently, ShowUpdateInfoFirst shows the dialog as if the check
                        // were manual, and WifiDownloadFirst downloads on Wi-Fi, asks on mobile
                        // data, and does nothing when neither network is reported.
                        switch (configuration.getUpdatePattern()) {
                            case DownloadFirst:
                                downloadNewVersion(true, isFromManualCheck);
                                break;
                            case ShowUpdateInfoFirst:
                                showUpdateDialog(mContext, true, false);
                                break;
                            case WifiDownloadFirst:
                                if (DeviceInfoUtils.isMobileNetwork()) {
                                    showUpdateDialog(mContext, isFromManualCheck, false);
                                } else if (DeviceInfoUtils.isWifiNetwork()) {
                                    downloadNewVersion(true, isFromManualCheck);
                                }
                                break;
                        }
                        break;
                    case FetchUpdateInfoTask.FETCH_RESULT_SUCCESS_HAVE_NEW_VERSION_WITH_FILE:
                        showUpdateDialog(mContext, isFromManualCheck, true);
                        break;
                    case FetchUpdateInfoTask.FETCH_RESULT_SUCCESS_NO_NEW_VERSION:
                        if (newVersionProcessListener != null) {
                            newVersionProcessListener.onNoNewVersion(isFromManualCheck);
                        }
                        break;
                    case FetchUpdateInfoTask.FETCH_RESULT_FAIL:
                        if (newVersionProcessListener != null) {
                            newVersionProcessListener.onFetchInfoFail();
                        }
                        break;
                }

            }
        };
        // Automatic checks pass isNoPd as true; isDownloading is captured now, not when the task
        // runs, and the task uses it when checking the file on disk.
        fetchUpdateInfoTask = FetchUpdateInfoTask.newBuilder().context(mContext).isNoPd(!isFromManualCheck).configuration(configuration).isDownloading(isDownloading()).fetchUpdateLisnter(fetchUpdateInfoLisnter).build();
        fetchUpdateInfoTask.doExecute();
    }

    protected boolean isDownloading() {
        return (sDownloadRequest != null);
    }

    protected void downloadNewVersion(final boolean isAutoDownload, final boolean isFinalManual) {
        // Set before the in-flight check, so a manual request made during a silent download
        // switches that download to showing notifications.
        sAutoDownload = isAutoDownload;
        // Only one download at a time: a repeat call reports the start again instead of opening a
        // second request.
        if (sDownloadRequest != null) {
            notiDownloadStart();
            return;
        }
        File apkFile = configuration.getApkFile();
        DownloadEntity downloadEntity = new DownloadEntity.Builder().url(configuration.getLatestAPKUrl()).md5(configuration.getLatestAPKMD5()).destFileDir(configuration.getApkDir())
                .destFileName(apkFile.getName()).tempfile(configuration.getApkTempFile()).build();
        // Assigned before downloadFileAsync starts, so isDownloading already reports true while
        // the request is being set up.
        sDownloadRequest = CloudMusicHttpFactory.downloadFileAsync(downloadEntity, new DownloadCallback() {
            @Override
            public void onBefore(CloudMusicBaseRequest request) {
                super.onBefore(request);
                if (!sAutoDownload) {
                    notiDownloadStart();
                }
                if (newVersionProcessListener != null) {
                    newVersionProcessListener.onDownloadStart();
                }
            }

            @Override
            public void onResult(DownloadResult file, Call call, Response response) {
                if (file.resultCode == DownloadResult.RESULT_SUCCESS) {
                    if (sAutoDownload) {
                        // After a silent download the user has not been told yet, so the dialog is
                        // shown now with the finished file.
                        showUpdateDialog(mContext, isFinalManual, true);
                    }
                    notiDownloadSuccess(sAutoDownload);
                    if (newVersionProcessListener != null) {
                        newVersionProcessListener.onDownloadSuccess();
                    }
                } else {
                    onFailDownloadApk();
                }
            }

            @Override
            public void onFailure(Call call, Response response, Exception e) {
                super.onFailure(call, response, e);
                if (e != null) {
                    e.printStackTrace();
                }
                onFailDownloadApk();
            }

            @Override
            public void onAfter(DownloadResult file, Exception e) {
                super.onAfter(file, e);
                if (e != null) {
                    e.printStackTrace();
                }
                // Runs after both success and failure; clearing the static field lets the next
                // check or downloadNewVersion start afresh.
                if (sDownloadRequest != null) {
                    sDownloadRequest.cancel();
                }
                sDownloadRequest = null;
            }

            @Override
            public void downloadProgress(final long currentSize, final long totalSize, final float progress, long networkSpeed) {
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                if (!sAutoDownload) {
                    // progress is a fraction; for example 0.456 becomes 45 after multiplying by
                    // 100 and truncating to int.
                    notiDownloadingNotification((int) (100 * progress));
                }
            }

        });
        sDownloadRequest.downloadFileAsync();
    }

    protected void installApk(Intent installIntent) {
        try {
            // A missing installer activity is only logged, so the install then does nothing.
            mContext.startActivity(installIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    protected String getContentTitle() {
        return mContext.getString(R.string.musicNewVersionChecked, configuration.getAppName());
    }

    /**
     * Called when a user-visible download begins and whenever a download is requested while one is
     * already running.
     */
    protected abstract void notiDownloadStart();

    protected abstract void showUpdateDialog(Context context, boolean isFromManualCheck, boolean hasFinalFile);

    protected abstract void notiDownloadSuccess(boolean isAutoDownload);

    /**
     * Receives the progress as a whole percentage.
     */
    protected abstract void notiDownloadingNotification(int process);

    /**
     * Called both for a non-success result code and for a request failure.
     */
    protected abstract void onFailDownloadApk();
}
