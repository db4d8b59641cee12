/*
 * Overrides the container's location plugin so getLocation first checks for fine-location
 * permission and asks for it at runtime. Permission already granted goes straight to
 * requestLocation. Otherwise an Activity context shows a request whose grant runs the superclass
 * lookup and whose denial returns a "no permission" error. A non-Activity context falls through to
 * the superclass without asking.
 */
package com.youku.interaction.interfaces;

import android.app.Activity;
import android.taobao.windvane.jsbridge.api.WVLocation;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import lib.permission.PermissionRequest2;
import lib.permission.helper.PermissionCenter;

import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

import org.json.JSONException;
import org.json.JSONObject;

public class YKWVLocation extends WVLocation {
	@Override
	public boolean execute(String action, String params, JsCallback callbackContext) {
		if ("getLocation".equals(action)) {
			getLocation(callbackContext, params);
			return true;
		}
		// Only getLocation is handled; other actions return false instead of reaching the
		// superclass.
		return false;
	}

	private void requestRuntimePermission(final Runnable onSuccess, final Runnable onDenied,
					String[] permissions, String reason) {
		// With null permissions nothing starts, so neither runnable ever runs.
		if (permissions != null) {
			PermissionRequest2 request = PermissionCenter.Requests.create(mContext, permissions);
			request.rationale = TextUtils.isEmpty(reason) ?
							PermissionMessages.rationaleMessages(permissions, "") : reason;
			request.showRationale = true;
			request.source = "ykwvlocation";
			request.setOnGranted(onSuccess);
			request.onDenied = onDenied;
			request.start();
		}
	}

	@Override
	public synchronized void getLocation(final JsCallback callbackContext, final String params) {
		final String[] permissions = new String[] {
						"android.permission.ACCESS_FINE_LOCATION",
		};
		String permissionContent = "";
		try {
			JSONObject jsonParams;
			// The page may supply its own "reason" text; a parse failure leaves it empty, and the
			// default rationale for the permission list is used.
			jsonParams = new JSONObject(params);
			if (jsonParams.has("reason")) {
				permissionContent = jsonParams.optString("reason");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		permissionContent = TextUtils.isEmpty(permissionContent) ?
						PermissionMessages.rationaleMessages(permissions, "") : permissionContent;

		if (!((PermissionUtils) null).areAllGranted(mContext, permissions)) {
			if (mContext instanceof Activity) {
				requestRuntimePermission(new Runnable() {
					@Override
					public void run() {
						YKWVLocation.super.getLocation(callbackContext, params);
					}
				}, new Runnable() {
					@Override
					public void run() {
						JsResult2 result = ((MiscUtils) null).createResult("msg",
										"no permission");
						callbackContext.error(result);
					}
				}, permissions, permissionContent);
				return;
			}
		} else {
			requestLocation(callbackContext, params);
			return;
		}
		// Reached only when permission is missing and the context is not an Activity.
		super.getLocation(callbackContext, params);
	}
}
