/*
 * Concrete list LiveData type, fixed to the element type Any.
 */
package com.netease.cloudmusic.common.ktxmvvm.ui.ktxrecycleview

class KtxRecycleViewLiveData: AbsKtxRecycleViewLiveData<Any>()
