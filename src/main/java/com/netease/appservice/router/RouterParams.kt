/*
 * Intent extra keys whose values repeat their own names; the second word of each name gives the
 * value type, boolean or string.
 */
package com.netease.appservice.router

interface RouterParams {
    companion object {
        const val EXTRA_BOOLEAN_MSG_CONTACT_FOLLOW_STATUS = "EXTRA_BOOLEAN_MSG_CONTACT_FOLLOW_STATUS"
        const val EXTRA_STRING_MSG_CONTACT_NICKNAME = "EXTRA_STRING_MSG_CONTACT_NICKNAME"
        const val EXTRA_STRING_MSG_CONTACT_USERID = "EXTRA_STRING_MSG_CONTACT_USERID"
        const val EXTRA_STRING_MSG_ACC_ID = "EXTRA_STRING_MSG_ACC_ID"
    }
}
