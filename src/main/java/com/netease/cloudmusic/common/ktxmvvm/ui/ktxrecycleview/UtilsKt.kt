/*
 * Helpers that register view holder factories with an adapter, one for each item class.
 */
@file:JvmName("UtilsKt")

package com.netease.cloudmusic.common.ktxmvvm.ui.ktxrecycleview

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.cloudmusic.common.nova.typebind.TypeBindedViewHolder
import com.netease.cloudmusic.common.nova.typebind.TypeBindedViewHolderProvider

/**
 * Wraps the lambda as a provider whose onCreateViewHolder simply calls it.
 */
fun <T, H : TypeBindedViewHolder<*>> easyProvider(onCreateViewHolder: (inflater: LayoutInflater, parent: ViewGroup) -> H) =
    object : TypeBindedViewHolderProvider<T, H>(){
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): H {
            return onCreateViewHolder.invoke(inflater,parent)
        }
    }

inline fun <reified T, reified H : TypeBindedViewHolder<*>> KtxBaseAdapter<*>.easyBind(
    noinline onCreateViewHolder: (inflater: LayoutInflater, parent: ViewGroup) -> H
) {
    // The reified T lets the item class be taken from the call site, so a caller can write
    // easyBind<Item, Holder> { inflater, parent -> ... }.
    bindType(T::class.java, easyProvider(onCreateViewHolder))
}
