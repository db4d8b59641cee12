/*
 * Shows the user header: avatar, nickname and level icon when logged in, a default avatar and the
 * logged-out layout otherwise. onFinishInflate binds the child views and colours, and refresh,
 * which needs those views, redraws them from the session and from the userInfoData JSON. refresh
 * then sends a signed user-info request whose callback is built around this view, and reports an
 * exposure event. Avatar and nickname take the session's OAuth user first and fall back to fields
 * in userInfoData. While attached, a local broadcast receiver redraws avatar and nickname on an
 * info-update action, and a click opens the profile or the user center by login state.
 */
package com.youku.usercenter.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.common.log.AppLogger;
import app.core.passport.user.session.UserSession;
import app.usercenter.header.UserInfoCallback;
import app.media.util.FileHelper;
import app.login.uc.data.ExposureReporter;
import common.app.user.base.RequestManager;
import app.login.uc.nav.FeedModule;
import app.core.debug.api.config.DebugConfig;
import app.core.util.common.JsonHelper;
import app.core.theme.manager.ThemeManager4;
import passport.util.PassportHelper;

import com.ali.user.mobile.rpc.OauthUserInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.usercenter.common.request.UserInfoRequestNew;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 头部用户信息区域控件
 */
public class HeaderUserInfoLayout extends FrameLayout implements View.OnClickListener {
    public Context context;
    public View headerLayout;
    public TUrlImageView userIconView;
    public TextView nickNameView;
    public View loginInfoLayout;
    public View unloginLayout;
    public TUrlImageView vipLevelView;
    /**
     * Raw user-info JSON read through JsonHelper dotted paths such as model.levelIconThree;
     * refresh clears it when logged out, and it is replaced only through setUserInfoData.
     */
    public JSONObject userInfoData;
    /**
     * Nickname colours used by setLoginUserName; both are set in onFinishInflate, so they are 0
     * until inflation finishes.
     */
    public int normalColor;
    public int vipColor;
    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so updates reach
     * the view only while it is in a window. On the update action it redraws avatar and nickname
     * only; the level icon and the login/logout layouts wait for the next refresh.
     */
    public final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("onReceive", "action:" + action);
            switch (action) {
                case "action_passport_honor_info_update":
                    updateUserIcon(getUserInfoData());
                    setLoginUserName(getLoginNickName());
                    break;
                default:
            }
        }
    };

    public HeaderUserInfoLayout(Context paramContext) {
        super(paramContext);
    }

    public HeaderUserInfoLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public HeaderUserInfoLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * 更新数据，可能涉及到登录状态变更，修改页面显示效果
     */
    public void refresh() {
        boolean debugMode = DebugConfig.isDebugEnabled();
        if (debugMode) {
            AppLogger.logErrorWithTag("HeaderUserInfoLayout", "Passport.isLogin() :" + Passport.isLogin());
        }
        // 重置用户信息数据
        if (!Passport.isLogin()) {
            // Dropping the stored JSON on logout keeps getLevelIcon and getLoginNickName from
            // reading the previous account's data.
            setUserInfoData(null);
        }
        if (Passport.isLogin()) {
            //显示用户头像
            updateUserIcon(getUserInfoData());
            setLoginUserName(getLoginNickName());
            // The level icon depends on userInfoData and on dark mode; an empty URL hides it in
            // setVipLevelIcon.
            setVipLevelIcon(getLevelIcon(), getLevelName());
            // Exactly one of the two layouts is visible after refresh, in either branch.
            unloginLayout.setVisibility(GONE);
            loginInfoLayout.setVisibility(VISIBLE);
        } else {
            setUserIcon(getUnLoginUserIcon());
            unloginLayout.setVisibility(VISIBLE);
            loginInfoLayout.setVisibility(GONE);
        }

        // The request is sent whether or not a user is logged in; the stoken entry holds
        // Passport.getSToken() and RequestManager.addParams adds its own entries to the same map.
        UserInfoRequestNew userInfoRequest = new UserInfoRequestNew();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("stoken", Passport.getSToken());
        RequestManager.getInstance().addParams(map);
        HashMap<String, String> params = new HashMap<>();
        // Payload steps: the map is serialized to JSON, encoded with PassportHelper.base64Encode,
        // then URL-encoded; if URL encoding throws, msg keeps the unencoded form and is still
        // sent.
        String msg = PassportHelper.base64Encode(JSON.toJSONString(map));
        try {
            msg = URLEncoder.encode(msg, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The signature is PassportHelper.md5Hex over the final msg with a constant suffix
        // appended, so it must be computed after URL encoding to cover exactly the msg string that
        // is sent.
        String result = msg + "YOUR_SIGN_SECRET";
        String sign = PassportHelper.md5Hex(result);
        params.put("msg", msg);
        params.put("sign", sign);
        // The redraw above has already used whatever userInfoData held before this request was
        // sent.
        RequestManager.getInstance().sendRequest(getContext(), userInfoRequest, params, new UserInfoCallback(HeaderUserInfoLayout.this));
        HashMap<String, String> properties = new HashMap<String, String>();
        // Login and membership flags as "1"/"0" strings, shared by both branches below, which
        // differ only in arg1 and spm.
        properties.put("login", Passport.isLogin() ? "1" : "0");
        properties.put("VIP", VipUserService.Holder.INSTANCE.isVip() ? "1" : "0");

        if (Passport.isLogin()) {
            HashMap<String, String> expoTrackMap = new HashMap<>();
            expoTrackMap.putAll(properties);
            expoTrackMap.put("arg1", "login_account");
            expoTrackMap.put("spm", "a2h09.8166731/c.login_account.1");
            ExposureReporter.reportExposure(this, expoTrackMap);
        } else {
            HashMap<String, String> expoTrackMap = new HashMap<>();
            expoTrackMap.putAll(properties);
            expoTrackMap.put("arg1", "login_reg");
            expoTrackMap.put("spm", "a2h09.8166731/c.login_reg.1");
            ExposureReporter.reportExposure(this, expoTrackMap);
        }
    }

    /**
     * Avatar URL fallback: session avatar, then an avatar field under model.extraInfo of the given
     * JSON, then the default avatar resource; an empty string counts as missing at each step.
     */
    public void updateUserIcon(JSONObject userInfo) {
        String icon = null;
        OauthUserInfo oauthUserInfo = UserSession.getInstance().userInfo;
        Log.e("setUserIcon", "oauthUserInfo:" + oauthUserInfo);
        if (oauthUserInfo != null) {
            icon = oauthUserInfo.avatar;
            MiscUtils.logValue("icon:", icon, "setUserIcon");
        }
        if (TextUtils.isEmpty(icon) && userInfo != null) {
            icon = JsonHelper.getString(userInfo, "model.extraInfo.hihonorAvatarUrl");
        }
        if (TextUtils.isEmpty(icon)) {
            icon = getUnLoginUserIcon();
        }
        setUserIcon(icon);
    }

    /**
     * The icon is hidden when the URL is null or empty, but the URL and the content description
     * are still applied.
     */
    public void setVipLevelIcon(String vipLevelIcon, String levelName) {
        vipLevelView.setVisibility(TextUtils.isEmpty(vipLevelIcon) ? View.GONE : View.VISIBLE);
        vipLevelView.setImageUrl(vipLevelIcon);
        vipLevelView.setContentDescription(levelName);
    }

    /**
     * Dark mode reads model.levelIconFour and light mode model.levelIconThree from userInfoData.
     */
    public String getLevelIcon() {
        String levelIcon = null;
        if (ThemeManager4.instance.isDarkMode()) {
            levelIcon = JsonHelper.getString(userInfoData, "model.levelIconFour");
        } else {
            levelIcon = JsonHelper.getString(userInfoData, "model.levelIconThree");
        }
        return levelIcon;
    }

    /**
     * Accessibility label: the default label with the current grade's vipLevel appended, e.g.
     * level 3 gives 会员等级3; with no user info or grade data it is the bare label.
     */
    public String getLevelName() {
        String levelNameDef = "会员等级";
        String levelName = levelNameDef;
        VipUserInfo entity = VipUserService.Holder.INSTANCE.getCurrentUserInfo();
        if (entity != null) {
            if (entity.gradeData != null) {
                levelName = levelNameDef + entity.gradeData.vipLevel;
            }
        }
        return levelName;
    }

    /**
     * Same fallback order as updateUserIcon: the session's firstName, then a nickname field under
     * model.extraInfo of userInfoData. It may return null, which setText shows as empty text.
     */
    public String getLoginNickName() {
        String nickName = null;
        OauthUserInfo oauthUserInfo = UserSession.getInstance().userInfo;
        Log.e("getLoginNickName", "oauthUserInfo:" + oauthUserInfo);
        if (oauthUserInfo != null) {
            nickName = oauthUserInfo.firstName;
            MiscUtils.logValue("name:", nickName, "getLoginNickName");
        }
        if (TextUtils.isEmpty(nickName) && userInfoData != null) {
            nickName = JsonHelper.getString(userInfoData, "model.extraInfo.hihonorNickname");
        }
        return nickName;
    }

    /**
     * The default avatar is given as a resource URL string, so it goes through the same
     * setImageUrl path as remote avatars.
     */
    public String getUnLoginUserIcon() {
        return FileHelper.toResourceUrl(R.drawable.ucenter_icon_default_avatar_honor);
    }

    public JSONObject getUserInfoData() {
        return userInfoData;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = MiscUtils.createIntentFilter("action_passport_honor_info_update");
        // LocalBroadcastManager delivers only in-process broadcasts, so the update action must be
        // sent through it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Login state is read at click time, so the target follows the current state even if
        // refresh has not run since it changed.
        if (Passport.isLogin()) {
            FeedModule.openUserProfile(getContext());
        } else {
            PassportHelper.openUserCenterAuto(getContext());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginReceiver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        // Every view used by refresh and setLoginUserName is bound here, so those methods must not
        // run before inflation finishes.
        headerLayout = findViewById(R.id.usercenter_user_header_layout);
        userIconView = (TUrlImageView) findViewById(R.id.ucenter_user_pic);
        nickNameView = (TextView) findViewById(R.id.ucenter_user_nick);
        loginInfoLayout = findViewById(R.id.ucenter_login_info_layout);
        unloginLayout = findViewById(R.id.ucenter_unlogin_layout);
        vipLevelView = (TUrlImageView) findViewById(R.id.ucenter_user_vip_level);

        // The whole header is the click target; onClick routes by login state.
        setOnClickListener(this);

        vipColor = Color.parseColor("#e6d0992e");
        // Read once here, so a theme change after inflation is not reflected in normalColor.
        normalColor = context.getResources().getColor(R.color.ykn_primary_info);

    }

    /**
     * Text and accessibility description are both the nickname; the colour follows the membership
     * state at call time.
     */
    public void setLoginUserName(String name) {
        nickNameView.setText(name);
        nickNameView.setContentDescription(name);
        userIconView.setContentDescription("个人头像");
        //会员则设置昵称颜色为vipColor
        if (VipUserService.Holder.INSTANCE.isVip()) {
            nickNameView.setTextColor(vipColor);
        } else {
            nickNameView.setTextColor(normalColor);
        }
    }

    public void setUserIcon(String iconUrl) {
        userIconView.setImageUrl(iconUrl);
    }

    public void setUserInfoData(JSONObject userInfo) {
        userInfoData = userInfo;
    }

    /**
     * Returns null in every case.
     */
    public JSONObject getLoginAction() {
        return null;
    }
}
