/*
 * Moshi qualifier holding the string that replaces a JSON null; runtime retention lets factories
 * see it.
 */
package com.netease.appservice.network.retrofit

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NullStringDefault(val default: String = "")
