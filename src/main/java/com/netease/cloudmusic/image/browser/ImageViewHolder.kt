/*
 * Binds one ImageInfo into a browser list item. It resets the progress bar, starts a load through
 * the IImage service and installs a tap listener. The controller listener made in bindInternal
 * moves the progress bar, hides it on success or failure, and sets the shared failed flag. A tap
 * then either reloads the same info when failed is true, or forwards the click with the bound
 * position. Images whose gift flag is set go through loadAnimatedImage; the rest load the
 * thumbnail first and then the full url.
 */
package com.netease.cloudmusic.image.browser

import android.graphics.drawable.Animatable
import android.view.View
import com.netease.cloudmusic.common.KServiceFacade
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.cloudmusic.commonui.R
import com.netease.cloudmusic.commonui.databinding.ItemImageBinding
import com.netease.cloudmusic.core.iimage.IImage
import com.netease.cloudmusic.image.attacher.OnViewTapListener
import com.netease.cloudmusic.image.browser.strategy.ImageInfo
import com.netease.cloudmusic.image.browser.ui.DonutProgress
import com.netease.cloudmusic.utils.ToastHelper
import org.renrevo.android.novaimageloader.drawee.controller.NovaControllerListener

class ImageViewHolder(val binding: ItemImageBinding) : NovaRecyclerView.NovaViewHolder(binding.root) {
    /**
     * Set by onFailure and cleared by bind and onFinalImageSet; the tap listener reads it to
     * choose between retrying and clicking.
     */
    var failed = false
    fun bind(position: Int, info: ImageInfo, onItemClickListener: OnItemClickListener<ImageInfo>) {
        binding.progress.visibility = View.VISIBLE
        // Reset to 0 of 100 on every bind, so a reused holder does not start from the last item's
        // progress.
        binding.progress.progress = 0
        binding.progress.setMax(100)
        // Cleared before the load starts, so a failure from earlier binding does not turn the
        // first tap into a retry.
        failed = false
        bindInternal(info)
        binding.image.setOnViewTapListener(object : OnViewTapListener {
            override fun onViewTap(view: View, x: Float, y: Float) {
                // A tap after a failed load retries instead of forwarding the click
                if (failed) {
                    bindInternal(info)
                } else {
                    onItemClickListener.onClick(view, position, info)
                }
            }
        })
    }

    private fun bindInternal(info: ImageInfo) {
        val listener: NovaControllerListener = object : NovaControllerListener() {

            override fun onFinalImageSet(
                id: String?,
                imageInfo: com.facebook.imagepipeline.image.ImageInfo?,
                animatable: Animatable?
            ) {
                // Only animated results carry an Animatable, so static images skip this step.
                animatable?.start()
                binding.progress.visibility = View.GONE;
                failed = false
                // Hands the decoded width and height to the view once the final image is known;
                // nothing happens when imageInfo is null.
                imageInfo?.let {
                    binding.image.update(it.width, it.height)
                }
            }

            override fun onUpdateProgress(progress: Int) {
                binding.progress.progress = progress
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                // Shows a toast and sets failed, so the next tap calls bindInternal again instead
                // of onClick.
                ToastHelper.showToast(R.string.image_loadFailedAndRetry)
                binding.progress.visibility = View.GONE;
                failed = true
            }
        }
        if (info.gift) {
            KServiceFacade.get(IImage::class.java).loadAnimatedImage(binding.image, info.url, listener)
        } else {
            // Loads thumbnail and then url at low and then high resolution; the same listener gets
            // progress, success and failure.
            KServiceFacade.get(IImage::class.java).loadImageLowToHighRes(binding.image,
                    info.thumbnail, info.url, true, Int.MAX_VALUE.toFloat(), false, 0,
                    false, false, 0f, null, null, listener, 2048f,
                    true, 0f)
        }
    }

}
