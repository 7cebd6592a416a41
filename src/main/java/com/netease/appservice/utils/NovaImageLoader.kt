/*
 * Wraps the image service registered with ServiceFacade behind one object, so callers pick a
 * preset instead of passing about sixteen loading options. View-bound presets call the private
 * loadImage, which passes them to the view-bound loadImageLowToHighRes and then to IImage.
 * View-less presets return a DataSource through a six-argument overload of the same name. The save
 * helpers write to a temporary sibling file, sync it and rename it into place, so they do not
 * depend on the service. Every service call uses !!, so IImage must be registered before any
 * method other than init, the save helpers and getUriStringForPath runs.
 */
package com.netease.appservice.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import com.facebook.datasource.DataSource
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.DraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.netease.appservice.domain.PartyDomainConfig
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.core.iimage.IImage
import com.netease.cloudmusic.core.image.ImageFacade
import com.netease.cloudmusic.ditto.structure.ImageLoader
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor
import org.renrevo.android.novaimageloader.drawee.controller.NovaControllerListener
import org.renrevo.android.novaimageloader.imagepipeline.postprocessors.NovaBlurPostProcessor

@Suppress("MemberVisibilityCanBePrivate", "unused")
object NovaImageLoader{

    /**
     * Passes the image cache path to ImageFacade with a fixed cache name, two backup hosts and the
     * release domain from PartyDomainConfig. It then hands the second path to ImageLoader; the two
     * paths configure separate components.
     */
    fun init(context: Context, pathImage: String, pathImageLoader: String) {
        val backupUrlDomainList = HashSet<String>().apply {
            add("p5.music.126.net")
            add("p6.music.126.net")
        }
        ImageFacade.init(
            context, pathImage, "ImageCache", backupUrlDomainList, PartyDomainConfig.getInstance().appReleaseDomain, "thumbnail", "z")
        ImageLoader.get().init(pathImageLoader)
    }

    /**
     * Member extension that forwards to the three-argument loadImage with the listener left at its
     * default of null.
     */
    fun DraweeView<*>.loadImage(uri: String?) {
        loadImage(this, uri)
    }

    /**
     * Default static preset: the URI is mutable, the bitmap cap is 2048, there is no download file
     * and no blur (radius 0), forceStatic is true, the last frame is not used and long-image
     * decoding is off (ratio 0, no rect or scale type).
     */
    fun loadImage(
        draweeView: DraweeView<*>,
        uri: String?,
        novaControllerListener: NovaControllerListener? = null
    ) {
        loadImage(
            draweeView,
            uri,
            true,
            2048f,
            false,
            0,
            true,
            false,
            0f,
            null,
            null,
            novaControllerListener
        )
    }

    /**
     * Differs from the default only in two ways: uriMutable is false and useLastFrame is true,
     * with forceStatic still on. The caller gets no listener.
     */
    fun loadImageWithLastFrame(draweeView: DraweeView<*>, uri: String) {
        loadImage(
            draweeView,
            uri,
            false,
            2048f,
            false,
            0,
            true,
            true,
            0f,
            null,
            null,
            null
        )
    }

    /**
     * Same as the listener overload below, with no listener.
     */
    fun loadImageWithDownloadFile(draweeView: DraweeView<*>, uri: String) {
        loadImageWithDownloadFile(draweeView, uri, null)
    }

    /**
     * Default preset with retrievalDownloadFile set to true. Everything else matches loadImage.
     */
    fun loadImageWithDownloadFile(
        draweeView: DraweeView<*>,
        uri: String,
        novaControllerListener: NovaControllerListener?
    ) {
        loadImage(
            draweeView,
            uri,
            true,
            2048f,
            true,
            0,
            true,
            false,
            0f,
            null,
            null,
            novaControllerListener
        )
    }

