/*
 * Serves JS calls under the module name BuildIn: two synchronous getters and one asynchronous
 * setter. Each reads templateId and instanceId from params and forwards to the JSDelegate
 * singleton only when both are present.
 */
package com.youku.gaiax.provider.module.js

import app.base.bridge.js.api.NativeBridge

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.js.api.GaiaXBaseModule
import com.youku.gaiax.js.api.annotation.GaiaXAsyncMethod
import com.youku.gaiax.js.api.annotation.GaiaXSyncMethod

/**
 * JS 调用 Native 内置方法，可以直接调用
 */
class AlveNiaBuildInModule : GaiaXBaseModule() {

    /**
     *  获取组件在 List 中的位置，没有位置信息时返回 -1
     */
    @GaiaXSyncMethod
    fun getComponentIndex(params: JSONObject): Int {
        val templateId = params.getString("templateId")
        val instanceId = params.getLong("instanceId")
        // getLong yields null for a missing key, so this check covers both absent ids.
        return if (templateId != null && instanceId != null) {
            val gaiaXJSBridge = JSDelegate.getInstance().getData(instanceId, templateId)
            // Data lacking alvenia_scroll_position yields -1.
            gaiaXJSBridge.getInteger("alvenia_scroll_position") ?: -1
        } else {
            -1
        }
    }

    /**
     *  获取数据
     */
    @GaiaXSyncMethod
    fun getData(params: JSONObject): JSONObject {
        val templateId = params.getString("templateId")
        val instanceId = params.getLong("instanceId")
        return if (templateId != null && instanceId != null) {
            JSDelegate.getInstance().getData(instanceId, templateId)
        } else {
            // An empty object, not null, is returned.
            JSONObject()
        }
    }

    /**
     *  设置数据
     */
    @GaiaXAsyncMethod
    fun setData(data: JSONObject, params: JSONObject, callback: NativeBridge) {
        val templateId = params.getString("templateId")
        val instanceId = params.getLong("instanceId")
        // If either id is missing, callback is never invoked.
        if (templateId != null && instanceId != null) {
            JSDelegate.getInstance().setData(instanceId, templateId, data, callback)
        }
    }

    override fun getName(): String {
        return "BuildIn"
    }

}
