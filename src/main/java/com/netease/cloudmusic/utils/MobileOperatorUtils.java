/*
 * Works out the SIM's operator from the MCC+MNC string that TelephonyManager reports. That string
 * is matched against three fixed code lists and turned into an int constant, and
 * getSimOperatorName maps that constant to a short name. None of these methods returns
 * OPERATOR_TELECOM_REDCARD or OPERATOR_UNICOM_WHITEGOLDCARD.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.netease.cloudmusic.common.ApplicationWrapper;

import java.util.Arrays;

public class MobileOperatorUtils {

    public static final int OPERATOR_UNKNOWN = -1;//未知
    public static final int OPERATOR_TELECOM = 0;//电信
    public static final int OPERATOR_UNICOM = 1;//联通
    public static final int OPERATOR_MOBILE = 2;//移动
    public static final int OPERATOR_TELECOM_REDCARD = 3;//电信红卡
    public static final int OPERATOR_UNICOM_WHITEGOLDCARD = 4;//联通白金卡

    /**
     * 联通的 mcc+mnc
     */
    private static final String[] UNICOM = {
            "46001",
            "46006",
            "46009"
    };

    /**
     * 电信的 mcc+mnc
     */
    private static final String[] TELECOM = {
            "46003",
            "46005",
            "46011"
    };

    /**
     * 移动的 mcc+mnc
     */
    private static final String[] MOBILE = {
            "46000",
            "46002",
            "46007",
            "46008"
    };

    public static String getSimOperator() {
        String simOperatorStr = "";
        // If the telephony service is missing, the method returns the empty string it started
        // with.
        TelephonyManager telManager = (TelephonyManager) ApplicationWrapper.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            simOperatorStr = telManager.getSimOperator();
        }
        return simOperatorStr;
    }

    /**
     * 通过Sim卡MCC+MNC字符串获取运营商
     *
     * @return int
     */
    public static int getSimOperatorType() {

        int operatorType = OPERATOR_UNKNOWN;
        String simOperator = getSimOperator();

        // The lists are checked in the order UNICOM, TELECOM, MOBILE; for example, "46003" matches
        // TELECOM and gives 0.
        if ((Arrays.asList(UNICOM).contains(simOperator))) {
            operatorType = OPERATOR_UNICOM;
        } else if ((Arrays.asList(TELECOM).contains(simOperator))) {
            operatorType = OPERATOR_TELECOM;
        } else if ((Arrays.asList(MOBILE).contains(simOperator))) {
            operatorType = OPERATOR_MOBILE;
        }
        // Any code in none of the lists, including "" or null, gives OPERATOR_UNKNOWN (-1).
        return operatorType;
    }

    public static String getSimOperatorName() {
        int simOperatorType = getSimOperatorType();
        if (simOperatorType == OPERATOR_UNICOM) {
            return "unicom";
        } else if (simOperatorType == OPERATOR_TELECOM) {
            return "telecom";
        } else if (simOperatorType == OPERATOR_MOBILE) {
            return "mobile";
        } else {
            // Unknown operators give an empty name rather than null.
            return "";
        }
    }


    public static boolean isMobileOperator() {
        return getSimOperatorType() == OPERATOR_MOBILE;
    }
}