    /**
     * Default preset with the caller's blurRadius in place of 0. A radius of 0 gives the same
     * arguments as loadImage.
     */
    fun loadBlurImage(draweeView: DraweeView<*>, uri: String, blurRadius: Int) {
        loadImage(
            draweeView,
            uri,
            true,
            2048f,
            false,
            blurRadius,
            true,
            false,
            0f,
            null,
            null,
            null
        )
    }

    fun loadBlurImageWithDownloadFile(draweeView: DraweeView<*>, uri: String, blurRadius: Int) {
        loadBlurImageWithDownloadFile(draweeView, uri, blurRadius, null)
    }

    /**
     * Combines the download-file flag with the caller's blur radius. Every other argument matches
     * the default preset.
     */
    fun loadBlurImageWithDownloadFile(
        draweeView: DraweeView<*>,
        uri: String,
        blurRadius: Int,
        novaControllerListener: NovaControllerListener?
    ) {
        loadImage(
            draweeView,
            uri,
            true,
            2048f,
            true,
            blurRadius,
            true,
            false,
            0f,
            null,
            null,
            novaControllerListener
        )
    }

    /**
     * Animated preset: forceStatic is false and uriMutable is false, and the rest keeps the
     * defaults.
     */
    fun loadAnimatedImage(
        draweeView: DraweeView<*>,
        uri: String,
        novaControllerListener: NovaControllerListener
    ) {
        loadImage(
            draweeView,
            uri,
            false,
            2048f,
            false,
            0,
            false,
            false,
            0f,
            null,
            null,
            novaControllerListener
        )
    }

    /**
     * Sets the cap to Int.MAX_VALUE converted to Float (about 2.147e9) rather than 2048, and turns
     * forceStatic off. The URI stays mutable.
     */
    fun loadImageWithoutSizeLimit(
        draweeView: DraweeView<*>,
        uri: String,
        novaControllerListener: NovaControllerListener
    ) {
        loadImage(
            draweeView,
            uri,
            true,
            Int.MAX_VALUE.toFloat(),
            false,
            0,
            false,
            false,
            0f,
            null,
            null,
            novaControllerListener
        )
    }

    /**
     * The only single-URI preset that supplies longImageRatio, viewRect and scaleType. It keeps
     * the 2048 cap and turns forceStatic off.
     */
    fun loadImageAndRegionDecodeLongImage(
            draweeView: DraweeView<*>,
            uri: String,
            longImageRatio: Float,
            viewRect: RectF,
            scaleType: ScalingUtils.ScaleType,
            novaControllerListener: NovaControllerListener
    ) {
        loadImage(
                draweeView,
                uri,
                true,
                2048f,
                false,
                0,
                false,
                false,
                longImageRatio,
                viewRect,
                scaleType,
                novaControllerListener
        )
    }

    /**
     * Funnel for the single-URI presets. lowResUri is null, and maxBitmapSize, forceStatic and
     * longImageRatio are copied into the three ForLow arguments, so the low-res slot never has
     * settings that differ from the main image.
     */
    private fun loadImage(
        draweeView: DraweeView<*>?,
        uri: String?,
        uriMutable: Boolean,
        maxBitmapSize: Float,
        retrievalDownloadFile: Boolean,
        blurRadius: Int,
        forceStatic: Boolean,
        useLastFrame: Boolean,
        longImageRatio: Float,
        viewRect: RectF?,
        scaleType: ScalingUtils.ScaleType?,
        novaControllerListener: NovaControllerListener?
    ) {
        loadImageLowToHighRes(
            draweeView,
            null,
            uri,
            uriMutable,
            maxBitmapSize,
            retrievalDownloadFile,
            blurRadius,
            forceStatic,
            useLastFrame,
            longImageRatio,
            viewRect,
            scaleType,
            novaControllerListener,
            maxBitmapSize,
            forceStatic,
            longImageRatio
        )
    }

    fun loadImageLowToHighResWithDownloadFile(
        draweeView: DraweeView<*>,
        lowResUri: String,
        highResUri: String
    ) {
        loadImageLowToHighResWithDownloadFile(draweeView, lowResUri, highResUri, null)
    }

