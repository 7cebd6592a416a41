/*
 * Base for serializable panel entries; subclasses define content equality and the text form.
 */
package com.netease.cloudmusic.log.panel.issue.meta

import java.io.Serializable

abstract class Issue<T>(val id: Long = 0, val value: T) : Serializable {

    abstract fun isSame(other: Issue<T>): Boolean

    abstract fun toContent(): String

}
