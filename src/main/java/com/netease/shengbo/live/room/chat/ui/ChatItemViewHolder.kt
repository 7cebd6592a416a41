/*
 * Binds one chat message into a ChatTextView row. It picks a gender colour for the sender and asks
 * the message for its full styled text. When the message wants an icon and the sender has a level,
 * it prefixes a level image span. setContentText then registers every ImageSpan drawable with the
 * view so that animated images can redraw it.
 */
package com.netease.shengbo.live.room.chat.ui

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.ui.span.CenterVerticalImageSpan
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.R
import com.netease.shengbo.databinding.ItemChatBinding
import com.netease.shengbo.im.AbsMessage

class ChatItemViewHolder(bind: ItemChatBinding) : ChatBaseViewHolder(bind.root) {

    /**
     * Cache passed to getChatIcon, which reuses slot 0 for the level drawable across binds of this
     * holder.
     */
    private val icons = Array<Drawable?>(5) { null }

    private val chatContent: ChatTextView = bind.chatContent

    init {
        val drawable = GradientDrawable()
        drawable.cornerRadius = DimensionUtils.dpToPxF(14F)
        drawable.setColor(chatContent.resources.getColor(R.color.white_10))
        chatContent.background = drawable
        chatContent.movementMethod = LocalLinkMovementMethod
    }

    override fun bind(
        position: Int,
        message: AbsMessage,
        onItemClickListener: OnItemClickListener<AbsMessage>
    ) {
        val profile = message.user
        // Colour handed to getFullContent; it is transparent when the profile is missing or is
        // neither male nor female.
        val color: Int = when {
            profile?.isMale() == true -> {
                resources.getColor(R.color.color_male)
            }
            profile?.isFemale() == true -> {
                resources.getColor(R.color.color_female)
            }
            else -> Color.TRANSPARENT
        }
        // When the message yields no content, the row shows its type number followed by a
        // placeholder label.
        val content = message.getFullContent(context, color)
            ?: "${message.type}暂无视觉"
        if (!message.needIcon() || profile == null) {
            chatContent.setContentText(content)
        } else {
            val icon = getChatIcon(context, profile, NamePlate.Level, icons)
            if (icon != null) {
                // The image span covers indices 0 to 4 with an exclusive end, hiding the four
                // letters and leaving the trailing space as a gap before the text.
                val iconText = "icon "
                val ssb = SpannableStringBuilder(iconText).append(content)
                val span = CenterVerticalImageSpan(icon)
                ssb.setSpan(
                    span, 0, iconText.length - 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                chatContent.setContentText(ssb)
            } else {
                chatContent.setContentText(content)
            }
        }
        itemView.setOnClickListener {
            onItemClickListener.onClick(it, position, message)
        }
    }
}

/**
 * 自动为[ChatTextView]添加[ImageSpan]中的动画
 * 这是一个hack,需要设置drawable CallBack
 */
fun ChatTextView.setContentText(content: CharSequence) {
    val ssb = SpannableStringBuilder(content)
    ssb.append(" ")
    // Only these two span-carrying types are scanned; any other CharSequence registers no
    // drawables.
    val spans: Array<ImageSpan>? = when (content) {
        is SpannableString -> {
            content.getSpans(0, content.length, ImageSpan::class.java)
        }
        is SpannableStringBuilder -> {
            content.getSpans(0, content.length, ImageSpan::class.java)
        }
        else -> {
            null
        }
    }
    if (spans != null) {
        spans.forEach { span ->
            val drawable = span.drawable
            if (drawable != null) {
                addDrawable(drawable)
            }
        }
    }
    setText(ssb)
}
