/*
 * Shows a play-list detail page. parseIntent reads content_id and content_type from the intent
 * URI, and initRequestBuilder sends contentId as scgId with fixed node parameters. parseTabData
 * keeps the first node as the only tab and stores its data as pageDTO. The pageDTO setter posts
 * UpdateViewsTask to the UI thread. updateViews fills the header from pageHeadInfo, then
 * updateAddButton restyles the add button and reports tracking. onCreate makes the status bar
 * transparent before the base setup, binds the header views, and then calls reloadData.
 */
package com.youku.phone.child.modules.play_list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.platform.child.page.request.ChildRequestBuilder as RequestBuilder
import app.core.child.feature.playlist.detail.AddButtonClickListener
import app.core.child.feature.playlist.detail.AppBarOffsetListener
import app.core.child.feature.playlist.detail.BackClickListener
import app.core.child.feature.playlist.detail.UpdateViewsTask
import app.core.child.feature.playlist.detail.pager.PlayListPagerAdapter
import app.tracking.Tracker
import app.layer.view.BasePagerAdapter
import app.log3.DisplayUtil
import app.home.util.HomeUtils
import app.style.PixelStyleParser
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.hihonor.youku.video.R
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.youku.arch.v2.pom.property.Action
import com.youku.phone.child.modules.play_list.base.ChildPlayListBaseActivity
import com.youku.phone.child.modules.play_list.dto.PlayListDetailPageDTO
import com.youku.resource.widget.YKIconFontTextView
import com.youku.resource.widget.YKTextView
import androidx.fragment.app.FragmentManager

class ChildPlaylistDetailActivity : ChildPlayListBaseActivity() {

    companion object {}

    @JvmField
    val pageStateViewId: Int = R.id.page_state_view

    // Setting new page data refreshes the header on the UI thread
    var pageDTO: PlayListDetailPageDTO? = null
        set(value) {
            // The field is stored before the task is posted, so the refresh sees the new value.
            // Every assignment, including null, schedules a refresh.
            field = value
            // runOnUiThread runs the task at once on the UI thread and posts it from any other
            // thread, so header views are only touched on the UI thread.
            runOnUiThread(UpdateViewsTask(this))
        }

    var titleLayout: View? = null

    var titleText: YKTextView? = null

    var infoContainer: View? = null

    var infoTitle: YKTextView? = null

    var infoSubtitle: YKTextView? = null

    var titleBottomSeparator: View? = null

    var bgImage: TUrlImageView? = null

    var addButton: YKIconFontTextView? = null

    /**
     * Set from the content_id query parameter and sent as scgId. It stays null when the intent
     * carries no data URI.
     */
    var contentId: String? = null

