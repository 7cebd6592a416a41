/*
 * Shows an about screen built from its view binding, titled from resources, where tapping the
 * update control asks PartyUpdateManager to check for a newer version. The class is registered
 * with the router under the local/about path.
 */
package com.netease.shengbo.settings.about

import android.os.Bundle
import android.view.LayoutInflater
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.databinding.ActivityAboutBinding
import com.netease.shengbo.starter.PartyUpdateManager
import com.sankuai.waimai.router.annotation.RouterUri

@RouterUri(
        scheme = "shengbo",
        host = "ns",
        path = ["local/about"],
        priority = 1
)
class AboutActivity : PartyActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setTitle(R.string.about_title)
        binding.update.setOnClickListener {
            PartyUpdateManager.checkNewVersion(this, true) }
    }
}
