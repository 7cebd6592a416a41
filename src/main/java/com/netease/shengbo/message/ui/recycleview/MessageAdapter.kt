/*
 * Feeds a message list into a NovaRecyclerView. The list can hold an optional follow header row
 * and an optional hello header row, then the message items, or a single empty-state row when there
 * are none. The three setters and the delete callback each rebuild one shared dataList in that
 * fixed order and pass it to setItems. They draw on the cached followData, helloData and itemList,
 * so changing one section keeps the others. getNormalItemViewType maps each row's class to a type
 * constant, and onCreateNormalViewHolder maps that constant back to a holder.
 */
package com.netease.shengbo.message.ui.recycleview

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.BR
import com.netease.shengbo.databinding.ItemMessageBinding
import com.netease.shengbo.databinding.ItemMessageFollowRvBinding
import com.netease.shengbo.databinding.MessageEmptyItemBinding
import com.netease.shengbo.databinding.MessageHelloItemBinding
import com.netease.shengbo.message.meta.BaseMessageMeta
import com.netease.shengbo.message.meta.HelloMessageMeta
import com.netease.shengbo.message.meta.MessageEmptyData
import com.netease.shengbo.message.meta.MessageFollowMeta
import com.netease.shengbo.message.meta.MessageMetaItem
import com.netease.shengbo.message.ui.recycleview.viewholder.BaseMessageBindingVH
import com.netease.shengbo.message.ui.recycleview.viewholder.MessageEmptyVH
import com.netease.shengbo.message.ui.recycleview.viewholder.MessageFollowVH
import com.netease.shengbo.message.ui.recycleview.viewholder.MessageHelloVH
import com.netease.shengbo.message.ui.recycleview.viewholder.MessageVH

class MessageAdapter : NovaRecyclerView.NovaAdapter<BaseMessageMeta, BaseMessageBindingVH>() {

    companion object {

        /**
         * Row type ids returned by getNormalItemViewType; any type without its own branch in
         * onCreateNormalViewHolder falls through to a message holder, so TYPE_MESSAGE is never
         * matched by name.
         */
        const val TYPE_FOLLOW = 1001
        const val TYPE_MESSAGE = 1002
        const val TYPE_HELLO = 1003
        const val TYPE_EMPTY = 1004
    }
    private var followData: MessageFollowMeta? = null

    private var helloData: HelloMessageMeta? = null
    /**
     * Holds only the real messages, without header or empty rows; whether it is empty decides if
     * the empty row is shown and whether a delete applies.
     */
    private var itemList: MutableList<MessageMetaItem> = ArrayList()

    /**
     * One placeholder instance appended by every rebuild, so setEmptyText edits the same row
     * object that is displayed.
     */
    private var emptyData: MessageEmptyData = MessageEmptyData()

    private var dataList: MutableList<BaseMessageMeta>? = ArrayList()

