package com.netease.cloudmusic.network.retrofit;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback for ApiResult answers: a successful ApiResult goes to onResponse, anything
 * else (HTTP error, failed envelope, exception) to onFailure.
 */
public abstract class CMCallback<T> implements Callback<ApiResult<T>> {

    public abstract void onResponse(ApiResult<T> result);

    public abstract void onFailure(ApiResult<T> result);

    @Override
    public void onResponse(@NonNull Call<ApiResult<T>> call, @NonNull Response<ApiResult<T>> response) {
        ApiResult<T> body = response.body();
        if (response.isSuccessful() && body != null && body.isSuccess()) {
            onResponse(body);
        } else if (body != null) {
            onFailure(body);
        } else {
            onFailure(new ApiResult<T>(response.code(), response.message(), null, response.code(), null));
        }
    }

    @Override
    public void onFailure(@NonNull Call<ApiResult<T>> call, @NonNull Throwable t) {
        onFailure(ApiResult.<T>exception(t));
    }
}
