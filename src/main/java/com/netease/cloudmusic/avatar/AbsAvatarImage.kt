/*
 * Shows a circular avatar through a Fresco drawee view and layers pluggable decorators around it.
 * A style integer picks the avatar size and placeholder through subclass hooks. Setting the style
 * passes it to every decorator and widens the view's padding to fit them. Decorators sit in a
 * level-sorted list for drawing and a class-keyed map for lookup, and the view forwards draw,
 * attach, size and drawable callbacks to them. Measuring always gives size plus padding, and
 * setAvatarUrl asks the image service for a URL sized to match.
 */
package com.netease.cloudmusic.avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ViewGroup

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.netease.cloudmusic.common.KServiceFacade
import com.netease.cloudmusic.commonui.R
import com.netease.cloudmusic.core.iimage.IImage
import com.netease.cloudmusic.ui.CommonSimpleDraweeView
import com.netease.cloudmusic.utils.ImageUrlUtils

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

import kotlin.math.roundToInt

import org.renrevo.android.novaimageloader.drawee.controller.NovaControllerListener

abstract class AbsAvatarImage : CommonSimpleDraweeView {

    /**
     * Sorts decorators by ascending level, so negative levels come first in the draw list.
     */
    private val comparator = Comparator<AbsDecorator<out AbsAvatarImage>> { o1, o2 -> o1.level - o2.level }
    /**
     * Keys may be a base class rather than the decorator's own class.
     */
    val decoratorsMap = HashMap<Class<*>, AbsDecorator<out AbsAvatarImage>>()

    /**
     * Kept sorted by level after each addDecorator, because onDraw relies on that order.
     */
    private val decorators = ArrayList<AbsDecorator<out AbsAvatarImage>>()

    protected abstract fun initPressDecorator(): PressDecorator

    protected abstract fun initIdentityDecorator(): AbsIdentityDecorator<out AbsAvatarImage>

    protected abstract fun getSizeByStyle(style: Int): Int
    protected abstract fun getPlaceholderIdByStyle(style: Int): Int

    private var placeholderId = 0

    var radius = 0f

    /**
     * A positive style takes its size from the subclass. Zero or less falls back to the layout
     * width, and leaves size unchanged when there are no layout params. Radius is half the size:
     * 120 gives 60.
     */
    var style = 0
        set(value) {
            field = value
            if (field > 0) {
                size = getSizeByStyle(style)
            } else {
                layoutParams?.run {
                    size = layoutParams!!.width
                }
            }
            placeholderId = getPlaceholderIdByStyle(style)
            radius = size / 2f
            // Re-runs decorator styling and padding on every assignment, even when the value is
            // unchanged.
            assembleDecorator(style)
            // A zero id leaves the hierarchy's current placeholder in place.
            if (placeholderId != 0) {
                hierarchy.setPlaceholderImage(placeholderId, ScalingUtils.ScaleType.FIT_XY)
            }
        }