    private val msgOpListener: MessageOperationListener = object : MessageOperationListener{
        // Asks the list to redraw the row at position.
        override fun markRead(position: Int, data: BaseMessageMeta?){
            if (items[position] is MessageMetaItem) {
                val messageItem = items[position] as MessageMetaItem
            }
            notifyItemChanged(position)
        }

        // Acts only if the row at position is one of the cached messages, so header and
        // placeholder rows are ignored. Example: follow, hello and one message at position 2;
        // deleting it empties itemList, so the rows are rebuilt as follow, hello, empty.
        override fun deleteMessage(position:Int, data: BaseMessageMeta?){
            val item = items[position]
            if (this@MessageAdapter.itemList.contains(item)) {
                // The row leaves both the displayed items and itemList, so a later setter rebuild
                // does not bring it back.
                getItems().remove(item)
                this@MessageAdapter.itemList.remove(item)
                if (this@MessageAdapter.itemList.isEmpty()){ //消息已全部删除，显示空态
                    dataList?.clear()
                    followData?.let {
                        dataList?.add(it)
                    }
                    helloData?.let {
                        dataList?.add(it)
                    }
                    dataList?.add(emptyData)
                    setItems(dataList)
                } else {
                    // Messages remain, so the shortened list is redrawn in full instead of
                    // rebuilt.
                    this@MessageAdapter.notifyDataSetChanged()
                }
            }
        }
    }
    override fun onCreateNormalViewHolder(parent: ViewGroup?, viewType: Int): BaseMessageBindingVH {

        return when (viewType) {
            TYPE_FOLLOW -> {
                MessageFollowVH(
                    ItemMessageFollowRvBinding.inflate(
                        LayoutInflater.from(parent?.context),
                        parent,
                        false
                    )
                )
            }

            TYPE_HELLO -> {
                MessageHelloVH(
                    MessageHelloItemBinding.inflate(LayoutInflater.from(parent?.context),
                        parent,
                        false)
                )
            }

            TYPE_EMPTY -> {
                MessageEmptyVH(
                    MessageEmptyItemBinding.inflate(LayoutInflater.from(parent?.context),
                        parent,
                        false)
                )
            }
            else -> {
                // Only message rows receive msgOpListener, so only they can report read and delete
                // actions with their position.
                MessageVH(msgOpListener, ItemMessageBinding.inflate(LayoutInflater.from(parent?.context), parent, false))
            }
        }
    }

    override fun onBindNormalViewHolder(holder: BaseMessageBindingVH?, position: Int) {
        // The item goes into layout variable BR.item and is flushed before bind(), so the holder runs
        // against views already filled. Every layout inflated here must declare that variable id.
        holder?.mBinding?.setVariable(BR.item, getItem(position))
        holder?.mBinding?.executePendingBindings()
        holder?.bind(position, getItem(position))
    }

    override fun getNormalItemViewType(position: Int): Int {
        // Any row that is not a header or the placeholder is treated as a message.
        return when (getItem(position)) {
            is MessageFollowMeta -> TYPE_FOLLOW
            is HelloMessageMeta -> TYPE_HELLO
            is MessageEmptyData -> TYPE_EMPTY
            else -> TYPE_MESSAGE
        }
    }
    /**
     * Replaces the message section. A null or empty list clears itemList and puts the empty row
     * under the headers; with only helloData set, the rows become hello, empty.
     */
    fun setMessageDataList(msgList: List<MessageMetaItem>?) {
        dataList?.clear()
        followData?.let {
            dataList?.add(it)
        }
        helloData?.let {
            dataList?.add(it)
        }
        if (!msgList.isNullOrEmpty()) {
            dataList?.addAll(msgList)
            itemList.clear()
            itemList.addAll(msgList)
        } else {
            itemList.clear()
            dataList?.add(emptyData)
        }
        setItems(dataList)
    }

    /**
     * Stores or clears the follow header, then rebuilds with the cached hello header and messages;
     * passing null removes the follow row.
     */
    fun setFollowData(followMeta: MessageFollowMeta?) {
        followData = followMeta
        dataList?.clear()
        if (followMeta!=null) {
            dataList?.add(followMeta)
        }
        helloData?.let {
            dataList?.add(it)
        }
        if (itemList.isEmpty()) {
            dataList?.add(emptyData)
        } else {
            dataList?.addAll(itemList)
        }
        setItems(dataList)
    }

    /**
     * Same rebuild as setFollowData but replaces the hello header, so the follow row keeps first
     * place.
     */
    fun setHelloData(helloMeta: HelloMessageMeta?) {
        helloData = helloMeta
        dataList?.clear()
        followData?.let {
            dataList?.add(it)
        }
        if (helloMeta!=null) {
            dataList?.add(helloMeta)
        }
        if (itemList.isEmpty()) {
            dataList?.add(emptyData)
        } else {
            dataList?.addAll(itemList)
        }
        setItems(dataList)
    }

    /**
     * Edits the shared placeholder without rebuilding or notifying the list.
     */
    fun setEmptyText(title: String) {
        emptyData.title = title
    }
}
