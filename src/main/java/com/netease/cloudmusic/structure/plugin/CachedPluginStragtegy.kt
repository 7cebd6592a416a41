/*
 * Caches one plugin per holder type in a SparseArray. createViewHolder runs only on the first
 * request for each type, and later requests reuse that instance.
 */
package com.netease.cloudmusic.structure.plugin

import android.util.SparseArray

abstract class CachedPluginStragtegy<META, CHILD : IPlugin<META>> : PluginStrategy<META, CHILD>() {
    protected val cache = SparseArray<CHILD>()

    override fun initViewHolder(holderType: Int): CHILD {
        return cache.get(holderType) ?: createViewHolder(holderType).apply {
            cache.put(holderType, this)
        }
    }

    protected abstract fun createViewHolder(holderType: Int): CHILD
}
