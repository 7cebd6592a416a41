/*
 * Parcelable record of one experiment holding its name, group and status. The Parcel constructor
 * reads fields in the same order writeToParcel writes them: name, group, status.
 */
package com.netease.cloudmusic.abtest2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.netease.cloudmusic.INoProguard;

/**
 * Model: 描述实验配置
 */
public class ABTestConfig implements Parcelable,INoProguard {

    /**
     * 实验code
     */
    public String abtestname;

    /**
     * 实验组
     */
    public String abtestgroup;

    /**
     * 实验开关
     * 1：true
     * 0：false
     */
    public int status;

    public ABTestConfig(){
    }

    protected ABTestConfig(Parcel in) {
        abtestname = in.readString();
        abtestgroup = in.readString();
        status = in.readInt();
    }

    public static final Creator<ABTestConfig> CREATOR = new Creator<ABTestConfig>() {
        @Override
        public ABTestConfig createFromParcel(Parcel in) {
            return new ABTestConfig(in);
        }

        @Override
        public ABTestConfig[] newArray(int size) {
            return new ABTestConfig[size];
        }
    };

    public boolean isEnable() {
        // Only status 1 counts as enabled; 0 or any other value is disabled.
        return status == 1;
    }

    public String getGroupKeys() {
        String group;
        // Null is treated as "". Groups other than t, t1 to t4 and c map to "c", for example "t5"
        // gives "c".
        switch (abtestgroup == null ? "" : abtestgroup) {
            case "t":
                group = "t";
                break;
            case "t1":
                group = "t1";
                break;
            case "t2":
                group = "t2";
                break;
            case "t3":
                group = "t3";
                break;
            case "t4":
                group = "t4";
                break;
            case "c":
                group = "c";
                break;
            default:
                group = "c";
                break;
        }
        return group;
    }

    public boolean isHit(String experimentValue) {
        return TextUtils.equals(experimentValue,abtestname);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and the hash use only the name, so two configs with different groups or
        // statuses compare equal.
        if(!(obj instanceof ABTestConfig)) return false;

        ABTestConfig config = (ABTestConfig) obj;
        return TextUtils.equals(abtestname,config.abtestname);
    }

    @Override
    public int hashCode() {
        return abtestname == null ? 0 : abtestname.hashCode();
    }



    @Override

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(abtestname);
        dest.writeString(abtestgroup);
        dest.writeInt(status);
    }
}
