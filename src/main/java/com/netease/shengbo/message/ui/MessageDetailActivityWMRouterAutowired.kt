/*
 * Fills MessageDetailActivity's four routed fields from its intent extras, and is called on the
 * activity by inject.
 */
package com.netease.shengbo.message.ui

import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.service.ISyringe
import com.sankuai.waimai.router.service.SerializationService

class `MessageDetailActivity$$WMRouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = Router.getService(SerializationService::class.java)
        val substitute: MessageDetailActivity = `object` as MessageDetailActivity
        
        // A missing string extra gives null, so the elvis keeps the field's current value; the
        // boolean read below falls back to the current follow value in the same way.
        substitute.accId = substitute.getIntent().getStringExtra("EXTRA_STRING_MSG_ACC_ID") ?: substitute.accId
        
        substitute.userid = substitute.getIntent().getStringExtra("EXTRA_STRING_MSG_CONTACT_USERID") ?: substitute.userid
        
        substitute.nickname = substitute.getIntent().getStringExtra("EXTRA_STRING_MSG_CONTACT_NICKNAME") ?: substitute.nickname
        
        substitute.follow = substitute.getIntent().getBooleanExtra("EXTRA_BOOLEAN_MSG_CONTACT_FOLLOW_STATUS", substitute.follow)
        
    }
}
