/*
 * Opens the shared image browser for party images, passing a ShowImage through the intent. The
 * launch helpers build the intent and pick between a plain start and a start for result. They also
 * add a zoom-in transition when the caller is an Activity. getGalleryPath decides where an image
 * is saved.
 */
package com.netease.shengbo.image

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.netease.appservice.workpath.WorkPath
import com.netease.cloudmusic.image.browser.ImageBrowserActivity
import com.netease.cloudmusic.image.browser.strategy.ImageInfo
import com.netease.cloudmusic.image.browser.strategy.ShowImage
import com.netease.shengbo.R

import java.io.File

class PartyImageBrowserActivity: ImageBrowserActivity() {
    override fun getGalleryPath(info: ImageInfo): String {
        // The file name is the hashCode of the url, so the same url always maps to the same file
        // in the "Image" work directory.
        return WorkPath.get("Image") + File.separator + info.url.hashCode()
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, url: ArrayList<String>) {
            // Wraps the url list into a ShowImage and hands it to the second launch overload.
            val showImage = ShowImage.open(url)
            launch(context, showImage)
        }

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, showImage: ShowImage) {
            val intent = Intent(context, PartyImageBrowserActivity::class.java)
            intent.putExtra("extra_show_image", showImage)
            // A result is requested only when the strategy asks for a notification and the context
            // can receive results. Any other context gets a plain start.
            if (showImage.strategy.needNotify && context is Activity) {
                // An onActivityResult handler must match this request code.
                context.startActivityForResult(intent, ImageBrowserActivity.REQUEST_CODE_IMAGE_BROWSER)
            } else {
                context.startActivity(intent)
            }
            if (context is Activity) {
                context.overridePendingTransition(R.anim.imagebrowse_zoom_in, 0)
            }
        }
    }
}
