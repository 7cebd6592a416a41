/*
 * Implements INetworkService by forwarding to CloudMusicHttpFactory request builders and to the
 * NetworkFacade singleton's Retrofit, OkHttp client, domain config and cookie store. api, liveApi,
 * post, get and batch wrap any Throwable from running the request in CMNetworkIOException. The log
 * upload methods instead return a boolean taken from the code field of the server's JSON reply.
 * download streams a response into a temporary file beside the target and renames it only after
 * the data is flushed and synced.
 */
package com.netease.cloudmusic.network.implement;

import android.net.Uri;

import com.netease.cloudmusic.network.CloudMusicHttpFactory;
import com.netease.cloudmusic.network.INetworkService;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.datapackage.DataPackageFacility;
import com.netease.cloudmusic.network.exception.CMNetworkIOException;
import com.netease.cloudmusic.network.httpcomponent.header.HttpHeaders;
import com.netease.cloudmusic.network.httpcomponent.request.FrescoRequest;
import com.netease.cloudmusic.network.httpcomponent.request.UploadRequest;
import com.netease.cloudmusic.network.httpcomponent.response.CloudMusicResponse;
import com.netease.cloudmusic.network.model.UploadEntity;
import com.netease.cloudmusic.utils.IoUtils;
import com.netease.cloudmusic.utils.UrlConst;

import org.json.JSONObject;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;

public class NetworkServiceImpl implements INetworkService {
    @Override
    public Retrofit getApiRetrofit() {
        return NetworkFacade.getInstance().getApiRetrofit();
    }

    @Override
    public String api(String url, Map<String, String> params) throws CMNetworkIOException {
        String rn;
        try {
            // executeString runs synchronously. Because Throwable is caught rather than Exception,
            // runtime exceptions and errors also reach the caller as CMNetworkIOException.
            rn = CloudMusicHttpFactory.api(url, params).executeString();
        } catch (Throwable e) {
            throw new CMNetworkIOException(e);
        }
        return rn;
    }

    @Override
    public String liveApi(String url, Map<String, String> params) throws CMNetworkIOException {
        String rn;
        try {
            rn = CloudMusicHttpFactory.liveApi(url, params).executeString();
        } catch (Throwable e) {
            throw new CMNetworkIOException(e);
        }
        return rn;
    }

    @Override
    public Response post(String url, Map<String, String> headers, String json) throws CMNetworkIOException {
        try {
            // The JSON string becomes the body and the map becomes the headers. The caller
            // receives the raw OkHttp Response and is responsible for closing it.
            return CloudMusicHttpFactory.post(url).upJson(json).headers(new HttpHeaders(headers)).execute().getRawResponse();
        } catch (Throwable e) {
            throw new CMNetworkIOException(e);
        }
    }

