/*
 * Lets a client app talk to the app with package com.netease.gl: it checks that this app is
 * installed with the expected signature, reads the open-SDK version its manifest meta-data
 * declares, launches it, and sends share requests to it. sendRequest checks a request, seeds a
 * Bundle with the app id and a content string, lets the request write its fields, and passes the
 * Bundle to SendRequestUtil.send. Replies come back through handleIntent, which accepts an Intent
 * only after a signature check and a checksum recomputed from the content, SDK version and
 * package-name keys the sending side also uses.
 */
package com.netease.godlikeshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * godlike interface implementation class
 */
public class GodLikeOpenApi implements IGodLikeOpenApi {

    private static final String TAG = "GodLikeOpenApi";

    /**
     * Used for every package-manager lookup, for starting activities and for the callback
     * signature check; a null context only yields false or 0, because every method that uses it
     * catches exceptions.
     */
    private Context context;

    private String appId;

    public GodLikeOpenApi(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    @Override
    public boolean sendRequest(BaseReq request) {
        try {
            GLLogUtil.i(TAG, "sendRequest");
            if (request == null) {
                GLLogUtil.e(TAG, "The request is null");
                return false;
            }

            // Validation runs before anything is built, so an illegal request never reaches
            // SendRequestUtil; for SendMessageToGL.Req this also ensures a non-null message before
            // setBundle runs.
            if (!request.isLegal()) {
                GLLogUtil.e(TAG, "Illegal request");
                return false;
            }
            GLLogUtil.i(TAG, "Check request completed");

            Bundle bundle = new Bundle();
            bundle.putString("_glmessage_content", "gl://sendreq?appid=" + getAppId());
            bundle.putString("_glmessage_appid", getAppId());
            // The request adds its fields to the same Bundle; SendRequestUtil then adds the
            // package name, SDK version and checksum.
            request.setBundle(bundle);
            GLLogUtil.i(TAG, "Request setData completed");

            boolean isSuccess = SendRequestUtil.send(context, bundle);
            GLLogUtil.i(TAG, "sendRequest isSuccess:" + String.valueOf(isSuccess));
            return isSuccess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Normalises a null or empty appId to "", so the content string never ends in the text "null".
     */
    private String getAppId() {
        try {
            if (TextUtils.isEmpty(appId)) {
                return "";
            }

            return appId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean isGLInstalled() {
        try {
            // GET_SIGNATURES asks for the signing certificates so the ApiComm check can compare
            // them; an uninstalled package makes getPackageInfo throw NameNotFoundException, which
            // the catch turns into false.
            PackageInfo info = context.getPackageManager().getPackageInfo("com.netease.gl",
                    PackageManager.GET_SIGNATURES);

            // not installed
            if (info == null) {
                return false;
            }

            // check packagename and signature
            return ApiComm.isGLAppPackageNameAndSignaturesMatch(info);

        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isGLSupportApi() {
        return getGLAppSupportAPI() > 0;
    }

    @Override
    public int getGLAppSupportAPI() {

        try {
            if (!isGLInstalled()) {
                return 0;
            }

            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo appInfo = packageManager.getApplicationInfo("com.netease.gl",
                    PackageManager.GET_META_DATA);

            // Returns the integer meta-data "godlike_open_sdk_version", or 0 when the key is
            // absent; a missing meta-data Bundle throws a NullPointerException that the catch also
            // maps to 0, so isGLSupportApi is true only for a declared version of 1 or more.
            return appInfo.metaData.getInt("godlike_open_sdk_version", 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean openGLAPP() {
        try {
            if (!isGLInstalled()) {
                return false;
            }

            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.netease.gl");
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean unRegisterApp(String appId) {
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IGLAPIEventHandler eventHandler) {
        try {
            GLLogUtil.i(TAG, "handleIntent");
            if (eventHandler == null) {
                GLLogUtil.e(TAG, "The IGLAPIEventHandler is null");
                return false;
            }

            if (intent == null) {
                GLLogUtil.e(TAG, "The intent is null");
                return false;
            }

            // Checks run in order: handler, intent, then signature and checksum, then extras; each
            // failure logs and returns false without calling the handler.
            if (!isCallbackLeagal(intent)) {
                GLLogUtil.e(TAG, "Illegal callback");
                return false;
            }

            Bundle data = intent.getExtras();
            if (data == null) {
                GLLogUtil.e(TAG, "Data is null");
                return false;
            }
            GLLogUtil.i(TAG, "Check intent completed");

            // Only command type 1 (share) is handled; a missing extra reads as -1 and, like any
            // other value, falls to default and returns false with no callback.
            int cmdType = intent.getIntExtra("_godlikeapi_command_type", -1);
            BaseResp baseResp = null;

            switch (cmdType) {
                case 1:
                    GLLogUtil.i(TAG, "handleIntent(share)");
                    baseResp = new SendMessageToGL.Resp();
                    baseResp.getDataFromBundle(data);
                    eventHandler.onResp(baseResp);
                    return true;
                default:
                    return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * check signature and checksum of glmessage
     */
    private boolean isCallbackLeagal(Intent intent) {
        try {
            // check signature
            if (!ApiComm.isGLAppPackageNameAndSignaturesMatch(context)) {
                GLLogUtil.e(TAG, "Signature mismatch");
                return false;
            }

            // check checksum
            if (!checksumMatch(intent)) {
                GLLogUtil.e(TAG, "Checksum fail");
                return false;
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * check checksum
     */
    private boolean checksumMatch(Intent intent) {
        if (intent == null) {
            return false;
        }

        try {
            Bundle data = intent.getExtras();
            if (data == null) {
                GLLogUtil.e(TAG, "Data is null");
                return false;
            }

            // checksum from intent
            byte[] checksum = null;
            // The key is spelled "_glmmessage_checksum", the same key
            // SendRequestUtil.putChecksumToIntent writes, so both must change together.
            if (intent.hasExtra("_glmmessage_checksum")) {
                checksum = intent.getByteArrayExtra("_glmmessage_checksum");
            }
            if (checksum == null) {
                GLLogUtil.e(TAG, "CheckSum null");
                return false;
            }

            // message content
            String content = null;
            if (data.containsKey("_glmessage_content")) {
                content = data.getString("_glmessage_content");
            }

            // sdk version
            int sdkVersion = 0;
            if (data.containsKey("_glmessage_sdkVersion")) {
                sdkVersion = data.getInt("_glmessage_sdkVersion");
            }

            // send app package name
            String sendPacName = "";
            if (data.containsKey("_glmessage_app_package")) {
                sendPacName = data.getString("_glmessage_app_package");
            }

            // create my checksum
            byte[] myChecksum = CheckSumUtil.getCheckSum(content, sdkVersion, sendPacName);

            if (myChecksum == null) {
                GLLogUtil.e(TAG, "myCheckSum null");
                return false;
            }

            return CheckSumUtil.isChecksumMatch(checksum, myChecksum);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
