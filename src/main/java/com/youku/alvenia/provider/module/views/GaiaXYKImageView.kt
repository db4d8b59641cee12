/*
 * An image view that turns a JSON data object into an image source, accessibility settings, a
 * corner mark, summary text and a rank, and that draws either rounded-corner clipping or a
 * circular bordered bitmap. onBindData drives the binding. It resolves a key from "url" or "value"
 * and dispatches on its prefix to a network, local-file or drawable-resource load. Network loads
 * run as a scheduled task that is dropped if a later bind has replaced boundKey. Style calls
 * record the image mode and corner radii, while circle-border state lives in the shared
 * CircleImageBorder delegate, which the setImage overrides, onSizeChanged and onDraw all read.
 * Each successful load recomputes the image matrix and increments the template context's count.
 */
package com.youku.alvenia.provider.module.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.AbsoluteLayout
import android.widget.ImageView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import common.app.gx.context.TemplateContext
import common.app.gx.render.accessibility.TraitsHelper
import common.app.gx.render.view.bridge.NativeBridge
import common.app.gx.style.GxCss
import common.app.gx.style.ImageMode
import common.app.gx.util.StringCodec
import app.common.helpers.MiscUtils
import common.image.phenix.intf.event.EventHandler
import common.image.phenix.intf.event.ImageEvent
import common.image.phenix.intf.event.ImageFailEvent
import common.image.phenix.intf.event.ImageSuccessEvent
import common.image.phenix.uri.FileHelper
import app.core.data.path.JsonHelper
import app.main.service.api.task.TaskScheduler
import app.alvenia.view.border.CircleImageBorder
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.v2.pom.property.Mark
import com.youku.middlewareservice.provider.task.Priority
import com.youku.middlewareservice.provider.task.TaskType
import com.youku.phone.phenix.PhenixUtil
import com.youku.resource.widget.YKImageView
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class GaiaXYKImageView(context: Context) : YKImageView(context), NativeBridge {

    /**
     * Weak so this view does not keep the template context alive; set by setImageStyle and read on
     * each successful load.
     */
    private var gxTemplateContext: WeakReference<TemplateContext>? = null
    /**
     * Set only by setRadius; the top-right and bottom-left values are reused to round the search
     * GIF mark.
     */
    private var mTLRadius: Float = 0f
    private var mTRRadius: Float = 0f
    private var mBLRadius: Float = 0f
    private var mBRRadius: Float = 0f
    /**
     * Stays null until a style supplies an imageMode; while null, updateMatrix assigns a null
     * matrix.
     */
    private var mode: ImageMode? = null
    /**
     * Created lazily and added to the parent AbsoluteLayout for mark type 5; hidden at the start
     * of every bindMark.
     */
    private var searchGifMark: YKImageView? = null
    /**
     * Circle-border state; while outerRadius, borderWidth or borderColor is zero, setImageBitmap
     * and onDraw fall back to plain ImageView behaviour.
     */
    private val delegate = CircleImageBorder()
    /**
     * Key of the latest bind; volatile because UrlLoader compares it from the scheduler's thread.
     */
    @Volatile
    private var boundKey: String? = null

    /**
     * With no imageMode, the scale type falls back to FIT_XY but any earlier mode is kept for
     * updateMatrix.
     */
    override fun setImageStyle(templateContext: TemplateContext, css: GxCss) {
        css.style.imageMode?.let {
            mode = it
            scaleType = it.scaleType
        } ?: kotlin.run {
            scaleType = ScaleType.FIT_XY
        }
        gxTemplateContext = WeakReference(templateContext)
    }

    /**
     * One shared instance is registered in init; it returns false for every event.
     */
    private class FailListener : EventHandler<ImageEvent> {
        override fun onHappen(event: ImageEvent): Boolean {
            val failEvent = event as ImageFailEvent
            return false
        }

        companion object {
            val instance = FailListener()
        }
    }

    /**
     * Reports to accessibility services the class name that TraitsHelper maps from the traits
     * string.
     */
    private class TraitsDelegate(private val traits: String) : AccessibilityDelegateCompat() {

        override fun onInitializeAccessibilityNodeInfo(host: View?, info: AccessibilityNodeInfoCompat?) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info?.let {
                val className = TraitsHelper.getClassName(traits)
                info.unwrap().className = className
            }
        }
    }

    private class UrlLoader(
        private val url: String,
        private val params: ViewGroup.LayoutParams,
        private val view: GaiaXYKImageView
    ) : Runnable {
        override fun run() {
            // A later bind that changed boundKey makes this load stale, so an older URL cannot
            // overwrite a newer image.
            if (view.boundKey != url) return
            // Sizes come from the layout params captured at bind time, not from the measured view.
            val loadUrl = PhenixUtil.getInstance.getFinalImageUrl(url, params.width, params.height)
            view.asyncSetImageUrl(loadUrl)
        }
    }

    /**
     * Dispatch order: http/https, then "local:", then "res:", then any other non-empty key as a
     * bare drawable name, else an empty URL. For example, "res:icon" and "icon" both load the
     * drawable named icon.
     */
    private fun doBindUri(data: JSONObject?) {
        val key = getUriByCompatibility(data)
        // Assigned before scheduling so UrlLoader can detect that it has been superseded.
        boundKey = key
        if (isNetUri(key)) {
            data?.getString("placeholder")?.let {
                val resId = getResIdByUri(this, it)
                // Zero means no drawable has that name, so no placeholder or error image is set.
                if (resId == 0) return@let
                val drawable = getDrawableByResId(this, resId)
                // Fits the placeholder under MATRIX scale type before the network image arrives.
                updateMatrix(this, drawable)
                setPlaceHoldForeground(drawable)

                // The same drawable also serves as the error image.
                setErrorImageResId(resId)
            }
            TaskScheduler.schedule("AlveNia", "Image", TaskType.CPU, Priority.HIGH, UrlLoader(key, layoutParams, this))
        } else if (isLocalUri(key)) {
            // replace strips every "local:" occurrence, not only the leading one.
            asyncSetImageUrl(FileHelper.buildLocalUri(getLocalUri(key)))
        } else if (isResUri(key)) {
            asyncSetImageUrl(FileHelper.buildResUri(getResIdByUri(this, getResUri(key))))
        } else if (!TextUtils.isEmpty(key)) {
            asyncSetImageUrl(FileHelper.buildResUri(getResIdByUri(this, key)))
        } else {
            asyncSetImageUrl("")
        }
    }

    /**
     * desc decides importance first; a present accessibilityEnable then overrides it, and true
     * with no desc supplies a fixed fallback description. A traits string installs a
     * TraitsDelegate. Any exception is swallowed, keeping whatever was already applied.
     */
    private fun doBindDesc(data: JSONObject?) {
        try {
            val desc = data?.getString("accessibilityDesc")
            if (!desc.isNullOrEmpty()) {
                contentDescription = desc
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
            data?.getBoolean("accessibilityEnable")?.let {
                if (it) {
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    if (desc.isNullOrEmpty()) {
                        contentDescription = "\u56fe\u7247"
                    }
                } else {
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            }
            data?.getString("accessibilityTraits")?.let {
                ViewCompat.setAccessibilityDelegate(this, TraitsDelegate(it))
            }
        } catch (ignore: Exception) {

        }
    }

    /**
     * url wins over value, and both are trimmed. For example, url "  " is non-empty, so the result
     * is "" even when value is set.
     */
    private fun getUriByCompatibility(data: JSONObject?): String {

        val url = data?.getString("url")
        val value = data?.getString("value")
        return when {
            !url.isNullOrEmpty() -> {
                url.trim()
            }
            !value.isNullOrEmpty() -> {
                value.trim()
            }
            else -> {
                ""
            }
        }
    }

    /**
     * hideAll runs first, and the image is bound before the description, mark, summary and rank.
     */
    override fun onBindData(data: JSONObject?) {
        hideAll()
        doBindUri(data)
        doBindDesc(data)
        bindMark(data)
        bindSummary(this, data)
        bindRank(this, data)
    }

    override fun onResetData() {

    }

    /**
     * Accepts an Int or a numeric string: "3" gives rank 3, while "3.5" throws
     * NumberFormatException, which is printed, and the rank is left unchanged.
     */
    private fun bindRank(imageView: GaiaXYKImageView, data: JSONObject?) {
        val rankStr = data?.get("rank")
        // 如果是Int
        if (rankStr is Int) {
            imageView.setRank(rankStr)
        } else if (rankStr is String && rankStr.isNotEmpty()) {
            try {
                imageView.setRank(rankStr.toInt())
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The summary text is applied before the colour is parsed, so an invalid colour string
     * (Color.parseColor throws) still leaves the text shown.
     */
    private fun bindSummary(imageView: GaiaXYKImageView, data: JSONObject?) {
        try {
            val summaryStr = data?.getString(SUMMARY)
            if (summaryStr != null) {
                setSummary(imageView, summaryStr, data?.getString(SUMMARY_TYPE))
            }
            val summaryColor = data?.getString(SUMMARY_COLOR)
            if (summaryColor != null) {
                imageView.setScoreColor(Color.parseColor(summaryColor))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only "SCORE", in any case, goes to setReputation; null and every other type become
     * bottom-right text.
     */
    private fun setSummary(imageView: GaiaXYKImageView, summary: String, type: String?) {
        if (type == null) {
            imageView.setBottomRightText(summary)
        } else if ("UPDATE_STATUS".equals(type, ignoreCase = true)) {
            imageView.setBottomRightText(summary)
        } else if ("SCORE".equals(type, ignoreCase = true)) {
            imageView.setReputation(summary)
        } else if ("GENERAL".equals(type, ignoreCase = true)) {
            imageView.setBottomRightText(summary)
        } else {
            imageView.setBottomRightText(summary)
        }
    }

    private fun bindMark(data: JSONObject?) {
        // reset
        if (searchGifMark != null) {
            searchGifMark!!.visibility = View.GONE
        }

        // Stays null only when data is null; a non-object mark becomes an empty object, and both
        // cases return early.
        var mark : JSONObject? = null
        if(data != null) {
            val obj = StringCodec.getByExpression(data, MARK)
            mark = (obj as? JSONObject) ?: JSONObject()
        }

        if (mark == null || mark.isEmpty()) {
            return
        }
        // Null when the value is missing or cannot be read as an integer, which selects the
        // generic Mark path.
        var type: Int? = null
        try {
            type = mark.getInteger("type")
        } catch (e: Exception) {
        }

        try {
            if (type != null) {
                // 处理角标
                setSearchMark(mark, type)
            } else {
                // 处理角标
                val formatMark = Mark.formatMark(mark)
                setMark(DebugModule.getMarkText(formatMark), DebugModule.getMarkTypeCode(formatMark))
            }
        } catch (ignore: Exception) {
        }
    }

    private fun setMark(text: String?, type: Int) {
        setTopRight(text, type)
    }

    /**
     * Text comes from "text", else from "data.text". Type 5 uses that text as the GIF URL, falling
     * back to "img" and then "data.img"; every other type becomes a top-right mark.
     */
    private fun setSearchMark(data: JSONObject, type: Int) {
        var text = JsonHelper.getString(data, "text")
        if (text == null || text.isEmpty()) {
            text = JsonHelper.getString(data, "data.text")
        }
        if (type == 5) {
            var img = text
            if (img == null || img.isEmpty()) {
                img = JsonHelper.getString(data, "img")
                if (img == null || img.isEmpty()) {
                    img = JsonHelper.getString(data, "data.img")
                }
            }
            setSearchGifMark(img)
        } else {
            setMark(text, type)
        }
    }

    /**
     * The stored floats are truncated for the base class: 7.9 becomes 7.
     */
    private fun setRadius(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        mTLRadius = topLeft
        mTRRadius = topRight
        mBLRadius = bottomLeft
        mBRRadius = bottomRight
        setRoundRightTopCornerRadius(mTRRadius.toInt())
        setRoundRightBottomRadius(mBRRadius.toInt())
        setRoundLeftTopCornerRadius(mTLRadius.toInt())
        setRoundLeftBottomCornerRadius(mBLRadius.toInt())
        setCorner(true, true, true, true)
    }

    /**
     * Looks up a drawable by name in the app's own package; returns 0 when none is found or the
     * lookup throws.
     */
    private fun getResIdByUri(imageView: ImageView, uri: String?): Int {
        try {
            return imageView.resources.getIdentifier(uri, "drawable", imageView.context.packageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    private fun getDrawableByResId(imageView: ImageView, resId: Int): Drawable? {
        val theme = imageView.context.theme
        return imageView.resources.getDrawable(resId, theme)
    }

    /**
     * replace removes every "res:" occurrence, not only the prefix.
     */
    private fun getResUri(uri: String): String? {
        return uri.replace(RES_PREFIX, "")
    }

    private fun getLocalUri(key: String): String {
        return key.replace(LOCAL_PREFIX, "")
    }

    private fun isNetUri(key: String): Boolean {
        return key.startsWith(NET_HTTP_PREFIX) || key.startsWith(NET_HTTPS_PREFIX)
    }

    private fun isLocalUri(key: String): Boolean {
        return key.startsWith(LOCAL_PREFIX)
    }

    private fun isResUri(key: String): Boolean {
        return key.startsWith(RES_PREFIX)
    }

    /**
     * The shader is rebuilt only while circle mode is active and the bitmap is non-null and
     * different from the one the delegate holds.
     */
    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        if (delegate.outerRadius == 0f || delegate.borderWidth == 0f || delegate.borderColor == 0 || bitmap == delegate.bitmap || bitmap == null) {
            return
        }

        delegate.bitmap = bitmap
        delegate.dirty = false
        delegate.updateShader(this)
        invalidate()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        delegate.setImage(this, drawable)
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        delegate.setImage(this, drawable)
    }

    override fun setImageURI(uri: Uri?) {
        super.setImageURI(uri)
        delegate.setImage(this, drawable)
    }

    /**
     * With circle mode active and a bitmap held, draws the image circle and the border circle and
     * skips super.onDraw. With no bitmap, or with circle mode off, it draws normally.
     */
    override fun onDraw(canvas: Canvas?) {
        var shouldSkip = true
        if (canvas != null && delegate.outerRadius != 0f && delegate.borderWidth != 0f && delegate.borderColor != 0) {
            if (delegate.bitmap == null) {
                shouldSkip = false
            } else {
                canvas.drawCircle(
                    width * 0.5f, height * 0.5f,
                    delegate.innerRadius - paddingTop, delegate.bitmapPaint
                )
                if (delegate.borderWidth != 0f) {
                    canvas.drawCircle(
                        width * 0.5f, height * 0.5f,
                        delegate.outerRadius - paddingTop, delegate.borderPaint
                    )

                }
            }
        } else {
            shouldSkip = false
        }

        if (shouldSkip) {

        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * Expects eight values, read at indices 0, 2, 4 and 6 as top-left, top-right, bottom-right and
     * bottom-left. Unequal corners return after the reset, leaving no border. A 100x100 layout
     * with radius 50 and a non-zero colour and width gets a circle; radius 20 gets a stroked
     * foreground plus outline clipping.
     */
    override fun setRoundCornerBorder(color: Int, width: Float, radius: FloatArray) {
        resetCircleBorder()
        if (radius.size != 8) {
            return
        }
        val topLeftRadius = radius[0]
        val topRightRadius = radius[2]
        val bottomRightRadius = radius[4]
        val bottomLeftRadius = radius[6]
        if (topLeftRadius != topRightRadius || topRightRadius != bottomRightRadius || bottomRightRadius != bottomLeftRadius) {
            return
        }
        val mWidth = layoutParams.width

        if (mWidth == layoutParams.height && color != 0 && width != 0f && 2 * topLeftRadius == mWidth.toFloat()) {
            delegate.setBorder(this, radius[0], width, color)
        } else {
            setBorderRadiusWithWidthColor(color, width, topLeftRadius)
            setBorderRadius(topLeftRadius)
        }
    }

    private fun setBorderRadius(radius: Float) {
        // Also rejects NaN, since every comparison with NaN is false.
        if (!(radius >= 0f)) return
        // A zero radius turns off clipping, but the outline provider is still replaced.
        clipToOutline = radius > 0
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                if (alpha >= 0f) {
                    outline.alpha = alpha
                }
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }

    private fun setBorderRadiusWithWidthColor(borderColor: Int, width: Float, radius: Float) {
        val drawable = MiscUtils.createGradientDrawable(0)
        drawable.cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        // The stroke width is rounded: 1.5 becomes 2 px.
        drawable.setStroke(width.toDouble().roundToInt(), borderColor)
        foreground = drawable
    }

    /**
     * Uses the first value of each corner pair as that corner's radius.
     */
    override fun setRoundCornerRadius(radius: FloatArray) {
        resetCircleBorder()
        setRadius(radius[0], radius[2], radius[4], radius[6])
    }

    /**
     * Zeroing these fields switches circle mode off; delegate.bitmap is left as it was.
     */
    private fun resetCircleBorder() {
        delegate.dirty = false
        delegate.shader = null
        delegate.bitmapWidth = 0f
        delegate.bitmapHeight = 0f
        delegate.borderWidth = 0f
        delegate.innerRadius = 0f
        delegate.outerRadius = 0f
        delegate.borderColor = 0
    }

    fun setCircleBorder(borderRadius: Float, borderWidth: Float, borderColor: Int) {
        delegate.setBorder(this, borderRadius, borderWidth, borderColor)
    }

    /**
     * The delegate's shader depends on the view size, so it is rebuilt on every resize.
     */
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        delegate.updateShader(this)
    }

    /**
     * Recomputes the matrix before the new frame is applied.
     */
    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        updateMatrix(this, drawable)
        return super.setFrame(l, t, r, b)
    }

    /**
     * Applies only under MATRIX scale type and positive intrinsic sizes. It uses layout-param
     * dimensions minus padding, not measured size.
     */
    private fun updateMatrix(imageView: ImageView, drawable: Drawable?) {
        if (drawable == null) {
            return
        }
        if (imageView.scaleType == ScaleType.MATRIX) {
            val width: Int = imageView.layoutParams.width - imageView.paddingLeft - imageView.paddingRight
            val height: Int = imageView.layoutParams.height - imageView.paddingTop - imageView.paddingBottom
            val drawableWidth = drawable.intrinsicWidth
            val drawableHeight = drawable.intrinsicHeight
            if (drawableWidth > 0 && drawableHeight > 0) {
                imageView.imageMatrix = mode?.calculateMatrix(width, height, drawableWidth, drawableHeight)
            }
        }
    }

    /**
     * Does nothing unless the parent is an AbsoluteLayout. The mark is pinned to this view's
     * top-right corner: with x=10, width=200 and a 40 px mark, markX is 170.
     */
    private fun setSearchGifMark(imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) {
            return
        }
        val parent = parent
        if (parent is AbsoluteLayout) {
            val lp = layoutParams as AbsoluteLayout.LayoutParams
            val mWidth =
                resources.getDimensionPixelOffset(R.dimen.resource_size_40)
            val mHeight =
                resources.getDimensionPixelOffset(R.dimen.resource_size_15)
            val width = lp.width
            val mX = lp.x
            val mY = lp.y
            val markX = mX + width - mWidth
            val markY = mY
            if (searchGifMark == null) {
                searchGifMark = YKImageView(context)
                searchGifMark?.setPlaceHoldForeground(ColorDrawable(Color.TRANSPARENT))
                searchGifMark?.setImageDrawable(ColorDrawable(Color.TRANSPARENT))
                searchGifMark?.layoutParams = AbsoluteLayout.LayoutParams(mWidth, mHeight, markX, markY)
                parent.addView(searchGifMark)
            } else {
                searchGifMark?.layoutParams = AbsoluteLayout.LayoutParams(mWidth, mHeight, markX, markY)
            }
            // Matches this view's top-right and bottom-left rounding.
            searchGifMark?.setRoundLeftBottomCornerRadius(mBLRadius.toInt())
            searchGifMark?.setRoundRightTopCornerRadius(mTRRadius.toInt())
            searchGifMark?.setImageUrl(imageUrl)
            searchGifMark?.visibility = View.VISIBLE
        }
    }

    companion object {
        const val SUMMARY = "summary"
        const val SUMMARY_TYPE = "summary-type"
        const val SUMMARY_COLOR = "summary-color"
        const val MARK = "mark"
        const val RES_PREFIX = "res:"
        const val LOCAL_PREFIX = "local:"
        const val NET_HTTP_PREFIX = "http:"
        const val NET_HTTPS_PREFIX = "https:"
    }

    /**
     * Transparent defaults keep anything from showing before the first load.
     */
    init {
        setFadeIn(false)
        setImageDrawable(ColorDrawable(Color.TRANSPARENT))
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setPlaceHoldForeground(ColorDrawable(Color.TRANSPARENT))
        failListener(FailListener.instance)
        succListener(object: EventHandler<ImageEvent> {
            override fun onHappen(event: ImageEvent): Boolean {
                val succEvent = event as ImageSuccessEvent
                updateMatrix(this@GaiaXYKImageView, succEvent.drawable)
                // Counts successful loads on the template context while it is still alive.
                gxTemplateContext?.get()?.let {
                    it.count++
                }
                return false
            }
        })
    }
}
