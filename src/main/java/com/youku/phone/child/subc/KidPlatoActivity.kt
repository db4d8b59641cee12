/*
 * Hosts a node-based kids page and adapts its title bar and background to the data each response
 * returns. onCreate fills in a missing bizKey on the launch link, builds titleBarReMake and picks
 * a theme, then registers for login broadcasts and bus events that both call startRequest again.
 * setCustomRequestParams adds baby profile data to every request, and onResponse copies the first
 * level-0 child node's data into report parameters, the page title and titleBarReMake.
 * babyCenterTheme, when a BabyCenterTheme exists, inflates a custom bar over the content
 * container, applies a gradient and resizes a spacer so content starts below the bar.
 */
package com.youku.phone.child.subc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.columbus.request.BasicRequestBuilder
import app.columbus.request.RequestConstants
import c.q0.g4.util.AppUtils2
import app.base.service.common.debug.DebugConfig
import app.core.device.api.util.DeviceUtils
import app.core.common.api.account.LoginHelper
import app.common.kid.plato.theme.BabyCenterTheme
import app.common.kid.plato.theme.BackClickListener
import app.common.kid.plato.theme.BgColorRunnable
import app.common.kid.plato.theme.TitleBarRemake
import app.node.page.ActivityRequestBuilderProvider
import app.node.page.FragmentsCreator
import app.channel.page.PagePresenter
import app.core.resource.util.DimenUtils
import device.DeviceUtil

import com.alibaba.fastjson.JSONObject
import com.hihonor.youku.video.R
import com.youku.arch.eastenegg.DebugModule
import com.youku.arch.io.IResponse
import com.youku.arch.pom.base.ReportExtend
import com.youku.kubus.Event
import com.youku.kubus.EventBus
import com.youku.kubus.Subscribe
import com.youku.kubus.ThreadMode
import com.youku.node.app.NodeBasicActivity
import com.youku.phone.child.dto.BabyInfoDTO
import com.youku.usercenter.passport.api.Passport

/**
 * Plato Activity
 */
class KidPlatoActivity : NodeBasicActivity(), ActivityRequestBuilderProvider {

    /**
     * Assigned in onCreate before super.onCreate because setContentView and onResponse read it;
     * its style decides whether a BabyCenterTheme is created and whether the default toolbar is
     * hidden.
     */
    lateinit var titleBarReMake: TitleBarRemake

    /**
     * Non-null only when titleBarReMake.style is 1; while null, babyCenterTheme adds no bar.
     */
    var babyCenterTheme: BabyCenterTheme? = null

    /**
     * The last inflated bar, kept so a repeated babyCenterTheme call removes it before adding a
     * new one instead of stacking bars.
     */
    private var titleBarView: View? = null

