/*
 * Shows recommended rooms followed by a hall section in one RecyclerView. dataList is what gets
 * displayed. recommendList and hallList keep the last input for each section, so setRecommendList
 * and setHallList each rebuild dataList from scratch, recommend items first and hall items second.
 * The item's class picks a view type code, and onCreateViewHolder maps that code to a holder and
 * binding. onBindViewHolder binds the item through data binding before the holder renders it.
 */
package com.netease.shengbo.maintab.recommend

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.netease.shengbo.BR
import com.netease.shengbo.databinding.HallItemBinding
import com.netease.shengbo.databinding.MoreItemBinding
import com.netease.shengbo.databinding.RoomEmptyItemBinding
import com.netease.shengbo.databinding.RoomItemBinding
import com.netease.shengbo.databinding.TitleItemBinding
import com.netease.shengbo.maintab.recommend.holder.BaseRecommendHolder
import com.netease.shengbo.maintab.recommend.holder.HallHolder
import com.netease.shengbo.maintab.recommend.holder.MoreHolder
import com.netease.shengbo.maintab.recommend.holder.RoomEmptyHolder
import com.netease.shengbo.maintab.recommend.holder.RoomItemHolder
import com.netease.shengbo.maintab.recommend.holder.TitleHolder
import com.netease.shengbo.maintab.recommend.model.HallData
import com.netease.shengbo.maintab.recommend.model.IRecommendData
import com.netease.shengbo.maintab.recommend.model.MoreData
import com.netease.shengbo.maintab.recommend.model.RoomData
import com.netease.shengbo.maintab.recommend.model.RoomEmptyData
import com.netease.shengbo.maintab.recommend.model.TitleData

class RecommendAdapter : RecyclerView.Adapter<BaseRecommendHolder>() {
    /**
     * Items currently shown; getItemCount, getItem and the position lookups all read it.
     */
    private var dataList: MutableList<IRecommendData>? = null
    /**
     * Last recommend input, kept so setHallList can put it back ahead of the halls.
     */
    private val recommendList: MutableList<IRecommendData>? = mutableListOf()
    /**
     * Last hall section as built by generateHallList, so it already holds the title and footer
     * items.
     */
    private val hallList: MutableList<IRecommendData>? = mutableListOf()
    /**
     * One shared title item; getHallTitlePosition locates the hall section by looking this item
     * up.
     */
    private val titleData: IRecommendData = TitleData(title = "声波大厅")
    private val noMoreData: IRecommendData =
        MoreData(title = "没有更多了哦~")

    // 获取数据
    val currentList: List<IRecommendData>?
        get() = dataList

    init {
        dataList = mutableListOf()
    }

    /**
     * Codes must match getItemViewType; any code not listed, 1005 included, gets a MoreHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecommendHolder {
        return when (viewType) {
            1001 -> RoomItemHolder(
                RoomItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            1002 -> RoomEmptyHolder(
                RoomEmptyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            1003 -> TitleHolder(
                TitleItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            1004 -> HallHolder(
                HallItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> MoreHolder(
                MoreItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: BaseRecommendHolder, position: Int) {
        holder.mBinding.setVariable(
            BR.item,
            getItem(position)
        )
        // Applies the binding at once so the views show this item before render runs.
        holder.mBinding.executePendingBindings()
        holder.render(getItem(position), position, null)
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    fun getItem(position: Int): IRecommendData? {
        return dataList?.let {
            // A position at or past the end gives null.
            if (position < itemCount) it[position] else null
        }
    }

    override fun getItemViewType(position: Int): Int {
        // when takes the first matching branch, so an item that is both RoomEmptyData and RoomData
        // gets 1002, not 1001.
        return when (val item = getItem(position)) {
            is RoomEmptyData -> 1002
            is RoomData -> 1001
            is TitleData -> 1003
            is MoreData -> 1005
            is HallData -> 1004
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Example: 3 rooms while hallList holds a title, 5 halls and a footer leave dataList at 10
     * items. Nothing is notified here, so the caller must refresh the view.
     */
    fun setRecommendList(list: List<IRecommendData>?) {
        dataList?.clear()
        // A null list skips this block: recommendList keeps its old items, yet they stay off the
        // display until setHallList adds them back.
        list?.let {
            recommendList?.clear()
            recommendList?.addAll(it)
            dataList?.addAll(it)
        }
        hallList?.let { dataList?.addAll(it) }
    }

    fun setHallList(list: List<IRecommendData>?) {
        dataList?.clear()
        recommendList?.let { dataList?.addAll(it) }
        list?.let {
            // Example: 150 halls become the title, the first 100 halls and the footer, 102 items.
            val tmp = generateHallList(it)
            hallList?.clear()
            hallList?.addAll(tmp)
            dataList?.addAll(tmp)
        }
    }

    // Title first, at most 100 halls, then the "no more" footer
    private fun generateHallList(hallList: List<IRecommendData>?): MutableList<IRecommendData> {
        val tmpList = mutableListOf<IRecommendData>()
        // No halls means no title or footer either.
        if (hallList.isNullOrEmpty()) return tmpList
        tmpList.add(titleData)
        if (hallList.size > 100) tmpList.addAll(hallList.subList(0, 100)) else tmpList.addAll(
            hallList
        )
        tmpList.add(noMoreData)
        return tmpList
    }

    fun addHall(item: HallData?, position: Int) {
    }

    /**
     * Clears only the display; recommendList and hallList keep their items for the next set call.
     */
    fun clear() {
        dataList?.clear()
    }

    fun getHallList() = hallList

    fun getHallTitlePosition(): Int {
        // indexOf compares with equals and gives -1 when no hall section is shown; with 3
        // recommend items ahead of it, the title sits at 3.
        return currentList?.indexOf(titleData) ?: -1
    }
}
