/*
 * A node-page fragment that builds its requests with KidRequestBuilder and toggles the host
 * activity's baby-centre theme from two bus events. Before loading, it fills in request
 * parameters: it reads the "RequestParams" bundle from the page context and adds the child's
 * profile to the bizContext JSON when one is known. It then chooses a bizKey if none was given and
 * stores the bundle back for later requests.
 */
package com.youku.phone.child.subc

import android.os.Bundle
import android.text.TextUtils
import c.q0.g4.util.AppUtils2
import app.common.child.node.request.KidRequestBuilder
import app.core.arch.RequestBuilder
import app.base.service.common.debug.DebugConfig
import app.core.device.api.util.DeviceUtils
import app.columbus.request.RequestConstants
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.youku.basic.pom.property.Channel
import com.youku.kubus.Event
import com.youku.kubus.Subscribe
import com.youku.node.app.NodeFragment
import com.youku.usercenter.passport.api.Passport

class KidNodeFragment : NodeFragment() {
    override fun generateRequestBuilder(): RequestBuilder = KidRequestBuilder()

    @Subscribe(eventType = arrayOf("bus://kid_node_page_title_hide", "bus://kid_node_page_title_show"))
    fun onKidListen(event: Event?) {
        // Each event acts only when the host activity is a KidPlatoActivity. The hide event passes
        // false to babyCenterTheme and the show event passes true.
        if ("bus://kid_node_page_title_hide" == event?.type){
            val activity = this.activity
            if(activity is KidPlatoActivity){
                activity.babyCenterTheme(false)
            }
        } else if ("bus://kid_node_page_title_show" == event?.type){
            val activity = this.activity
            if(activity is KidPlatoActivity){
                activity.babyCenterTheme(true)
            }
        }
    }

    override fun updateRequestParams(nodeKey: String?, channel: Channel?) {
        super.updateRequestParams(nodeKey, channel)
        // 设置 biz context 等参数
        var bizContextStr: String? = null
        var bizKeyStr: String? = null
        // When the page context has no such bundle, a fresh one is created so the puts below have
        // a target. That bundle is saved only if pageContext and its bundle exist.
        var requestParams: Bundle? = pageContext?.bundle?.getBundle("RequestParams") ?: Bundle()
        bizContextStr = requestParams?.getString("bizContext")
        bizKeyStr = requestParams?.getString("bizKey")

        // A non-empty bizContext string must be valid JSON, because this parse runs outside the
        // try block and any failure leaves the method.
        val bizContext: JSONObject = if (bizContextStr.isNullOrEmpty()) JSONObject() else JSON.parseObject(bizContextStr)
        try {
            AppUtils2.refreshBabyInfoIfNeeded(Passport.isLogin(), true);
            val babyInfo = AppUtils2.getBabyInfo()
            // Child parameters are added only for a profile with a non-zero gender or a non-empty
            // birthday. Errors from the refresh or lookup are swallowed and are printed only in
            // debug builds.
            if (babyInfo != null && (babyInfo.gender != 0 || !TextUtils.isEmpty(babyInfo.birthday))) {
                bizContext.put("childParam", babyInfo.childReqParams)
            }
        } catch (t: Throwable) {
            if (DebugConfig.isDebug()) {
                t.printStackTrace()
            }
        }
        requestParams?.putString("bizContext", bizContext.toString())
        // An existing bizKey, even an empty one, is kept. Only a missing key is replaced, using
        // the test key when the environment type is above zero.
        if (bizKeyStr == null) {
            bizKeyStr = if (DeviceUtils.getEnvType() > 0) "MAIN_TEST2" else RequestConstants.PLATO_BIZ_KEY
        }
        requestParams?.putString("bizKey", bizKeyStr)
        pageContext?.bundle?.putBundle("RequestParams", requestParams)
    }
}
