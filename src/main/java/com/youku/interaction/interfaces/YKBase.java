/*
 * A web-page bridge plugin that answers three actions: device identifiers, opening a URI through
 * native navigation, and app state (login and overseas flags). execute picks the handler by action
 * name, and each handler fills a JsResult2 and completes the callback. The android id is cached in
 * deviceid after the first non-empty read, so later calls reuse it. Device info is refused when a
 * web view is attached and its URL fails WebUtils.isTrustedUrl. Outside browse mode it also
 * carries oaid, imei and mac.
 */
package com.youku.interaction.interfaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.core.web.util.WebUtils;
import app.core.config.AppConfig;
import device.identifiers.NetworkIdentity;
import app.core.service.ServiceLocator;
import app.platform.service.api.ui.ToastUtil2;
import app.userinfo.UserInfoProvider;
import app.core.stats.StatsReporter;
import app.base.device.info.SystemInfo2;
import device.identifiers.DeviceIds;
import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

import com.taobao.android.nav.Nav;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础接口提供类
 */
public class YKBase extends JsBridge {
	public static final String PLUGIN_NAME = "DYKBaseJSBridge";
	private static final String TAG = "YKWeb.YKBase";
	private static final String URL = "url";
	/**
	 * Cached android id; stays empty until a read returns a value, so the settings lookup is
	 * retried on every call until then.
	 */
	private String deviceid;

