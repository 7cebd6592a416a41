/*
 * Blocks requests while data-package information is fetched, whenever no cached copy exists. The
 * first thread to find the cache missing takes a static lock and calls
 * DataPackageFacility.checkFetch. Other threads that also saw a missing cache wait on the lock and
 * then call checkFetch in turn, because nothing is rechecked inside it. Every request then
 * proceeds unchanged.
 */
package com.netease.cloudmusic.network.interceptor;

import com.netease.cloudmusic.network.datapackage.DataPackageFacility;
import com.netease.cloudmusic.network.utils.HttpLogger;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于初始化获取DataPackage流量拦截器
 */
 public final class CloudMusicInitDataPackageInterceptor implements Interceptor {
    /**
     * 在{@link #intercept(Chain)}方法中获取数据包时使用的锁
     */
    private static final ReentrantLock sFetchDataPackageLock = new ReentrantLock();

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();

        HttpLogger.d("ReentrantLockDP-", "url:" + url + "， thread:" + Thread.currentThread().getId()
                + ", threadName:" + Thread.currentThread().toString());

        // A zero hold count lets a request issued on the same thread from inside checkFetch skip
        // the lock, so it does not fetch again.
        if (DataPackageFacility.dataPackageCacheNotExist() && sFetchDataPackageLock.getHoldCount() == 0) {
            HttpLogger.d("ReentrantLockDP-After", "Before Lock url:" + url + "， thread:" + Thread.currentThread().getId()
                    + ", count:" + sFetchDataPackageLock.getHoldCount());
            sFetchDataPackageLock.lock();
            HttpLogger.d("ReentrantLockDP-After", "Lock url:" + url + "， thread:" + Thread.currentThread().getId()
                    + ", threadName:" + Thread.currentThread().toString());

            try {
                DataPackageFacility.checkFetch();
            } finally {
                HttpLogger.d("ReentrantLockDP-After", "Unlock url:" + url + "， thread:" + Thread.currentThread().getId()
                        + ", threadName:" + Thread.currentThread().toString());
                // Released in finally so a throwing checkFetch does not leave other threads
                // blocked.
                sFetchDataPackageLock.unlock();
            }
        }
        return chain.proceed(request);
    }
}
