/*
 * Shows a vertical list of strings in a bottom dialog whose background drawable is cleared, and
 * reports each tap to a callback supplied by the caller. onCreateViewInner inflates the list
 * layout and creates the adapter, so updateItems must run only after it; earlier calls touch an
 * uninitialized lateinit adapter and throw. The adapter keeps the array and rebinds every row on
 * each update. The click callback is read at tap time, so it can be set before or after the items.
 */
package com.netease.cloudmusic.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.netease.cloudmusic.commonui.R

abstract class CommonListDialog : CommonDialogFragment() {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: SimpleTextListAdapter

    /**
     * Stays null until setOnItemClickListener is called, and taps do nothing while it is null.
     */
    private var mOnItemClickListener: ((position: Int, item: String) -> Unit)? = null

    fun setOnItemClickListener(listener: ((position: Int, item: String) -> Unit)) {
        mOnItemClickListener = listener
    }

    override fun getDialogConfig(): BottomDialogConfig = super.getDialogConfig().apply {
        //消除dialog的background
        backgroundDrawable = null
    }

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_simple_list_window, container, false)
        mRecyclerView = view.findViewById(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mAdapter = SimpleTextListAdapter()
        mRecyclerView.adapter = mAdapter
        return view
    }

    /**
     * 更新类型数组
     */
    fun updateItems(arr: Array<String>) {
        mAdapter.setTypeArr(arr)
    }

    private inner class SimpleTextListAdapter : RecyclerView.Adapter<Holder>() {
        /**
         * Null until the first setTypeArr call, so getItemCount reports 0 and no row is bound
         * before then.
         */
        var mTypeArr: Array<String>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_common_list, null)
            return Holder(view)
        }

        override fun getItemCount(): Int {
            return mTypeArr?.size ?: 0
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Only the last row hides its divider, so no line shows under the list's end; with 3
            // items, position 2 is INVISIBLE and positions 0 and 1 stay VISIBLE.
            holder.diver.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
            holder.textView.text = mTypeArr!![position]
            holder.textView.setOnClickListener {
                // The position passed is the one captured at bind time; because setTypeArr rebinds
                // every row, it stays in step with the current array.
                mOnItemClickListener?.invoke(position, mTypeArr?.get(position) ?: "")
            }
        }

        fun setTypeArr(arr: Array<String>) {
            mTypeArr = arr
            // A full rebind is used because the new array may differ from the old one in both
            // length and content.
            notifyDataSetChanged()
        }
    }

    private inner class Holder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.text)
        val diver: View = itemView.findViewById(R.id.diver)
    }
}
