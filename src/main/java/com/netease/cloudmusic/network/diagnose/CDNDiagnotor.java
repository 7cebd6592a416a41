/*
 * Downloads a CDN resource to measure it, and reports the result as a single-entry list. The
 * request, the result type and the event listener all come from the IDignotorCDNRequest passed to
 * the constructor. The listener both collects the log text and is attached to the result. The body
 * is read fully and discarded, and the byte count and elapsed time give a speed in kb/s. A failed
 * call is stored as the result's exception. A failed body read is only written to the log.
 */
package com.netease.cloudmusic.network.diagnose;

import com.netease.cloudmusic.network.httpcomponent.request.CDNRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class CDNDiagnotor implements IDiagnotor {
    private final CDNRequest cdnRequest;
    private final int dignoseType;
    private final DiagnoseEventListener tag;

    /**
     * The request, the type and the listener are captured once, so every diagnose() call reuses
     * the same listener and adds to its log.
     */
    public CDNDiagnotor(IDignotorCDNRequest cdnRequest) {
        this.cdnRequest = cdnRequest.getDiagnotorRequest();
        this.dignoseType = cdnRequest.getDignoseType();
        this.tag = cdnRequest.getDiagnoseEventListener();
    }

    @Override
    public List<DiagnoseResult> diagnose() {
        List<DiagnoseResult> list = new ArrayList<>();
        DiagnoseResult result = diagnoseInner();
        list.add(result);
        return list;
    }

    protected DiagnoseResult diagnoseInner() {
        DiagnoseResult.Builder builder = DiagnoseResult.newBuilder(this.dignoseType);
        Response response = null;
        try {
            response = cdnRequest.execute().getRawResponse();
            tag.appendLog("ResponseHeader:\n" + response.headers().toString());
            int code = response.code();
            StringBuffer info = new StringBuffer("CDN Diagnose, code:" + code + ", url:" + cdnRequest.getUrl());
            builder.showInfo(info.toString())
                    .code(code);

            // contentLength() is -1 when the server sends no length, so the "startDownload" line
            // can show a negative size. The loop below counts the bytes actually read.
            InputStream is = response.body().byteStream();
            long total = response.body().contentLength();
            if (null != is) {
                int len;
                byte[] buf = new byte[8192];
                int totalSize = 0;
                long totalTime = 0;
                try {
                    long startTime = System.currentTimeMillis();
                    tag.appendLog("startDownload: " + (1.0f * total) / 1024 + "kb\n");
                    // Bytes are only counted and then discarded. The int counter is enough for
                    // bodies under 2 GB.
                    while ((len = is.read(buf)) != -1) {
                        totalSize += len;
                    }
                    tag.appendLog("endDownload\n");
                    totalTime = System.currentTimeMillis() - startTime;
                    tag.appendLog("totalTime: " + totalTime + "ms");
                    float sizeKb = totalSize * 1.0f / 1024;
                    tag.appendLog("totalSize: " + sizeKb + "kb");
                    // Example: 2048 bytes in 500 ms gives 2.0 kb / 0.5 s = 4.0 kb/s. This is float
                    // division, so a 0 ms read yields Infinity, or NaN for an empty body, instead
                    // of throwing.
                    float speed = sizeKb / ((float)totalTime / 1000);
                    tag.appendLog("speed: " + speed + "kb/s\n");
                } catch (Throwable throwable) {
                    tag.appendLog("Throwable: " + throwable);
                } finally {
                    is.close();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            tag.appendLogAndException(null, ", CallException, ", t);
            builder.exception(t).showInfo("CDN Diagnose, code: 0" + ", + , url" + cdnRequest.getUrl() + ", ioe:" + t.toString());
        } finally {
            if (response != null) {
                response.close();
            }
        }
        builder.diagnoseTag(tag).loginfo(tag.getLogger());
        return builder.build();
    }
}
