/*
 * Fetches a NIM login token with blocking network calls, picking the source by login type, and
 * returns null whenever the request fails or the reply lacks the expected data.
 */
package com.netease.cloudmusic.nim;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.network.INetworkService;
import com.netease.cloudmusic.network.exception.CMNetworkIOException;
import com.netease.cloudmusic.network.retrofit.ApiResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public final class NimNetworkUtils {

    /**
     * loginType 1 uses the live-stream endpoint; any other value, including 0, uses the Retrofit
     * middle token API.
     */
    public static MiddleToken getNIMToken(int loginType) {

        if (loginType == 1) {
            return getLookToken();
        } else {
            return getPartyToken();
        }
    }

    /**
     * A token is built only when the JSON code is 200 and a data object exists. The account id
     * comes from the current session's user id, not from the response; network and JSON errors are
     * logged and yield null.
     */
    private static MiddleToken getLookToken() {
        try {
            String response = ServiceFacade.get(INetworkService.class).liveApi("livestream/im/imto",null);
            JSONObject jsonResult = new JSONObject(response);
            if (jsonResult.optInt("code") == 200) {
                JSONObject data = jsonResult.optJSONObject("data");
                if (data != null) {
                    String token = data.optString("imto");
                    MiddleToken middleToken = new MiddleToken();
                    String userid = String.valueOf(ServiceFacade.get(ISession.class).getUserId());
                    middleToken.setToken(token);
                    middleToken.setAccId(userid);
                    return middleToken;
                }
            }
        } catch (CMNetworkIOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends an empty form map and runs the call synchronously; an IOException or a missing body
     * gives null, and otherwise the ApiResult's data is returned as is.
     */
    private static MiddleToken getPartyToken() {
        try {
            Map<String, Object> postParams = new HashMap<>();
            Call<ApiResult<MiddleToken>> call = ServiceFacade.get(INetworkService.class).getApiRetrofit().create(INimTokenApi.class).getMiddleToken(postParams);
            Response<ApiResult<MiddleToken>> response = call.execute();
            ApiResult<MiddleToken> result = response.body();
            if (result != null) {
                return result.getData();
            }
        } catch (CMNetworkIOException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
