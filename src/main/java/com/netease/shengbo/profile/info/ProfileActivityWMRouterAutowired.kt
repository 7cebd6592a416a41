/*
 * Copies the "userId" long extra from the launching intent into ProfileActivity.userId, keeping
 * the field's current value (0 by default) when the extra is missing.
 */
package com.netease.shengbo.profile.info

import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.service.ISyringe
import com.sankuai.waimai.router.service.SerializationService

class `ProfileActivity$$WMRouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService =
            Router.getService(SerializationService::class.java)
        val substitute = target as ProfileActivity
        substitute.userId =
            substitute.intent.getLongExtra("userId", substitute.userId)
    }
}
