/*
 * Download callback that hands body conversion to a DownloadConverter and exposes a progress hook.
 * It treats 416 as a usable response as well as 2xx codes.
 */
package com.netease.cloudmusic.network.callback;

import com.netease.cloudmusic.network.convert.DownloadConverter;
import com.netease.cloudmusic.network.convert.IConverter;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;
import com.netease.cloudmusic.network.model.DownloadResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class DownloadCallback extends CloudMusicHttpCallback<DownloadResult> implements IConverter<DownloadResult> {

    private DownloadConverter convert;

    /**
     * Registers itself on the converter, so the converter can call back into this object, for
     * example with progress.
     */
    public DownloadCallback(DownloadConverter convert){
        this.convert = convert;
        convert.setCallback(this);
    }

    /**
     * Leaves convert null, so setConvert must be called before convert runs; otherwise convert
     * throws a NullPointerException.
     */
    public DownloadCallback() {
    }

    @Override
    public DownloadResult convert(CloudMusicBaseRequest request, Response response) throws IOException {
        DownloadResult file = convert.convert(request, response);
        // Closes the response after conversion, so the body cannot be read again later.
        response.close();
        return file;
    }

    public void setConvert(DownloadConverter convert) {
        this.convert = convert;
    }

    @Override
    public void onResultInThread(DownloadResult downloadResult, Call call, Response response) {
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed){}

    @Override
    public boolean checkSuccessResponseCode(Response response) {
        // Accepts HTTP 416 as well as 2xx, so a range request past the end still goes to
        // conversion instead of onFailure.
        return super.checkSuccessResponseCode(response) || response.code() == 416;
    }
}
