/*
 * Drives the app's image browser under Robolectric against PNG files it writes into the cache
 * folder. One test opens it as a viewer: it checks the starting page, saves a picture into the
 * image work folder and closes the browser with a tap. The other opens it as a local picker with a
 * limit of one, then checks the size refusal, the limit, and the choice handed back on confirm.
 * Both launch from a plain activity that has been built and resumed, then build the browser from
 * the intent that launch started. The main looper is idled after each step so that clicks and page
 * changes have landed before anything is checked.
 */
package com.netease.shengbo.image

import com.netease.shengbo.host.StandInHost
import com.netease.shengbo.host.StandInHost.idle
import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.netease.appservice.workpath.WorkPath
import com.netease.cloudmusic.commonui.R
import com.netease.cloudmusic.image.browser.ImageBrowserActivity
import com.netease.cloudmusic.image.browser.strategy.BaseStrategy
import com.netease.cloudmusic.image.browser.strategy.ImageInfo
import com.netease.cloudmusic.image.browser.strategy.ShowImage
import com.netease.shengbo.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.time.Duration

/**
 * The image browser as the profile's picture wall opens it (swipe, save, tap to close) and as a
 * picker (select up to the limit, confirm hands the chosen pictures back).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStart.StartApplication::class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class ImageBrowserTest {

    /**
     * Read again on each use, so it is always the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Writes a square of side × side pixels as a PNG, all black because a new BufferedImage starts
     * at zero, and returns its path; calling again with the same name overwrites the file.
     */
    private fun picture(name: String, side: Int): String {
        val file = File(app.cacheDir, "$name.png")
        ImageIO.write(BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "png", file)
        return file.absolutePath
    }

    /** Opens the browser the way the caller's launch does. */
    private fun open(showImage: ShowImage): PartyImageBrowserActivity {
        // The browser is not running yet: started() idles, takes the next started intent, checks
        // that its class is the browser, and builds and resumes it from that intent.
        PartyImageBrowserActivity.launch(Robolectric.buildActivity(Activity::class.java).setup().get(), showImage)
        return StandInHost.started<PartyImageBrowserActivity>().get()
    }

    @Test
    fun pictureWallBrowserSwipesSavesAndClosesOnTap() {
        val urls = arrayListOf("file://" + picture("a", 300), "file://" + picture("b", 300))
        val showImage = ShowImage.open(urls)
        showImage.position = 1
        val browser = open(showImage)
        val pager = browser.findViewById<ViewPager2>(R.id.recyclerView)
        assertEquals(1, pager.currentItem)

        // Passing false jumps without the scroll animation, so one idle is enough to reach the
        // page.
        pager.setCurrentItem(0, false)
        idle()
        val save = browser.findViewById<View>(R.id.saveView)
        assertEquals(View.VISIBLE, save.visibility)
        // the app made its picture folder at start (WorkPath.checkAndCreateDir)
        File(WorkPath.get("Image")).mkdirs()
        // Only the toast is checked right away; the file is polled for below because it appears
        // later.
        save.performClick()
        assertEquals(browser.getString(R.string.image_startDownloadImage), StandInHost.lastToast())
        // The saved file is named after the URL string's hashCode, not after the picture's own
        // name.
        val saved = File(WorkPath.get("Image"), urls[0].hashCode().toString())
        StandInHost.await("picture saved") { saved.exists() }
        assertTrue(saved.length() > 0)
        idle()
        assertEquals(View.GONE, save.visibility)

        // a single tap on the picture closes the browser
        val page = (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(0)!!
        // A ViewPager2's child 0 is its inner RecyclerView, which is why the page is looked up
        // through it.
        val image = page.itemView.findViewById<View>(R.id.image)
        // A down and an up 10 ms apart at the same point make a single tap; moving the clock 500
        // ms outlasts the wait a tap detector keeps to tell a single tap from a double.
        val now = SystemClock.uptimeMillis()
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(browser.isFinishing)
    }

    @Test
    fun pickerSelectsUpToTheLimitAndConfirmReturnsTheChoice() {
        val showImage = ShowImage(BaseStrategy.Strategy_Local)
        showImage.images = arrayListOf(ImageInfo(picture("p0", 200)), ImageInfo(picture("p1", 200)),
            ImageInfo(picture("small", 50)))
        showImage.maxSelectedCount = 1
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PartyImageBrowserActivity.launch(host, showImage)
        // launch starts the browser for a result, so the test checks the request code and builds
        // the browser itself from that intent; its result intent can then be read back after it
        // finishes.
        val forResult = shadowOf(host).nextStartedActivityForResult
        assertEquals(ImageBrowserActivity.REQUEST_CODE_IMAGE_BROWSER, forResult.requestCode)
        val browser = Robolectric.buildActivity(PartyImageBrowserActivity::class.java, forResult.intent).setup().get()
        val pager = browser.findViewById<ViewPager2>(R.id.recyclerView)
        val select = browser.findViewById<View>(R.id.selectedButton)

        // a picture smaller than 100 px is refused
        pager.setCurrentItem(2, false)
        idle()
        // Page 2 holds the 50 px picture, so selecting it gives the size toast and leaves the
        // button unselected.
        select.performClick()
        idle()
        assertEquals(browser.getString(R.string.image_illegalImageSize), StandInHost.lastToast())
        assertFalse(select.isSelected)

        // Page 0 is 200 px, large enough, so it becomes the one selection.
        pager.setCurrentItem(0, false)
        idle()
        select.performClick()
        idle()
        assertTrue(select.isSelected)
        // the limit is reached: another picture can't be selected
        pager.setCurrentItem(1, false)
        // Page 1 shows neither selected nor enabled, because one picture already fills the limit.
        idle()
        assertFalse(select.isSelected)
        assertFalse(select.isEnabled)

        // The custom menu item confirms: the browser finishes with ActionConfirm as the result
        // type and the chosen ImageInfo list as the serializable data, which here is only picture
        // 0.
        shadowOf(browser).clickMenuItem(android.R.id.custom)
        assertTrue(browser.isFinishing)
        val result = shadowOf(browser).resultIntent
        assertEquals(ImageBrowserActivity.ActionConfirm, result.getIntExtra(ImageBrowserActivity.RES_TYPE, 0))
        @Suppress("UNCHECKED_CAST")
        val chosen = result.getSerializableExtra(ImageBrowserActivity.RES_DATA) as ArrayList<ImageInfo>
        assertEquals(listOf(showImage.images[0].url), chosen.map { it.url })
    }
}
