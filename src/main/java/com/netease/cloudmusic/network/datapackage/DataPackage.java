/*
 * A mutable holder for an operator subscription's type and status codes, expiry time, phone number
 * and package name. toJsonString writes all five fields into one JSON object, which toString also
 * uses.
 */
package com.netease.cloudmusic.network.datapackage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A carrier's free-data subscription: operator type, status, expiry, phone number and package.
 */
public class DataPackage {
    private int type;
    private int status;
    private long expireTime;
    private String cellphone;
    private String packageName;

    /**
     * This short form leaves expireTime at 0 and cellphone and packageName null.
     */
    public DataPackage(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public DataPackage(int type, int status, long expireTime, String cellphone, String packageName) {
        this(type, status);
        this.expireTime = expireTime;
        this.cellphone = cellphone;
        this.packageName = packageName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            // The type field goes out under the key "spType", not "type", so readers of this JSON
            // must use that key.
            json.put("spType", type);
            json.put("status", status);
            json.put("expireTime", expireTime);
            // A null string is put as JSONObject.NULL so the key still appears with a null value;
            // putting a plain null would remove the key.
            json.put("cellphone", cellphone == null ? JSONObject.NULL : cellphone);
            json.put("packageName", packageName == null ? JSONObject.NULL : packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public String toString() {
        return "DataPackage" + toJsonString();
    }
}
