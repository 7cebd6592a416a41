/*
 * Contract for items identified by a numeric id, implemented by Gift.
 */
package com.netease.shengbo.gift.meta

interface Packable {
    val id: Long
}
