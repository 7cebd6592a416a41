/*
 * Static registry from data classes to view holder classes and their layouts: initConfig forces a
 * config class to load by name, init and readConfig record each valid wrapper with put, and the
 * adapters call get to choose a holder and getLayoutId to inflate it.
 */
package com.netease.cloudmusic.common.nova.autobind;

import android.util.Log;

import androidx.annotation.LayoutRes;

import com.netease.cloudmusic.common.annotation.ResourceValueWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeBindingUtils {
    private static Map<Class<?>, List<TypeBindingValue>> typeBindMapping = new HashMap<>();

    public static void initConfig() {
        try {
            //Class.forName 触发ViewHolderResourceConfig类的执行
            Class.forName("com.netease.cloudmusic.common.ViewHolderResourceConfig");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void init(List<ResourceValueWrapper> wrappers) {
        readConfig(wrappers);
    }


    static void readConfig(List<ResourceValueWrapper> configList) {
        for (ResourceValueWrapper wrapper : configList) {
            // A zero layout is skipped because the adapters treat 0 from getLayoutId as not found.
            if (TypeBindingViewHolder.class.isAssignableFrom(wrapper.vhClazz)
                    && wrapper.layoutId != 0) {
                @SuppressWarnings("unchecked")
                TypeBindingValue value = new TypeBindingValue((Class<? extends TypeBindingViewHolder>) wrapper.vhClazz, wrapper.layoutId);
                put(wrapper.dataClazz, value);
            }
        }
    }

    public static void put(Class<?> key, TypeBindingValue value) {
        List<TypeBindingValue> valueList = typeBindMapping.get(key);
        if (valueList == null) {
            valueList = new ArrayList<>();
            valueList.add(value);
            typeBindMapping.put(key, valueList);
        }
        // Duplicates are judged by TypeBindingValue.equals, which compares only holder classes, so
        // re-registering a holder for the same data class keeps its first layout; for a new key
        // this check finds the value just added.
        if (!valueList.contains(value)) {
            valueList.add(value);
        }
    }

    static List<TypeBindingValue> get(Class<?> key, Class<?> vhClazzUpperBound) {
        List<TypeBindingValue> ret = new ArrayList<>();
        List<TypeBindingValue> values = typeBindMapping.get(key);
        // A null upper bound gives an empty list, sending callers to selectViewHolder; the
        // returned list is always new.
        if (vhClazzUpperBound == null) {
            return ret;
        }
        if (values != null) {
            for (TypeBindingValue v : values) {
                if (vhClazzUpperBound.isAssignableFrom(v.vhclazz)) {
                    ret.add(v);
                }
            }
        }
        return ret;
    }


    static @LayoutRes
    int getLayoutId(Class<? extends TypeBindingViewHolder> vhClazz) {
        // Matches holder classes by identity across all data classes; HashMap order decides which
        // layout wins when one holder has several.
        for (List<TypeBindingValue> valueList : typeBindMapping.values()) {
            for (TypeBindingValue value : valueList) {
                if (value.vhclazz == vhClazz) {
                    return value.layoutId;
                }
            }
        }
        Log.w("TypeBindingUtils", "fail to getLayoutId in " + vhClazz + ". plz check your annotation");
        return 0;
    }


}
