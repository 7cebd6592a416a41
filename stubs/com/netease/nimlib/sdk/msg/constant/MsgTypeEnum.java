// Stand-in for the NetEase IM (NIM) SDK: the kind of a message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, notification, custom
}
