/*
 * Defers the network step: the inherited fetchDataFromNetwork only records the url and params and
 * returns null. onPostFetch then passes them, with the page value, to the three-argument
 * fetchDataFromNetwork, so the subclass makes the request and builds the list itself. Both stored
 * values are cleared after each use.
 */
package com.netease.cloudmusic.common.framework.processor;

import com.netease.cloudmusic.common.framework.meta.PageValue2;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class CommonListProccessor<PARAM, RESULT extends List> extends ListProcessor<PARAM, RESULT> {

    private Map<String, String> tmpParam;

    private String tmpUrl;

    @Override
    final protected JSONObject fetchDataFromNetwork(String url, Map<String, String> param) {
        tmpParam = param;
        tmpUrl = url;
        return null;
    }

    @Override
    final protected RESULT onPostFetch(JSONObject origData) {
        RESULT ret = fetchDataFromNetwork(tmpUrl, tmpParam, getPageValue());
        tmpParam = null;
        tmpUrl = null;
        onRealPostFetch(ret);
        return ret;
    }

    /**
     * Hook that receives each built result, which may be null; empty by default.
     */
    protected void onRealPostFetch(RESULT data) {

    }

    /**
     * 在这里解析返回的json结果并且生成结果
     *
     * @param url       网络接口地址
     * @param param     网络接口请求参数，包括分页信息等
     * @param pageValue 分页信息的对象
     * @return 处理属性的结果
     */
    protected abstract RESULT fetchDataFromNetwork(String url, Map<String, String> param, PageValue2 pageValue);
}
