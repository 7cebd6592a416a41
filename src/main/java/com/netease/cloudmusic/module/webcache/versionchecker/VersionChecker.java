/*
 * Asks the server for web resource versions. update sends the platform and all local
 * resID/resVersion pairs to webcache/reslist, and updateAsDemand sends only the requested pairs to
 * webcache/resinfo/get; both return the server's WebAppInfo list. update also drives the shared
 * SailfishCache: it turns interception on when a response is parsed, and turns it off, or also
 * clears all resources, for the two platform codes it handles.
 */
package com.netease.cloudmusic.module.webcache.versionchecker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.netease.cloudmusic.module.webcache.SailfishCache;
import com.netease.cloudmusic.module.webcache.meta.WebAppInfo;
import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.callback.DamnCareCodeCallback;
import com.netease.cloudmusic.network.convert.TypeConverter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionChecker implements IVersionChecker {

    private static final int PLATFORM_NOT_FOUND = 401;
    private static final int PLATFORM_CLOSE     = 402;
    private static final int NEED_AUTO_FILL       = 1;

    private String mPlatform;

    public VersionChecker(String pf) {
        mPlatform = pf;
    }

    @Override
    public List<WebAppInfo> update(List<WebAppInfo> localInfo) {

      return CloudMusicHttpFactory.api("webcache/reslist")
              .params("platform", mPlatform)
              .params("resInfos", webAppInfoToJsonString(localInfo))
              .params("isAutoFill", "" + NEED_AUTO_FILL)
          .executeListTypeWithConverter(new TypeConverter(new TypeConverter.IAPITypeJSonParser() {
            @Override
            public JSONArray getTypeJson(String json) {
              SailfishCache.getInstance().openIntercept();
              // The list is read from data.resInfos, so a response lacking either key cannot be
              // parsed here.
              return JSON.parseObject(json).getJSONObject("data").getJSONArray("resInfos");
            }
          }, WebAppInfo.class), new DamnCareCodeCallback() {
            @Override
            public void onDamnCareCode(int code) {
              // 402 only closes interception; 401 also clears every cached resource.
              if (code == PLATFORM_CLOSE) {
                  SailfishCache.getInstance().closeIntercept();
              } else if (code == PLATFORM_NOT_FOUND){
                  SailfishCache.getInstance().closeIntercept();
                  SailfishCache.getInstance().clearAllResource();
              }
            }

            @Override
            public int[] damnCareCode() {
              // Names the codes that onDamnCareCode receives.
              return new int[]{PLATFORM_NOT_FOUND, PLATFORM_CLOSE};
            }
          });
    }

    @Override
    public List<WebAppInfo> updateAsDemand(List<WebAppInfo> demands) {
        return CloudMusicHttpFactory.api("webcache/resinfo/get")
                .params("resInfos", webAppInfoToJsonString(demands))
                .executeListType(WebAppInfo.class);
    }

    private String webAppInfoToJsonString(List<WebAppInfo> webAppInfos) {
        org.json.JSONArray jRootInfos = new org.json.JSONArray();

        // A null or empty list is sent as the empty array [].
        if (null == webAppInfos || webAppInfos.size() == 0) {
          return jRootInfos.toString();
        }

        for (WebAppInfo webAppInfo : webAppInfos) {
            JSONObject jInfo    = new JSONObject();
            try {
                // Concatenating with "" sends resID as a string, and a null one as the text null.
                jInfo.put("resID", "" + webAppInfo.getResID());
                jInfo.put("resVersion", webAppInfo.getResVersion());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jRootInfos.put(jInfo);
        }
        return jRootInfos.toString();
    }
}
