/*
 * Holds a level, a count and an optional name as read-only values.
 */
package com.netease.shengbo.gift.ui.send

class BatchText(val level: Int, val num: Int, val name: String?)
