/*
 * Converts between JSON text, fastjson objects, org.json objects and plain Java maps, lists and
 * beans. The fastjson helpers catch any exception, print it, and return a fallback of null, false,
 * an empty string or an empty collection instead of throwing. json2Object fills a new instance by
 * reflection and passes Map and List fields to json2Map and json2List. Those two call each other
 * recursively for nested objects and arrays. The build helpers assemble fastjson or org.json
 * values from varargs or lists.
 */
package com.netease.cloudmusic.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    // ///////////////////////////////
    // fastjson
    // ///////////////////////////////
    public static <T> T getObjectByFastJson(Class<T> clazz, String filePath) {
        try {
            String str = FileUtils.readFile(filePath);
            // Read errors and parse errors both end in the catch, so null covers a missing file
            // and bad JSON alike.
            return JSON.parseObject(str, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T getObjectByJsonStr(Class<T> clazz, String str) {
        try {
            return JSON.parseObject(str, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T getObjectByAndroidJSON(Class<T> clazz, JSONObject json) {
        if (json == null) {
            return null;
        }
        // Goes through text so that fastjson can map the org.json content onto clazz.
        return getObjectByJsonStr(clazz, json.toString());
    }

    public static boolean saveObjectByFastJson(Object obj, String filePath) {
        try {
            // A null object or a blank path fails early without touching the file system.
            if (obj == null || StringUtils.isBlank(filePath)) {
                return false;
            }
            return FileUtils.writeFile(filePath, JSON.toJSONString(obj));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // /////////////////////////////////////////////
    // org.json.JSONObject
    // /////////////////////////////////////////////

    public static <T> T json2Object(Class<T> c, JSONObject jsonObj) {

        if (jsonObj == null) {
            return null;
        }
        T t = null;
        try {
            // newInstance needs an accessible no-argument constructor; without one, the catch
            // below returns null.
            t = c.newInstance();
            // Walks from the concrete class up through each superclass and stops before Object, so
            // inherited fields are filled too.
            for (Class<?> tc = t.getClass(); tc != null && tc != Object.class; tc = tc.getSuperclass()) {
                Field[] fs = tc.getDeclaredFields();
                for (Field f : fs) {
                    // Compiler-generated fields, such as an inner class's reference to its outer
                    // instance, are skipped.
                    if (f.isSynthetic()) {
                        continue;
                    }
                    f.setAccessible(true);
                    String name = f.getName();

                    // Fields match keys by exact Java name. Keys with no field are ignored, and
                    // fields with no key keep their constructor values.
                    if (jsonObj.has(name)) {
                        if (Map.class.isAssignableFrom(f.getType())) {
                            // If the key holds something other than an object, optJSONObject gives
                            // null and the map field is set to null.
                            f.set(t, json2Map(jsonObj.optJSONObject(name)));
                        } else if (List.class.isAssignableFrom(f.getType())) {
                            f.set(t, json2List(jsonObj.optJSONArray(name)));
                        } else {
                            // JSONObject.NULL becomes Java null. Other values are set as org.json
                            // holds them, so a value the field's type can't hold makes set throw
                            // IllegalArgumentException, which is not caught here.
                            f.set(t, jsonObj.opt(name) == JSONObject.NULL ? null : jsonObj.opt(name));
                        }
                    }
                }
            }

        } catch (IllegalAccessException e) {
            t = null;
            e.printStackTrace();
        } catch (InstantiationException e) {
            t = null;
            e.printStackTrace();
        }
        return t;
    }

    public static Map json2Map(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        Iterator<String> iter;
        Map m = new HashMap();
        for (iter = jsonObj.keys(); iter.hasNext(); ) {
            String k = iter.next();
            Object v;
            // Nested objects and arrays become maps and lists, so the result holds no org.json
            // containers. A JSON null stays as JSONObject.NULL.
            if (jsonObj.optJSONObject(k) != null) {
                v = json2Map(jsonObj.optJSONObject(k));
            } else if (jsonObj.optJSONArray(k) != null) {
                v = json2List(jsonObj.optJSONArray(k));
            } else {
                v = jsonObj.opt(k);
            }

            m.put(k, v);
        }
        return m;
    }

    private static List json2List(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        List l = new ArrayList();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object v;
            if (jsonArray.optJSONObject(i) != null) {
                v = json2Map(jsonArray.optJSONObject(i));
            } else if (jsonArray.optJSONArray(i) != null) {
                v = json2List(jsonArray.optJSONArray(i));
            } else {
                v = jsonArray.opt(i);
            }
            l.add(v);
        }
        return l;
    }

    public static List<String> json2StringList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        List<String> l = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Unlike jsonArrayToStringList, this lets a JSONException reach the caller.
            String str = jsonArray.getString(i);
            l.add(str);
        }
        return l;
    }

    // /////////////////////////////////////////////
    // 通过key-value创建fastJson对象
    // /////////////////////////////////////////////
    public static com.alibaba.fastjson.JSONObject buildJson(Object... pairs) {
        com.alibaba.fastjson.JSONObject o = new com.alibaba.fastjson.JSONObject();
        // Reads the arguments as key, value pairs. A trailing key with no value is ignored and
        // null values are skipped. Example: a, 1, b, null, c gives {"a":1}.
        for (int i = 0; i < pairs.length - 1; i += 2) {
            if (pairs[i + 1] != null) {
                o.put(pairs[i].toString(), pairs[i + 1]);
            }
        }
        return o;
    }

    public static String buildJsonString(String... kvs) {
        // The cast passes the strings as the varargs array itself instead of wrapping them as a
        // single element.
        return buildJson((Object[]) kvs).toString();
    }

    public static String buildJsonArrayString(String... array) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < array.length; i++) {
            jsonArray.put(array[i]);
        }
        return jsonArray.toString();
    }

    public static String buildJsonArrayStringList(List<String> array) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            jsonArray.put(array.get(i));
        }
        return jsonArray.toString();
    }

    public static <T> String buildJsonArrayTList(List<T> array) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            jsonArray.put(array.get(i));
        }
        return jsonArray.toString();
    }

    public static String objectToJsonStr(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static <T> T jsonStrToObject(Class<T> clazz, String jsonStr) {
        try {
            return JSON.parseObject(jsonStr, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String strListToJsonStr(Collection<String> strList) {
        return objectToJsonStr(strList);
    }

    public static <T> List<T> jsonArrayToList(String content, Class<T> clazz) {
        try {
            return JSON.parseArray(content, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A failure gives an empty mutable list rather than null.
        return new ArrayList<T>();
    }

    public static com.alibaba.fastjson.JSONArray toJsonArray(String jsonArrayStr) {
        try {
            return JSON.parseArray(jsonArrayStr);
        } catch (Exception e) {
        }

        // Parse errors are swallowed without logging and give an empty array.
        return new com.alibaba.fastjson.JSONArray();
    }

    /**
     * List<String> 转 JSONArray
     */
    public static JSONArray stringListToJSONArray(List<String> stringList) {
        JSONArray result = new JSONArray();
        if (stringList != null) {
            int sz = stringList.size();
            if (sz > 0) {
                for (int i = 0; i < sz; i++) {
                    result.put(stringList.get(i));
                }
            }
        }
        return result;
    }

    /**
     * strArray 转 ArrayList<String>
     */
    public static ArrayList<String> jsonArrayStringToStringList(String strArray) {
        try {
            if (!TextUtils.isEmpty(strArray)) {
                JSONArray jsonArray = new JSONArray(strArray);
                return jsonArrayToStringList(jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null, empty or malformed text all give an empty list.
        return new ArrayList<>();
    }

    /**
     * JsonArray 转 ArrayList<String>
     */
    public static ArrayList<String> jsonArrayToStringList(JSONArray jsonArray) {
        ArrayList<String> list = new ArrayList<>();
        if (jsonArray != null) {
            try {
                int len = jsonArray.length();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        list.add(jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                // Elements read before a failure stay in the returned list.
                e.printStackTrace();
            }
        }
        return list;
    }
}
