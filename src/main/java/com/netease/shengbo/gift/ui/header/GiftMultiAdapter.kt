/*
 * Drives the multi-recipient gift header: selectedList holds one ObservableBoolean per row, kept
 * index-aligned with the items, and MultiViewHolder binds each flag. A click flips a flag,
 * rebuilds selectedId, reports whether every row is checked through selectedAllCallback and stores
 * the ids in GiftManager. setItems turns those stored ids back into flags, and get/getNum read the
 * checked rows.
 */
package com.netease.shengbo.gift.ui.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemGiftHeaderMultiBinding
import com.netease.shengbo.gift.GiftManager
import com.netease.shengbo.live.room.meta.GroundInfo
import com.netease.shengbo.profile.Profile

class GiftMultiAdapter(val selectedAllCallback: (Boolean) -> Unit) :
    NovaRecyclerView.NovaAdapter<GroundInfo, MultiViewHolder>(), ISelectedUser {

    // 全部按钮状态    是：True      否：False
    private var buttonAll = false

    // Item 选中状态回调
    private val onItemClickListener = object : OnItemClickListener<Profile> {
        // Example: rows flagged true,false,true; clicking row 1 flips it, selectedId becomes all
        // three userIds, and 3 == 3 reports true.
        override fun onClick(view: View, position: Int, item: Profile) {
            //取反后统计
            selectedList[position].set(!selectedList[position].get())

            // Clearing first makes selectedId mirror only the current flags; without it ids would
            // pile up as duplicates.
            selectedId.clear()

            // Relies on flag index matching adapter position, so the ids come out in row order.
            selectedId.addAll(selectedList.mapIndexedNotNull { index, observableBoolean ->

                val user = getItem(index)
                if (observableBoolean.get()) {
                    user.userId
                } else {
                    null
                }
            })

            // 全部按钮状态更新，并回调
            buttonAll = selectedId.size == selectedList.size
            selectedAllCallback.invoke(buttonAll)

            // 记录选中
            GiftManager.controller.lastSelected.selectedId = selectedId
        }
    }

    // 全部按钮选中状态传递需要
    private val selectedId = arrayListOf<Long>()
    /**
     * Flags are shared with the bound views, so set() on one updates its row without a rebind.
     */
    private val selectedList = ArrayList<ObservableBoolean>(items.size)

    // 选中结果
    override fun get(): List<GroundInfo> {
        // Returns the GroundInfo of each flagged row, in row order.
        return selectedList.mapIndexedNotNull { index, observableBoolean ->

            val groundInfo = getItem(index)

            if (observableBoolean.get()) {
                groundInfo
            } else {
                null
            }
        }
    }

    override fun getNum() = selectedList.count { it.get() }

    override fun onCreateNormalViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder {
        val binding = ItemGiftHeaderMultiBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MultiViewHolder(binding)
    }

    override fun onBindNormalViewHolder(holder: MultiViewHolder, position: Int) {
        val item = getItem(position)
        // Every GroundInfo must carry a non-null user, or binding throws.
        holder.bind(position, item.user!!, selectedList[position], onItemClickListener)
    }

    override fun setItems(items: List<GroundInfo>?) {

        // Ids stored by earlier clicks are merged into selectedId before the flags are rebuilt.
        val last = GiftManager.controller.lastSelected.selectedId
        if (!last.isNullOrEmpty()) {
            // 恢复上次选中
            selectedId.addAll(last)
        }

        selectedList.clear()
        var n = 0;
        items?.forEach {
            val observableBoolean = ObservableBoolean()
            selectedList.add(observableBoolean)

            val check = selectedId.find { id -> id == it.userId }
            if (check != null) {
                observableBoolean.set(true)
                n++
            }
        }

        // 全部按钮状态初始化
        if (items != null) {
            // An empty list gives 0 == 0 and reports true; a null list clears the flags without
            // invoking the callback.
            buttonAll = n == items.size
            selectedAllCallback.invoke(buttonAll)
        }

        // Flags are built before the items reach the base adapter, so each bound position finds
        // its flag.
        super.setItems(items)
    }

    // 全部按钮动作，及 adapter item状态处理
    fun selectedAll(all: Boolean): Boolean {
        // While buttonAll is true the flags are left as they are and true is returned; otherwise
        // true checks every row and false restores each row from selectedId.
        if (buttonAll) {
            return true
        } else {
            if (all) {

                selectedList.forEach {
                    it.set(true)
                }
            } else {

                // item 选中状态处理
                items?.forEachIndexed { index, profile ->

                    val check = selectedId.find { id ->
                        id == profile.userId
                    }

                    selectedList[index].set(check != null)
                }
            }

            return all
        }
    }
}
