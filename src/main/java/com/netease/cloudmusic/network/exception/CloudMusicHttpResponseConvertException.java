/*
 * A CloudMusicHttpException subclass that carries only a message and adds no state of its own.
 */
package com.netease.cloudmusic.network.exception;

/**
 * Description：
 * <p>
 *  响应结果数据转换异常
 * </p>
 */
public class CloudMusicHttpResponseConvertException extends CloudMusicHttpException {

    public CloudMusicHttpResponseConvertException(String msg){
        super(msg);
    }
}