	/**
	 * Catches both Exception and Error so a failed lookup returns the current cache, possibly
	 * null, instead of breaking the bridge call.
	 */
	private String getAndroidId(Context context) {
		try {
			if (TextUtils.isEmpty(deviceid)) {
				deviceid = Settings.Secure.getString(context.getContentResolver(), "android_id");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error er) {
			er.printStackTrace();
		}
		return deviceid;
	}

	@Override
	public boolean execute(String action, String params, JsCallback callback) {
		if ("getDeviceInfo".equals(action)) {
			getDeviceInfo(callback);
			return true;
		}
		if ("nativeOpen".equals(action)) {
			nativeOpen(params, callback);
			return true;
		}
		if ("getAppInfo".equals(action)) {
			getAppInfo(callback);
			return true;
		}
		return false;
	}

	private void getAppInfo(JsCallback callback) {
		JsResult2 result = new JsResult2();
		UserInfo mYoukuUserInfo = Passport.getUserInfo();
		// Reports "0" both when not logged in and when logged in but user info is null.
		if (!Passport.isLogin() || mYoukuUserInfo == null) {
			result.put("isLogin", "0");
		} else {
			result.put("isLogin", "1");
		}
		if (ToastUtil2.getBoolean("isOverseas", false)) {
			result.put("isOverseasVersion", "1");
		} else {
			result.put("isOverseasVersion", "0");
		}
		/* 是否是iPhoneX */
		result.put("isiPhoneX", "0");
		callback.success(result);
	}

	private void nativeOpen(String params, JsCallback jsCallback) {
		// if params is not JSON, it is used as the url itself
		String url = params;
		String transitionParams = null;
		try {
			JSONObject json = new JSONObject(params);
			// optString yields "" for a missing key, so JSON without a url reaches the empty check
			// below and fails; a plain string that is not JSON keeps its raw value as the url.
			url = json.optString(URL);
			transitionParams = json.optString("transitionParams");
		} catch (JSONException e) {
		}

		if (TextUtils.isEmpty(url)) {
			jsCallback.fail();
			return;
		}

		Uri uri = Uri.parse(url);
		// A string with no scheme, such as a relative path, cannot be dispatched and fails.
		if (TextUtils.isEmpty(uri.getScheme())) {
			jsCallback.fail();
			return;
		}

		boolean res = false;
		Context context = mWebView.getContext();
		if (TextUtils.isEmpty(transitionParams)) {
			Nav nav = new Nav(context);
			nav.l = true;
			res = nav.i(uri);
		} else {
			// If navigating with the transition bundle throws, the catch retries the same URI
			// without the bundle, so the transition extras are dropped rather than the call
			// failing.
			Bundle bundle = MiscUtils.createBundle("transitionParams", transitionParams);
			try{
				Nav nav = new Nav(context);
				nav.l = true;
				nav.l(bundle);
				res = nav.i(uri);
			}catch (Exception e){
				Nav nav = new Nav(context);
				nav.l = true;
				res = nav.i(uri);
			}
		}
		// Stats are reported only after a successful navigation; reporting errors are logged and
		// swallowed so they never stop finish from running.
		if(res) {
			try {
				StatsReporter.report(url, mWebView.getUrl());
			} catch (Throwable e) {
				Logger2.e(TAG,e);
			}
		}
		// Reached whether or not navigation succeeded; only an empty url or a missing scheme ends
		// in fail.
		jsCallback.finish();
	}

	/**
	 * 获取设备信息
	 */
	private void getDeviceInfo(JsCallback mWvCallBackContext) {
		// With no web view the trust check is skipped and the info is still returned.
		if (mWebView != null && !WebUtils.isTrustedUrl(mWebView.getUrl())) {
			mWvCallBackContext.fail();
			return;
		}
		final JsResult2 wvResult = new JsResult2();
		// uniqueId, deviceID and androidid all carry the same cached android id.
		String uniqueId = getAndroidId(DebugConfig.getContext());
		wvResult.put("uniqueId", uniqueId);
		String deviceID = getAndroidId(DebugConfig.getContext());
		wvResult.put("deviceID", deviceID);
		String androidid = getAndroidId(DebugConfig.getContext());
		wvResult.put("androidid", androidid);
		//guid
		wvResult.put("guid", AppConfig.guid);
		String pid;
		try {
			pid = ServiceLocator.getService(UserInfoProvider.class).getPid();
			wvResult.put("pid", pid);
		} catch (Throwable t) {
			if (Logger2.enabled) {
			}
			// On failure the key is still put with null, so the page sees it present but empty;
			// operator and utdid below do the same.
			wvResult.put("pid", null);
		}

		String ttid = ToastUtil2.getTtid();
		wvResult.put("ttid", ttid);

		String network = SystemInfo2.getNetworkType(ServiceLocator.context);
		wvResult.put("network", network);

		String operator;
		try {
			// The operator string from SystemInfo2 is URL-decoded before being returned.
			operator = URLDecoder.decode(SystemInfo2.getOperator(ServiceLocator.context));
			wvResult.put("operator", operator);
		} catch (Throwable t) {
			if (Logger2.enabled) {
			}
			wvResult.put("operator", null);
		}

		String utdid;
		try {
			utdid = ServiceLocator.getService(UserInfoProvider.class).getUtdid();
			wvResult.put("utdid", utdid);
		} catch (Throwable t) {
			if (Logger2.enabled) {
			}
			wvResult.put("utdid", null);
		}

		String disableUserAd = "0";
		try {
			// The result inverts the ad-recommend switch: default true gives "0", false gives "1";
			// if getSwitch throws, disableUserAd is left out entirely.
			final boolean adAdvertisementRecommend = LoginHelper.getSwitch("settings_more_privacy_settings", "settings_more_settings_advertisement_recommend", true);
			if (adAdvertisementRecommend) {
				disableUserAd = "0";
			} else {
				disableUserAd = "1";
			}
			wvResult.put("disableUserAd", disableUserAd);
		} catch (Throwable t) {
			if (Logger2.enabled) {
			}
		}
		// In browse mode oaid, imei and mac are left out of the result.
		if(!ServiceFacade.isBrowseMode(DebugConfig.getContext())) {
			String oaid = getOaid(DebugConfig.getContext());
			wvResult.put("oaid", oaid);
			String imei = DeviceIds.getImei(DebugConfig.getContext());
			wvResult.put("imei", imei);
			String mac = NetworkIdentity.getMacAddress(DebugConfig.getContext());
			wvResult.put("mac", mac);
		}
		mWvCallBackContext.success(wvResult);
	}

	/**
	 * Reads the stored oaid from the "mm_adsdk_device_ids" preferences; returns "" when context is
	 * null or no value is stored.
	 */
	private  String getOaid(Context context ){
		String key = "device_oaid";
		if(context != null&&!TextUtils.isEmpty(key)){
			SharedPreferences sp = context.getSharedPreferences("mm_adsdk_device_ids",0);
			return sp.getString(key,"");
		}
		return "";
	}
}