    /**
     * Read from the content_type query parameter together with contentId.
     */
    var contentType: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.child_play_list_detail_activity
    }

    override fun initRequestBuilder(requestBuilder: RequestBuilder) {
        super.initRequestBuilder(requestBuilder)
        // The fixed node parameters go straight into the params map, while scgId goes through
        // addParam.
        requestBuilder.params.put("bizKey", "youku_android_client")
        requestBuilder.params.put("nodeKey", "CHILD_FILMLISTDETAIL")
        requestBuilder.params.put("reqSubNode", "1")
        requestBuilder.params.put("showNodeList", "0")
        requestBuilder.addParam("scgId", contentId)
    }

    /**
     * With no fragment manager, no adapter is built and null is returned.
     */
    override fun initViewPageAdapter(fragmentManager: FragmentManager?): BasePagerAdapter<*>? {
        return fragmentManager?.let {
            PlayListPagerAdapter(this, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags are set before super.onCreate so content can draw under the status bar.
        // Any exception is only printed, and the page then keeps its default status bar.
        try {
            window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility = decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                statusBarColor = Color.TRANSPARENT
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onCreate(savedInstanceState)

        // The lookups below return views only because the base onCreate has already run.
        findViewById<View>(R.id.back)?.setOnClickListener(BackClickListener(this))
        titleLayout = findViewById<View>(R.id.title_layout)?.apply {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // The content is laid out fullscreen, so the title bar is pushed down by the
                // status bar height.
                topMargin = DisplayUtil.getStatusBarHeight(this@ChildPlaylistDetailActivity)
            }
        }
        titleText = findViewById(R.id.title)
        infoContainer = findViewById<View>(R.id.info_container)
        infoTitle = findViewById(R.id.info_title)
        infoSubtitle = findViewById(R.id.info_subtitle)
        titleBottomSeparator = findViewById(R.id.title_layout_bottom_separator)
        bgImage = findViewById<TUrlImageView>(R.id.bg_image)
        addButton = findViewById<YKIconFontTextView>(R.id.add_button)?.apply {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                // The right margin comes from the style parser. A null value falls back to 0.
                rightMargin = (PixelStyleParser.getInstance()
                    .getValue(HomeUtils.application, "youku_margin_right") as Int?) ?: 0
            }
            setOnClickListener(AddButtonClickListener(this@ChildPlaylistDetailActivity))
        }
        findViewById<AppBarLayout>(R.id.app_bar_layout)
            ?.addOnOffsetChangedListener(AppBarOffsetListener(this))
        // Loading starts only after every header view is bound, so the results have views to fill.
        reloadData()
    }

    override fun parseIntent(intent: Intent) {
        super.parseIntent(intent)
        intent.data?.let {
            contentId = it.getQueryParameter("content_id")
            contentType = it.getQueryParameter("content_type")
        }
    }

    override fun parseTabData(data: JSONObject?): List<Any> {
        // The first node carries the page data and is the only tab
        val columbusResultList = data?.getJSONArray("nodes")
        // If the first node is missing or is not a JSON object, pageDTO ends up null.
        val pageResult = columbusResultList?.firstOrNull() as? JSONObject
        val pageData = pageResult?.getJSONObject("data")
        // This assignment triggers the header refresh through the setter.
        pageDTO = pageData?.toJavaObject(PlayListDetailPageDTO::class.java)
        // The tab list holds at most the first node. For example, nodes [A, B] yield [A], and a
        // missing array yields an empty list.
        return columbusResultList?.firstOrNull()?.let { listOf(it) } ?: emptyList()
    }

    fun updateViews() {
        val pageHeadInfo = pageDTO?.pageHeadInfo
        // Without head info, the title falls back to fixed text and the info block is hidden.
        if (pageHeadInfo != null) {
            titleText?.text = pageHeadInfo.title
            infoTitle?.text = pageHeadInfo.title
            infoSubtitle?.text = pageHeadInfo.subTitle
            bgImage?.setImageUrl(pageHeadInfo.picUrl)
            infoContainer?.visibility = View.VISIBLE
        } else {
            titleText?.text = "合集详情"
            infoContainer?.visibility = View.GONE
        }
        // The add button is restyled in both branches.
        updateAddButton()
    }

    fun updateAddButton() {
        // If pageTrackInfo does not parse to a JSON object, trackInfo is null and no add_status is
        // recorded.
        val trackInfo = JSON.parse(pageTrackInfo) as? JSONObject
        (pageDTO?.pageHeadInfo?.takeIf { it.added } != null).let {
            if (it) {
                addButton?.background = resources.getDrawable(R.drawable.child_play_list_button_bg_added)
                addButton?.setTextColor(Color.parseColor("#d14d0a"))
                addButton?.text = "\ue682 已添加"
                // add_status names the action the button would take next: remove when already
                // added, add otherwise.
                trackInfo?.put("add_status", "remove")
            } else {
                addButton?.background = resources.getDrawable(R.drawable.child_play_list_button_bg)
                addButton?.setTextColor(resources.getColor(R.color.ykn_primary_info))
                addButton?.text = "\ue662 添加合集"
                trackInfo?.put("add_status", "add")
            }
        }
        // A tracking report is sent on every update, carrying the serialized trackInfo.
        Tracker.TrackerCompanion.track(Tracker.companion, addButton, pageName, pageSpmCnt, "button.add", null, JSON.toJSONString(trackInfo), 0)
    }

    override fun getApiName(): String {
        return "mtop.youku.huluwa.dispatcher.columbus.query"
    }

    override fun getMsCode(): String {
        return "2019101800"
    }

    override fun getPageName(): String {
        return "page_childfilmlist_scg"
    }

    override fun getPageStateViewId(): Int {
        return pageStateViewId
    }

    override fun getViewPagerResId(): Int {
        return R.id.view_pager
    }

    override fun getPageAction(): Action? {
        // This is null until parseTabData has stored a pageDTO.
        return pageDTO?.action
    }

    override fun getPageSpmCnt(): String {
        // The fixed fallback is used when the action, its report, or spmAB is missing.
        return pageDTO?.action?.report?.spmAB ?: "a2h05.28209749"
    }

}