    /**
     * Both images are capped at 2048 and kept static, with the download-file flag on. The low-res
     * slot gets ratio 0f, as do the presets that pass no viewRect.
     */
    fun loadImageLowToHighResWithDownloadFile(
        draweeView: DraweeView<*>,
        lowResUri: String,
        highResUri: String,
        novaControllerListener: NovaControllerListener?
    ) {
        loadImageLowToHighRes(
            draweeView,
            lowResUri,
            highResUri,
            true,
            2048f,
            true,
            0,
            true,
            false,
            0f,
            null,
            null,
            novaControllerListener,
            2048f,
            true,
            0f
        )
    }

    /**
     * The high-res image may animate (forceStatic false) and uses the caller's longImageRatio and
     * rect. The low-res image is forced static with ratio 0f, so only the high-res image receives
     * the long-image values. lowResUri may be null here.
     */
    fun loadAnimatedImageLowToHighResAndRegionDecodeLongImage(
        draweeView: DraweeView<*>,
        lowResUri: String?,
        highResUri: String,
        uriMutable: Boolean,
        longImageRatio: Float,
        viewRect: RectF,
        scaleType: ScalingUtils.ScaleType,
        novaControllerListener: NovaControllerListener
    ) {
        loadImageLowToHighRes(
            draweeView,
            lowResUri,
            highResUri,
            uriMutable,
            2048f,
            false,
            0,
            false,
            false,
            longImageRatio,
            viewRect,
            scaleType,
            novaControllerListener,
            2048f,
            true,
            0f
        )
    }

    /**
     * Only the high-res image is uncapped (Int.MAX_VALUE as Float). The low-res image stays capped
     * at 2048 and static, so a small placeholder cannot decode at unlimited size.
     */
    fun loadAnimatedImageLowToHighResWithoutSizeLimit(
        draweeView: DraweeView<*>,
        lowResUri: String,
        highResUri: String,
        uriMutable: Boolean,
        novaControllerListener: NovaControllerListener
    ) {
        loadImageLowToHighRes(
            draweeView,
            lowResUri,
            highResUri,
            uriMutable,
            Int.MAX_VALUE.toFloat(),
            false,
            0,
            false,
            false,
            0f,
            null,
            null,
            novaControllerListener,
            2048f,
            true,
            0f
        )
    }

    /**
     * Forwards all sixteen arguments unchanged and in the same order. Changing the order here
     * would silently swap the Float or Boolean settings, because several of them share a type. The
     * !! throws NullPointerException if no IImage is registered.
     */
    private fun loadImageLowToHighRes(
        draweeView: DraweeView<*>?,
        lowResUri: String?,
        highResUri: String?,
        uriMutable: Boolean,
        maxBitmapSize: Float,
        retrievalDownloadFile: Boolean,
        blurRadius: Int,
        forceStatic: Boolean,
        useLastFrame: Boolean,
        longImageRatio: Float,
        viewRect: RectF?,
        scaleType: ScalingUtils.ScaleType?,
        novaControllerListener: NovaControllerListener?,
        maxBitmapSizeForLow: Float,
        forceStaticForLow: Boolean,
        longImageRatioForLow: Float
    ) {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        iImage.loadImageLowToHighRes(
            draweeView,
            lowResUri,
            highResUri,
            uriMutable,
            maxBitmapSize,
            retrievalDownloadFile,
            blurRadius,
            forceStatic,
            useLastFrame,
            longImageRatio,
            viewRect,
            scaleType,
            novaControllerListener,
            maxBitmapSizeForLow,
            forceStaticForLow,
            longImageRatioForLow
        )
    }

