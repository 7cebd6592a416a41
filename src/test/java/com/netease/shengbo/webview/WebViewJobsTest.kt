/*
 * Tests the in-app browser and half-screen web dialogs against pages served by
 * StandInHost.server(). Robolectric's WebView runs no page script, so H5Page plays that part. It
 * fetches a page's HTML with the WebView's cookies and reads each button's bridge message from its
 * data-bridge attribute. It passes a message to the WebView's chrome client through onJsPrompt and
 * watches lastEvaluatedJavascript for the app's reply. Most tests first wait through awaitTable()
 * until H5Config points at the server's /h5/ paths. They then build EmbedBrowserActivity with a
 * page URL as the intent action, or route a link from a RoomHost activity so that it opens a
 * HalfWebViewDialog. Replies are matched by the seq and code fields in the evaluated script.
 */
package com.netease.shengbo.webview

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebView
import com.netease.appservice.router.KRouter
import com.netease.cloudmusic.share.RoomHost
import com.netease.shengbo.AppStart
import com.netease.shengbo.R
import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.host.StandInHost.await
import com.netease.shengbo.host.StandInHost.idle
import com.netease.shengbo.webview.config.H5Config
import com.netease.shengbo.webview.half.HalfWebViewDialog
import com.netease.shengbo.webview.half.meta.WebViewStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/**
 * Plays the part of the page engine that Robolectric's WebView lacks: reads the page the WebView
 * loads from the stand-in, hands a button's bridge message to the page's prompt() handler (the
 * fragment's chrome client) as the page's script does, and collects the scripts the app runs in it.
 */
object H5Page {
    /** The page as the WebView asks for it, with the cookies the app gave the WebView. */
    fun html(url: String): String = URL(url).openConnection().run {
        // A Cookie header is sent only when CookieManager holds cookies for the URL; the response
        // body is decoded as UTF-8.
        CookieManager.getInstance().getCookie(url)?.let { setRequestProperty("Cookie", it) }
        getInputStream().use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /** The bridge messages of the page's buttons, by label. */
    fun buttons(url: String): Map<String, String> =
        Regex("<button data-bridge='([^']*)'[^>]*>([^<]*)</button>").findAll(html(url)).associate {
            // Each match maps the button's text to its data-bridge value with five HTML entities
            // undone. &amp; is replaced last, so "&amp;quot;" comes out as "&quot;" rather than as
            // a quote mark. With a repeated label, associate keeps the later button.
            it.groupValues[2] to it.groupValues[1].replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
        }

    /**
     * getValue throws if the page at the WebView's current URL has no button with that label.
     */
    fun click(web: WebView, label: String) = prompt(web, buttons(web.url!!).getValue(label))

    /**
     * The prompt is delivered with an empty default value and a result whose completion is
     * ignored, so the app's effects are observed only through views, started intents and evaluated
     * scripts.
     */
    fun prompt(web: WebView, message: String) {
        shadowOf(web).webChromeClient.onJsPrompt(web, web.url, message, "",
            JsPromptResult(object : JsResult.ResultReceiver {
                override fun onJsResultComplete(result: JsResult) {}
            }))
    }

    /** Runs the main looper task by task until [done] holds for a script the app ran in the page. */
    fun awaitScript(web: WebView, done: (String) -> Boolean): String {
        val looper = shadowOf(Looper.getMainLooper())
        var seen: String? = null
        repeat(250) {
            // Tasks are run one at a time so that every script the app evaluates is seen before a
            // later one replaces it.
            while (!looper.isIdle) {
                looper.runOneTask()
                val js = shadowOf(web).lastEvaluatedJavascript
                // !== compares identity, so a newly evaluated script counts as new even when its
                // text equals the last one seen.
                if (js != null && js !== seen) {
                    seen = js
                    if (done(js)) return js
                }
            }
            // Up to 250 rounds with a 20 ms sleep after each drain, about five seconds, give
            // background work time to post back before the search fails with the last script seen.
            Thread.sleep(20)
        }
        throw AssertionError("no such script; last: $seen")
    }
}

/** The in-app browser, half-screen pages, the JS bridge and the H5 table, against the backend stand-in's pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
class WebViewJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun origin() = "http://" + StandInHost.server().domain()

    /**
     * Polls until the usermanager_html entry starts with this server's /h5/ prefix; the tests then
     * read other entries of the table as loaded.
     */
    private fun awaitTable() = await("H5 table") { H5Config.get("usermanager_html").startsWith("${origin()}/h5/") }

