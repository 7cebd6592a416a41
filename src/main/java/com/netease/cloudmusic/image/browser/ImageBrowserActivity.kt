/*
 * Shows a swipeable pager of images described by a strategy built from the launching intent. The
 * user can save the current image to the gallery, toggle it as selected, or confirm, and the
 * selected items are returned as the activity result. onCreate builds the binding, the strategy
 * and the immersive helper, then wires in the adapter, the ImageUIMeta flags and a page callback
 * that refreshes those flags for each page. Toggling a selection recounts through updateSelected
 * and redraws the menu, whose confirm item shows the count. Back and confirm both call complete to
 * set the result before finishing.
 */
package com.netease.cloudmusic.image.browser

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.view.MenuItemCompat
import androidx.viewpager2.widget.ViewPager2

import com.netease.cloudmusic.common.KServiceFacade
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.CommonActivity
import com.netease.cloudmusic.commonui.R
import com.netease.cloudmusic.commonui.databinding.ActivityImageBrowserBinding
import com.netease.cloudmusic.core.iimage.IImage
import com.netease.cloudmusic.image.browser.strategy.BaseStrategy
import com.netease.cloudmusic.image.browser.strategy.ImageInfo
import com.netease.cloudmusic.immersive.ImmersiveActivityHelper
import com.netease.cloudmusic.immersive.ImmersiveCallBack
import com.netease.cloudmusic.immersive.fullScreen
import com.netease.cloudmusic.utils.ToastHelper

import java.io.File