    /**
     * The view-less variants below do not touch a view. The result arrives through the listener
     * and the returned DataSource instead. This one has no low-res URI, no download file and no
     * blur.
     */
    fun loadImage(
        uri: String,
        novaControllerListener: NovaControllerListener
    ): DataSource<*> {
        return loadImageLowToHighRes(null, uri, false, 0, novaControllerListener, null)
    }

    fun loadImageWithDownloadFile(
        uri: String,
        novaControllerListener: NovaControllerListener
    ): DataSource<*> {
        return loadImageLowToHighRes(null, uri, true, 0, novaControllerListener, null)
    }

    /**
     * Same as the overload above, with the caller's Executor passed through. The two-argument form
     * passes null.
     */
    fun loadImageWithDownloadFile(
        uri: String,
        novaControllerListener: NovaControllerListener,
        executor: Executor
    ): DataSource<*> {
        return loadImageLowToHighRes(null, uri, true, 0, novaControllerListener, executor)
    }

    fun loadImageLowToHighResWithDownloadFile(
        lowResUri: String,
        highResUri: String,
        novaControllerListener: NovaControllerListener,
        executor: Executor
    ): DataSource<*> {
        return loadImageLowToHighRes(lowResUri, highResUri, true, 0, novaControllerListener, executor)
    }

    /**
     * Low-to-high load with download file and blur. The executor is null.
     */
    fun loadBlurImageLowToHighResWithDownloadFile(
        lowResUri: String,
        highResUri: String,
        blurRadius: Int,
        novaControllerListener: NovaControllerListener
    ): DataSource<*> {
        return loadImageLowToHighRes(lowResUri, highResUri, true, blurRadius, novaControllerListener, null)
    }

    fun loadBlurImage(
        uri: String,
        blurRadius: Int,
        novaControllerListener: NovaControllerListener
    ): DataSource<*> {
        return loadImageLowToHighRes(null, uri, false, blurRadius, novaControllerListener, null)
    }

    /**
     * Overload chosen by its six-argument signature; it shares the name of the view-bound funnel.
     * It returns the service's DataSource directly.
     */
    private fun loadImageLowToHighRes(
        lowResUri: String?,
        highResUri: String?,
        retrievalDownloadFile: Boolean,
        blurRadius: Int,
        novaControllerListener: NovaControllerListener?,
        executor: Executor?
    ): DataSource<*> {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        return iImage.loadImageLowToHighRes(lowResUri, highResUri, retrievalDownloadFile, blurRadius, novaControllerListener, executor)
    }

    /**
     * Forwards the bitmap and radius to the service. What happens to the bitmap is decided there.
     */
    fun blur(bitmap: Bitmap, radius: Int) {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        iImage.blur(bitmap, radius)
    }

    /**
     * Same as the radius form, but the blur settings come from a NovaBlurPostProcessor.
     */
    fun blur(bitmap: Bitmap, processor: NovaBlurPostProcessor) {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        iImage.blur(bitmap, processor)
    }

    fun downloadImage(url: String, file: File): Boolean {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        return iImage.downloadImage(url, file)
    }

    /**
     * Passes the caller's forceDownload flag through. The two-argument form calls a separate
     * service overload.
     */
    fun downloadImage(
        url: String,
        file: File,
        forceDownload: Boolean
    ): Boolean {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        return iImage.downloadImage(url, file, forceDownload)
    }

    fun downloadImageAndAddToGallery(
        context: Context,
        url: String,
        file: File
    ) {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        iImage.downloadImageAndAddToGallery(context, url, file)
    }

