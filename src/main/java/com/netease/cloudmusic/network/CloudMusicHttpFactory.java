/*
 * Static factory for the network layer: each method builds one request type for one kind of call
 * (plain API, live API, batch, GET, POST, ad, music and video playback with a byte range, single
 * or multiple upload, file download) and returns it, and one method also returns the NetworkFacade
 * singleton. Most methods only construct and return the request; downloadFileSync is the exception
 * and runs the download on the spot. The batch builders set the "batch" URL and an optional page
 * query before flagging the request as a batch. upload() picks a live variant based on
 * PlayTypeUtils.isFromPlay(), so callers never choose that subclass themselves.
 */
package com.netease.cloudmusic.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.netease.cloudmusic.network.callback.DownloadCallback;
import com.netease.cloudmusic.network.exception.CloudMusicHttpException;
import com.netease.cloudmusic.network.httpcomponent.request.APIRequest;
import com.netease.cloudmusic.network.httpcomponent.request.AdRequest;
import com.netease.cloudmusic.network.httpcomponent.request.BatchRequest;
import com.netease.cloudmusic.network.httpcomponent.request.DownloadCommonRequest;
import com.netease.cloudmusic.network.httpcomponent.request.GetRequest;
import com.netease.cloudmusic.network.httpcomponent.request.LiveApiRequest;
import com.netease.cloudmusic.network.httpcomponent.request.LiveUploadRequest;
import com.netease.cloudmusic.network.httpcomponent.request.MultipleUploadRequest;
import com.netease.cloudmusic.network.httpcomponent.request.MusicRequest;
import com.netease.cloudmusic.network.httpcomponent.request.PostRequest;
import com.netease.cloudmusic.network.httpcomponent.request.UploadRequest;
import com.netease.cloudmusic.network.httpcomponent.request.VideoRequest;
import com.netease.cloudmusic.network.model.DownloadEntity;
import com.netease.cloudmusic.network.model.DownloadResult;
import com.netease.cloudmusic.network.model.MultipleUploadEntity;
import com.netease.cloudmusic.network.model.UploadEntity;
import com.netease.cloudmusic.utils.PlayTypeUtils;

import java.io.IOException;
import java.util.Map;

public class CloudMusicHttpFactory {

    private static final String TAG = "CloudMusicHttpFactory";

    /**
     * Delegates to NetworkFacade.getInstance, so before NetworkFacade.init this throws in debug
     * builds and returns null in release builds.
     */
    static public NetworkFacade getInstance(){
        return NetworkFacade.getInstance();
    }

    public static APIRequest api(String url){
        return new APIRequest(url);
    }

    /**
     * Returns whatever params(requestParams) yields when called on a fresh APIRequest built by the
     * one-argument overload.
     */
    public static APIRequest api(String url, Map<String, String> requestParams){
        return api(url).params(requestParams);
    }
    
    public static APIRequest liveApi(String url){
        return new LiveApiRequest(url);
    }

    /**
     * Unlike api(url, params), the map goes straight into the LiveApiRequest constructor instead
     * of through params().
     */
    public static APIRequest liveApi(String url, Map<String, String> requestParams){
        return new LiveApiRequest(url, requestParams);
    }
    
    @Deprecated
    public static APIRequest batch(){
        // Passing null takes the empty branch of batch(String), so the URL is plain "batch" with
        // no page query.
        return batch(null);
    }

    public static BatchRequest batchRequest(String requests){
        return new BatchRequest(requests);
    }

    /**
     * The null argument reaches the BatchRequest constructor unchanged.
     */
    public static BatchRequest batchRequest(){
        return batchRequest(null);
    }

    @Deprecated
    public static APIRequest batch(String requests){
        String url = "batch";
        final APIRequest apiRequest;
        // TextUtils.isEmpty is true for both null and "", so either input gives the bare "batch"
        // URL.
        if (TextUtils.isEmpty(requests)) {
            apiRequest = new APIRequest(url);
        } else {
            // Example: requests "a,b" gives "batch?page=a,b"; the text is a format argument, so a
            // '%' inside it is not read as a format code, and String.format does no URL encoding.
            apiRequest = new APIRequest(String.format(url + "?page=%s", requests));
        }
        // Set on both branches, so every request returned here is flagged as a batch.
        apiRequest.batchRequest(true);
        return apiRequest;
    }

    public static APIRequest liveBatch(){
        return liveBatch(null);
    }

    /**
     * Same URL rules as batch(String), but builds a LiveApiRequest, which the declared return type
     * shows is an APIRequest.
     */
    public static APIRequest liveBatch(String requests){
        String url = "batch";
        final APIRequest apiRequest;
        if (TextUtils.isEmpty(requests)) {
            apiRequest = new LiveApiRequest(url);
        } else {
            apiRequest = new LiveApiRequest(String.format(url + "?page=%s", requests));
        }
        apiRequest.batchRequest(true);
        return apiRequest;
    }

    public static PostRequest post(String url){
        return new PostRequest(url);
    }

    public static GetRequest get(String url){
        return new GetRequest(url);
    }

    public static AdRequest adGet(String url, String ua) {
        return new AdRequest(url, ua);
    }

    @Deprecated
    public static DownloadCommonRequest downloadSync(String url, long range){
        return new DownloadCommonRequest(url, range);
    }

    public static MusicRequest play(String url, String range){
        return new MusicRequest(url, range);
    }

    public static VideoRequest playVideo(String url, String range){
        return new VideoRequest(url, range);
    }

    public static UploadRequest upload(UploadEntity uploadEntity){
        // When isFromPlay() is true the caller gets a LiveUploadRequest in place of a plain
        // UploadRequest.
        if(PlayTypeUtils.isFromPlay()){
            return new LiveUploadRequest(uploadEntity);
        }
        return new UploadRequest(uploadEntity);
    }
    
    public static MultipleUploadRequest uploadMultiple(MultipleUploadEntity entity) {
        return new MultipleUploadRequest(entity);
    }
    
    /*================= DownloadFileRequest start ==================================*/

    @Deprecated
    public static DownloadCommonRequest downloadSync(String url){
        // Passes -1 as the range to the two-argument overload.
        return downloadSync(url, -1);
    }

    @WorkerThread
    public static DownloadResult downloadFileSync(@NonNull DownloadEntity downloadEntity, @Nullable DownloadCallback downloadCallback)
            throws IOException, CloudMusicHttpException {
        // Blocks the calling thread until downloadFileSync returns; IOException and
        // CloudMusicHttpException propagate to the caller unchanged, and the callback may be null.
        final DownloadCommonRequest downloadCommonRequest = new DownloadCommonRequest(downloadEntity, downloadCallback);
        return downloadCommonRequest.downloadFileSync();
    }
    
    /**
     * Both thread annotations, with WrongThread suppressed, let lint accept calls from either
     * thread; no transfer starts in this method, since it only builds the request with the entity
     * and callback.
     */
    @SuppressLint("WrongThread")
    @MainThread
    @WorkerThread
    public static DownloadCommonRequest downloadFileAsync(@NonNull DownloadEntity downloadEntity, @Nullable DownloadCallback downloadCallback) {
        return new DownloadCommonRequest(downloadEntity, downloadCallback);
    }

    /*================= DownloadFileRequest end ==================================*/

}
