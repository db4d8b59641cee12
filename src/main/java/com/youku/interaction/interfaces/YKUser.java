/*
 * A bridge plugin whose one action returns the current user's profile fields, login flag, VIP flag
 * and, when known, VIP grade. It is refused when an attached web view's URL fails the trust check.
 */
package com.youku.interaction.interfaces;

import android.text.TextUtils;

import app.core.web.util.WebUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserGradeInfo;
import com.youku.vip.info.entity.VipUserInfo;

import web.container.bridge.plugin.JsBridge;
import web.container.bridge.plugin.JsCallback;
import web.container.bridge.plugin.JsResult2;

/**
 * 个人信息提供类
 */
public class YKUser extends JsBridge {
	public static final String PLUGIN_NAME = "DYKUserJSBridge";
	private static final String TAG = "YKWeb.YKUser";

	@Override
	public boolean execute(String action, String params, JsCallback mWvCallBackContext) {
		if ("getUserInfo".equals(action)) {
			getUserInfo(mWvCallBackContext);
			return true;
		}
		return false;
	}

	/**
	 * 获取用户信息
	 * 登录和未登录都可以获取用户信息
	 */
	private void getUserInfo(JsCallback mWvCallBackContext) {
		if (mWebView != null && !WebUtils.isTrustedUrl(mWebView.getUrl())) {
			mWvCallBackContext.fail();
			return;
		}
		JsResult2 wvResult = new JsResult2();

		UserInfo info = Passport.getUserInfo();
		if (!Passport.isLogin() || info == null) {
			// A blank UserInfo stands in when logged out, so the field reads below don't
			// dereference null and the page still gets every key.
			info = new UserInfo();

			wvResult.putValue("login", false);
		} else {
			wvResult.putValue("login", true);
		}

		String youkuUid = info.mYoukuUid;
		wvResult.put("uid", youkuUid);

		String uid = info.mUid;
		wvResult.put("ytid", uid);

		String mYid = info.mYid;
		wvResult.put("yid", mYid);

		String imageUrl = info.mAvatarUrl;
		wvResult.put("avatar", imageUrl);
		
		String userName = info.mUserName;
		wvResult.put("username", userName);

		final String nickName = info.mNickName;
		wvResult.put("nickname", nickName);

		// isVip is read separately from the grade data; vipGrade is added only when user info and
		// grade data both exist, and any exception just leaves it out.
		wvResult.putValue("isVip", VipUserService.Holder.INSTANCE.isVip());

		try {
			VipUserInfo vipUserInfo = VipUserService.Holder.INSTANCE.getCurrentUserInfo();
			if (vipUserInfo != null) {
				VipUserGradeInfo mUserGrade = vipUserInfo.gradeData;
				if (mUserGrade != null) {
					wvResult.put("vipGrade", mUserGrade.vipLevel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mWvCallBackContext.success(wvResult);
	}

	/**
	 * Reads the stored grade JSON from "youku_vip_pref" and returns its vip_level, or null when
	 * absent, empty or unparsable.
	 */
	private String getVipLevel() {
		try {
			String sp = "youku_vip_pref";
			String dataFromSp = mContext.getSharedPreferences(sp, 0).getString("gradeData", null);
			if (!TextUtils.isEmpty(dataFromSp)) {
				JSONObject jsonObject = JSON.parseObject(dataFromSp);
				if (jsonObject != null && jsonObject.containsKey("vip_level")) {
					return jsonObject.getString("vip_level");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
