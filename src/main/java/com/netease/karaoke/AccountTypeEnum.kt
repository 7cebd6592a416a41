package com.netease.karaoke

/**
 * Account kinds of the login module. [type] is the number sent to the server as `type`/`snsType`
 * and compared with [SnsBindInfo.type] (0, the absent value, is UNKNOWN).
 */
enum class AccountTypeEnum(val type: Int) {
    UNKNOWN(0),
    Phone(1),
    Wechat(2),
    QQ(3),
    Weibo(4),
    CloudMusic(5)
}
