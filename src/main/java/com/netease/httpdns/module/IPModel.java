/*
 * Holds per-IP statistics, all kept as strings, plus a float grade. toJson writes the seven string
 * fields as one flat JSON object, and create reads an object with the same keys back into a new
 * instance.
 */
package com.netease.httpdns.module;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class IPModel {

    private static final String IP = "ip";
    private static final String PRIORITY = "priority";
    private static final String RTT = "rtt";
    private static final String SUCCESS_NUM = "successNum";
    private static final String ERR_NUM = "errNum";
    private static final String FINALLY_SUCCESS_TIME = "finallySuccessTime";
    private static final String FINALLY_FAIL_TIME = "finallyFailTime";

    private static final String STRING_EMPTY = "";
    private static final String STRING_ZERO = "0";

    private static final float VALUE_ZERO = 0.0f;

    /**
     * ip
     */
    public String ip = STRING_EMPTY;
    /**
     * 优先级
     */
    public String priority = STRING_ZERO;
    /**
     * 往返耗时
     */
    public String rtt = STRING_ZERO;
    /**
     * 成功次数
     */
    public String successNum = STRING_ZERO;
    /**
     * 失败次数
     */
    public String errNum = STRING_ZERO;
    /**
     * 最后一次成功时间
     */
    public String finallySuccessTime = STRING_ZERO;
    /**
     * 最后一次失败时间
     */
    public String finallyFailTime = STRING_ZERO;

    /**
     * grade is written by neither toJson nor create, so it returns to 0 after a JSON round trip.
     */
    public float grade = VALUE_ZERO;

    public IPModel() {
    }

    public IPModel(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        return "IPModel{" +
                "ip='" + ip + '\'' +
                ", priority='" + priority + '\'' +
                ", rtt='" + rtt + '\'' +
                ", successNum='" + successNum + '\'' +
                ", errNum='" + errNum + '\'' +
                ", finallySuccessTime='" + finallySuccessTime + '\'' +
                ", finallyFailTime='" + finallyFailTime + '\'' +
                ", grade=" + grade +
                '}';
    }

    /**
     * 得到 json.
     */
    public String toJson() {
        // Keys are written in a fixed order. Any JSONException discards the partial output and
        // yields "{}".
        JSONStringer stringer = new JSONStringer();
        try {
            stringer.object()
                    .key(IP).value(ip)
                    .key(PRIORITY).value(priority)
                    .key(RTT).value(rtt)
                    .key(SUCCESS_NUM).value(successNum)
                    .key(ERR_NUM).value(errNum)
                    .key(FINALLY_SUCCESS_TIME).value(finallySuccessTime)
                    .key(FINALLY_FAIL_TIME).value(finallyFailTime)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
            return "{}";
        }
        return stringer.toString();
    }

    /**
     * Returns null for an empty or unparseable string.
     */
    public static IPModel create(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        IPModel ipModel = new IPModel();
        // optString gives "" for a missing key, so absent fields become "" rather than the "0"
        // defaults set on the fields.
        ipModel.ip = jsonObject.optString(IP);
        ipModel.priority = jsonObject.optString(PRIORITY);
        ipModel.rtt = jsonObject.optString(RTT);
        ipModel.successNum = jsonObject.optString(SUCCESS_NUM);
        ipModel.errNum = jsonObject.optString(ERR_NUM);
        ipModel.finallySuccessTime = jsonObject.optString(FINALLY_SUCCESS_TIME);
        ipModel.finallyFailTime = jsonObject.optString(FINALLY_FAIL_TIME);
        return ipModel;
    }
}
