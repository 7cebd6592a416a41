/*
 * Mutable result of an authorisation attempt: account type, success flag, code and message.
 */
package com.netease.karaoke

data class AuthInfo(var type: AccountTypeEnum, var success: Boolean, var code: Int = 0, var msg: String? = "")
