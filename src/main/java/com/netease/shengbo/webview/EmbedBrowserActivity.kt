package com.netease.shengbo.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig

/**
 * The full-screen in-app browser: hosts [WebViewFragment] for the URL given as the intent's
 * action (extra "title" sets the title), styled by the URL's parameters ([WebViewUIHelper]).
 */
class EmbedBrowserActivity : PartyActivityBase() {

    private lateinit var config: PartyImmersiveConfig

    private var webViewFragment: WebViewFragment? = null

    override fun createImmersiveConfig(): PartyImmersiveConfig {
        config = super.createImmersiveConfig()
        return config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.action
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        val container = FrameLayout(this).apply { id = R.id.embed_browser_container }
        setContentView(container)
        val title = intent.getStringExtra(EXTRA_TITLE)
        if (!TextUtils.isEmpty(title)) {
            setTitle(title)
        }
        WebViewUIHelper(immersiveHelper, config).parseUrl(url!!)

        val fragment = supportFragmentManager.findFragmentByTag(TAG_WEB) as? WebViewFragment
            ?: WebViewFragment().also {
                it.arguments = Bundle().apply {
                    putString(WebViewFragment.BUNDLE_INITIAL_URL, url)
                    putBoolean(WebViewFragment.BUNDLE_SHOW_PROGRESS_BAR, true)
                    putBoolean(WebViewFragment.BUNDLE_SHOW_LOAD_VIEW, false)
                }
                if (!TextUtils.isEmpty(title)) {
                    it.setTitleUnspecified(false)
                }
                supportFragmentManager.beginTransaction().add(container.id, it, TAG_WEB).commitNow()
            }
        webViewFragment = fragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewFragment?.processOnActivityResult(requestCode, resultCode, data)
    }

    override fun back(fromIcon: Boolean) {
        val fragment = webViewFragment
        if (!fromIcon && fragment != null && fragment.canGoBack()) {
            fragment.processWebViewGoBack()
            return
        }
        super.back(fromIcon)
    }

    companion object {
        const val EXTRA_TITLE = "title"
        private const val TAG_WEB = "EmbedBrowserActivity.web"

        @JvmStatic
        fun launch(context: Context?, url: String?) {
            context ?: return
            if (TextUtils.isEmpty(url)) return
            val intent = Intent(context, EmbedBrowserActivity::class.java).setAction(url)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
