/*
 * Fetches update info as an async task and turns it into one of the result codes that
 * AbsUpdateManager acts on. realDoInBackground calls UpdateApi synchronously, saves a 200 response
 * into Configuration, then compares version codes and checks the APK on disk by MD5.
 * realOnPostExecute hands the code to the listener. The Builder collects the context,
 * configuration, download state and listener before the task is created.
 */
package com.netease.cloudmusic.appupdate;

import android.content.Context;

import com.netease.cloudmusic.appupdate.meta.UpdateInfo;
import com.netease.cloudmusic.asynctask.NeteaseMusicAsyncTask;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.network.INetworkService;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Response;

/**
 * Fetch update info.
 */

class FetchUpdateInfoTask extends NeteaseMusicAsyncTask<Void, Void, Integer> {
    /**
     * Result codes for FetchUpdateInfoLisnter. realDoInBackground returns FETCH_RESULT_FAIL when
     * the body is null.
     */
    public static final int FETCH_RESULT_FAIL = 0;
    public static final int FETCH_RESULT_SUCCESS_HAVE_NEW_VERSION_WITHOUT_FILE = 1;
    public static final int FETCH_RESULT_SUCCESS_HAVE_NEW_VERSION_WITH_FILE = 2;
    public static final int FETCH_RESULT_SUCCESS_NO_NEW_VERSION = 3;

    private static final String TAG = "FetchUpdateInfoTask";
    private Configuration configuration;
    private Builder builder;

    private FetchUpdateInfoTask(Builder builder) {
        super(builder.context, "", builder.isNoPd);
        this.builder = builder;
        this.configuration = builder.configuration;
        this.context = builder.context;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    protected Integer realDoInBackground(Void... params) {
        // -1 is only a starting value; every path that reaches the return assigns a real code.
        int result = -1;
        try {
            UpdateApi updateApi = ServiceFacade.get(INetworkService.class).getApiRetrofit().create(UpdateApi.class);
            // Sent synchronously with an empty form body.
            Response<UpdateInfo> execute = updateApi.getUpdateInfo(new HashMap<String, Object>()).execute();
            UpdateInfo updateInfo = execute.body();
            if (updateInfo == null) {
                return FETCH_RESULT_FAIL;
            }
            // Only a code of 200 in the body counts as success; any other code gives
            // FETCH_RESULT_FAIL and leaves the saved info unchanged.
            if (updateInfo.getCode() == 200) {
                // Saved before the comparison, because hasNewVersion and the MD5 check read the
                // values back from the preferences.
                configuration.saveUpdateInfo(updateInfo);
                if (configuration.hasNewVersion()) {

                    // The third argument is the negation of the download state captured when the
                    // task was built.
                    if (UpdateAPKVersionUtils.checkHasFileByMd5(configuration.getLatestAPKMD5(), configuration.getApkFile(), !builder.isDownloading)) {
                        result = FETCH_RESULT_SUCCESS_HAVE_NEW_VERSION_WITH_FILE;
                    } else {
                        result = FETCH_RESULT_SUCCESS_HAVE_NEW_VERSION_WITHOUT_FILE;
                    }
                } else {
                    // Nothing newer exists, so apkDir is passed to clearApkDir before reporting.
                    UpdateAPKVersionUtils.clearApkDir(configuration.getApkDir());
                    result = FETCH_RESULT_SUCCESS_NO_NEW_VERSION;
                }
            } else {
                result = FETCH_RESULT_FAIL;
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = FETCH_RESULT_FAIL;
        }
        DebugLogUtils.log(TAG, "fetch result:" + result);

        return result;
    }

    @Override
    protected void realOnPostExecute(Integer result) {
        // A null listener simply drops the result.
        if (builder.fetchUpdateLisnter != null) {
            builder.fetchUpdateLisnter.onFetchUpdateComplete(result);
        }
    }


    public interface FetchUpdateInfoLisnter {
        void onFetchUpdateComplete(int result);
    }

    /**
     * The builder is kept by the task, so realDoInBackground and realOnPostExecute read
     * isDownloading and the listener from it rather than from copies.
     */
    public static final class Builder {
        private Configuration configuration;
        private boolean isDownloading;
        private Context context;
        private boolean isNoPd;
        private FetchUpdateInfoLisnter fetchUpdateLisnter;

        private Builder() {
        }

        public Builder configuration(Configuration val) {
            configuration = val;
            return this;
        }

        public Builder isDownloading(boolean val) {
            isDownloading = val;
            return this;
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder isNoPd(boolean val) {
            isNoPd = val;
            return this;
        }

        public Builder fetchUpdateLisnter(FetchUpdateInfoLisnter val) {
            fetchUpdateLisnter = val;
            return this;
        }

        public FetchUpdateInfoTask build() {
            return new FetchUpdateInfoTask(this);
        }
    }
}
