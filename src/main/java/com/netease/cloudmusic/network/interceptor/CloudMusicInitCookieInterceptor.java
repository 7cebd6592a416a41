/*
 * Before a request to a host under the root domain goes out without login cookies, fetches them
 * under one static lock shared by all instances. The cheap noCookie test runs first without the
 * lock, so requests that already have cookies never wait. After the fetch, a request tagged with
 * APIRequest has its body generated again and is sent as a POST. The request proceeds only after
 * the lock is released, so the network call itself is not serialised.
 */
package com.netease.cloudmusic.network.interceptor;

import com.netease.cloudmusic.common.ServiceFacade;
import com.netease.cloudmusic.core.ISession;
import com.netease.cloudmusic.network.NetworkFacade;
import com.netease.cloudmusic.network.cookie.store.AbsCookieStore;
import com.netease.cloudmusic.network.httpcomponent.request.APIRequest;
import com.netease.cloudmusic.network.utils.HttpLogger;
import com.netease.cloudmusic.service.api.ICompatReverseInvokeService;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>
 * 未登录且没有Cookie时拦截主域名下的请求，加锁后获取Cookie
 * <p>
 * 获取后对APIRequest重新生成请求体再进行请求
 */
public final class CloudMusicInitCookieInterceptor implements Interceptor {
    /**
     * 在{@link #intercept(Chain)}方法中获取Cookie时使用的锁
     */
    private static final ReentrantLock sFetchLoginInfoLock = new ReentrantLock();

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        String host = oldRequest.url().host();
        String url = oldRequest.url().toString();
        Request newRequest = oldRequest;
        // 仅拦截主域名下、没有Cookie且当前线程未持有锁的请求
        boolean isSubDomainFromRoot = NetworkFacade.getInstance().getDomainConfig().isSubDomainFromRoot(host);
        // The hold count is non-zero only when this thread already holds the lock, so a request
        // made on the same thread during the fetch passes straight through instead of starting a
        // nested fetch.
        if (!isSubDomainFromRoot || !noCookie() || sFetchLoginInfoLock.getHoldCount() != 0) {
            return chain.proceed(newRequest);
        }

        HttpLogger.d("ReentrantLock-Cookie", "Before Lock url:" + url + "， thread:" + Thread.currentThread().getId());
        sFetchLoginInfoLock.lock();
        HttpLogger.d("ReentrantLock-Cookie", "Lock Url:" + url + "， thread:" + Thread.currentThread().getId());

        try {
            // 获取新Cookie
            if (noCookie()) {
                // Second check under the lock: another thread may have fetched the cookie while
                // this one waited, and then no fetch is repeated.
                ServiceFacade.get("compatInvoke", ICompatReverseInvokeService.class).noCookieIntercept(url);
            }

            // 如果是APIRequest，则需要重新创建requestBody
            if (oldRequest.tag() instanceof APIRequest) {
                HttpLogger.d("ReentrantLock-Cookie", "Re GenerateRequestBody url:" +
                        oldRequest.url().toString() + "， thread:" + Thread.currentThread().getId());
                RequestBody newRequestBody = ((APIRequest)oldRequest.tag()).generateRequestBody();
                // The rebuilt request always uses POST with the new body, whatever method the old
                // request had.
                newRequest = oldRequest.newBuilder()
                        .post(newRequestBody)
                        .build();
            }
        } finally {
            // 释放该锁
            HttpLogger.d("ReentrantLock-Cookie", "Unlock Url:" + newRequest.url().toString() +
                    "， thread:" + Thread.currentThread().getId());
            // Unlocking in finally means a failing fetch or body rebuild cannot leave other
            // threads blocked on the lock.
            sFetchLoginInfoLock.unlock();
        }

        return chain.proceed(newRequest);
    }

    /**
     * 未登录、没有MUSIC_U但有MUSIC_A时视为没有Cookie
     */
    private boolean noCookie() {
        AbsCookieStore cookieStore = NetworkFacade.getInstance().getCookieStore();
        // With no MUSIC_A cookie, or with a non-zero user id, the request is not held back at all.
        return ServiceFacade.get(ISession.class).getUserId() == 0
                && !cookieStore.cookieExists("MUSIC_U")
                && cookieStore.cookieExists("MUSIC_A");
    }
}
