/*
 * Data-binding adapters that feed gift data into views: setGiftImage loads a gift image into a
 * Fresco view, setGiftPreview hands the icon and preview values to GiftDraweeView, and setBatchNum
 * passes the batch number to the send button.
 */
package com.netease.shengbo.gift.ui

import androidx.databinding.BindingAdapter

import com.facebook.drawee.view.DraweeView
import com.netease.cloudmusic.ditto.structure.DittoConst
import com.netease.cloudmusic.ditto.structure.ImageLoader
import com.netease.cloudmusic.ditto.structure.LoadRequest
import com.netease.shengbo.gift.meta.Gift
import com.netease.shengbo.gift.send.before.GiftSendButton
import com.netease.shengbo.gift.ui.panel.GiftDraweeView

@BindingAdapter("giftData", "preview")
fun setGiftImage(dv: DraweeView<*>, gift: Gift, preview: Boolean) {
    val icon = gift.basicResource?.thumbnailImg?.url ?: ""
    // The preview URL falls back to the thumbnail URL, and the thumbnail falls back to an empty
    // string, so a gift with no resources still reaches the loader.
    val url = gift.basicResource?.previewImg?.url ?: icon
    // Preview mode loads the chosen URL as animated WebP; otherwise the thumbnail loads as plain
    // WebP.
    if (preview) {
        ImageLoader.get().load(LoadRequest.load(DittoConst.ResourceType.AWebp).url(url).draweeView(dv))
    } else {
        ImageLoader.get().load(LoadRequest.load(DittoConst.ResourceType.Webp).url(icon).draweeView(dv))
    }
}

@BindingAdapter("giftPreview")
fun setGiftPreview(dv: GiftDraweeView, gift: Gift) {
    dv.setData(gift.iconUrl(), gift.iconMd5(), gift.previewUrl(), gift.previewMd5())
}

@BindingAdapter("app:batchNum")
fun setBatchNum(v: GiftSendButton, num: Int) {
    v.setBatchNum(num)
}
