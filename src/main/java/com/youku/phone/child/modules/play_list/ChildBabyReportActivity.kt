/*
 * Shows a report page as a single-tab pager. It sends a fixed API request with its own bizKey,
 * nodeKey and extra parameters. The response's first node is turned into pageDTO, which sets the
 * title and an optional jump button. The same node is handed to PageAdapter as the only tab.
 * onCreate sets up the window and views before calling reloadData. The pageDTO setter posts
 * updateViews to the UI thread, so an assignment from any thread redraws the header there.
 */
package com.youku.phone.child.modules.play_list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.log3.DisplayUtil
import app.layer.view.BasePagerAdapter
import c.q0.g4.util.AppUtils2
import app.platform.child.page.request.ChildRequestBuilder as RequestBuilder
import app.core.child.feature.base.page.adapter.TabPagerAdapter
import app.core.child.feature.playlist.view.BabyBackClickListener
import app.core.child.feature.playlist.view.JumpClickListener
import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.arch.v2.pom.property.Action
import com.youku.phone.child.modules.play_list.base.ChildPlayListBaseActivity
import com.youku.phone.child.modules.play_list.dto.BabyReportPageDTO
import com.youku.resource.widget.YKTextView
import androidx.fragment.app.FragmentManager

class ChildBabyReportActivity : ChildPlayListBaseActivity() {

    /**
     * Set in parseIntent from the jump_button URI query parameter or extra. updateViews reads it
     * to choose between showing and hiding the jump button.
     */
    private var showJumpButton = false

    private var titleView: YKTextView? = null
    private var jumpButton: YKTextView? = null

    /**
     * Assigned by parseTabData from the first node's data. Every assignment, including null, posts
     * updateViews to the UI thread.
     */
    var pageDTO: BabyReportPageDTO? = null
        set(value) {
            field = value
            runOnUiThread { updateViews() }
        }

    override fun getLayoutResId(): Int = R.layout.child_baby_report_activity

    override fun getViewPagerResId(): Int = R.id.view_pager

    override fun getPageStateViewId(): Int = R.id.page_state_view

    /**
     * Until pageDTO carries action.report.spmAB, the fixed value is returned.
     */
    override fun getPageSpmCnt(): String = pageDTO?.action?.report?.spmAB ?: "a2h05.28209668"

    override fun getPageAction(): Action? = pageDTO?.action

    /**
     * Adds reqSubNode=1 and showNodeList=0 to the base parameters. PageAdapter calls this method
     * again and copies the result into each fragment's arguments.
     */
    override fun getParams_2(): JSONObject {
        val params = super.getParams_2()
        params["reqSubNode"] = "1"
        params["showNodeList"] = "0"
        return params
    }

    override fun initRequestBuilder(requestBuilder: RequestBuilder) {
        super.initRequestBuilder(requestBuilder)
        // Uses the inherited bizKey when it is set and the fixed client key when it is null.
        val bizKey = bizKey?: "youku_android_client"
        requestBuilder.params.put("bizKey", bizKey)
        requestBuilder.params.put("nodeKey", "CHILD_GROWTHREPORT")
    }

    override fun getApiName(): String = "mtop.youku.huluwa.dispatcher.columbus.query"

    override fun getMsCode(): String = "2019101800"

    override fun getPageName(): String = "page_baby_report"

    /**
     * Without a FragmentManager no adapter is built and null is returned.
     */
    override fun initViewPageAdapter(fragmentManager: FragmentManager?): BasePagerAdapter<*>? =
        fragmentManager?.let {
            PageAdapter(
                this,
                it
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags let the content extend under a transparent status bar. Any exception is only
        // printed, and creation goes on to super.onCreate.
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
        findViewById<View>(R.id.back)?.setOnClickListener(BabyBackClickListener(this))
        // The content now starts under the status bar, so the title bar's top margin is set to the
        // status bar height. This only happens when its layout params support margins.
        val titleLayout = findViewById<View>(R.id.title_layout)
        if (null != titleLayout) {
            val params: ViewGroup.LayoutParams? = titleLayout.layoutParams
            if (params is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams = params
                marginLayoutParams.topMargin = DisplayUtil.getStatusBarHeight(this)
            }
        }

        titleView = findViewById(R.id.title)
        jumpButton = findViewById(R.id.jump_button)

        // Starts the page request. login is called only when isLogIn reports false.
        reloadData()

        if (!isLogIn()) {
            login()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun parseIntent(intent: Intent) {
        super.parseIntent(intent)
        // The query parameter is read first and an extra with the same key overrides it. With
        // neither, the flag stays false. Example: ?jump_button=1 plus an extra jump_button=false
        // ends up false.
        intent.data?.run {
            showJumpButton = getBooleanQueryParameter("jump_button", false)
        }
        intent.extras?.run {
            showJumpButton = getBoolean("jump_button", showJumpButton)
        }
    }

    /**
     * Only the first entry of nodes is used: its data becomes pageDTO and the entry itself is the
     * single tab. Null data or missing nodes give an empty list. A first entry that is not a
     * JSONObject leaves pageDTO null but is still returned as the tab.
     */
    override fun parseTabData(data: JSONObject?): List<Any> {
        val nodes = data?.getJSONArray("nodes")
        val node: JSONObject? = nodes?.firstOrNull() as? JSONObject
        val pageData = node?.getJSONObject("data")
        pageDTO = pageData?.toJavaObject(BabyReportPageDTO::class.java)

        return nodes?.firstOrNull()?.let { listOf(it) } ?: emptyList()
    }

    /**
     * Called through the pageDTO setter on the UI thread. With showJumpButton the button shows
     * buttonTitle, opens through JumpClickListener and has buttonAction bound for tracking;
     * otherwise it is hidden.
     */
    private fun updateViews() {
        titleView?.text = pageDTO?.title
        if (showJumpButton) {
            jumpButton?.text = pageDTO?.buttonTitle
            jumpButton?.visibility = View.VISIBLE
            jumpButton?.setOnClickListener(JumpClickListener(this))
            AppUtils2.bindActionTracker(jumpButton, pageDTO?.buttonAction, null)
        } else {
            jumpButton?.visibility = View.GONE
        }
    }

    /**
     * Creates a ChildBabyReportFragment for each position. The tab's node goes in as JSON along
     * with the activity's ms code, API name, params and biz context, with pull-down refresh always
     * enabled.
     */
    class PageAdapter(val activity: ChildPlayListBaseActivity, fm: FragmentManager) :
        TabPagerAdapter(activity, fm) {

        override fun createFragment(position: Int): Fragment {
            val data: JSONObject? = (getData(position) as? JSONObject)
            return ChildBabyReportFragment::class.java.newInstance().apply {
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

    companion object
}
