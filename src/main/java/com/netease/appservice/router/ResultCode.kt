/*
 * Groups integer result codes in a companion object, so no instance is needed.
 */
package com.netease.appservice.router

interface ResultCode {

    companion object {
        const val CodeMsgDetail = 1001
        const val CodeSayHello = 1002
    }
}
