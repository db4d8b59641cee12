/*
 * Shows the user's own film list as a single-tab pager. It sends a fixed API request whose
 * response's first node becomes pageDTO and the only tab. pageDTO drives the title, the manage
 * helper's warning and the manage button's tracking. The activity registers on the event bus in
 * onCreate and unregisters in onDestroy. A film-list add-status event reloads the whole page.
 */
package com.youku.phone.child.modules.play_list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.home.util.HomeUtils
import app.layer.view.BasePagerAdapter
import app.style.PixelStyleParser
import app.tracking.Tracker
import app.platform.child.page.request.ChildRequestBuilder as RequestBuilder
import app.core.child.feature.base.page.adapter.TabPagerAdapter
import app.core.child.feature.playlist.view.BackClickListener
import app.core.child.feature.playlist.view.ManageClickListener
import app.core.child.feature.playlist.view.manage.ManageHelper
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.arch.v2.pom.property.Action
import com.youku.kubus.Event
import com.youku.kubus.EventBus
import com.youku.kubus.Subscribe
import com.youku.kubus.ThreadMode
import com.youku.phone.child.modules.play_list.base.ChildPlayListBaseActivity
import com.youku.phone.child.modules.play_list.dto.PlayListBasePageDTO
import com.youku.resource.widget.YKTextView
import androidx.fragment.app.FragmentManager

class ChildPlayListMineActivity : ChildPlayListBaseActivity() {

    private var titleView: YKTextView? = null
    private var manageButton: View? = null
    private var manageHelper: ManageHelper? = null

    /**
     * Set in parseTabData; while it is null, getPageSpmCnt falls back to the fixed value.
     */
    private var pageDTO: PlayListBasePageDTO? = null

    override fun getLayoutResId(): Int = R.layout.child_play_list_mine_activity

    override fun getViewPagerResId(): Int = R.id.view_pager

    override fun getPageStateViewId(): Int = R.id.page_state_view

    override fun getPageSpmCnt(): String = pageDTO?.action?.report?.spmAB ?: "a2h05.28209668"

    override fun getPageAction(): Action? = pageDTO?.action

    /**
     * All four request keys are fixed here, and bizKey has no inherited fallback.
     */
    override fun initRequestBuilder(requestBuilder: RequestBuilder) {
        super.initRequestBuilder(requestBuilder)
        requestBuilder.params.put("bizKey", "youku_android_client")
        requestBuilder.params.put("nodeKey", "CHILD_MYFILMLIST")
        requestBuilder.params.put("reqSubNode", "1")
        requestBuilder.params.put("showNodeList", "0")
    }

    override fun getApiName(): String = "mtop.youku.huluwa.dispatcher.columbus.query"

    override fun getMsCode(): String = "2019101800"

    override fun getPageName(): String = "page_childfilmlist_mine"

    override fun initViewPageAdapter(fragmentManager: FragmentManager?): BasePagerAdapter<*>? =
        fragmentManager?.let {
            PageAdapter(
                this,
                it
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onCreate(savedInstanceState)

        // The isRegistered check keeps the activity from being registered twice on the bus.
        EventBus.getDefault()?.run {
            if (!isRegistered(this@ChildPlayListMineActivity)) {
                register(this@ChildPlayListMineActivity)
            }
        }

        findViewById<View>(R.id.back)?.setOnClickListener(BackClickListener(this))
        titleView = findViewById(R.id.title)
        // The right margin comes from the youku_margin_right style value and is 0 when that value
        // is null.
        manageButton = findViewById<View>(R.id.manage_button)?.apply {
            val params: ViewGroup.LayoutParams? = layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                params.rightMargin = PixelStyleParser.getInstance()
                    .getValue(HomeUtils.application, "youku_margin_right") as Int? ?: 0
            }
            setOnClickListener(ManageClickListener(this@ChildPlayListMineActivity))
        }

        // Created before reloadData; updateViews skips the helper while it is still null.
        manageHelper = ManageHelper().also {
            it.attachToWindow(window)
        }

        reloadData()

        if (!isLogIn()) {
            login()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault()?.run {
            unregister(this@ChildPlayListMineActivity)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun parseIntent(intent: Intent) {
        super.parseIntent(intent)
    }

    /**
     * As on the report page, only the first node is used. pageDTO is a plain field here, so
     * updateViews is posted to the UI thread explicitly after each parse.
     */
    override fun parseTabData(data: JSONObject?): List<Any> {
        val nodes = data?.getJSONArray("nodes")
        val node: JSONObject? = nodes?.firstOrNull() as? JSONObject
        val pageData = node?.getJSONObject("data")
        pageDTO = pageData?.toJavaObject(PlayListBasePageDTO::class.java)
        runOnUiThread { updateViews() }
        return nodes?.firstOrNull()?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Passes checkUserInfo.warn and the page's tracking identifiers to the manage helper, then
     * binds manage.click tracking to the manage button. Both steps repeat after every response.
     */
    private fun updateViews() {
        titleView?.text = pageDTO?.title
        manageHelper?.update(
            pageDTO?.checkUserInfo?.warn,
            getPageName(),
            getPageSpmCnt(),
            getPageTrackInfo()
        )
        Tracker.TrackerCompanion.track(
            Tracker.companion,
            manageButton,
            getPageName(),
            getPageSpmCnt(),
            "manage.click",
            null,
            getPageTrackInfo(),
            0
        )
    }

    /**
     * Builds a ChildPlayListMineFragment for each position with the same argument keys as the
     * report page. Params come from getParams_2, which this activity does not override.
     */
    class PageAdapter(val activity: ChildPlayListBaseActivity, fm: FragmentManager) :
        TabPagerAdapter(activity, fm) {

        override fun createFragment(position: Int): Fragment {
            val data: JSONObject? = (getData(position) as? JSONObject)
            return ChildPlayListMineFragment::class.java.newInstance().apply {
                arguments = Bundle().apply {
                    putInt("param_position", position)
                    putString("param_data", data?.toJSONString())
                    putString("param_ms_code", this@PageAdapter.activity.getMsCode())
                    putString("param_api_name", this@PageAdapter.activity.getApiName())
                    putString("param_params", this@PageAdapter.activity.getParams_2()?.toJSONString())
                    putString("param_biz_context_params", this@PageAdapter.activity.getBaseBizContextParams()?.toJSONString())
                    putBoolean("param_enable_pull_down_refresh", true)
                }
            }
        }
    }

    /**
     * Runs on a background thread for each add-status change and triggers a full reloadData, which
     * leads to another parseTabData and updateViews.
     */
    @Subscribe(eventType = ["event_child_film_list_add_status_changed"], threadMode = ThreadMode.BACKGROUND)
    fun onFilmListAddStatusChanged(event: Event?) {
        reloadData()
    }

    companion object
}
