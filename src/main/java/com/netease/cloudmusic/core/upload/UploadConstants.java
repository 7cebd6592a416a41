/*
 * Negative integer codes for upload outcomes, from a missing local file to an upload server
 * change.
 */
package com.netease.cloudmusic.core.upload;

public class UploadConstants {
    //本地没有文件
    public static final int ERROR_FILE_NOT_EXIST = -1;
    //中断上传
    public static final int ERROR_QUIT = -2;
    //网络错误
    public static final int ERROR_NETWORK = -3;
    //受数据方限制，上传不可用
    public static final int ERROR_DATA_RESTRICT = -4;
    //API接口服务器错误
    public static final int ERROR_API_SERVER = -5;
    //upload服务器端错误
    public static final int ERROR_UPLOAD_SERVER = -6;
    //未知
    public static final int ERROR_UNKNOWN = -50;
    //缓存过期
    public static final int ERROR_CACHE_EXPIRED = -100;
    //token过期
    public static final int ERROR_TOKEN_EXPIRED = -101;
    //upload服务器更换
    public static final int ERROR_CHANGE_SERVER = -102;

    /**
     * The private constructor keeps outside code from creating this holder of constants.
     */
    private UploadConstants() {

    }
}
