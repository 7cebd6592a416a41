/*
 * Plain data for one interception rule: an exception class name, a regex searched in its message,
 * SDK levels and brand/model pairs that must fit, and optional toast text.
 */
package com.netease.cloudmusic.catcher;

import java.io.Serializable;
import java.util.ArrayList;

public class CrashRule implements Serializable {

    private static final long serialVersionUID = -9018235130991699584L;
    /**
     * 异常类名
     */
    public String name;

    /**
     * sdk of intercepting crash
     */
    public ArrayList<Integer> sdkIntList;

    /**
     * 异常message的模式，同类名的异常信息可能都一样，通过message来区分（unique）
     */
    public String messagePattern;

    /**
     * Null or empty means the rule applies to every device.
     */
    public ArrayList<ModelInfo> modelList;

    public boolean needToast = false;
    public String toastString = "";

    public static class ModelInfo{
        public String brand;
        public String model;
    }
}
