/*
 * Stand-in for the HTTP library of the URS login SDK (com.netease.urs.android.http), which no
 * registry serves: a small client over HttpURLConnection, only the members the tree calls.
 */
package com.netease.urs.android.http.utils.parameter;

import com.netease.urs.android.http.NameValuePair;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Turns the non-static, non-transient fields of a Parameterizable into name=value pairs. */
public class ParameterConverter {
    public static List<NameValuePair> toNameValuePairs(Parameterizable p) throws IllegalAccessException {
        List<NameValuePair> list = new ArrayList<>();
        for (Class<?> c = p.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object v = f.get(p);
                if (v != null || p.addNullValue()) {
                    list.add(new NameValuePair(f.getName(), v == null ? "" : String.valueOf(v)));
                }
            }
        }
        return list;
    }
}
