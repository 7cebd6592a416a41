/*
 * The URL travels as the intent's action. onCreate registers the broadcast receiver, checks the
 * URL, builds a container, and applies the title and URL styling. It then reuses or adds the
 * WebViewFragment. The receiver keeps the page's button JSON in topButton and rebuilds the menu,
 * the menu reads its "text", and a tap returns the whole JSON through the fragment's dispatcher.
 * System back walks the page's history first, and activity results are passed on to the fragment.
 */
package com.netease.shengbo.webview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.immersive.PartyImmersiveConfig
import org.json.JSONObject

/**
 * The full-screen in-app browser: hosts [WebViewFragment] for the URL given as the intent's
 * action (extra "title" sets the title), styled by the URL's parameters ([WebViewUIHelper]).
 * A page's `page.setTopButton` (broadcast "setTopButton") shows its button's text in the toolbar;
 * a tap sends the event "setTopButton" back to the page.
 */
class EmbedBrowserActivity : PartyActivityBase() {

    /**
     * lateinit: onCreate hands it to WebViewUIHelper, and reading it before createImmersiveConfig
     * has run would throw.
     */
    private lateinit var config: PartyImmersiveConfig

    private var webViewFragment: WebViewFragment? = null

    /**
     * Raw JSON params of the page's last setTopButton; null until one arrives.
     */
    private var topButton: String? = null

    private val topButtonReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without "params" sets null, which drops the button on the next menu
            // build.
            topButton = intent.getStringExtra("params")
            invalidateOptionsMenu()
        }
    }

    override fun createImmersiveConfig(): PartyImmersiveConfig {
        config = super.createImmersiveConfig()
        return config
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Context.RECEIVER_NOT_EXPORTED exists from API 33; with it only broadcasts from this app
        // reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(topButtonReceiver, IntentFilter("setTopButton"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(topButtonReceiver, IntentFilter("setTopButton"))
        }
        val url = intent.action
        // Registration comes before this early finish, so onDestroy's unregisterReceiver still
        // finds the receiver registered.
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
        // The !! holds because a null or empty action finished above.
        WebViewUIHelper(immersiveHelper, config).parseUrl(url!!)

        // After recreation the fragment manager restores the fragment under TAG_WEB, so it is
        // reused rather than added twice.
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
                // commitNow attaches the fragment before onCreate returns and before
                // webViewFragment is used.
                supportFragmentManager.beginTransaction().add(container.id, it, TAG_WEB).commitNow()
            }
        webViewFragment = fragment
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        topButton?.let {
            // Malformed JSON adds no item, while JSON without "text" gives optString's empty
            // string and an item with an empty title.
            val text = runCatching { JSONObject(it).optString("text") }.getOrNull() ?: return@let
            menu?.add(Menu.NONE, WebViewFragment.ITEM_RIGHT_BTN, 0, text)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == WebViewFragment.ITEM_RIGHT_BTN) {
            // The page gets back the full params it sent, not just the button text.
            webViewFragment?.mDispatcher?.dispatchEvent("setTopButton", topButton)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        unregisterReceiver(topButtonReceiver)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        webViewFragment?.processOnActivityResult(requestCode, resultCode, data)
    }

    override fun back(fromIcon: Boolean) {
        val fragment = webViewFragment
        // The toolbar icon always leaves the screen, while system back goes to the previous page
        // while the web view has one.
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
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
