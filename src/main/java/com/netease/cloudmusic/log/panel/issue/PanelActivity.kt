/*
 * Detail screen for one issue, started by its launch helper, which packs the issue into the intent
 * as a serializable extra.
 */
package com.netease.cloudmusic.log.panel.issue

import android.content.Context
import android.content.Intent

import com.netease.cloudmusic.common.framework2.base.CommonActivity
import com.netease.cloudmusic.log.panel.issue.meta.Issue

class PanelActivity : CommonActivity() {
    companion object {
        private const val EXTRA_ISSUE = "extra_issue"

        @JvmStatic
        fun launch(context: Context, issue: Issue<Any>) {
            val intent = Intent(context, PanelActivity::class.java)
            // Lets callers pass any context, not only an activity, when starting this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_ISSUE, issue)
            context.startActivity(intent)
        }
    }

}
