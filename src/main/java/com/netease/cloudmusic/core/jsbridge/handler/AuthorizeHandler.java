/*
 * Serves three permission calls from the page: opening the system settings screen, reporting
 * whether notifications are enabled, and asking the user to turn notifications on. Each call is
 * looked up by name in the handler map and runs in its own nested handler, which replies through
 * the shared dispatcher with the request's seq and objectId. The request flow checks the current
 * notification state first and shows a dialog only when notifications are off. The dialog's
 * buttons then decide what result the page receives.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.R;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.service.AbsDialogBtnCallback;
import com.netease.cloudmusic.service.IPlayliveService;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeHandler extends ModuleHandler {

    /**
     * Used both as a method name in the map and as the result key sent back from the request
     * dialog.
     */
    private static final String OPEN_SYSTEM_SETTING = "openSystemSetting";
    private static final String STATUS = "status";
    private static final String REQUEST = "request";
    
    public AuthorizeHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put(OPEN_SYSTEM_SETTING, OpenSystemSettingHandler.class);
        mHandlerClassMap.put(STATUS, StatusHandler.class);
        mHandlerClassMap.put(REQUEST, RequestHandler.class);
    }
    
    // 打开系统设置页
    private static class OpenSystemSettingHandler extends InnerHandler {
        public OpenSystemSettingHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            // The intent is started from the application context rather than from an activity, and
            // Android requires the new-task flag in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ApplicationWrapper.getInstance().startActivity(intent);
                // Success is reported once the settings screen launches; the page learns nothing
                // about what the user changes there.
                mDispatcher.callbackResult(seq, objectId, "success", true);
            } catch (ActivityNotFoundException e) {
                // Thrown when no activity on the device handles the settings action; the page
                // receives error code 500.
                mDispatcher.callbackError(500, seq, objectId);
            }
        }
    }

    // 获取权限开启状态
    private static class StatusHandler extends InnerHandler {

        public StatusHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            // Checks only whether the app may post notifications; no other permission is reported.
            final boolean hasPush = NotificationManagerCompat.from(ApplicationWrapper.getInstance()).areNotificationsEnabled();
            mDispatcher.callbackResult(seq, objectId, "pushNotification", hasPush);
        }
    }

    // 请求指定权限
    private static class RequestHandler extends InnerHandler {

        public RequestHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            try {
                JSONObject jsonParams = new JSONObject(params);
                // optString yields an empty string for a missing key, so the equals check below
                // never meets null.
                final String permission = jsonParams.optString("scope");
                final String title = jsonParams.optString("title");
                final String message = jsonParams.optString("message");
                // 只处理pushNotification权限（推送权限）申请请求
                if (permission.equals("pushNotification")) {
                    final boolean isNotificationEnabled = NotificationManagerCompat.from(ApplicationWrapper.getInstance()).areNotificationsEnabled();
                    if (isNotificationEnabled) {
                        // 推送已打开
                        mDispatcher.callbackResult(seq, objectId, "granted", true);
                    } else {
                        // 推送未开启申请推送权限
                        String tip = title;
                        // Falls back to a built-in prompt when the page sends no title. For
                        // example, params {"scope":"pushNotification"} give an empty title, so the
                        // resource string is shown.
                        if (TextUtils.isEmpty(title)) {
                            tip = mDispatcher.getActivity().getResources().getString(R.string.common_notification_request);
                        }
                        // The reply waits until the user acts on the dialog. Each of the three
                        // button callbacks sends one result under the openSystemSetting key.
                        ServiceFacade.get("playlive", IPlayliveService.class).showDialog(mDispatcher.getActivity(), tip, message,
                                R.string.common_ok, R.string.common_cancel, new AbsDialogBtnCallback(){
                                    @Override
                                    public void onPositiveClick(Dialog dialog) {
                                        super.onPositiveClick(dialog);
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        try {
                                            ApplicationWrapper.getInstance().startActivity(intent);
                                            // true here means the settings screen opened, not that
                                            // notifications were then turned on.
                                            mDispatcher.callbackResult(seq, objectId, OPEN_SYSTEM_SETTING, true);
                                        } catch (ActivityNotFoundException e) {
                                            mDispatcher.callbackResult(seq, objectId, OPEN_SYSTEM_SETTING, false);
                                        }
                                    }

                                    @Override
                                    public void onNegativeClick(Dialog dialog) {
                                        super.onNegativeClick(dialog);
                                        // Declining and dismissing both report false, the same
                                        // value as a failed launch.
                                        mDispatcher.callbackResult(seq, objectId, OPEN_SYSTEM_SETTING, false);
                                    }

                                    @Override
                                    public void onCanceled(Dialog dialog) {
                                        super.onCanceled(dialog);
                                        mDispatcher.callbackResult(seq, objectId, OPEN_SYSTEM_SETTING, false);
                                    }
                                }
                        );
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed params JSON is answered with error 500 instead of a result.
                mDispatcher.callbackError(500, seq, objectId);
            }
        }
    }
}
