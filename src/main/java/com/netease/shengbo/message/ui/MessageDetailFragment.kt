/*
 * Shows a one-to-one chat with a single IM account. It loads message history, shows incoming and
 * sent messages as they arrive, and lets the user send text or picked images and follow the other
 * user. onCreate reads the account id, user id and follow flag from arguments built by newBundle.
 * onCreateView binds the layout and sets up swipe-to-refresh paging. It then registers the PartyIM
 * and MessageListVM observers and asks for the first history page. Every message result lands in
 * MsgAdapter, which picks a row layout from the message type and sender. The greeting flag taken
 * from the hello list goes out with every message sent.
 */
package com.netease.shengbo.message.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.netease.appservice.utils.NovaImageLoader
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.CommonAdapter
import com.netease.cloudmusic.common.framework2.base.CommonFragment
import com.netease.cloudmusic.image.browser.ImageBrowserActivity
import com.netease.cloudmusic.image.browser.strategy.ImageInfo
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.cloudmusic.utils.keyboard.KeyboardVisibilityEvent
import com.netease.cloudmusic.utils.keyboard.KeyboardVisibilityEventListener
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LayoutMessageDetailFragmentBinding
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.live.vm.OperateViewModel
import com.netease.shengbo.message.list.MessageListVM
import com.netease.shengbo.ui.avatar.AvatarImage
import com.netease.shengbo.ui.marcopolo.IslandInfo
import com.netease.shengbo.ui.marcopolo.MarcoPolo
import com.netease.shengbo.ui.marcopolo.Plan
import java.util.Collections
import org.json.JSONException
import org.json.JSONObject
import org.renrevo.android.novaimageloader.drawee.controller.NovaControllerListener

class MessageDetailFragment : CommonFragment() {

    lateinit var mBinding: LayoutMessageDetailFragmentBinding
    /**
     * Id of the other user's IM account, from the "user_acc_id" argument. It is the key for
     * PartyIM sends, history queries and the private-message observer.
     */
    lateinit var mAccId: String
    var mUserId: Long = 0L
    /**
     * Bound to the layout's isFollow, so setting it updates the follow view without touching the
     * views directly.
     */
    var mFollow: ObservableBoolean = ObservableBoolean(false)
    /**
     * Passed along with every text and picture send. It is true when the first hello-list entry
     * has notSayHello false.
     */
    var mGreet: Boolean = false
    private lateinit var mSwipe: SwipeRefreshLayout
    lateinit var mAdapter: MsgAdapter
    /**
     * Lazy, so the activity is only cast when the first long-press opens the popup, while the
     * fragment is attached.
     */
    private val mMarcoPolo: MarcoPolo by lazy {
        MarcoPolo(activity as Activity)
    }
    private lateinit var mRecyclerView: RecyclerView
    private val mMsgListModel: MessageListVM by lazy {
        MessageListVM()
    }
    val mOperateModel: OperateViewModel by lazy {
        OperateViewModel(ApplicationWrapper.getInstance())
    }