    /**
     * Returns true at once when the target already exists, even if data is null, and never
     * overwrites the file. Null or empty data gives false. Any exception is printed and gives
     * false.
     */
    fun saveImageData(data: ByteArray?, file: File): Boolean {
        if (file.exists()) {
            return true
        } else if (data == null || data.isEmpty()) {
            return false
        }
        var os: FileOutputStream? = null
        return try {
            // The temp file is created in the target's own directory so the later rename stays in
            // one directory. File.createTempFile throws IllegalArgumentException for a prefix
            // shorter than three characters, so a target named "ab" ends in the catch and returns
            // false.
            val tmp = File.createTempFile(file.name, ".tmp", file.parentFile)
            os = FileOutputStream(tmp)
            val fd = os.fd
            os.write(data)
            os.flush()
            // Syncs the written bytes to storage before the rename, so the target name is not
            // expected to point at a partly written file.
            fd.sync()
            // Closed before renaming. On success the close in finally then runs on a stream that
            // is already closed, which has no effect for FileOutputStream.
            os.close()
            tmp.renameTo(file)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            // Covers the paths where an exception struck before the explicit close, so the
            // descriptor is still released.
            try {
                os?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Follows the same temp, sync and rename steps as saveImageData, but encodes the bitmap as
     * JPEG at quality 100. An existing target returns true without encoding or sending a
     * broadcast.
     */
    fun saveBitmapAndAddToGallery(
        context: Context,
        bitmap: Bitmap?,
        file: File
    ): Boolean {
        if (file.exists()) {
            return true
        } else if (bitmap == null) {
            return false
        }
        var os: FileOutputStream? = null
        return try {
            val tmp = File.createTempFile(file.name, ".tmp", file.parentFile)
            os = FileOutputStream(tmp)
            val fd = os.fd
            // If compress reports failure, the temp file is removed and false is returned before
            // any rename. The finally block still runs.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                os.close()
                tmp.delete()
                return false
            }
            os.flush()
            fd.sync()
            os.close()
            tmp.renameTo(file)
            //添加到系统相册
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)
                )
            )
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            try {
                os?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Answers through the callback rather than a return value.
     */
    fun isInCache(uri: String, novaCacheCheckCallback: IImage.NovaCacheCheckCallback) {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        iImage.isInCache(uri, novaCacheCheckCallback)
    }

    fun clearMemoryCache() {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        iImage.clearMemoryCache()
    }

    fun clearDiskCache() {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        iImage.clearDiskCache()
    }

    /**
     * Read from the service on every access; the value is not cached in this object.
     */
    val diskCacheSize: Long
        get() {
            val iImage = ServiceFacade.get(IImage::class.java)!!
            return iImage.diskCacheSize
        }

    fun getUriStringForPath(path: String?): String {
        return Uri.fromFile(File(path ?: "")).toString()
    }

    /**
     * Takes the same sixteen arguments as the private view-bound funnel, but returns the service's
     * DraweeController instead of starting a load. Here viewRect and scaleType must be non-null.
     */
    fun obtainController(
        draweeView: DraweeView<*>,
        lowResUri: String?,
        highResUri: String?,
        uriMutable: Boolean,
        maxBitmapSize: Float,
        retrievalDownloadFile: Boolean,
        blurRadius: Int,
        forceStatic: Boolean,
        useLastFrame: Boolean,
        longImageRatio: Float,
        viewRect: RectF,
        scaleType: ScalingUtils.ScaleType,
        novaControllerListener: NovaControllerListener?,
        maxBitmapSizeForLow: Float,
        forceStaticForLow: Boolean,
        longImageRatioForLow: Float
    ): DraweeController {
        val iImage = ServiceFacade.get(IImage::class.java)!!
        return iImage.obtainController(
            draweeView,
            lowResUri,
            highResUri,
            uriMutable,
            maxBitmapSize,
            retrievalDownloadFile,
            blurRadius,
            forceStatic,
            useLastFrame,
            longImageRatio,
            viewRect,
            scaleType,
            novaControllerListener,
            maxBitmapSizeForLow,
            forceStaticForLow,
            longImageRatioForLow
        )
    }
}

/**
 * Top-level values read without going through the object. DECODE_OPTIONS is copied from
 * ImageFacade when this file's top-level properties initialize.
 */
val DECODE_OPTIONS: ImageDecodeOptions = ImageFacade.DECODE_OPTIONS
val LONG_IMAGE_RATIO = 3F