    @Override
    public boolean uploadStatisticLog(String url, byte[] data) {
        // Null or empty data counts as success, and no request is made.
        if (data == null || data.length == 0) {
            return true;
        }

        // The absolute-URL check in buildUploadEntityForLog runs outside the try block. A relative
        // URL therefore escapes as RuntimeException instead of returning false.
        UploadEntity uploadEntity = buildUploadEntityForLog(url, null, data);
        UploadRequest uploadMultipartRequest = CloudMusicHttpFactory.upload(uploadEntity).timeOut(20000);
        try {
            JSONObject result = uploadMultipartRequest.executeJson();
            // optInt defaults to 0, so a reply without a code field counts as failure. Any
            // exception while executing or parsing is printed and also yields false.
            return result.optInt("code", 0) == 200;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Response get(String url) throws CMNetworkIOException {
        try {
            return CloudMusicHttpFactory.get(url).execute().getRawResponse();
        } catch (Throwable e) {
            throw new CMNetworkIOException(e);
        }
    }

    @Override
    public Response upload(String uploadUrl, byte[] data) throws CMNetworkIOException {
        // The URL check and the request setup both sit outside the try block, so only failures
        // from execute are wrapped in CMNetworkIOException.
        UploadRequest uploadMultipartRequest = CloudMusicHttpFactory.upload(buildUploadEntityForLog(uploadUrl, null, data)).timeOut(
                20000);
        try {
            return uploadMultipartRequest.execute().getRawResponse();
        } catch (Throwable e) {
            throw new CMNetworkIOException(e);
        }
    }

    @Override
    //通用批量接口
    public String batch(Map<String, String> params) throws CMNetworkIOException {
        String rn;
        try {
            rn = CloudMusicHttpFactory.batch().params(params).executeString();
        } catch (Throwable e) {
            throw new CMNetworkIOException(e);
        }
        return rn;
    }

    @Override
    public boolean uploadFeedBackLog(File logFile, byte[] extraData, int uploadType) {
        // Fails only when both inputs are null; either one alone is enough to build the upload.
        if (logFile == null && extraData == null) {
            return false;
        }
        // buildUploadEntityForLog rejects this URL with RuntimeException unless it is absolute,
        // and that call is outside the try block.
        String url = NetworkFacade.getInstance().getDomainConfig().getApiUrl(true, false, "feedback/log/android");
        UploadEntity uploadEntity = buildUploadEntityForLog(url, logFile, extraData);

        UploadRequest uploadMultipartRequest = CloudMusicHttpFactory
                .upload(uploadEntity)
                .headers("Referer", UrlConst.URL_PREFIX)
                .timeOut(20000)
                .params("type", "" + uploadType);
        try {
            JSONObject jsonObject = uploadMultipartRequest.executeJson();
            // Unlike optInt in uploadStatisticLog, getInt throws when code is missing or not
            // numeric. The catch below turns that into false.
            int code = jsonObject.getInt("code");
            return code == 200;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shared by both log uploads and by upload. Every entity is a zip attachment named log that
     * carries the file, the bytes or both. A URL that does not parse as absolute throws
     * RuntimeException.
     */
    private UploadEntity buildUploadEntityForLog(String url, File file, byte[] data) {
        if (!Uri.parse(url).isAbsolute()) {
            throw new RuntimeException("uploadUrl must be absolute");
        }
        return new UploadEntity.Builder()
                .url(url)
                .data(data)
                .file(file)
                .type("attach")
                .name("log")
                .contentType("application/zip")
                .build();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return NetworkFacade.getInstance().getOkHttpClient();
    }

    @Override
    public boolean cookieExists(String cookieName) {
        return NetworkFacade.getInstance().getCookieStore().cookieExists(cookieName);
    }

    @Override
    public void saveCookie(String key, String value) {
        // The cookie is built by the store itself before it is saved, so the name and value are
        // the only inputs.
        NetworkFacade.getInstance().getCookieStore().saveCookie(NetworkFacade.getInstance().getCookieStore().buildCookie(key, value));
    }

    @Override
    public List<Cookie> getAllCookies() {
        return NetworkFacade.getInstance().getCookieStore().getAllCookies();
    }

    @Override
    public void expireCookie(String loginCookieName) {
        NetworkFacade.getInstance().getCookieStore().expireCookie(loginCookieName);
    }

    @Override
    public String getLoginCookie() {
        return NetworkFacade.getInstance().getCookieStore().getLoginCookie();
    }

    @Override
    public boolean isDataPackageAvailableAndInMobile() {
        return DataPackageFacility.isDataPackageAvailableAndInMobile();
    }

    @Override
    public int getAvailableDataPackageType() {
        return DataPackageFacility.getAvailableDataPackageType();
    }

    @Override
    public Call getImageCall(String url) {
        return FrescoRequest.getCall(url);
    }

    @Override
    public boolean download(String url, File file) {
        FileOutputStream fout = null;
        CloudMusicResponse<InputStream> response = null;
        File tmpFile = null;
        try {
            // The temporary file is created in the target's directory, so the target is only ever
            // replaced by a fully written file through renameTo.
            tmpFile = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
            fout = new FileOutputStream(tmpFile);
            FileDescriptor fd = fout.getFD();
            response = CloudMusicHttpFactory.downloadSync(url).download();
            String ct = response.contentType();
            // A content type starting with "text", for example "text/html; charset=utf-8", is
            // rejected like any other failure. A missing content type is allowed.
            if (ct != null && ct.toLowerCase().startsWith("text")) {
                throw new RuntimeException("Invalid content-type for image request");
            }
            InputStream stream = response.cbody();
            byte[] bytes = new byte[8192];
            int count;
            // Copies at most 8192 bytes per read until read returns -1. For example, a 20000-byte
            // body takes at least three reads.
            while ((count = stream.read(bytes)) != -1) {
                fout.write(bytes, 0, count);
            }
            fout.flush();
            // flush hands buffered bytes to the OS, and sync asks it to write them to storage
            // before the file is renamed into place.
            fd.sync();
            fout.close();
            tmpFile.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the temporary file is removed and false is returned. The finally
            // block still closes the stream and the response.
            if (tmpFile != null) {
                tmpFile.delete();
            }
            return false;

        } finally {
            // On success fout is already closed at this point; closing a FileOutputStream a second
            // time has no effect.
            IoUtils.closeSilently(fout);
            if (response != null) {
                response.close();
            }
        }
        return true;
    }
}
