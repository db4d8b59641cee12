/*
 * This view binds the first business area of a feed item into a card with a cover, a name and a
 * subtitle. onFinishInflate resolves the lateinit child views, so it must run before bindFeedItem,
 * setOnClickListener or clickableSubtitle are used. bindFeedItem picks a landscape or portrait
 * cover and chooses the subtitle text from extend flags, recReason, subtitle or recReasonDTO. It
 * then rewrites the constraint layout params for the chosen shape. If required data is missing, it
 * returns false before touching any view.
 */
package com.youku.android.smallvideo.component.view

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.player.blur.GradientMaskTransformation
import app.shortvideo.util.ShortVideoUtils
import app.core.resource.util.DimenUtils
import app.vip.center.ImageLoader
import app.log3.ViewUtils
import app.common.helpers.MiscUtils

import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.features.PhenixOptions
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.arch.v2.pom.feed.FeedItemValue
import com.youku.resource.widget.YKIconFontTextView

class SvfVideoGoShowViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * These options are created on first use and are applied only when loading a landscape (hImg)
     * cover.
     */
    private val lormedorOptions by lazy {
        PhenixOptions().bitmapProcessors(GradientMaskTransformation(context, null, 2))
    }
    private lateinit var contentView: ConstraintLayout
    private lateinit var coverImage: TUrlImageView
    private lateinit var coverIconText: YKIconFontTextView
    private lateinit var coverTipText: TextView
    private lateinit var coverMask: View
    private lateinit var showNameText: TextView
    private lateinit var subtitleText: YKIconFontTextView
    private lateinit var recIcon: TUrlImageView

    /**
     * This returns the subtitle only while it is clickable, and bindFeedItem sets that only for
     * recReasonDTO types 2 and 3.
     */
    val clickableSubtitle: View?
        get() = if (subtitleText.isClickable) subtitleText else null
    val clickableView: View
        get() = contentView

    override fun onFinishInflate() {
        super.onFinishInflate()
        contentView = findViewById(R.id.svf_goshowv2_container) as ConstraintLayout
        coverImage = findViewById(R.id.svf_goshowv2_cover) as TUrlImageView
        coverIconText = findViewById(R.id.svf_goshowv2_cover_icon) as YKIconFontTextView
        coverTipText = findViewById(R.id.svf_goshowv2_cover_text) as TextView
        coverMask = findViewById(R.id.svf_goshowv2_cover_mask)
        showNameText = findViewById(R.id.svf_goshowv2_name) as TextView
        subtitleText = findViewById(R.id.svf_goshowv2_subtitle) as YKIconFontTextView
        recIcon = findViewById(R.id.svf_goshowv2_rec_icon) as TUrlImageView
        coverImage.setErrorImageResId(0)
        coverImage.setPlaceHoldImageResId(0)
        coverImage.setPlaceHoldForeground(null)
        ViewUtils.setRoundCorner(contentView, DimenUtils.getDimensionPixelSize(context, R.dimen.radius_secondary_medium))
    }

    /**
     * The listener goes to the container and the subtitle, not to this root view.
     * View.setOnClickListener also marks the subtitle clickable, so calling this after
     * bindFeedItem overrides the type-based clickability set there.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        contentView.setOnClickListener(onClickListener)
        subtitleText.setOnClickListener(onClickListener)
    }

    /**
     * The method returns true when the card was filled. It returns false when there is no business
     * area or bizType, no bizObj, or no image or showName.
     */
    fun bindFeedItem(feedItemValue: FeedItemValue?): Boolean {
        val clickableDTO = ShortVideoUtils.getFirstBizArea(feedItemValue)
        if (clickableDTO == null || TextUtils.isEmpty(clickableDTO.bizType)) return false
        val content = clickableDTO.bizObj ?: return false
        // The landscape hImg is preferred and img is the fallback; useHImg records which one won
        // and drives the layout branch below.
        var img = content.getString("hImg")
        val useHImg = !TextUtils.isEmpty(img)
        if (!useHImg) {
            img = clickableDTO.bizObj.getString("img")
        }
        val showName = clickableDTO.bizObj.getString("showName")
        if (TextUtils.isEmpty(img) || TextUtils.isEmpty(showName)) return false
        // This starts from the text already shown, so a fake-update bind can keep the previous
        // subtitle.
        var updateReasonOrRecReason: CharSequence? = subtitleText.text
        var useTagHtml = true
        // The existing subtitle is kept only when extend has fakeUpdate "1", the subtitle is
        // non-empty, and the tag flag is not yet "1". Setting the flag makes later binds of the
        // same item take the else branch.
        if (feedItemValue!!.extend != null && "1" == feedItemValue.extend["fakeUpdate"] && !TextUtils.isEmpty(
                updateReasonOrRecReason
            ) && "1" != feedItemValue.extend["fakeUpdateShowSubUseTag"]
        ) {
            feedItemValue.extend!!["fakeUpdateShowSubUseTag"] = "1"
            useTagHtml = false
        } else {
            // The fallback order is recReason first, then subtitle; the result may still be null.
            updateReasonOrRecReason = clickableDTO.bizObj.getString("recReason")
            if (TextUtils.isEmpty(updateReasonOrRecReason)) {
                updateReasonOrRecReason = clickableDTO.bizObj.getString("subtitle")
            }
        }
        //为空时，内容使用subtitle的值
        var subTitleHtml: String? = null
        var iconUrl: String? = null
        var subtitleType = 0
        // 解析新字段，有内容时使用
        val reasonDto = clickableDTO.bizObj["recReasonDTO"] as? JSONObject
        // A non-Int type becomes 0, and non-String title or subTitle values become empty strings.
        if (reasonDto != null) {
            subtitleType = if (reasonDto["type"] is Int) reasonDto["type"] as Int else 0
            val textDto = reasonDto["text"] as? JSONObject
            if (textDto != null) {
                var title: String =
                    if (textDto["title"] is String) textDto["title"] as String else ""
                val updateContent: String =
                    if (textDto["subTitle"] is String) textDto["subTitle"] as String else ""
                // For type 2, title and subTitle are joined with icon-font character references
                // that Html.fromHtml turns into glyphs.
                if (subtitleType == 2) {
                    // Icon&标题 Icon 副标题
                    title = MiscUtils.concat("&#xe68c;", title, "&#xe618; ", updateContent)
                }
                subTitleHtml = title
            }
            // An icon URL is taken only for type 3, where it shows in recIcon.
            iconUrl = if (subtitleType == 3 && reasonDto["icon"] is String) {
                // 推荐Icon
                reasonDto["icon"] as String
            } else {
                null
            }
        }
        subtitleText.isClickable = subtitleType == 2 || subtitleType == 3
        val modelParams =
            coverImage.layoutParams as LayoutParams
        val modelIconParams =
            coverIconText.layoutParams as LayoutParams
        val modelNameParams =
            showNameText.layoutParams as LayoutParams
        // The params objects are mutated in place and take effect when they are reassigned below.
        // Landscape uses a 16:9 cover with the tip text shown and the name offset from the
        // parent's left edge. Portrait uses a 3:4 cover with the name placed to the right of the
        // cover and the mask shown.
        if (useHImg) {
            //有横图时使用封面图
            // 图片比例
            modelParams.dimensionRatio = "16:9"
            coverIconText.textSize = 18f
            // 封面图标位置
            modelIconParams.bottomToBottom = LayoutParams.UNSET
            modelIconParams.topMargin = DimenUtils.getDimensionPixelSize(coverIconText.context, R.dimen.dim_8)
            // 封面文案显示
            coverTipText.visibility = View.VISIBLE
            // 名称位置
            modelNameParams.leftToLeft = LayoutParams.PARENT_ID
            modelNameParams.leftToRight = LayoutParams.UNSET
            modelNameParams.leftMargin = DimenUtils.getDimensionPixelSize(showNameText.context, R.dimen.resource_size_93)
            // 封面遮罩
            coverMask.visibility = View.GONE
        } else {
            //没有横图使用竖图
            modelParams.dimensionRatio = "3:4"
            coverIconText.textSize = 20f
            modelIconParams.bottomToBottom = R.id.svf_goshowv2_cover
            modelIconParams.topMargin = 0
            coverTipText.visibility = View.GONE
            modelNameParams.leftToRight = R.id.svf_goshowv2_cover
            modelNameParams.leftToLeft = LayoutParams.UNSET
            modelNameParams.leftMargin = DimenUtils.getDimensionPixelSize(showNameText.context, R.dimen.dim_7)
            coverMask.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(img)) {
            coverImage.visibility = View.GONE
        } else {
            coverImage.visibility = View.VISIBLE
            // Only landscape covers get the gradient-mask options; portrait covers load without
            // options.
            ImageLoader.loadImageWithOptions(
                coverImage,
                img,
                if (useHImg) lormedorOptions else null
            )
        }
        // Setting the params back requests a new layout, so the constraint changes above are
        // applied.
        coverImage.setLayoutParams(modelParams)
        coverIconText.setLayoutParams(modelIconParams)
        showNameText.setLayoutParams(modelNameParams)
        showNameText.text = showName
        if (TextUtils.isEmpty(iconUrl)) {
            recIcon.visibility = View.GONE
        } else {
            recIcon.visibility = View.VISIBLE
            ImageLoader.loadImage(recIcon, iconUrl, false)
        }
        // The subtitle gets a dim_4 left margin only when the rec icon is visible; otherwise the
        // margin is 0.
        val margin: Int =
            if (recIcon.visibility == View.VISIBLE) DimenUtils.getDimensionPixelSize(subtitleText.context, R.dimen.dim_4) else 0
        val subtitleParams =
            subtitleText.layoutParams as LayoutParams
        subtitleParams.leftMargin = margin
        // if html is available, use html
        if (!TextUtils.isEmpty(subTitleHtml) && useTagHtml) {
            subtitleText.text = Html.fromHtml(subTitleHtml)
        } else {
            subtitleText.text = updateReasonOrRecReason
        }
        return true
    }
}
