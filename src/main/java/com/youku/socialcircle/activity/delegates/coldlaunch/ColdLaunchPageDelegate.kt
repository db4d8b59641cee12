/*
 * Drives a page where the user picks accounts from a grid and follows them all with one network
 * request. setDelegatedContainer stores the fragment and registers the grid root template, and
 * onViewCreated then finds the toolbar and button views and wires their clicks and a scroll
 * listener. onResponse pulls the page's own settings into pageData, onPrepareBindAlveNiaView
 * preselects up to nine grid items, and onAction toggles items. selectedIds is the shared state
 * that the title, the button text, the tracking and the follow request all read, and the texts
 * keep their old values until pageData has arrived.
 */
package com.youku.socialcircle.activity.delegates.coldlaunch

import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core.config.AppConfig
import app.alvenia.template.TemplateInfo
import app.alvenia.registry.ComponentRegistry
import c.q0.u2.api.app.stream.ServiceFacade
import app.core.mtop.MtopProvider
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.vasecommon.alvenia.base.AlveNiaBasePresenter
import com.alibaba.vasecommon.alvenia.common.AlveNiaCommonDelegate
import com.hihonor.youku.video.R
import com.youku.arch.data.OneMtopResponse
import com.youku.arch.v2.page.GenericFragment
import com.youku.arch.v2.pom.property.Action
import com.youku.arch.v2.view.AbsPresenter
import com.youku.gaiax.GaiaX
import com.youku.alvenia.container.fragment.AlveNiaZalnoRixCommonFragment
import com.youku.kubus.Event
import com.youku.kubus.Subscribe
import social.circle.reward.BatchCreateCallback
import mtopsdk.mtop.common.ApiID
import mtopsdk.mtop.domain.MtopRequest
import mtopsdk.mtop.util.ReflectUtil

class ColdLaunchPageDelegate : AlveNiaCommonDelegate() {

    /**
     * Set in setDelegatedContainer; every view lookup in onViewCreated goes through it, so that
     * call has to come first or all the view fields stay null.
     */
    var fragment: AlveNiaZalnoRixCommonFragment?=null//通用的带gaiax布局的Fragment

    var followButton: TextView? = null//关注按钮
    var toolbarTitle: TextView? = null//标题
    var toolbarBg: View? = null//顶部背景
    var toolbarLine: View? = null//顶部背景分割线
    var toolbarCloseBg: View? = null//关闭按钮背景
    var toolbarClose: View? = null//关闭按钮

    /**
     * Updated only after a click passes the 2000 ms gate, so a rejected click does not extend the
     * wait.
     */
    var lastClickTime: Long = 0//上一次点击关注按钮的时间,防止误操作

    /**
     * Kept so that the next follow click can cancel a request that is still in flight before it
     * starts a new one.
     */
    var pendingApiCall: ApiID? = null//"关注"接口请求

    /**
     * Filled by onResponse from the first node's data; count, gridTitle, gridTitleWithBenefit,
     * pageButton, pageButtonWithBenefit and action are all read from here.
     */
    var pageData:JSONObject?=null//这个页面本身的数据,有很多信息要从这里读取

    /**
     * Captured when the grid root is bound; onAction finds the title view through it, so title
     * updates are skipped until that binding has happened.
     */
    var rootParams:GaiaX.m_2?=null//网格根节点的数据

    /**
     * 已经选中的Id缓存
     */
    val selectedIds: MutableSet<String> = HashSet()

