/*
 * Binds one conversation row in the message list: it puts gender and level icons after the
 * nickname and wires the click and long-click actions. A click clears the contact's unread count
 * in PartyIM, hides the count badge and reports markRead to the listener. It then routes to the
 * message detail page, passing the contact's user id, nickname, follow status and account id. A
 * long click opens a dialog with mark-read and delete, and delete removes the contact from PartyIM
 * and calls deleteMessage.
 */
package com.netease.shengbo.message.ui.recycleview.viewholder

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.ui.drawable.MultiIconDrawable
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.R
import com.netease.shengbo.bottom.DialogHelper
import com.netease.shengbo.databinding.ItemMessageBinding
import com.netease.shengbo.drawable.LevelDrawable
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.message.meta.BaseMessageMeta
import com.netease.shengbo.message.meta.MessageMetaItem
import com.netease.shengbo.message.ui.recycleview.MessageOperationListener
import com.netease.shengbo.profile.Profile
import com.sankuai.waimai.router.core.UriRequest

class MessageVH(
    val listener: MessageOperationListener?,
    val binding: ItemMessageBinding
) : BaseMessageBindingVH(binding) {

    override fun bind(pos: Int, data: BaseMessageMeta?) {
        super.bind(pos, data)
        // When the meta is another type, item is null, so the row gets the female icon and no
        // level icon, and every extra sent on click is null.
        val item = data as? MessageMetaItem
        val drawableGender = if (item?.user?.userInfo?.gender == Profile.Gender.Male) {
            getContext().resources.getDrawable(R.drawable.ic_message_male)
        } else {
            getContext().resources.getDrawable(R.drawable.ic_message_female)
        }
        val drawableLevel = item?.user?.userInfo?.properties?.level?.let {
            LevelDrawable(itemView.context, it)
        }
        // Both icons are merged into one drawable, set on the end side of the nickname, with 8dp
        // of padding converted to pixels.
        val drawableArray = arrayOf(drawableGender, drawableLevel)
        val drawableMulti = MultiIconDrawable(*drawableArray)
        drawableMulti.setPadding(DimensionUtils.dpToPx(8f))

        binding.tvMessageItemNickname.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            drawableMulti,
            null
        )

        itemView.setOnClickListener {
            item?.contactId?.let {
                PartyIM.clearUnreadCount(
                    it
                )
            }
            // Local state changes at once, so the badge disappears without waiting for a reload;
            // markRead lets the listener update its own copy at pos.
            binding.tvMessageItemCount.visibility = View.GONE
            item?.unreadCount = 0
            listener?.markRead(pos, data)
            // 进入聊天室
            val uri = RouterConst.getUri(listOf("main/msg/detail"))
            val request = UriRequest(it.context, uri)

            request.putExtra(
                "EXTRA_STRING_MSG_CONTACT_USERID",
                item?.user?.userInfo?.userId
            )

            request.putExtra(
                "EXTRA_STRING_MSG_CONTACT_NICKNAME",
                item?.user?.userInfo?.nickName
            )

            request.putExtra(
                "EXTRA_BOOLEAN_MSG_CONTACT_FOLLOW_STATUS",
                item?.user?.followInfo?.followed
            )

            request.putExtra(
                "EXTRA_STRING_MSG_ACC_ID",
                item?.contactId
            )
            request.activityRequestCode(1001)

            KRouter.route(request)
        }
        itemView.setOnLongClickListener {
            // Mark-read is dropped only when contact.unreadCount is known and zero or below; if
            // contact or its count is null, the value falls back to 1 and both options stay.
            var items = arrayOf("标记已读", "删除")
            // Only offer "mark read" when the contact still has unread messages
            if ((item?.contact?.unreadCount ?: 1) <= 0) {
                items = arrayOf("删除")
            }
            // The callback matches on the chosen label's text, so these labels and the when
            // branches must stay identical.
            DialogHelper.materialArrayDialog(
                getContext(),
                "消息",
                items,
                null,
                -1,
                MaterialDialog.ListCallback { dialog: MaterialDialog?, view: View?, which: Int, text: CharSequence? ->
                    when (items[which]) {
                        "标记已读" -> {
                            // These are the same steps as the click path, without the navigation.
                            item?.contactId?.let {
                                PartyIM.clearUnreadCount(
                                    it
                                )
                            }
                            binding.tvMessageItemCount.visibility = View.GONE
                            item?.unreadCount = 0
                            listener?.markRead(pos, data)
                        }

                        "删除" -> {
                            // PartyIM deletes the contact only if it exists, but the listener is
                            // asked to drop the row either way.
                            item?.contact?.let { contact ->
                                PartyIM.deleteContact(contact)
                            }
                            listener?.deleteMessage(pos, data)
                        }
                    }
                }
            )
            // Returning true consumes the long press, so no click fires after it.
            return@setOnLongClickListener true
        }
    }

}
