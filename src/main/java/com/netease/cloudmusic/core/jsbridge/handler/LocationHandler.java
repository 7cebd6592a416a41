/*
 * Answers the page's "info" call with the device location. handle first runs checkParams, which
 * requires a valid "sign" and reads optional alert settings into fields. Only a 200 result goes on
 * to request a location; 400 is sent as an error and 402 as a plain result. getLocation registers
 * a listener with the location service. When the reported coordinates are unusable, it either
 * shows a dialog offering the location settings or replies 500; otherwise it replies with code 200
 * and the coordinates.
 */
package com.netease.cloudmusic.core.jsbridge.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ILocation;
import com.netease.cloudmusic.core.R;
import com.netease.cloudmusic.core.jsbridge.JSBridgeDispatcher;
import com.netease.cloudmusic.service.AbsDialogBtnCallback;
import com.netease.cloudmusic.service.IPlayliveService;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHandler extends ModuleHandler {

    public LocationHandler(JSBridgeDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    protected void initHandler() {
        mHandlerClassMap.put("info", LocationInfoHandler.class);
    }

    public static class LocationInfoHandler extends InnerHandler {

        /**
         * Default dialog title, read from resources when the handler is created; a non-null
         * "alertTitle" in the params replaces it.
         */
        private String mAlertTitle = ApplicationWrapper.getInstance().getString(R.string.location_service_off);
        private String mAlertMessage;
        /**
         * Set from the params; when true, no dialog is shown and a failed location is sent as code
         * 500.
         */
        private boolean mDisableAlert;
        /**
         * Holds the listener last passed to the location service, so the handler keeps a reference
         * to it.
         */
        private ILocation.LocListener mLocationListener;

        public LocationInfoHandler(JSBridgeDispatcher dispatcher) {
            super(dispatcher);
        }

        @Override
        public void handle(String params, long seq, String objectId) {
            int code = checkParams(params);
            if (code == 200) {
                getLocation(seq);
            } else if (code == 400) {
                mDispatcher.callbackError(code, seq, objectId);
            } else {
                mDispatcher.callbackResult(code, seq, objectId);
            }
        }

        private int checkParams(String params) {
            try {
                JSONObject object = new JSONObject(params);
                // getString throws when "sign" is missing, so a request without one ends as 400,
                // not 402.
                String sign = object.getString("sign");
                if (!JSBridgeDispatcher.signValid(sign)) {
                    return 402;
                }
                // isNull is true for both a missing key and a JSON null, so absent options leave
                // the current field values in place.
                if (!object.isNull("alertTitle")) {
                    mAlertTitle = object.getString("alertTitle");
                }
                if (!object.isNull("alertMessage")) {
                    mAlertMessage = object.getString("alertMessage");
                }
                if (!object.isNull("disableAlert")) {
                    mDisableAlert = object.getBoolean("disableAlert");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return 400;
            }
            return 200;
        }

        private void getLocation(final long seq) {
            ILocation.LocListener locationListener = new ILocation.LocListener() {
                @Override
                public void invoke(double latitude, double longitude) {
                    // Double.MIN_VALUE in either coordinate is treated as having no location.
                    if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
                        LocationManager manager = (LocationManager) ApplicationWrapper.getInstance().getSystemService(Context.LOCATION_SERVICE);
                        // gps未打开
                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !mDisableAlert) {
                            ServiceFacade.get("playlive", IPlayliveService.class).showDialog(mDispatcher.getActivity(), mAlertTitle, mAlertMessage,
                                    R.string.openGps, 0,
                                    new AbsDialogBtnCallback(){
                                        @Override
                                        public void onPositiveClick(Dialog dialog) {
                                            super.onPositiveClick(dialog);
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            Activity activity = mDispatcher.getActivity();
                                            // resolveActivity checks that some activity handles
                                            // the settings action; without it, startActivity would
                                            // throw ActivityNotFoundException on a device that has
                                            // none.
                                            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                                                activity.startActivity(intent);
                                            }
                                        }
                                    });
                        } else {
                            // Reached when GPS is on or alerts are disabled; the page gets 500.
                            mDispatcher.callbackResult(500, seq, null);
                        }
                        return;
                    }
                    // Locale.US keeps a dot as the decimal separator, and %f prints six decimals.
                    // For example, 30.25 and 120.5 give {'code':200, 'lat':30.250000,
                    // 'lon':120.500000}.
                    String result = String.format(Locale.US, "{'code':%d, 'lat':%f, 'lon':%f}", 200,
                            latitude, longitude);
                    mDispatcher.callbackResult(result, seq, null);
                }
            };

            mLocationListener = locationListener;
            // The reply is sent only when the location service invokes this listener.
            ServiceFacade.get(ILocation.class).requestLocation(locationListener);
        }
    }
}
