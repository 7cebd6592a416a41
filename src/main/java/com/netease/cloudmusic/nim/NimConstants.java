/*
 * String keys for custom nickname and avatar fields, shared across this package.
 */
package com.netease.cloudmusic.nim;

public class NimConstants {
    //自定义key，用户昵称
    public static final String KEY_NICKNAME = "nickName";

    //自定义key，用户头像
    public static final String KEY_AVATAR = "avatar";
}
