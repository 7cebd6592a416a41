/*
 * Serializable pair of a contact id and a session type, which default to null and 0.
 */
package com.netease.shengbo.message.list.meta

import java.io.Serializable

data class ContactParam(var contactId: String? = null, var sessionType: Int = 0) : Serializable
