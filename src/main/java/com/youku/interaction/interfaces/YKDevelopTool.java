/*
 * Extends the container's developer tool plugin with a configCenterData action that returns the
 * config center's JSON; every other action is passed to the superclass.
 */
package com.youku.interaction.interfaces;

import android.taobao.windvane.jsbridge.api.WVDevelopTool;

import app.platform.config.ConfigCenter;

import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

import org.json.JSONObject;

/**
 * H5开发调试常用接口
 */
public class YKDevelopTool extends WVDevelopTool {

	@Override
	public boolean execute(String action, String params, JsCallback callbackContext) {
		if ("configCenterData".equals(action)) {
			configCenterData(params, callbackContext);
			return true;
		}
		return super.execute(action, params, callbackContext);
	}
	
	public final void configCenterData(String params, JsCallback callback) {
		JsResult2 result = new JsResult2();
		JSONObject jsonObject = ConfigCenter.instance.getConfig();
		// jsonObject = {}空JSON也可以返回
		if (jsonObject != null) {
			// A null config leaves data unset, but success is still sent.
			result.data = jsonObject;
		}
		callback.success(result);
	}
}