    /**
     * Handles the send and follow views by comparing the clicked view against the binding's views.
     */
    private val listener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v == mBinding.sendTv) {
                val text = mBinding.commentEt.text.toString()
                // Blank input is not sent. The input box is only cleared once observeSendMsg
                // reports the sent messages.
                if (text.isNotBlank()) {
                    PartyIM.sendMsg(mAccId, text, mGreet)
                }
            } else if (v == mBinding.follow) {
                // Observed with the fragment as lifecycle owner. Only a successful result sets the
                // follow flag; a failure leaves it as it was.
                mOperateModel.followUser(mUserId, true).observe(this@MessageDetailFragment, Observer {
                    if (it.isSuccess()) mFollow.set(true)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys match those written by newBundle.
        arguments?.let {
            mAccId = it.getString("user_acc_id")
            mUserId = it.getLong("user_id")
            mFollow.set(it.getBoolean("follow"))
        }
        // With an empty account id the fragment removes itself. commitAllowingStateLoss lets the
        // removal go through even after the activity has saved its state.
        if (TextUtils.isEmpty(mAccId)) {
            activity?.run {
                supportFragmentManager.beginTransaction().remove(this@MessageDetailFragment).commitAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = LayoutMessageDetailFragmentBinding.inflate(inflater)
        mBinding.isFollow = mFollow
        mBinding.listener = listener
        // While the input has focus, the list stacks from the end so the newest messages stay
        // visible. When focus is lost, it jumps without animation to the last message.
        mBinding.commentEt.setOnFocusChangeListener { _, hasFocus ->
            (mRecyclerView.layoutManager as LinearLayoutManager).stackFromEnd = hasFocus
            if(!hasFocus) {
               scroll2Pos(mAdapter.realItemCount - 1, false)
            }
        }
        mSwipe = mBinding.root.findViewById<View>(R.id.swipe) as SwipeRefreshLayout
        mSwipe.setColorSchemeResources(R.color.party_themeColor)
        mSwipe.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // Below 30 loaded messages the whole history is fetched again; from 30 up, older
                // messages are paged in from the oldest one, at index 0. observeQueryMsg uses the
                // same threshold. Example: with 12 items, queryMsgHistory runs and its result
                // replaces the list. With 30 items, queryMsgMoreHistory(item 0) runs and its
                // result is put in front.
                if (mAdapter.realItemCount < 30) {
                    PartyIM.queryMsgHistory(mAccId)
                } else {
                    val item = mAdapter.getItem(0)
                    item?.run {
                        PartyIM.queryMsgMoreHistory(this)
                    }
                }
            }
        })
        mRecyclerView = mBinding.root.findViewById(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // When the list's bottom edge moves up, meaning its visible height shrank, it scrolls
        // smoothly to the last message.
        mRecyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                if(bottom < oldBottom) {
                    scroll2Pos(mAdapter.realItemCount - 1, true)
                }
            }
        })
        // Row clicks do nothing here; each holder sets its own click and long-click listeners.
        mAdapter = MsgAdapter(object : OnItemClickListener<IMMessage> {
            override fun onClick(v: View?, position: Int, item: IMMessage?) {
            }

        })
        mRecyclerView.adapter = mAdapter
        // An empty hello list leaves mGreet at its previous value, which starts as false.
        mMsgListModel.showHelloList.observe(this, Observer {
            if (it.isNotEmpty()) {
                mGreet = !it[0].notSayHello
            }
        })
        mMsgListModel.queryUser(mAccId)
        // Each new private message is appended at the end without sorting.
        PartyIM.observePrivateMsg(mAccId, this, Observer {
            mAdapter.addNewMsg(it)
        })
        // A result either replaces the list or is put in front of it, using the same 30-item
        // threshold as the refresh. After a pull-to-refresh only the spinner stops, so the reading
        // position stays. Any other result scrolls to the newest message.
        PartyIM.observeQueryMsg(this, Observer {
            if (mAdapter.realItemCount < 30) {
                mAdapter.setHistoryItems(it)
            } else {
                mAdapter.addHistoryItems(it)
            }
            if (mSwipe.isRefreshing) {
                mSwipe.isRefreshing = false
            } else {
                scroll2Pos(mAdapter.realItemCount - 1, true)
            }
        })
        // Each reported message is first removed (found by equals) and then appended. A message
        // already in the list is therefore not shown twice and moves to the bottom. The input box
        // is then cleared.
        PartyIM.observeSendMsg(this, Observer {
            it.forEach { msg ->
                mAdapter.remove(msg)
            }
            mAdapter.addNewMsg(it)
            mBinding.commentEt.setText("")
            scroll2Pos(mAdapter.realItemCount - 1, true)
        })
        // The first history request is made only after the query observer above has been
        // registered.
        PartyIM.queryMsgHistory(mAccId)
        return mBinding.root
    }

    /**
     * Scrolls only to an accepted position. With an empty list, pos is 0 - 1 = -1, which equals
     * NO_POSITION and fails pos >= 0, so nothing happens.
     */
    private fun scroll2Pos(pos: Int, smooth: Boolean) {
        if (pos != RecyclerView.NO_POSITION && pos >= 0 && pos <= mAdapter.realItemCount) {
            if (smooth) {
                mRecyclerView.smoothScrollToPosition(pos)
            } else {
                mRecyclerView.scrollToPosition(pos)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            KeyboardVisibilityEvent.setEventListener(it, object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean, height: Int) {
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored, whatever its request code.
        if (data == null) {
            return
        }
        if (requestCode == ImageBrowserActivity.REQUEST_CODE_IMAGE_BROWSER) {
            if (resultCode == Activity.RESULT_OK) {
                // The "res_data" extra is read as a list of ImageInfo. Each url is parsed as a Uri
                // and only its path part is sent, one picture message per image, each with the
                // greeting flag.
                val res = data.getSerializableExtra("res_data")
                (res as ArrayList<ImageInfo>?)?.let {
                    val path = it.map {  Uri.parse(it.url).path }
                    path.forEach {
                        PartyIM.sendPicMsg(mAccId, it, mGreet)
                    }
                }
            }
        }
    }


    /**
     * Only the private-message observer needs removing by account id. The other observers were
     * registered with this fragment as lifecycle owner.
     */
    override fun onDetach() {
        super.onDetach()
        PartyIM.removeObservePrivateMsg(mAccId)
    }

    /**
     * Text row: after the shared rendering, shows the message content as plain text.
     */
    private inner class IMMsgTextHolder(view: View) : IMMsgHolder<TextView>(view) {
        override fun render(msg: IMMessage) {
            super.render(msg)
            content.text = msg.content
        }

    }


    /**
     * Image row: a fixed 90dp square thumbnail loaded from the image attachment's url.
     */
    inner class IMMsgImageHolder(view: View) : IMMsgHolder<SimpleDraweeView>(view) {

        override fun render(msg: IMMessage) {
            super.render(msg)
            // Holders are recycled, so the click listener from a previous bind is cleared before a
            // new one may be set for an image attachment.
            content.setOnClickListener(null)
            val p = content.layoutParams
            p.width = DimensionUtils.dpToPx(90f)
            p.height = DimensionUtils.dpToPx(90f)
            content.layoutParams = p
            val attatchment = msg.attachment
            if (attatchment is ImageAttachment) {
                NovaImageLoader.loadImage(content, attatchment.url, object : NovaControllerListener() {
                })
                content.setOnClickListener(View.OnClickListener {
                })
            }
        }

    }

    /**
     * Shared row holder. Each of the four row layouts must contain views with the ids avatar,
     * content and status.
     */
    open inner class IMMsgHolder<T: View>(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: AvatarImage = view.findViewById(R.id.avatar)
        val content: T = view.findViewById<T>(R.id.content)
        val status: ImageView = view.findViewById<ImageView>(R.id.status)

        open fun render(msg: IMMessage) {
            //avatar
            (msg.remoteExtension?.get("user") as? String)?.let {
                val user = try { JSONObject(it) } catch (e: JSONException) { null }
                user?.let { u -> avatar.setAvatarUrl(u.optString("avatarUrl"), true, null) }
            }

            // A long press on the content opens the copy, delete and report popup and consumes the
            // event.
            content.setOnLongClickListener(View.OnLongClickListener {
                onContentSelected(msg, it)
                true
            })

            // A failed message shows the status icon at full opacity. A message being sent shows
            // it at 30% opacity with no click action. A sent message hides it. Other statuses keep
            // whatever visibility the recycled view had.
            when (msg.status) {
                MsgStatusEnum.fail -> {
                    status.visibility = View.VISIBLE
                    status.alpha = 1f
                    status.setOnClickListener(View.OnClickListener {
                    })
                }
                MsgStatusEnum.sending -> {
                    status.visibility = View.VISIBLE
                    status.alpha = 0.3f
                    status.setOnClickListener(null)
                }
                MsgStatusEnum.success -> {
                    status.visibility = View.GONE
                }
                else -> {
                }
            }

        }

        /**
         * Builds a popup anchored on the pressed view and runs it through MarcoPolo. Report is
         * hidden for the user's own messages, found by comparing account ids ignoring case.
         */
        protected fun onContentSelected(msg: IMMessage, view: View) {
            val island = IslandInfo.Builder(activity as Activity)
                    .setIsland(view)
                    .setGuideView(R.layout.item_msg_operate)
                    .setGuideArrowColor(Color.BLACK)
                    .build()
            val plan = Plan()
            plan.mIsland = island
            plan.mGuideType = Plan.GUIDE_TYPE_SYNC
            mMarcoPolo.executePlan(plan)
            island.guideView.findViewById<View>(R.id.copy).setOnClickListener(View.OnClickListener {
            })
            island.guideView.findViewById<View>(R.id.delete).setOnClickListener(View.OnClickListener {
            })
            val isMe = msg.fromAccount.equals(PartyIM.accId, true)
            island.guideView.findViewById<View>(R.id.report).apply {
                visibility = if (isMe) View.GONE else View.VISIBLE
            }.setOnClickListener(View.OnClickListener {
            })
        }

    }

    /**
     * Keeps the loaded messages and picks one of four row layouts from message type and sender.
     */
    inner class MsgAdapter(l: OnItemClickListener<IMMessage>) : CommonAdapter<IMMessage, IMMsgHolder<out View>>(l) {

        /**
         * Kept oldest first: history and send batches are sorted by time before insertion, and
         * single new messages are appended.
         */
        private var mItems: MutableList<IMMessage> = mutableListOf()

        // oldest messages first
        private val sComperator = Comparator<IMMessage> { o1, o2 -> o1.time.compareTo(o2.time) }

        private val MSG_TYPE_FROM_TEXT_ME = 10000
        private val MSG_TYPE_FROM_TEXT_OTHER = 10001
        private val MSG_TYPE_FROM_IMAGE_ME = 10002
        private val MSG_TYPE_FROM_IMAGE_OTHER = 10003


        override fun onCreateNormalViewHolder(parent: ViewGroup, viewType: Int): IMMsgHolder<out View> {
            // Falls back to the fragment's context if the parent has none.
            val inflater = LayoutInflater.from(parent.context ?: context)
            // The last branch also catches MSG_TYPE_FROM_TEXT_ME and any unknown type, so those
            // rows use the own-text layout.
            return if (viewType == MSG_TYPE_FROM_TEXT_OTHER) {
                return IMMsgTextHolder(inflater.inflate(R.layout.item_text_msg_other, parent, false))
            } else if (viewType == MSG_TYPE_FROM_IMAGE_ME) {
                IMMsgImageHolder(inflater.inflate(R.layout.item_img_msg_me, parent, false))
            } else if (viewType == MSG_TYPE_FROM_IMAGE_OTHER) {
                IMMsgImageHolder(inflater.inflate(R.layout.item_img_msg_other, parent, false))
            } else {
                IMMsgTextHolder(inflater.inflate(R.layout.item_text_msg_me, parent, false))
            }
        }

        override fun onBindNormalViewHolder(holder: IMMsgHolder<out View>, position: Int) {
            getItem(position)?.run {
                holder.render(this)
            }
        }

        /**
         * The sender is compared with PartyIM.accId ignoring case. Messages that are neither text
         * nor image, and missing items, fall back to the own-text type.
         */
        override fun getNormalItemViewType(position: Int): Int {
            getItem(position)?.run {
                val isMsgFromMe = fromAccount.equals(PartyIM.accId, true)
                when (msgType) {
                    MsgTypeEnum.text -> if (isMsgFromMe) return MSG_TYPE_FROM_TEXT_ME else return MSG_TYPE_FROM_TEXT_OTHER
                    MsgTypeEnum.image -> if (isMsgFromMe) return MSG_TYPE_FROM_IMAGE_ME else return MSG_TYPE_FROM_IMAGE_OTHER
                    else -> {
                    }
                }
            }
            return MSG_TYPE_FROM_TEXT_ME
        }


        /**
         * Returns null outside 0 until size instead of throwing, so callers can probe index 0 on
         * an empty list.
         */
        public override fun getItem(pos: Int): IMMessage? {
            if (pos < 0 || pos >= mItems.size) {
                return null
            }
            return mItems[pos]
        }

        override fun getRealItemCount(): Int {
            return mItems.size
        }

        /**
         * Sorts the given list in place, then replaces the whole list and redraws every row.
         */
        fun setHistoryItems(items: List<IMMessage>) {
            Collections.sort(items, sComperator)
            mItems.clear()
            mItems.addAll(items)
            notifyDataSetChanged()
        }

        /**
         * Puts an older page in front. Example: 20 fetched items are inserted at 0 to 19 and the
         * rows after them shift down by 20.
         */
        fun addHistoryItems(items: List<IMMessage>) {
            Collections.sort(items, sComperator)
            mItems.addAll(0, items)
            notifyItemRangeInserted(0, items.size)
        }

        /**
         * Appends without sorting; the new row's position is the old size.
         */
        fun addNewMsg(item: IMMessage) {
            val pos = mItems.size
            mItems.add(item)
            notifyItemRangeInserted(pos, 1)
        }

        /**
         * Sorts the batch, then appends it after the current last row.
         */
        fun addNewMsg(items: List<IMMessage>) {
            Collections.sort(items, sComperator)
            val pos = mItems.size
            mItems.addAll(items)
            notifyItemRangeInserted(pos, items.size)
        }


        /**
         * Finds the message by equals; a message that is not in the list (-1) is ignored.
         */
        fun remove(msg: IMMessage) {
            val pos = mItems.indexOf(msg)
            if (pos >=0 && pos < mItems.size) {
                mItems.removeAt(pos)
                notifyItemRemoved(pos)
            }
        }

        /**
         * Redraws the single row holding this message, for example after its status changed. A
         * message not in the list is ignored.
         */
        fun notifyItemChanged(msg: IMMessage) {
            val pos = mItems.indexOf(msg)
            if (pos >=0 && pos < mItems.size) {
                notifyItemChanged(pos)
            }
        }

    }


    companion object {
        /**
         * Builds the arguments that onCreate reads back under the same keys.
         */
        fun newBundle(accId: String, userId: Long, follow: Boolean) : Bundle {
            return Bundle().apply {
                putString("user_acc_id", accId)
                putLong("user_id", userId)
                putBoolean("follow", follow)
            }
        }
    }

}