    private fun webView(fragment: WebViewFragment): WebView = fragment.requireView().findViewById(R.id.webView)

    private fun browser(intent: Intent): Pair<EmbedBrowserActivity, WebView> {
        val activity = Robolectric.buildActivity(EmbedBrowserActivity::class.java, intent).setup().get()
        // single() requires the activity to hold exactly one WebViewFragment, whose R.id.webView
        // is returned with the activity.
        return activity to webView(activity.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single())
    }

    @Test
    fun h5TableIsWrittenAndReadUnderOneName() {
        awaitTable()
        // The charge entry carries its toolbar style in the query. top_bar_bg_color=3C0045 appears
        // in the wallet test as toolbar colour 0xFF3C0045, the hex value with full alpha added.
        assertEquals("${origin()}/h5/charge?top_bar_bg_color=3C0045&nav_bar_tint_color=ffffff", H5Config.get("charge"))
        assertEquals("${origin()}/h5/st/cancelaccount.html", H5Config.get("cancelaccount_html"))
        assertEquals("${origin()}/h5/room", H5Config.get("share"))
    }

    @Test
    fun walletLinkOpensTheBrowserStyledByItsUrl() {
        val me = StandInHost.signIn()
        awaitTable()
        KRouter.routeInternal(app, H5Config.get("charge"))
        idle()
        // Routing the charge URL starts the browser. Its intent, taken from the application's next
        // started activity, builds the same activity under test.
        val (browser, web) = browser(shadowOf(app).nextStartedActivity)
        assertEquals(H5Config.get("charge"), web.url)
        // the page gets the signed-in user's cookies
        val page = H5Page.html(web.url!!)
        // The page is passed as the failure message so that a mismatch shows the HTML. Seeing the
        // nickname shows that the server received the signed-in user's cookies.
        assertTrue(page, page.contains("<title>充值</title>") && page.contains(StandInHost.server().store().user(me).nickname))
        assertEquals(0xFF3C0045.toInt(), (browser.immersiveHelper.toolbar!!.background as ColorDrawable).color)
    }

    @Test
    fun popupLinkOpensTheHalfPageAndThePageClosesIt() {
        awaitTable()
        val room = Robolectric.buildActivity(RoomHost::class.java).setup().get()
        // Routed from a RoomHost activity, the report link opens a HalfWebViewDialog inside that
        // activity's fragment manager.
        KRouter.routeInternal(room, H5Config.get("report"))
        idle()
        val half = room.supportFragmentManager.fragments.filterIsInstance<HalfWebViewDialog>().single()
        assertTrue(half.dialog!!.isShowing)
        val window = half.dialog!!.window!!.attributes
        // The report style's aspect ratio is 1.08, as urlStyleParsing checks, so the height is the
        // screen width times 1.08, truncated: a 320 px width gives 345.
        assertEquals((room.resources.displayMetrics.widthPixels * 1.08f).toInt(), window.height)
        val web = webView(half.childFragmentManager.fragments.filterIsInstance<WebViewFragment>().single())
        assertEquals(H5Config.get("report"), web.url)

        H5Page.click(web, "提交")
        // Clicking the submit label sends that button's bridge message; the test then waits until
        // no HalfWebViewDialog remains in the manager.
        await("half page closed") { room.supportFragmentManager.fragments.none { it is HalfWebViewDialog } }
    }

    @Test
    fun payCallFromTheChargePageIsAnswered() {
        awaitTable()
        val (_, web) = browser(Intent(app, EmbedBrowserActivity::class.java).setAction(H5Config.get("charge")))
        H5Page.click(web, "微信支付")
        // WeChat is not installed here: the payment fails, and the page hears it as the call's answer
        val answer = H5Page.awaitScript(web) { it.contains("_handleResult") }
        // The reply must name the button call's seq 2, with code 500 and success false.
        assertTrue(answer, answer.contains("\"seq\":2") && answer.contains("\"code\":500") && answer.contains("\"success\":false"))
    }

