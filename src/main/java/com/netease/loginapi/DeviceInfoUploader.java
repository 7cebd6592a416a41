/*
 * Gathers device and app details into a JSON object and sends them in a one-off asynchronous GET
 * request. upload checks its inputs and builds an Info. Info.request may wait for one network
 * location fix and writes its coordinates into mDeviceInfoJson. It then URL-encodes that JSON into
 * di and hands the Info to a callback. The callback passes the Info itself as the request
 * parameters and reads the reply as a UTF-8 string, which is only logged.
 */
package com.netease.loginapi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.http.AsyncHttpComms;
import com.netease.loginapi.http.ResponseReader;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.DeviceUtil;
import com.netease.loginapi.util.SdkUtils;
import com.netease.loginapi.util.Trace;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 设备信息上传器
 */
public class DeviceInfoUploader {
    public static final String TAG = "LH_DeviceInfo";

    /**
     * The constructor is private, so this shared instance is the only way to reach upload.
     */
    public static DeviceInfoUploader INSTANCE = new DeviceInfoUploader();

    /**
     * 发送设备信息
     *
     * @param cxt  Context
     * @param rtid 原始标识ID
     */
    public void upload(Context cxt, final String rtid) {
        if (cxt == null) {
            return;
        }

        // Returns silently unless the configured ID passes SdkUtils.validateId; the same ID later
        // becomes utid.
        if (!SdkUtils.validateId(NEConfig.getId())) {
            return;
        }

        // rtid must be exactly 32 characters; null, empty or any other length ends the call with
        // nothing sent.
        if (TextUtils.isEmpty(rtid) || rtid.length() != 32) {
            return;
        }

        // Completion may come later from a location callback, so the upload can happen after
        // upload has returned.
        new Info(cxt, rtid).request(new Info.Callback2() {
            @Override
            public void onComplete(Info info) {
                Trace.p(DeviceInfoUploader.class, "提交的设备信息：%s", info);
                // Both outcomes are only traced; upload gives its caller no result.
                URSHttp.async(new AsyncHttpComms.AsyncCommsCallback() {
                    @Override
                    public void onSuccess(Object result, URSHttp.AsyncCommsBuilder asyncCommsBuilder, int requestId, Object contextToken) {
                        Trace.p(DeviceInfoUploader.class, "Response:%s", result);
                    }

                    @Override
                    public void onError(URSException exception, URSHttp.AsyncCommsBuilder asyncCommsBuilder, int requestId, Object contextToken) {
                        Trace.p(DeviceInfoUploader.class, "Error:%s", exception);

                    }
                }).setResponseReader(new StringResponseReader()).parallel().want(String.class).request(HttpMethod.GET, "https://fl.login.example/urs/__utm.gif", info);
            }
        });

        // Runs right after the request is started, before any location or network result.
        Trace.p(getClass(), "Do DeviceInfo Upload:%s", rtid);
    }

    private DeviceInfoUploader() {
    }

    /**
     * Acts both as the data holder and as the parameter object passed to the GET; context and
     * mDeviceInfoJson are marked transient.
     */
    static class Info implements Reserved, Parameterizable {
        private String utid;
        private String rtid;
        private String time;

        // URL 编码后的设备信息
        private String di;

        private String src = "SDK";
        private transient Context context;

        // 用于传递
        private transient JSONObject mDeviceInfoJson = new JSONObject();

        public interface Callback2 {
            /**
             * 处理完成
             */
            void onComplete(Info info);
        }

        public Info(Context context, String rtid) {
            this.context = context;
            // With no context or no configured ID, the constructor stops here: utid, rtid and time
            // stay null, and mDeviceInfoJson keeps its empty initial object.
            if (null == this.context || TextUtils.isEmpty(NEConfig.getId())) {
                return;
            }
            this.utid = NEConfig.getId();
            this.rtid = rtid;
            // Milliseconds since the epoch, as a decimal string.
            this.time = System.currentTimeMillis() + "";
            // A null from initDeviceInfo makes request return without calling the callback, so
            // nothing is uploaded.
            this.mDeviceInfoJson = initDeviceInfo(context);
        }

