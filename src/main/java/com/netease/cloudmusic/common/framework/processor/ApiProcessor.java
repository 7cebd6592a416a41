/*
 * Turns a processor load into one network request. process builds the request params and passes
 * them, with the URL from provideUrl, to fetchDataFromNetwork. It then parses the data field of
 * the returned JSON into RESULT. Subclasses must supply the URL and the fetch, while params and
 * parsing can be overridden.
 */
package com.netease.cloudmusic.common.framework.processor;

import com.netease.cloudmusic.common.framework.AbsModel;
import com.netease.cloudmusic.common.framework.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ApiProcessor<PARAM, RESULT, MESSAGE> extends AbsDataProcessor<PARAM, RESULT, MESSAGE> {

    /**
     * Never returns null, so fetchDataFromNetwork always gets a map, which is empty by default.
     */
    protected Map<String, String> onPreFetch(PARAM inParam) {
        Map<String, String> m = provideRequestParam(inParam);
        if (m == null) {
            m = new HashMap<>();
        }
        return m;
    }

    /**
     * A data array is parsed as a list; otherwise data is read as an object, which is null when it
     * is missing or of another type. code is 0 when absent. A null response gives null, which
     * valid rejects.
     */
    protected RESULT onPostFetch(JSONObject origData) {
        if (origData != null) {
            int code = origData.optInt("code");
            JSONArray arrayData = origData.optJSONArray("data");
            if(arrayData != null){
                return innerParseData(code, arrayData);
            }
            JSONObject data = origData.optJSONObject("data");
            return innerParseData(code, data);
        }
        return null;
    }

    /**
     * 执行网络请求
     *
     * @param url 通过 {@link #provideUrl(Object)} 提供的地址
     * @param param 通过 {@link #provideRequestParam(Object)} 提供的参数
     */
    protected abstract JSONObject fetchDataFromNetwork(String url, Map<String, String> param);

    protected final RESULT process(PARAM param) throws Throwable{
        Map<String, String> m = onPreFetch(param);
        JSONObject jsonObject = fetchDataFromNetwork(provideUrl(param), m);
        return onPostFetch(jsonObject);
    }

    @Override
    protected void save(RESULT data) {

    }

    /**
     * AbsModel results decide their own validity; any other non-null result counts as valid.
     */
    @Override
    protected boolean valid(RESULT data) {
        if(data instanceof AbsModel){
            return ((AbsModel) data).isValidData();
        }
        return data != null;
    }

    /**
     * 获取地址 （ 可以拼接固定的http://、https://等协议头）
     */
    protected abstract String provideUrl(PARAM param) ;

    /**
     * 根据传入参数，得到此次请求所用的参数
     */
    protected Map<String, String> provideRequestParam(PARAM param){
        return null;
    }

    /**
     * A ClassCastException during parsing yields null, which valid then rejects, so the load
     * reports failure instead of throwing.
     */
    protected RESULT innerParseData(int code, JSONObject data){
        try {
            return (RESULT) Utils.autoParseJsonData(data, getClass(), 1);
        } catch (ClassCastException e){
            return null;
        }
    }

    protected RESULT innerParseData(int code, JSONArray data){
        try {
            return (RESULT) Utils.autoParseJsonArray(data, getClass(), 1);
        } catch (ClassCastException e){
            return null;
        }
    }

}
