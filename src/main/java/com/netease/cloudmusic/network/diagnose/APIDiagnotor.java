/*
 * Checks the fixed recommend-songs API and returns the results as a list. With no IP it makes a
 * single call through the shared CloudMusicHttpFactory and records the returned JSON and its
 * "code". With an IP it sends an HTTPS request through DiagnoseApiRequest, with DNS pinned to that
 * address. It repeats the request over plain HTTP only when the HTTPS attempt fails, so the list
 * holds one or two entries. Each entry is built with type 3 and carries the request's event log.
 */
package com.netease.cloudmusic.network.diagnose;

import com.netease.cloudmusic.network.CloudMusicHttpFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class APIDiagnotor implements IDiagnotor {
    private static final String TAG = "IDiagnotor";
    private static final String API_PATH = "v2/discovery/recommend/songs";
    private final String ip;

    public APIDiagnotor(String ip) {
        super();
        this.ip = ip;
    }

    @Override
    public List<DiagnoseResult> diagnose() {
        List<DiagnoseResult> diagnoseResults = new ArrayList<>(1);
        // A null IP means no address is pinned, so the request goes through the normal client and
        // its usual resolution.
        if (ip == null) {
            DiagnoseResult diagnoseResult;
            DiagnoseResult.Builder builder = DiagnoseResult.newBuilder(3);
            builder.loginfo(new StringBuffer("Api_CM Diagnose: \n"));
            try {
                JSONObject obj = CloudMusicHttpFactory.api(API_PATH).executeJson();
                int code = obj.optInt("code");
                builder.showInfo("Api_CM Diagnose code:" + code).jsonObject(obj).code(code);
            } catch (Throwable t) {
                builder.exception(t);
                builder.showInfo("Api_CM Diagnose ioe:" + t.toString());
                t.printStackTrace();
            }
            diagnoseResult = builder.build();
            diagnoseResults.add(diagnoseResult);
            return diagnoseResults;
        }
        DiagnoseResult httpsErDiagnose = dignoseByIp(API_PATH, ip, true);
        diagnoseResults.add(httpsErDiagnose);
        //https 失败才dignose http
        if (!httpsErDiagnose.isSuccess()) {
            DiagnoseResult httpErDiagnose = dignoseByIp(API_PATH, ip, false);
            // An HTTP success after an HTTPS failure is counted once, so the caller can see a case
            // where only plain HTTP gets through.
            if (!httpsErDiagnose.isSuccess() && httpErDiagnose.isSuccess()) {
                httpErDiagnose.setHttpsToHttpSuccessCount(1);
            }
            diagnoseResults.add(httpErDiagnose);
        }
        return diagnoseResults;
    }

    /**
     * Builds one result for one scheme: the request's event listener is attached as the diagnose
     * tag and its log becomes loginfo, whether or not the call succeeded.
     */
    private DiagnoseResult dignoseByIp(String api, String ip, boolean https) {
        DiagnoseEventListener logger = null;
        DiagnoseResult.Builder builder = DiagnoseResult.newBuilder(3).ip(ip);
        try {
            DiagnoseApiRequest apiRequest = new DiagnoseApiRequest(api, ip, https);
            logger = apiRequest.getDiagnoseTag();
            JSONObject obj = apiRequest.executeJson();
            int code = obj.optInt("code");
            builder.showInfo("API Diagnose With IP: " + " " + ip.substring(Math.max(0, ip.lastIndexOf("."))) + ", code:" + code + ", https:" + https)
                    .jsonObject(obj).code(code);
        } catch (Throwable t) {
            logger.appendLogAndException(null, ", CallException, ", t);
            builder.exception(t).showInfo("Api Diagnose With IP: " + " " + ip.substring(Math.max(0, ip.lastIndexOf("."))) + ", code: 0" + ", https:" + https + ", t:" + t.toString());
            t.printStackTrace();
        }
        builder.diagnoseTag(logger);
        builder.loginfo(logger.getLogger());
        return builder.build();
    }
}