    @Test
    fun pagesTopButtonIsShownAndItsTapReachesThePage() {
        awaitTable()
        val (browser, web) = browser(Intent(app, EmbedBrowserActivity::class.java).setAction(H5Config.get("managerlist")))
        H5Page.click(web, "保存")
        StandInHost.clickText(browser.immersiveHelper.toolbar!!, "保存")
        // Clicking the page's button puts a toolbar button with the same label in place. Tapping
        // it evaluates exactly this _handleEvent script, with the event name and the label as
        // text.
        assertEquals("window.JSBridge && window.JSBridge._handleEvent(\"setTopButton\", {\"text\":\"保存\"})",
            shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun pageCallsWithoutTheExpectedParamsDoNotCrashTheBrowser() {
        awaitTable()
        val (browser, web) = browser(Intent(app, EmbedBrowserActivity::class.java).setAction(H5Config.get("managerlist")))
        H5Page.prompt(web, """{"handler":"navigator","method":"openURL","params":{},"seq":3}""")
        // An openURL call with empty params gets a code 400 reply for seq 3 while the browser
        // keeps running.
        H5Page.awaitScript(web) { it.contains("\"seq\":3") && it.contains("\"code\":400") }
        // a button given as bare text, not {"text": ...}: no toolbar button
        H5Page.prompt(web, """{"handler":"page","method":"setTopButton","params":"保存","seq":4}""")
        idle()
        // Params given as a plain string rather than an object leave the browser open and add no
        // toolbar button with that label.
        assertFalse(browser.isFinishing)
        assertFalse(StandInHost.shows(browser.immersiveHelper.toolbar!!, "保存"))
    }

    @Test
    fun bridgeAnswersOnlyTheAppsPages() {
        awaitTable()
        val bg = """{"handler":"playlive.popup","method":"bg","params":{"alpha":"1","color":"000000"},"seq":5}"""
        val (_, other) = browser(Intent(app, EmbedBrowserActivity::class.java).setAction("http://elsewhere.example/page"))
        H5Page.prompt(other, bg)
        idle()
        // A page outside the server's domain gets no reply at all: no script is evaluated for the
        // bg call.
        assertNull(shadowOf(other).lastEvaluatedJavascript)

        val (levels, own) = browser(Intent(app, EmbedBrowserActivity::class.java).setAction(H5Config.get("userlevel")))
        H5Page.prompt(own, bg)
        // On one of the app's own pages the same call gets code 200. Dropping color gives 400 and
        // an unknown handler gives 404, each matched by its own seq.
        H5Page.awaitScript(own) { it.contains("\"seq\":5") && it.contains("\"code\":200") }
        H5Page.prompt(own, """{"handler":"playlive.popup","method":"bg","params":{"alpha":"1"},"seq":6}""")
        H5Page.awaitScript(own) { it.contains("\"seq\":6") && it.contains("\"code\":400") }
        H5Page.prompt(own, """{"handler":"nothing","method":"x","seq":7}""")
        H5Page.awaitScript(own) { it.contains("\"seq\":7") && it.contains("\"code\":404") }
        // the page opens a half page of its own (playlive.popup open)
        H5Page.click(own, "等级说明")
        idle()
        // The page's half page opens inside the browser activity's own fragment manager, showing
        // the server's userservice page.
        val half = levels.supportFragmentManager.fragments.filterIsInstance<HalfWebViewDialog>().single()
        assertEquals("${origin()}/h5/st/userservice.html", webView(half.childFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()).url)
    }

    @Test
    fun urlStyleParsing() {
        assertNull(WebViewStyle.fromUrl("${origin()}/h5/room"))
        // A URL with no style parameter gives null, and so does a popupopen value that is not
        // valid JSON: %7B decodes to a lone "{".
        assertNull(WebViewStyle.fromUrl("${origin()}/h5/x?popupopen=%7Bbroken"))
        // fromUrl reads the style from the H5Config URL itself. This report style's 1.08 ratio is
        // the one the half-page height check depends on.
        val report = WebViewStyle.fromUrl(H5Config.get("report"))!!
        assertEquals(WebViewStyle.POSITION_BOTTOM, report.positionType)
        assertEquals(1.08f, report.aspectRatio)
        assertTrue(report.hasEditor && report.canClose)
        assertEquals(Color.TRANSPARENT, report.color)
        val ranking = WebViewStyle.fromUrl(H5Config.get("ranking"))!!
        assertEquals(0xFF9B05A7.toInt(), ranking.color)
        assertEquals(1f, ranking.alpha)
        assertFalse(ranking.hasEditor)
    }
}
