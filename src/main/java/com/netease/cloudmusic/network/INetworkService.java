/*
 * Service contract for cookie storage, data-package checks, simple HTTP calls, log uploads, and
 * access to the shared OkHttpClient and API Retrofit. NetworkFacade.init registers a
 * NetworkServiceImpl under this interface in ServiceFacade. The get, post and upload calls return
 * an okhttp3 Response, while api, liveApi and batch return a String; all six declare
 * CMNetworkIOException.
 */
package com.netease.cloudmusic.network;

import com.netease.cloudmusic.INoProguard;
import com.netease.cloudmusic.network.exception.CMNetworkIOException;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;

public interface INetworkService extends INoProguard {

    /** 反馈日志 */
    int FEEDBACK_LOG = 0x01;
    /** 网络诊断日志 */
    int NETWORK_LOG = 0x02;

    /**
     * Cookies are saved and expired by URL, but cookieExists is looked up by username.
     */
    void saveCookie(String url, String cookie);
    void expireCookie(String url);
    boolean cookieExists(String username);

    boolean isDataPackageAvailableAndInMobile();
    int getAvailableDataPackageType();

    String getLoginCookie();
    List<Cookie> getAllCookies();
    Call getImageCall(String url);

    /**
     * Returns a boolean instead of throwing, unlike the Response-returning calls below it.
     */
    boolean download(String path, File targetFile);

    Response upload(String path, byte[] bytes) throws CMNetworkIOException;

    Response get(String path) throws CMNetworkIOException;

    Response post(String path, Map<String, String> headers, String content) throws CMNetworkIOException;

    String api(String path, Map<String, String> param) throws CMNetworkIOException;

    String liveApi(String path, Map<String, String> param) throws CMNetworkIOException;

    /**
     * Takes only a parameter map, with no path argument.
     */
    String batch(Map<String, String> param) throws CMNetworkIOException;

    /**
     * 上传统计日志
     */
    boolean uploadStatisticLog(String path, byte[] data);

    /**
     * 上传FEEDBACK_LOG或NETWORK_LOG
     */
    boolean uploadFeedBackLog(File logFile, byte[] data, int logType);

    OkHttpClient getOkHttpClient();

    Retrofit getApiRetrofit();
}