    /**
     * 处理Item点击事件
     */
    override fun onAction(componentId: Int, alveniaParams: GaiaX.m_2, dataParams: JSONObject) {
        // Only clicks on grid items are handled; every other template id falls through untouched.
        if("yk_social_coldlaunch_grid_item" == alveniaParams.a) {
            //选中其中一个Item之后,更新它的数据,触发实时更新
            val data = alveniaParams.f?.getJSONObject("data")
            data?.let {
                // A missing "selected" key reads as false, so the first click on a fresh item
                // selects it.
                if (!  data.getBooleanValue("selected")) {
                    val ytid = data.getString("ytid")
                    selectedIds.add(ytid)//记录被选中的Id
                    data.put("selected", true)
                } else {
                    selectedIds.remove(data.getString("ytid"))
                    data.put("selected", false)
                }
                //更新一下Item数据,触发实时自动更新
                GaiaX.i().e(alveniaParams)
                //更新一下按钮文案
                updateButtonText()
            }

            //更新一下标题文案
            rootParams?.let {
                val dispatcher = GaiaX.i().h()
                val view = dispatcher?.i(it, "component_title")
                if (view is TextView) {
                    // getIntValue yields 0 for a missing count, which makes the size check fail
                    // and shows gridTitleWithBenefit.
                    val count = pageData?.getIntValue("count")
                    count?.let {count->
                        if (selectedIds.size < count) {
                            //还没选够,就继续显示还要选多少个
                            pageData?.getString("gridTitle")?.let {
                                // Example: count 9 with 6 ids selected replaces "$n" with "3".
                                val replace = it.replace("\$n", "" + (count - selectedIds.size), false)
                                view.text = replace
                            }
                        } else {
                            //选的满足条件了,就显示最新文案
                            pageData?.getString("gridTitleWithBenefit")?.let {
                                view.text = it
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理Item数据
     */
    override fun onPrepareBindAlveNiaView(componentId: Int, alveniaParams: GaiaX.m_2) {
        //当更新到Item数据的时候,处理一下
        if("yk_social_coldlaunch_grid_root" == alveniaParams.a) {
            // Stored so that onAction can look up the title view inside this root.
            rootParams=alveniaParams
            //处理默认被选中的字段,把前9个默认都设置为selected=true
            alveniaParams.f?.getJSONArray("nodes")?.let {
                // Example: 12 nodes gives take = 9, so nodes 0 to 8 start selected and their ids
                // go into selectedIds.
                val take = it.size.coerceAtMost(9)
                for (i in 0 until take) {
                    it.getJSONObject(i)?.let {
                        it.getJSONObject("data")?.let {
                            it.put("selected", true)
                            val ytid = it.getString("ytid")
                            selectedIds.add(ytid)//默认选中
                        }
                    }
                }
                //同时不显示标签
                if (it.size > 9) {
                    for (i in 9 until it.size) {
                        it.getJSONObject(i)?.let {
                            it.getJSONObject("data")?.let {
                                it.put("recReson", "")
                                it.put("verifiedInfo", "")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取Page结果之后执行
     */
    @Subscribe(eventType = ["kubus://fragment/notification/on_response_interceptor"])
    fun onResponse(event: Event) {
        val data = event.data
        if (data != null) {
            // The event data is expected to be a map that may hold the page response under
            // "response".
            val map = data as HashMap<*, *>
            if (map.containsKey("response")) {
                val response = map.get("response") as OneMtopResponse?
                response?.let {
                    var jsonObject: JSONObject? = it.jsonObject
                    jsonObject?.let {
                        // The response is unwrapped as data, then the value of its first key, then
                        // data, then the first entry of nodes, whose data becomes pageData.
                        jsonObject = jsonObject!!.getJSONObject("data")
                    }
                    jsonObject?.let {
                        try {
                            // An empty data object makes next() throw; the catch leaves jsonObject
                            // as the outer data object.
                            jsonObject = jsonObject!!.getJSONObject(jsonObject!!.keys.iterator().next())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    jsonObject?.let {
                        val jObject = it.getJSONObject("data")
                        jObject?.let {
                            val jsonArray = it.getJSONArray("nodes")
                            jsonArray?.takeIf {
                                it.size>0
                            }?.let {
                                it.getJSONObject(0)?.let {
                                    //Page结果根节点数据
                                   pageData=it.getJSONObject("data")
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both posts run whether or not pageData was found; post queues them on the view's thread
        // after the current work.
        followButton?.post {
            updateButtonText()
        }
        toolbarTitle?.post {
            toolbarTitle?.let { title ->
                val paint = Paint()
                title.text?.let {
                    paint.textSize=title.textSize
                    val rect = Rect()
                    paint.getTextBounds(it.toString(), 0,it.length , rect)
                    // The title is sized to the exact bounds of its text measured at its own text
                    // size.
                    title.width = rect.width()
                }
            }
        }
    }

    /**
     * 更新按钮文案
     */
    fun updateButtonText() {
        // Also called from onAction and onResponse, so the label follows every change in
        // selection.
        pageData?.getIntValue("count")?.let {
            if (selectedIds.size < it) {
                //还没选够,就继续显示去选择
                pageData?.getString("pageButton")?.let {
                    followButton?.text = it
                }
            } else {
                //选的满足条件了,就显示关注领取福利
                pageData?.getString("pageButtonWithBenefit")?.let {
                    followButton?.text = it
                }
            }
        }
    }

    /**
     * 上报UT埋点数据
     */
    override fun onTrack(componentId: Int, targetView: View, params: JSONObject) {
        // The base tracking runs first, then the view is bound to an auto tracker built from
        // params' "action" object.
        super.onTrack(componentId, targetView, params)
        val jsonObject = params.getJSONObject("action")
        AbsPresenter.bindAutoTracker(
            targetView,
            AlveNiaBasePresenter.getTrackParams(
                jsonObject
            ), "all_tracker"
        )
    }

    /**
     * 初始化Page页各视图元素
     */
    @Subscribe(
        eventType = ["kubus://fragment/notification/on_fragment_view_created"],
        priority = 100
    )
    fun onViewCreated(event: Event?) {
        followButton = fragment?.getRealView()?.findViewById<View>(R.id.coldlaunch_follow_button) as? TextView
        followButton?.text = "一键关注"

        //下面是具体的关注请求的操作
        followButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Example: clicks at 0 ms and 1500 ms; the second is dropped and lastClickTime
                // stays at 0.
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    Log.e("ColdLaunchPageDelegate", "点击间隔拦截")
                    return
                }
                pageData?.getJSONObject("action")?.let {
                    var action: Action? = null
                    try {
                        action = it.toJavaObject(Action::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (action != null) {
                        val args = hashMapOf("arg1" to "next")
                        args["spm"] = action!!.report.spmAB + ".coldstartprofile.next"
                        val jsonObject2 = JSONObject()
                        val s1 = StringBuilder()
                        var i = 0
                        for (s: String in selectedIds) {
                            s1.append(s)
                            if (i != selectedIds.size - 1) {
                                s1.append(",")
                            }
                            i++
                        }
                        jsonObject2["ytid"] = s1.toString()
                        // Example: ids a, b and c are joined into "a,b,c", and n is 0 because
                        // fewer than 7 are selected; 7 or more gives 1.
                        jsonObject2["n"] = if (selectedIds.size < 7) 0 else 1
                        args["track_info"] = jsonObject2.toJSONString()
                        ServiceFacade.utCustomEvent(action!!.report.pageName, 2101,
                            "next", "", "", args)
                    }
                }
                // Set before the request is built, so the gate also holds while the request runs.
                lastClickTime = System.currentTimeMillis()

                //把勾选上的Id们 放到一个列表里,准备发起关注请求调用
                val ids: MutableList<String> = ArrayList()
                for (id in selectedIds) {
                    ids.add(id)
                }
                //先取消之前的请求
                pendingApiCall?.cancelApiCall()
                // Cleared so that a cancelled call is never cancelled or reused again.
                pendingApiCall = null
                val params: MutableMap<String, String> = HashMap()
                // The ids are sent as a JSON array, for example ["a","b"]; an empty selection
                // sends "[]".
                params["targetIds"] = JSON.toJSONString(ids)
                params["guid"] = AppConfig.GUID
                params["platform"] = "0"
                params["did"] = "6"
                //关注接口请求
                val request = MtopRequest().apply {
                    apiName = "mtop.tudou.subscribe.relation.RelationServiceMTOP.batchCreate"
                    version = "1.0"
                    setNeedEcode(false)
                    data = ReflectUtil.convertMapToDataStr(params)
                }
                pendingApiCall = MtopProvider.getMtop().build(
                    request, MtopProvider.getTtid()
                ).b(object : BatchCreateCallback() {
                    // Success reuses the close button's click, so a close event is reported and
                    // the page is destroyed.
                    override fun onSuccessActionListener() {
                        //关注成功后关闭本页面
                        toolbarClose?.performClick()
                    }
                }).setConnectionTimeoutMilliSecond(5000)
                    .setSocketTimeoutMilliSecond(5000)
                    .e()

            }
        })

        //标题
        toolbarTitle = fragment?.getRealView()?.findViewById<View>(R.id.coldlaunch_toolbar_title) as? TextView
        //顶部背景
        toolbarBg = fragment?.getRealView()?.findViewById(R.id.coldlaunch_toolbar_bg)
        //顶部背景分割线
        toolbarLine = fragment?.getRealView()?.findViewById(R.id.coldlaunch_toolbar_line)
        //关闭按钮背景
        toolbarCloseBg = fragment?.getRealView()?.findViewById(R.id.coldlaunch_toolbar_close_bg)
        //关闭按钮
        toolbarClose = fragment?.getRealView()?.findViewById(R.id.coldlaunch_toolbar_close)
        //处理关闭按钮点击
        toolbarClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                pageData?.getJSONObject("action")?.let {
                    var action: Action?=null
                    try {
                        action = it.toJavaObject(Action::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (action != null) {
                        val args = hashMapOf("arg1" to "close")
                        args["spm"] = action!!.report.spmAB + ".coldstartprofile.close"
                        val jsonObject2 = JSONObject()
                        args["track_info"] = jsonObject2.toJSONString()
                        ServiceFacade.utCustomEvent(
                            action!!.report.pageName, 2101,
                            "close",  "", "", args
                        )
                    }
                }
                // The page is destroyed even when pageData or its action is missing and nothing is
                // reported.
                fragment?.notifyDestroyPage()
            }
        })

        //监听滚动事件,根据滚动高度显示或者隐藏顶部背景
        val recyclerView = fragment?.recyclerView
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Both counters belong to this listener instance and persist across scroll callbacks.
            var headerHeight = 0
            var scrolledDistance = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The header height is read lazily from the view at position 0 until a nonzero
                // measured height is found; until then scrolling changes nothing.
                if (headerHeight === 0) { //获取RecyclerView头部View的高度
                    // 顶部View的高度
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager != null) {
                        val headerView = layoutManager.findViewByPosition(0)
                        if (headerView != null) {
                            headerHeight = headerView.measuredHeight
                        }
                    }
                }
                if (headerHeight == 0) return
                // scrolledDistance is a running sum of dy, clamped below to 0 and above to
                // headerHeight.
                scrolledDistance += dy
                if (scrolledDistance <= 0) {
                    //不能小于0
                    scrolledDistance = 0
                }
                // 顶部View遮罩的逐渐显示或隐藏
                if (scrolledDistance >= headerHeight) {
                    scrolledDistance = headerHeight
                }
                // Example: headerHeight 400 and scrolledDistance 100 give alpha 0.25 for the
                // background, line and title, and 0.75 for the close button background.
                val itemAlpha: Float = java.lang.Float.valueOf(scrolledDistance * 1f / headerHeight) as Float
                toolbarBg?.setAlpha(itemAlpha)
                toolbarLine?.setAlpha(itemAlpha)
                toolbarCloseBg?.setAlpha(1 - itemAlpha)
                toolbarTitle?.setAlpha(itemAlpha)
            }
        })
    }


    override fun setDelegatedContainer(genericFragment: GenericFragment) {
        super.setDelegatedContainer(genericFragment)
        // The container is cast to the gaiax fragment type, and that type's getRealView and
        // recyclerView are used in onViewCreated.
        this.fragment=genericFragment as AlveNiaZalnoRixCommonFragment?

        val templateInfo = TemplateInfo()
        templateInfo.bizId = "yk-socialdynamic"
        templateInfo.templateId = "yk_social_coldlaunch_grid_root"
        // This registers the grid root template that onPrepareBindAlveNiaView matches by the same
        // template id.
        ComponentRegistry.register(
            3584,
            templateInfo
        )
    }

}