    /**
     * Edge length of the avatar in pixels, without padding.
     */
    var size = 0

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : this(context, attrs, defStyle, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        // Reads the XML placeholder id; the style assignment below overwrites it with the style's
        // id.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.GenericDraweeHierarchy, 0, 0)
        placeholderId = ta.getResourceId(R.styleable.GenericDraweeHierarchy_placeholderImage, 0)
        ta.recycle()
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AbsAvatarImage, defStyleAttr, defStyleRes
        )
        val pressable = typedArray.getBoolean(R.styleable.AbsAvatarImage_showPress, false)
        val offset = typedArray.getDimension(R.styleable.AbsAvatarImage_offset, 0f)
        // Runs the style setter while the decorator list is still empty; the addDecorator calls
        // below then apply the style to each decorator.
        style = typedArray.getInt(R.styleable.AbsAvatarImage_style, 0)
        typedArray.recycle()
        hierarchy.roundingParams = RoundingParams.asCircle()
        val pressDecorator = initPressDecorator()
        val identityDecorator = initIdentityDecorator()
        identityDecorator.overrideOffset = offset.toInt()
        pressDecorator.pressable = pressable
        // Registered under base classes so lookups by PressDecorator or AbsIdentityDecorator find
        // subclass instances.
        addDecorator(pressDecorator, PressDecorator::class.java)
        addDecorator(identityDecorator, AbsIdentityDecorator::class.java)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        // Re-assigning a non-positive style re-runs its setter so size follows the new layout
        // width; positive styles keep their fixed size.
        val style = style
        if (style <= 0){
            this.style = style
        }
    }

    /**
     * Padding is the per-side maximum over all decorators and the view's current padding, so this
     * step never shrinks it. Example: decorators asking 4 and 6 on the left, with current left
     * padding 2, give 6.
     */
    private fun assembleDecorator(style: Int) {
        val padding = Rect()
        val tmpPadding = Rect()
        decorators.forEach {
            // getPadding may return without writing, so the scratch rect is cleared to avoid
            // carrying over the previous decorator's values.
            tmpPadding.setEmpty()
            it.style = style
            it.getPadding(tmpPadding)
            padding.set(
                Math.max(padding.left, tmpPadding.left),
                Math.max(padding.top, tmpPadding.top),
                Math.max(padding.right, tmpPadding.right),
                Math.max(padding.bottom, tmpPadding.bottom)
            )
        }
        padding.set(
            Math.max(padding.left, paddingLeft),
            Math.max(padding.top, paddingTop),
            Math.max(padding.right, paddingRight),
            Math.max(padding.bottom, paddingBottom)
        )
        setPadding(padding.left, padding.top, padding.right, padding.bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Parent constraints are ignored: size 100 with 6 px padding on each side measures 112 by
        // 112.
        val widthSpec = MeasureSpec.makeMeasureSpec(size + paddingLeft + paddingRight, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(size + paddingTop + paddingBottom, MeasureSpec.EXACTLY)
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Decorators with a negative level are drawn beneath the image, the rest above it
        var drawIndex = decorators.size
        for (index in decorators.indices) {
            val decorator = decorators[index]
            if (decorator.level >= 0) {
                drawIndex = index
                break
            }
            decorator.draw(canvas)
        }
        super.onDraw(canvas)
        decorators.subList(Math.max(0, drawIndex), decorators.size).forEach { decorator ->
            decorator.draw(canvas)
        }
    }

    override fun verifyDrawable(dr: Drawable): Boolean {
        // Claiming a decorator's drawable lets its invalidations redraw this view.
        decorators.forEach {
            if (it.verifyDrawable(dr)) {
                return true
            }
        }
        return super.verifyDrawable(dr)
    }

    override fun onAttach() {
        super.onAttach()
        decorators.forEach {
            it.attachOrDetach(true)
        }
    }

    override fun onDetach() {
        super.onDetach()
        decorators.forEach {
            it.attachOrDetach(false)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        decorators.forEach {
            it.onSizeChanged(w, h, oldw, oldh)
        }
    }

    /**
     * Only the entry keyed by PressDecorator gets state changes; the safe cast skips it if that
     * key holds another type.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        (decoratorsMap[PressDecorator::class.java] as? PressDecorator)?.drawableStateChanged()
    }

    /**
     * With no clazz, the runtime class becomes the key, so get must then be called with that exact
     * class.
     */
    fun addDecorator(
        decorator: AbsDecorator<out AbsAvatarImage>,
        clazz: Class<*>? = null
    ) {
        decorators.add(decorator)
        decoratorsMap[clazz ?: decorator::class.java] = decorator
        if (decorators.size > 1) {
            // Collections.sort is stable, so decorators of equal level keep their insertion order.
            Collections.sort(decorators, comparator)
        }
        // Applies the current style and padding to the newcomer.
        assembleDecorator(style)
    }

    fun removeDecorator(clazz: Class<*>) {
        // Does nothing for a key that has no entry.
        decoratorsMap[clazz]?.let {
            decoratorsMap.remove(clazz)
            decorators.remove(it)
        }
    }

    fun setAvatarUrl(
        url: String,
        normalize: Boolean = true,
        novaControllerListener: NovaControllerListener? = null,
    ) {
        // Normalizing rounds the request up to a dp bucket; otherwise the raw pixel size is used
        // for both width and height.
        val targetSize = if (normalize) {
            getNormalizedSize(size, resources.displayMetrics)
        } else {
            size
        }
        KServiceFacade.get(IImage::class.java).loadImage(
            this,
            ImageUrlUtils.getSpecifiedSizeUrl(url, targetSize, targetSize),
            novaControllerListener
        )
    }

    /**
     * Returns null when nothing is registered under clazz or the entry is not a T.
     */
    inline fun <reified T : AbsDecorator<out AbsAvatarImage>> get(clazz: Class<T>): T? {
        return decoratorsMap[clazz] as? T
    }

    /**
     * Rounds the dp size up to 20, 40, 60 or 80 and keeps larger sizes as they are, then
     * multiplies by the density rounded to an integer. Example: 150 px at density 2.75 is about
     * 54.5 dp, which goes to the 60 bucket; times 3 gives 180 px.
     */
    fun getNormalizedSize(size: Int, dm: DisplayMetrics): Int {
        val dpSize = size / dm.density
        val nSize: Float = when {
            dpSize <= 20 -> 20f
            dpSize <= 40 -> 40f
            dpSize <= 60 -> 60f
            dpSize <= 80 -> 80f
            else -> dpSize
        }
        return (nSize * dm.density.roundToInt()).toInt()
    }

}