abstract class ImageBrowserActivity : CommonActivity(), ImmersiveCallBack {
    private lateinit var binding: ActivityImageBrowserBinding
    private lateinit var immersiveHelper: ImmersiveActivityHelper<ImageBrowserActivity, ImageActivityConfig>
    /**
     * Built from the intent in onCreate; it is null before that, which is why menu and count code
     * read it with null checks.
     */
    private var strategy: BaseStrategy? = null
    private val uiMeta = ImageUIMeta()
    /**
     * Cached selection total, written only by updateSelected; the toggle handler compares it
     * before and after to decide whether the menu needs redrawing.
     */
    private var selectedNumber = 0
    /**
     * Tapping an image closes the browser without calling complete, unlike back and confirm.
     */
    private val itemClickListener = object : OnItemClickListener<ImageInfo> {
        override fun onClick(view: View, position: Int, item: ImageInfo) {
            finish()
        }
    }

    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.saveView -> {
                val index = binding.recyclerView.currentItem
                val info = adapter.getItem(index)
                // The subclass decides the gallery file; if it already exists the image counts as
                // saved and nothing is downloaded.
                val path = getGalleryPath(info)
                val file = File(path)
                if (file.exists()) {
                    ToastHelper.showToast(R.string.image_alreadyIsExist)
                } else {
                    ToastHelper.showToast(R.string.image_startDownloadImage)
                    KServiceFacade.get(IImage::class.java).downloadImageAndAddToGallery(this@ImageBrowserActivity, info.url, file)
                    // Hides the download button as soon as the download starts, without waiting
                    // for it to succeed.
                    uiMeta.download.set(false)
                }
            }
            R.id.selectedButton -> {
                val index = binding.recyclerView.currentItem
                val info = adapter.getItem(index)
                // The new state is the inverse of the flag shown for the current page; only
                // turning selection on is size-checked.
                val selected = !uiMeta.selected.get()
                if (selected) {
                    // Only bounds are decoded from info.url as a local file, and a side of 1 to 99
                    // pixels blocks the selection, so an 80x500 image is refused. A failed decode
                    // leaves 0 or less, which passes.
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(info.url, options)
                    if (options.outWidth in 1..99) {
                        ToastHelper.showToast(R.string.image_illegalImageSize)
                        return@OnClickListener
                    }
                    if (options.outHeight in 1..99) {
                        ToastHelper.showToast(R.string.image_illegalImageSize)
                        return@OnClickListener
                    }
                }
                info.selected = selected
                uiMeta.selected.set(selected)
                // Captured before updateSelected so the menu is rebuilt only when the total really
                // changes.
                val oldNum = selectedNumber
                updateSelected()
                //刷新toolbar
                if (oldNum != selectedNumber) {
                    invalidateOptionsMenu()
                }
            }
        }
    }
    private val adapter = ImageAdapter(itemClickListener)

    protected open fun createImmersiveConfig(): ImageActivityConfig {
        return ImageActivityConfig(this)
    }

    override fun setContentView(layoutResID: Int) {
        setContentView(layoutInflater.inflate(layoutResID, null))
    }

    /**
     * Does not call super; the view goes to ImmersiveActivityHelper, and this is where
     * immersiveHelper is first assigned.
     */
    override fun setContentView(view: View?) {
        immersiveHelper = ImmersiveActivityHelper(createImmersiveConfig(), view)
    }

    override fun onToolbarClick(view: View) {
        //no op
    }

    protected open fun onIconClick() {
        back(true)
    }

    override fun onIconLongClick(view: View) {
        //no op
    }

    override fun onBackPressed() {
        back(false)
    }

    /**
     * Records the current selection with ActionBack first; the icon path finishes after the shared
     * transition, while system back calls super and ignores an IllegalStateException it throws.
     */
    protected open fun back(fromIcon: Boolean) {
        complete(ActionBack)
        if (fromIcon) {
            supportFinishAfterTransition()
        } else {
            try {
                super.onBackPressed()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onIconClick()
                true
            }
            android.R.id.custom -> {
                // With nothing selected, confirming takes the current page as the selection after
                // the same size check; a rejected image keeps the browser open.
                if (selectedNumber == 0) {//没选中配图的情况
                    val index = binding.recyclerView.currentItem
                    val info = adapter.getItem(index)
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(info.url, options)
                    if (options.outWidth in 1..99) {
                        ToastHelper.showToast(R.string.image_illegalImageSize)
                        return true
                    }
                    if (options.outHeight in 1..99) {
                        ToastHelper.showToast(R.string.image_illegalImageSize)
                        return true
                    }
                    info.selected = true
                }

                complete(ActionConfirm)
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        val local = strategy
        // The confirm item appears only when the strategy asks for it; its label gets a count
        // suffix, for example "(3)" when three images are selected.
        if (menu != null && local != null && local.showImage.strategy.needNotify) {
            var text = getString(local.showImage.strategy.rightButtonTextId)
            if (selectedNumber > 0) {
                text += "(${selectedNumber})"
            }
            val item = menu.add(Menu.NONE, android.R.id.custom, 1, text)
            MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityImageBrowserBinding.bind(
            layoutInflater.inflate(R.layout.activity_image_browser, null)
        )
        this.binding = binding
        strategy = BaseStrategy.create(intent)
        // A null result from BaseStrategy.create throws here.
        val thisStrategy = strategy!!
        if (thisStrategy.showImage.strategy.fullscreen) {
            window.fullScreen()
        }
        // Must run before customUI, because it assigns immersiveHelper.
        setContentView(binding.root)
        thisStrategy.customUI(binding, this.immersiveHelper)

        adapter.items = thisStrategy.showImage.images
        binding.recyclerView.adapter = adapter
        binding.setClickListener(onClickListener)
        binding.uiMeta = uiMeta
        // On each page, the download button shows only when the gallery file is missing, and the
        // selected flag mirrors the item.
        binding.recyclerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val info = adapter.getItem(position)
                val path = getGalleryPath(info)
                val file = File(path)
                uiMeta.download.set(!file.exists())
                uiMeta.selected.set(info.selected)
            }
        })
        // Counting before invalidateOptionsMenu lets the first menu show any preselected total;
        // the start page is set without smooth scrolling.
        updateSelected()
        binding.recyclerView.setCurrentItem(thisStrategy.showImage.position, false)
        invalidateOptionsMenu()
    }

    private fun updateSelected() {
        val num = adapter.getSelectedNum()
        // The full flag turns on once the count reaches maxSelectedCount, or 9 when there is no
        // strategy; for example, a limit of 9 with 9 selected sets it.
        uiMeta.full.set(num >= (strategy?.showImage?.maxSelectedCount ?: 9))
        selectedNumber = num
    }

    /**
     * Gathers the selected items in adapter order and always reports RESULT_OK, so callers tell
     * back from confirm by the RES_TYPE extra.
     */
    private fun complete(type: Int) {
        val data = Intent()
        val res = arrayListOf<ImageInfo>()
        adapter.items.forEach {
            if (it.selected) {
                res.add(it)
            }
        }
        data.putExtra(RES_TYPE, type)
        data.putExtra(RES_DATA, res)
        setResult(Activity.RESULT_OK, data)
    }

    /**
     * The zoom-out exit animation applies to every finish, including image taps and confirm.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.imagebrowse_zoom_out)
    }

    /**
     * Gives the gallery file for an image, used both to check whether it exists and as the
     * download target.
     */
    abstract fun getGalleryPath(info: ImageInfo): String

    companion object {

        const val REQUEST_CODE_IMAGE_BROWSER = 10013

        const val REQUEST_CODE_IMAGE_PICKER = 10014

        const val RES_TYPE = "res_type"

        const val RES_DATA = "res_data"

        /**
         * Values of the RES_TYPE extra: ActionBack for leaving, ActionConfirm for the menu
         * confirm.
         */
        const val ActionBack = 100

        const val ActionConfirm = 200

    }
}
