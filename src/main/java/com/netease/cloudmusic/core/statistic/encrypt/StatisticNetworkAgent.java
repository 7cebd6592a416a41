/*
 * Uploads encrypted statistic log files as multipart HTTP requests and reports which files the
 * server accepted. uploadStatisticLog splits the file list into batches of at most
 * StatisticConst.MAX_UPLOAD_FILES_COUNT and sends each batch through uploadLogInner. It merges the
 * success paths the server reports and stops at the first batch answered with code 409, which it
 * flags as badCookie. Logs of a user other than the signed-in one are sent only with that user's
 * cookie attached as a parameter.
 */
package com.netease.cloudmusic.core.statistic.encrypt;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.core.statistic.StatisticConst;
import com.netease.cloudmusic.log.DebugLogUtils;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.exception.ApiException;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.request.MultipleUploadRequest;
import com.netease.cloudmusic.network.model.MultipleUploadEntity;
import com.netease.cloudmusic.utils.UrlConst;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class StatisticNetworkAgent {

    private static final String TAG = "StatisticNetworkAgent";

    private static final String ENCRYPT_STATISTIC_CONTENT_TYPE = "multipart/form-data";

    /**
     * Result of one or more batches: successFiles holds the names parsed from the server's
     * successfiles array, and badCookie is set when the server answered 409.
     */
    public static class UploadResult implements Serializable {
        private static final long serialVersionUID = -147048446772773503L;

        private List<String> successFiles;
        private boolean badCookie;

        public List<String> getSuccessFiles() {
            return successFiles;
        }

        public void setSuccessFiles(List<String> successFiles) {
            this.successFiles = successFiles;
        }

        public boolean isBadCookie() {
            return badCookie;
        }

        public void setBadCookie(boolean badCookie) {
            this.badCookie = badCookie;
        }
    }

    /**
     * upload encrypted log file to the specific url.
     * @param uploadSeqFiles need upload data
     * @param uploadUrl target upload url
     * @param userId retrieve target user log
     * @param cookie login cookie
     * @return upload result
     */
    private static UploadResult uploadLogInner(List<File> uploadSeqFiles, String uploadUrl, long userId, String cookie) {
        // The success list is created up front, so every early return still hands back a non-null,
        // empty list that callers can add to.
        UploadResult uploadResult = new UploadResult();
        uploadResult.setSuccessFiles(new ArrayList<String>());

        //参数忽略
        if (uploadSeqFiles == null || uploadSeqFiles.isEmpty()) {
            return uploadResult;
        }

        long currentUserId = ServiceFacade.get(ISession.class).getUserId();
        // The cookie appears in the log only when it is empty; any non-empty value is written as
        // "***".
        DebugLogUtils.log(TAG, String.format("upload log userId=%s, cookies=%s, isCurrentUser=%s",
                userId, TextUtils.isEmpty(cookie) ? cookie : "***", userId == currentUserId));

        //加密日志上传
        MultipleUploadEntity.Builder entityBuilder = new MultipleUploadEntity.Builder(Uri.parse(uploadUrl).isAbsolute() ? uploadUrl : UrlConst.URL_PREFIX + uploadUrl);

        // A userId of 0 or the current session's user sends no cookie. For any other user the
        // cookie is required; without it the batch is not sent, and the result is empty with
        // badCookie still false.
        if (userId != 0 && userId != currentUserId) {
            if (!TextUtils.isEmpty(cookie)) {
                entityBuilder.addParam("usercookie", cookie);
            } else {
                return uploadResult;
            }
        }

        for (File file : uploadSeqFiles) {
            // Missing paths and directories are left out, so a request can carry fewer files than
            // given, even none.
            if (file.exists() && file.isFile()) {
                DebugLogUtils.log(TAG, String.format("upload log file=%s", file.getAbsolutePath()));
                entityBuilder.addFile(file, ENCRYPT_STATISTIC_CONTENT_TYPE);
            }
        }

        MultipleUploadEntity entity = entityBuilder.build();

        MultipleUploadRequest request = CloudMusicHttpFactory.uploadMultiple(entity).timeOut(10 * 1000);

        try {
            JSONObject jsonObject = request.executeJson();
            if (jsonObject == null) {
                return uploadResult;
            }

            // A response with no code reads as 0, so it counts as a failure without setting
            // badCookie.
            int code = jsonObject.optInt("code", 0);
            if (code == 200) {
                if (!jsonObject.isNull("data")) {
                    JSONObject dataJsonObj = jsonObject.optJSONObject("data");
                    if (dataJsonObj != null && !dataJsonObj.isNull("successfiles")) {
                        String pathArrayString = dataJsonObj.optString("successfiles");
                        // successfiles holds a JSON array string that fastjson parses into
                        // strings; a null parse adds nothing.
                        List<String> results = JSON.parseArray(pathArrayString, String.class);
                        if (results != null) {
                            uploadResult.getSuccessFiles().addAll(results);
                        }
                    }
                }
            } else {
                if (code == 409) {
                    // 本地该用户扩展日志cookie失效
                    uploadResult.setBadCookie(true);
                }
                DebugLogUtils.log(TAG, "Failed to upload statistic logs, code = " + jsonObject.optInt("code"));
            }
        } catch (IOException | CloudMusicHttpException | ApiException e) {
            e.printStackTrace();
        }

        return uploadResult;
    }

    public static UploadResult uploadStatisticLog(List<File> uploadFiles, String uploadUrl, long userId, String cookie) {
        UploadResult uploadResult = new UploadResult();
        uploadResult.setSuccessFiles(new ArrayList<String>());

        List<File> subUploadFiles;
        // For example, with a limit of 5 and 12 files, the batches cover indices 0–5, 5–10 and
        // 10–12. An empty list sends nothing and returns an empty result.
        for (int i = 0; i < uploadFiles.size(); i += StatisticConst.MAX_UPLOAD_FILES_COUNT) {
            if (i + StatisticConst.MAX_UPLOAD_FILES_COUNT < uploadFiles.size()) {
                subUploadFiles = uploadFiles.subList(i, i + StatisticConst.MAX_UPLOAD_FILES_COUNT);
            } else {
                subUploadFiles = uploadFiles.subList(i, uploadFiles.size());
            }
            UploadResult r = uploadLogInner(subUploadFiles, uploadUrl, userId, cookie);
            List<String> successFileNames = r.getSuccessFiles();
            if (successFileNames != null) {
                uploadResult.getSuccessFiles().addAll(successFileNames);
            }
            // Later batches would reuse the same rejected cookie, so the loop stops here, and
            // files in the remaining batches are never reported as successful.
            if (r.isBadCookie()) {
                uploadResult.setBadCookie(true);
                break;
            }
        }
        return uploadResult;
    }

    public static UploadResult uploadPlayStatisticLog(List<File> files, String url, final long userId, final String cookie) {
        UploadResult result = new UploadResult();
        result.setSuccessFiles(Collections.emptyList());
        return result;
    }

    public static UploadResult uploadMAMStatisticLog(List<File> files, String url, final long userId, final String cookie) {
        UploadResult result = new UploadResult();
        result.setSuccessFiles(Collections.emptyList());
        return result;
    }
}