        private String getProductVersionName(Context context) {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            // Stays empty when the app's own package can't be found.
            String versionName = "";
            try {
                packageInfo = packageManager.getPackageInfo(
                        context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            return versionName;
        }

        private JSONObject initDeviceInfo(Context context) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sn", "android");
                jsonObject.put("sv", Build.VERSION.SDK_INT);
                jsonObject.put("dn", DeviceUtil.getDeviceName(context));
                jsonObject.put("md", Build.MODEL);
                jsonObject.put("rs", DeviceUtil.getResolution(context));
                // this.context was assigned from the same argument in the constructor, so this
                // equals passing context.
                jsonObject.put("ca", DeviceUtil.getCarrier(this.context));
                jsonObject.put("nw", DeviceUtil.getNetworkType(context));
                jsonObject.put("im", DeviceUtil.getImsi(context));
                // These placeholders are overwritten by request with the fix's latitude and
                // longitude when one arrives.
                jsonObject.put("la", "");
                jsonObject.put("lo", "");
                jsonObject.put("mac", DeviceUtil.getMacAddress(context));
                jsonObject.put("is", DeviceUtil.isSimulator());
                jsonObject.put("uid", DeviceUtil.getUid(context));
                // idcf gets the same DeviceUtil.getUid value as uid.
                jsonObject.put("idcf", DeviceUtil.getUid(context));
                jsonObject.put("aid", DeviceUtil.getAndroidId(context));
                jsonObject.put("pdt", NEConfig.getProduct());
                jsonObject.put("pv", getProductVersionName(context));
                jsonObject.put("yv", NEConfig.SDK_VERSION);
            } catch (Exception e) {
                // Any failure discards the whole object rather than sending a partial one.
                return null;
            }
            return jsonObject;
        }

        private void onGetLocationStateComplete(final Callback2 callback2) {
            try {
                // Commons.delHiddenStr runs on the JSON text before UTF-8 URL encoding; if
                // encoding throws, di stays null and the callback still runs.
                di = URLEncoder.encode(Commons.delHiddenStr(mDeviceInfoJson.toString()), "utf-8");
            } catch (final UnsupportedEncodingException e) {
                // ignore
            }
            // Each completion path in request ends here, and this call is what triggers the
            // upload.
            callback2.onComplete(this);
        }

        @Override
        public boolean addNullValue() {
            return true;
        }

        @SuppressLint("MissingPermission")
        public void request(final Callback2 callback2) {

            // If either value is missing, request returns without a callback, so no upload
            // happens.
            if (context == null
                    || mDeviceInfoJson == null) {
                // 不会阻断
                return;
            }

            // A location is requested only when DeviceUtil.hasPermissions accepts both location
            // permissions; otherwise the JSON is sent with empty la and lo.
            if (DeviceUtil.hasPermissions(context, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION})) {

                try {
                    final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        // This is a one-shot request to the network provider. With a null Looper
                        // the listener runs on the calling thread's Looper, and the upload waits
                        // until onLocationChanged or onProviderDisabled fires.
                        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                Trace.p(DeviceInfoUploader.class, "onLocationChanged");

                                // A null location leaves la and lo empty, but the request still
                                // completes.
                                if (location != null) {
                                    try {
                                        mDeviceInfoJson.put("la", location.getLatitude());
                                        mDeviceInfoJson.put("lo", location.getLongitude());
                                    } catch (Exception e) {
                                    }
                                }

                                onGetLocationStateComplete(callback2);
                            }

                            @Override
                            public void onStatusChanged(String provider, int status, Bundle extras) {
                                Trace.p(DeviceInfoUploader.class, "onStatusChanged:%s", status);

                            }

                            @Override
                            public void onProviderEnabled(String provider) {
                                Trace.p(DeviceInfoUploader.class, "onProviderEnabled");

                            }

                            @Override
                            public void onProviderDisabled(String provider) {
                                Trace.p(DeviceInfoUploader.class, "onProviderDisabled");
                                // Removes the pending request so it cannot deliver a fix after the
                                // upload has been triggered.
                                locationManager.removeUpdates(this);
                                onGetLocationStateComplete(callback2);
                            }
                        }, null);
                    }
                } catch (Exception e) {
                    // Any exception from the location calls still completes, so the info is sent
                    // without coordinates.
                    Trace.p(DeviceInfoUploader.class, "Error:%s", e);
                    onGetLocationStateComplete(callback2);
                }

            } else {
                onGetLocationStateComplete(callback2);
            }
        }

        @Override
        public String toString() {
            // Used by the trace in upload to log the JSON being sent.
            return mDeviceInfoJson.toString();
        }
    }

    /**
     * Turns the HTTP response body into a UTF-8 string, wrapping an IOException in a URSException.
     */
    static class StringResponseReader implements ResponseReader {
        private StringResponseReader() {
        }

        @Override
        public Object read(URSHttp.HttpCommsBuilder<?, ?> httpCommsBuilder, HttpResponse response) throws URSException {
            try {
                return response.getResponseAsString("utf-8");
            } catch (IOException e) {
                throw URSException.from(e);
            }
        }

        @Override
        public Object findBizError(HttpResponse response) throws URSException {
            // The body is never inspected for a business error.
            return null;
        }
    }
}
