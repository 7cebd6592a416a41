/*
 * Builds the animation unit for a gift message. With no target list it returns one DynamicGift;
 * otherwise it returns a DynamicClusterGift holding one DynamicGift per target, each with its
 * target set and the same material, name and count.
 */
package com.netease.shengbo.gift.queue.dynamic.factory

import com.netease.shengbo.gift.queue.dynamic.DynamicAnim
import com.netease.shengbo.gift.queue.dynamic.DynamicClusterGift
import com.netease.shengbo.gift.queue.dynamic.DynamicGift
import com.netease.shengbo.im.message.GiftMessage

class GiftFactory {
    fun create(msg: GiftMessage): DynamicAnim<GiftMessage> {
        // 生成DynamicGift
        val targets = msg.targets
        return if (targets == null) { // 非群发
            createInner(msg)
        } else {
            // 群发
            val dynamicList = ArrayList<DynamicGift>()
            // An empty target list still takes this branch and yields a cluster with no members.
            targets.forEach { target ->
                createInner(msg).also { dy ->
                    dy.target = target
                    dynamicList.add(dy)
                }
            }
            DynamicClusterGift(msg, dynamicList)
        }
    }

    /**
     * 创建单个DynamicGift
     */
    private fun createInner(msg: GiftMessage): DynamicGift {
        return DynamicGift(msg).apply {
            val gift = msg.gift
            // Batch messages take their material from batchInfo and others from the gift's basic
            // resource; absent material gives type 0, an empty url and md5, and bottom 0f.
            val baseRes = if (msg.isBatch()) msg.batchInfo?.commonMaterialFile else gift.basicResource?.commonMaterialFile
            type = baseRes?.type ?: 0
            url = baseRes?.url ?: ""
            md5 = baseRes?.md5 ?: ""
            bottom = baseRes?.bottomF ?: 0f
            giftName = gift.name
            num = msg.count
        }
    }
}
