/*
 * Base for playlist pages that carry a fixed set of page parameters from launch, into the data
 * request, and on to pages they open. parseIntent fills the fields from the launching URI and
 * extras. initRequestBuilder then sends the fields as biz-context params, together with the
 * subclass's API name and getParams_2 values. addFilmListPageParams copies them into an outgoing
 * Intent. A local login broadcast receiver is registered in onCreate and removed in onDestroy, and
 * it reloads page data after login. Subclasses supply the page Action, whose report trackInfo
 * becomes the page track info.
 */
package com.youku.phone.child.modules.play_list.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.platform.child.page.request.ChildRequestBuilder as RequestBuilder
import app.core.common.api.account.LoginHelper
import com.alibaba.fastjson.JSONObject
import com.youku.arch.v2.pom.property.Action
import com.youku.phone.child.base.onearch.page.BaseGenericActivity

abstract class ChildPlayListBaseActivity : BaseGenericActivity() {

    /**
     * Each field stays null until parseIntent finds a value for it.
     */
    var spmUrl: String? = null
    var fromType: String? = null
    var loginStatus: String? = null
    var scanDeviceType: String? = null
    var screenDeviceYtid: String? = null
    var bizKey: String? = null

    abstract fun getPageAction(): Action?

    override fun getParams_2(): JSONObject {
        return JSONObject()
    }

    // 添加页面参数到 intent
    fun addFilmListPageParams(intent: Intent) {
        intent.apply {
            putExtra(PAGE_PARAMS_SPM_URL, spmUrl)
            putExtra(PAGE_PARAMS_FROM_TYPE, fromType)
            putExtra(PAGE_PARAMS_LOGIN_STATUS, loginStatus)
            putExtra(PAGE_PARAMS_SCAN_DEVICE_TYPE, scanDeviceType)
            putExtra(PAGE_PARAMS_SCREEN_DEVICE_YTID, screenDeviceYtid)
        }
    }

    open fun getBaseBizContextParams(): JSONObject? {
        val jsonObject = JSONObject()
        jsonObject["spmUrl"] = spmUrl
        jsonObject["fromType"] = fromType
        jsonObject["loginStatus"] = loginStatus
        jsonObject["scanDeviceType"] = scanDeviceType
        jsonObject["screenDeviceYtid"] = screenDeviceYtid
        return jsonObject
    }

    /**
     * URI query values are read first, then any non-null string extra with the same key replaces
     * them, so extras win. For example, a URI with spm_url=a and an extra spm_url=b leaves spmUrl
     * as b, while a missing extra keeps a. With neither a URI nor extras, the fields keep their
     * current values.
     */
    override fun parseIntent(intent: Intent) {
        val uri = intent.data
        if (uri != null) {
            spmUrl = uri.getQueryParameter(PAGE_PARAMS_SPM_URL)
            fromType = uri.getQueryParameter(PAGE_PARAMS_FROM_TYPE)
            loginStatus = uri.getQueryParameter(PAGE_PARAMS_LOGIN_STATUS)
            scanDeviceType = uri.getQueryParameter(PAGE_PARAMS_SCAN_DEVICE_TYPE)
            screenDeviceYtid = uri.getQueryParameter(PAGE_PARAMS_SCREEN_DEVICE_YTID)
            bizKey = uri.getQueryParameter(PAGE_PARAMS_BIZKEY)
        }
        val bundle = intent.extras
        if (bundle != null) {
            bundle.getString(PAGE_PARAMS_SPM_URL)?.let { spmUrl = it }
            bundle.getString(PAGE_PARAMS_FROM_TYPE)?.let { fromType = it }
            bundle.getString(PAGE_PARAMS_LOGIN_STATUS)?.let { loginStatus = it }
            bundle.getString(PAGE_PARAMS_SCAN_DEVICE_TYPE)?.let { scanDeviceType = it }
            bundle.getString(PAGE_PARAMS_SCREEN_DEVICE_YTID)?.let { screenDeviceYtid = it }
            bundle.getString(PAGE_PARAMS_BIZKEY)?.let { bizKey = it }
        }
    }

    override fun getPageTrackInfo(): String? {
        return getPageAction()?.report?.trackInfo
    }

    override fun initRequestBuilder(requestBuilder: RequestBuilder) {
        super.initRequestBuilder(requestBuilder)
        requestBuilder.apply {
            // The qualified call picks the activity's getApiName rather than a builder member of
            // the same name.
            this.setApiName(this@ChildPlayListBaseActivity.getApiName())
            getParams_2().let { this.params.putAll(it) }
            // Runs after super and the params merge, so the builder already holds the base
            // settings when the page fields are added.
            this.addBizContextParams(getBaseBizContextParams())
        }
    }

    /**
     * Any login broadcast triggers a full reloadData, so the page refetches under the new account
     * state.
     */
    private val loginReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            reloadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册监听登录广播
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, IntentFilter().apply {
            this.addAction("passport_user_login")
        })
    }

    fun isLogIn() = LoginHelper.isLogin()

    fun login() = LoginHelper.login(this)

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver)
    }

    /**
     * These keys are shared by URI query parameters and intent extras. Renaming one breaks pages
     * that pass or read it.
     */
    companion object {
        const val PAGE_PARAMS_SPM_URL = "spm_url"
        const val PAGE_PARAMS_FROM_TYPE = "from_type"
        const val PAGE_PARAMS_LOGIN_STATUS = "login_status"
        const val PAGE_PARAMS_SCAN_DEVICE_TYPE = "scan_device_type"
        const val PAGE_PARAMS_SCREEN_DEVICE_YTID = "screen_device_ytid"
        const val PAGE_PARAMS_BIZKEY = "bizKey"
    }
}
