/*
 * Fetches one user record through UserService and exposes it as LiveData of Resource, either
 * unchanged or reduced to a string. Both methods build a NetworkOnlyDataSource whose createCall
 * issues the same POST. They differ only in the request parameters they supply and in how convert
 * maps the response.
 */
package com.netease.shengbo.test.notlist.repo;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.netease.appservice.network.retrofit.PartyRetrofitKt;
import com.netease.cloudmusic.common.framework2.datasource.Resource;
import com.netease.cloudmusic.common.framework2.repo.NotListRepo;
import com.netease.cloudmusic.core.framework.datasource.NetworkOnlyDataSource;
import com.netease.cloudmusic.network.retrofit.ApiResult;
import com.netease.shengbo.test.notlist.meta.UserMeta;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;

public class UserRepo extends NotListRepo<String, UserMeta> {

    /**
     * Service proxy built once per repository from the shared Retrofit instance; both data sources
     * below reuse it.
     */
    private UserService userService = PartyRetrofitKt.getRetrofit().create(UserService.class);

    public UserRepo(@NotNull CoroutineScope viewModelScope) {
        super(viewModelScope);
    }

    public LiveData<Resource<String>> getAnotherData(String anotherParam) {
        return new NetworkOnlyDataSource<String, UserMeta>() {

            @NonNull
            @Override
            protected LiveData<ApiResult<UserMeta>> createCall(Map<String, Object> requestParam) {
                return userService.getUser(requestParam);
            }

            @Override
            protected String convert(UserMeta responseData) {
                // Reduces the response to its expense text plus the caller's argument: expense 5
                // with "test" gives "消费： 5 test", and a missing userInfo gives "unknown expense
                // test".
                return responseData.getDiamond() + " " + anotherParam;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<UserMeta>> getDefaultData(String defaultParam) {
        return new NetworkOnlyDataSource<UserMeta, UserMeta>() {

            @NonNull
            @Override
            protected LiveData<ApiResult<UserMeta>> createCall(Map<String, Object> requestParam) {
                return userService.getUser(requestParam);
            }

            @NonNull
            @Override
            protected Map<String, Object> provideRequestParam() {
                Map<String, Object> param = new HashMap<>();
                // The caller's argument is sent as the userId form field.
                param.put("userId", defaultParam);
                return param;
            }

            @WorkerThread
            @Override
            protected UserMeta convert(UserMeta responseData) {
                try {
                    // Holds the worker thread for three seconds, then returns the response
                    // unchanged; an interrupt ends the wait early and the data is still returned.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return responseData;
            }
        }.asLiveData();

    }
}