    /**
     * Registered for "passport_user_login" in onCreate and unregistered in onDestroy, so any login
     * reloads the page data.
     */
    private val loginReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            startRequest()
        }
    }

    /**
     * Activity 页面标题栏，计算并重设页面安全高度
     *
     * @param vipTheme whether the title text is shown and the title bar height is added
     */
    fun babyCenterTheme(vipTheme: Boolean) {
        if (isDestroyed) return
        runOnUiThread {
            val page = contentViewDelegate?.pagePresenter
            // Only a PagePresenter supplies the root view searched for the spacer; with any other
            // presenter nothing changes.
            if (page !is PagePresenter) return@runOnUiThread
            val rootView = page.rootView
            val toolbar = contentViewDelegate.toolbar

            // Offset for the custom bar, as the toolbar height minus the standard node toolbar
            // dimension; for example 200px minus 144px gives a 56px top margin.
            var toolBarHeight = toolbar.toolbarHeight - DimenUtils.getDimensionPixelSize(this, R.dimen.node_toolbar_height)

            babyCenterTheme?.also {
                // content
                val contentContainer = getContentViewDelegate().container
                // add title_bar_1 to the top
                val titleBarLayout = LayoutInflater.from(contentContainer.context)
                    .inflate(R.layout.child_plato_titlebar_1, contentContainer, false)
                val titleBarLp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                titleBarLp.topMargin = toolBarHeight
                // Detaching the previous bar first keeps exactly one custom bar in the container.
                titleBarView?.also { old -> (old.parent as? ViewGroup)?.removeView(old) }
                contentContainer.addView(titleBarLayout, titleBarLp)
                titleBarView = titleBarLayout
                // get mBackLogo & titleView
                it.backLogo = titleBarLayout.findViewById(R.id.back_logo)
                it.titleView = titleBarLayout.findViewById(R.id.titlebar_title)
                if (vipTheme) {
                    it.titleView?.text = it.titleBar.title
                    // In the vip theme the bar's own height is added, so the gradient and spacer
                    // below cover toolbar plus bar, e.g. 56 + 120 = 176px.
                    toolBarHeight += DimenUtils.getDimensionPixelSize(it.titleBar.context, R.dimen.child_plato_titlebar_height)
                }
                // apply background gradient
                val gradientColors = if (vipTheme) {
                    // The color list depends on vip login state; the vip theme uses two stops, the
                    // other four.
                    if (LoginHelper.isLogin() && LoginHelper.isVipUser()) "#59FF8000,#42FF8000" else "#2900BFFF,#2200BFFF"
                } else {
                    if (LoginHelper.isLogin() && LoginHelper.isVipUser()) "#59FF8000,#42FF8000,#39FF8000,#01FF8000" else "#2900BFFF,#2200BFFF,#2000BFFF,#0100BFFF"
                }
                // Reapplying is skipped when the list equals the one already stored on titleBar;
                // the gradient spans toolBarHeight in the vip theme and a fixed 360dp otherwise.
                if (!TextUtils.equals(gradientColors, it.titleBar.gradientColors)) {
                    val height = if (vipTheme) toolBarHeight else AppUtils2.dpToPx(360f)
                    it.titleBar.applyGradient(contentContainer, gradientColors, false, height)
                }
                // set the spacer height of the scroll container
                val fragmentActivity = rootView
                // Walks root view, its first child, then that child's second child, and sizes the
                // first Space found to toolBarHeight; any other layout shape leaves the spacer
                // unchanged.
                if (fragmentActivity is ViewGroup) {
                    val childAt0 = fragmentActivity.getChildAt(0)
                    if (childAt0 is ViewGroup && childAt0.childCount > 1) {
                        val childAt1 = childAt0.getChildAt(1)
                        if (childAt1 is ViewGroup) {
                            val childCount2 = childAt1.childCount
                            for (i in 0 until childCount2) {
                                val childAt = childAt1.getChildAt(i)
                                if (childAt is Space) {
                                    childAt.layoutParams.height = toolBarHeight
                                    // Reassigning the same params object makes the view request a
                                    // new layout with the changed height.
                                    childAt.layoutParams = childAt.layoutParams
                                    break
                                }
                            }
                        }
                    }
                }
                // loading back logo & back click
                if (!TextUtils.isEmpty(it.titleBar.backImage)) {
                    it.backLogo?.setImageUrl(it.titleBar.backImage)
                    it.backLogo?.setOnClickListener(BackClickListener(it))
                }
            }
        }
    }

    override fun getActivityRequestBuilder(): BasicRequestBuilder {
        // Cast fails with ClassCastException if the base builder is not a BasicRequestBuilder.
        return super.getRequestBuilder() as BasicRequestBuilder
    }

    override fun getFragmentsCreator(): FragmentsCreator {
        // Created once and reused; pages without a specific fragment type get a KidNodeFragment.
        if (null == mFragmentsCreator) {
            mFragmentsCreator = object : FragmentsCreator(getNodeParser()) {
                override fun createDefaultFragment(): Fragment {
                    return KidNodeFragment()
                }
            }
        }
        return mFragmentsCreator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fill in a bizKey when the link has none
        if (intent?.data != null && intent.data.getQueryParameter("bizKey") == null) {
            val builder = intent.data.buildUpon()
            DeviceUtils.getEnvType()
            builder.appendQueryParameter("bizKey", if (DeviceUtils.getEnvType() > 0) "MAIN_TEST2" else RequestConstants.PLATO_BIZ_KEY)
            intent.data = builder.build()
        }
        titleBarReMake = TitleBarRemake(this)
        if (titleBarReMake.style == 1) {
            babyCenterTheme = BabyCenterTheme(titleBarReMake)
        }
        // The theme is chosen before super.onCreate so the views inflated there use it.
        if (DeviceUtil.isLowScoreDevice()) {
            setTheme(R.style.YoukuResourceTheme_ThemeLowPref)
        } else {
            setTheme(R.style.YoukuResourceTheme_Theme2)
        }
        super.onCreate(savedInstanceState)

        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, IntentFilter().apply {
            addAction("passport_user_login")
        })
        // The isRegistered check prevents a second registration of this activity on the bus.
        EventBus.getDefault()?.also {
            if (!it.isRegistered(this)) {
                it.register(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver)
        EventBus.getDefault()?.unregister(this)
    }

    /**
     * Runs on a background thread and reloads the page whenever the film list add state changes.
     */
    @Subscribe(eventType = ["event_child_film_list_add_status_changed"], threadMode = ThreadMode.BACKGROUND)
    fun onFilmListAddStatusChanged(event: Event) {
        startRequest()
    }

    override fun onResponse(response: IResponse?) {
        super.onResponse(response)

        // The first child node at level 0 carries the page data
        var titleData: JSONObject? = null
        // Only the first child is examined; if it is missing or not level 0, titleData stays null
        // and every step below sees no data.
        if (null != activityNode?.children && activityNode.children.isNotEmpty()) {
            val n = activityNode.children[0]
            if (n != null && n.level == 0) {
                titleData = n.data
            }
        }

        parseUtParams(titleData)
        // The response title is used only when the node parser supplies no title.
        if (getNodeParser()?.title.isNullOrEmpty()) {
            titleData?.getString("title")?.also {
                mPageValue?.title = it
            }
        }

        // Both colors are read from the plain keys before the vip override, so BgColorRunnable
        // never receives vipBgColor.
        val bgColor = DebugModule.optString(titleData, "bgColor", "")
        val globalBgColor = DebugModule.optString(titleData, "globalBgColor", "")

        titleData?.also {
            titleBarReMake.run {
                // Vip users get the vip values first; an empty result then falls back to the plain
                // keys. A back image or color kept from an earlier response is not replaced for
                // non-vip users.
                if (LoginHelper.isLogin() && LoginHelper.isVipUser()) {
                    backImage = DebugModule.optString(titleData, "vipBackImg", "")
                    this.bgColor = DebugModule.optString(titleData, "vipBgColor", "")
                }
                if (backImage.isNullOrEmpty()) {
                    backImage = DebugModule.optString(titleData, "backImg", "")
                }
                if (this.bgColor.isNullOrEmpty()) {
                    this.bgColor = DebugModule.optString(titleData, "bgColor", "")
                }
            }
        }

        titleBarReMake.title = mPageValue?.title
        // Posted to the UI thread because it changes views.
        runOnUiThread(BgColorRunnable(this, bgColor, globalBgColor))
    }

    /**
     * Builds spmAB only when both parts are present, e.g. "a1" and "b2" give "a1.b2"; a pageName
     * or spmAB already on the report is never overwritten, and the page view statistic is
     * refreshed afterwards.
     */
    fun parseUtParams(data: JSONObject?) {
        if (null == pageValue) return
        var spmAB: String? = null
        val spma = data?.getString("pageSpmA")
        val spmb = data?.getString("pageSpmB")
        if (!TextUtils.isEmpty(spma) && !TextUtils.isEmpty(spmb)) {
            spmAB = "$spma.$spmb"
        }
        val pageName = data?.getString("pageName")
        mPageValue.apply {
            if (report == null) {
                report = ReportExtend()
            }
            // pagename spmAB
            if (!TextUtils.isEmpty(pageName)) {
                report.apply {
                    if (null == this.pageName) {
                        this.pageName = pageName
                    }
                }
            }
            if (!TextUtils.isEmpty(spmAB)) {
                report.apply {
                    if (null == this.spmAB) {
                        this.spmAB = spmAB
                    }
                }
            }
        }
        updateActivityPvStatistic()
    }


    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        getContentViewDelegate()?.apply {
            this.stateFlag = true
        }
        // Any nonzero style hides the default toolbar, since the custom bar replaces it.
        if (titleBarReMake.style > 0) {
            getContentViewDelegate()?.toolbar?.setVisibility(View.GONE)
        }
    }

    override fun setCustomRequestParams(builderBundle: Bundle?) {
        super.setCustomRequestParams(builderBundle)
        val bizObject = JSONObject()
        try {
            // Any failure while reading baby info is swallowed; bizContext is still sent, as an
            // empty object when no child data qualifies.
            AppUtils2.refreshBabyInfoIfNeeded(Passport.isLogin(), true)
            val babyInfo: BabyInfoDTO? = AppUtils2.getBabyInfo()
            babyInfo?.also {
                // Child parameters are sent only when gender is nonzero or a birthday is set.
                if (it.gender != 0 || !TextUtils.isEmpty(it.birthday)) {
                    bizObject.put("childParam", it.childReqParams)
                }
            }
        } catch (e: Throwable) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace()
            }
        }
        builderBundle?.putString("bizContext", bizObject.toString())
    }

    override fun getCustomMsCodes(): String = "2019101800"

    override fun getPageName(): String = "KidPlatoActivity"

}
