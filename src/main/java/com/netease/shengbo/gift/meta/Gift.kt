/*
 * Models a gift and derives its sending abilities from giftFlag, checked through GiftFlag,
 * together with which resources and batches are present. The resource accessors fall back to empty
 * strings when a resource is missing. updateIfNeeded preloads another gift's animation through
 * ImageLoader when its md5 differs from this gift's. delete asks the loader to remove this gift's
 * stored animation.
 */
package com.netease.shengbo.gift.meta

import android.graphics.drawable.Drawable
import android.util.Log
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.ditto.structure.ImageListener
import com.netease.cloudmusic.ditto.structure.ImageLoader
import com.netease.cloudmusic.ditto.structure.LoadRequest
import com.netease.shengbo.gift.GiftFlag
import java.io.Serializable

/**
 * 礼物
 */
data class Gift(override val id: Long) : Serializable, Packable {
    private var giftType: Int = 0
    var name: String = ""
    var description: String = ""
    var worth: Int = 0
    var basicResource: BaseResource? = null


    private var giftFlag: Int = 0

    var batchResource: List<BatchInfo>? = null
        set(value) {
            field = value
            // Recomputed on every assignment, so hasContinuousBatch is true only when some batch
            // has num 1; a null list gives false.
            hasContinuousBatch = value?.find { it.num == 1 } != null
        }

    /**
     * 是否含有连送批次
     */
    var hasContinuousBatch: Boolean = false

    fun isKnown(): Boolean {
        return giftType == 0
    }

    /**
     * 是否为动态礼物
     */
    fun isDynamic(): Boolean {
        // Needs both the dynamic flag and an animation file with a non-empty url of a recognized
        // type.
        return GiftFlag.isDynamic(giftFlag)
                && basicResource?.commonMaterialFile?.hasAnim() ?: false
    }

    fun isBatch(): Boolean {
        // Needs the batch flag and at least one batch entry; a null list counts as zero entries.
        return GiftFlag.isBatch(giftFlag)
                && batchResource?.size ?: 0 > 0
    }

    fun isContinuous(): Boolean {
        // A null batch list still allows continuous sending, while a non-null list needs an entry
        // with num 1.
        return GiftFlag.isContinuous(giftFlag) && (batchResource == null || hasContinuousBatch)
    }

    fun iconUrl(): String {
        return basicResource?.thumbnailImg?.url ?: ""
    }

    fun iconMd5(): String {
        return basicResource?.thumbnailImg?.md5 ?: ""
    }

    fun previewUrl(): String {
        return basicResource?.previewImg?.url ?: ""
    }

    fun previewMd5(): String {
        return basicResource?.previewImg?.md5 ?: ""
    }

    fun getBatchInfo(level: Int): BatchInfo? {
        // Returns the first entry with that level, or null when none matches or the list is null.
        return batchResource?.find { it.level == level }
    }

    fun updateIfNeeded(other: Gift, check: Boolean) {
        val context: ApplicationWrapper = ApplicationWrapper.getInstance()
        val g1Res = this.basicResource?.commonMaterialFile?.md5
        val g2Res = other.basicResource?.commonMaterialFile?.md5
        // With check set, a dynamic gift reloads even when both md5 values match; isDynamic is
        // evaluated on this gift, not on other.
        if (g1Res != g2Res || (check && isDynamic())) {
            // Returns early when the other gift has no animation file.
            val resource: AnimResource = other.basicResource?.commonMaterialFile ?: return
            // The preload uses other's resource, and the listener only logs the outcome.
            ImageLoader.get()
                .load(
                    LoadRequest.load(resource.type)
                        .url(resource.url).md5(resource.md5)
                        .preLoad(true)
                        .listener(object : ImageListener(context) {
                            override fun onLoadSuccess(request: LoadRequest, drawable: Drawable?) {
                                Log.d("Gift", ">>> anim, md5=${resource.md5} end")
                            }

                            override fun onLoadFailed(
                                request: LoadRequest,
                                throwable: Throwable
                            ) {
                                Log.d("Gift", ">>> anim, md5=${resource.md5} failed")
                            }

                        })
                )
        }
    }

    fun delete() {
        if (isDynamic()) {
            // Both non-null assertions hold because isDynamic already required both levels to be
            // present.
            val resource: AnimResource = this.basicResource!!.commonMaterialFile!!
            // Asks the loader to delete the stored file for this url and md5.
            ImageLoader.get()
                .load(
                    LoadRequest.load(resource.type)
                        .url(resource.url).md5(resource.md5)
                        .delete(true)
                )
        }
    }
}
