package com.netease.cloudmusic.network.convert;

import com.netease.cloudmusic.network.exception.CloudMusicHttpResponseConvertException;
import com.netease.cloudmusic.network.httpcomponent.request.CloudMusicBaseRequest;

import java.io.IOException;

import okhttp3.Response;

/**
 * 网络请求结果转换接口
 */
public interface IConverter<T> {

    /**
     * 请求结果转换
     * @return 转换数据
     */
    T convert(CloudMusicBaseRequest request, Response value) throws IOException, CloudMusicHttpResponseConvertException;
}
