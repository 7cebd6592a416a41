/*
 * Keeps the gift panel list and a map of gifts by id, loaded through a lazily created
 * GiftViewModel. load asks the view model for a panel no more than once every 15 seconds unless
 * forced. The observer then rebuilds the id map, merges old gifts into the new ones, and publishes
 * the panel list to panelList. A failed load resets the throttle so the next call goes through.
 * The controller also records the last selected gift id and batch level.
 */
package com.netease.shengbo.gift

import android.util.LongSparseArray

import androidx.core.util.forEach
import androidx.lifecycle.MutableLiveData

import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.meta.PanelRequest
import com.netease.shengbo.gift.meta.PanelResult
import com.netease.shengbo.gift.meta.SelectedInfo
import com.netease.shengbo.gift.vm.GiftViewModel

class GiftController {

    /**
     * The observer is registered with observeForever when the view model is created, so it
     * receives every panel result from then on.
     */
    private val viewModel by lazy {
        GiftViewModel().apply {
            panelRepo.mediator.observeForever(observer)
        }
    }

    val panelList = MutableLiveData<ArrayList<Gift>>(arrayListOf())

    private var rawGift = LongSparseArray<Gift>()

    val lastSelected: SelectedInfo by lazy {
        SelectedInfo()
    }

    /**
     * The view model's lazy block reads this field only after construction has finished, so it is
     * already set.
     */
    val observer = object : DefaultObserver<PanelRequest, PanelResult>() {
        override fun onData(param: PanelRequest, data: PanelResult) {
            parseList(data.raw, param.init)
            panelList.value = data.panel
        }

        override fun onFail(t: ParamResource<PanelRequest, PanelResult>?) {
            lastRefreshTime = 0
        }
    }

    var lastRefreshTime = 0L

    fun load(init: Boolean = false, force: Boolean = false) {
        val now = System.currentTimeMillis()
        // With lastRefreshTime at 0 the first call loads. A call 10 seconds after a load is
        // skipped, while one 16 seconds after loads.
        if (force || now - lastRefreshTime > 15000) {
            // The time is set before the request so that calls made while a load is running are
            // throttled too.
            lastRefreshTime = now
            viewModel.loadPanel(PanelRequest(init = init))
        }
    }

    fun getGift(id: Long): Gift? {
        return rawGift[id]
    }

    /**
     * Each incoming gift goes into the new map. A matching old gift gets updateIfNeeded with the
     * new gift and is removed from the old map, so only gifts missing from the list stay there and
     * have delete called. If the list has duplicate ids, the last one is kept.
     */
    private fun parseList(list: List<Gift>, init: Boolean) {
        val new = LongSparseArray<Gift>()
        for (g in list) {
            rawGift[g.id]?.apply {
                updateIfNeeded(g, init)
                rawGift.remove(g.id)
            }
            new.put(g.id, g)
        }
        val old = rawGift
        rawGift = new
        old.forEach { _, gift ->
            gift.delete()
        }
    }

    fun setLastSelectedId(id: Long) {
        lastSelected.id = id
    }

    fun setLastBatch(batch: Int) {
        lastSelected.batchLevel = batch
    }

}
