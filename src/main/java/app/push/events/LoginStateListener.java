/*
 * Reacts to account login and logout by reporting state 2 or 3 through PushRequest.reportState,
 * and refreshes the user type through VipActionHelper in both cases. On login it also sends the
 * locally stored push-switch choice to the server, unless a stored marker shows that the switch
 * was already set. Token, cookie and expiry events only log or do nothing.
 */
package app.push.events;

import android.util.Log;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.core.account.login.listener.LoginListener;
import app.evnelor.util.EvneLorUtils;
import app.push.notify.AgooRegistrar;
import app.push.notify.SettingsPushCallback;
import app.core.push.notify.util.LogUtil2;
import core.base.push.prefs.LocalSettings;
import vip.action.VipActionHelper;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class LoginStateListener implements LoginListener {
    /**
     * The initializer argument is not kept.
     */
    public LoginStateListener(PushInitializer pushInitializer) {
    }

    @Override
    public void onUserLogin() {
        Log.e("PushInit", "onUserLogin: ");
        PushRequest.reportState(2);
        boolean success = AgooRegistrar.initialized;
        String settingType = LocalSettings.getInstance().getString("SettingsPushSuccess", "null");
        Log.e("PushInit", "start updatePushSetting: ");
        // A missing key reads as "null", which matches neither marker, so a login without a stored
        // marker always sends the switch request.
        if (settingType.equals("isSetting") || settingType.equals("startMore")) {
            MiscUtils.logWithTag("settingType : ", settingType, "PushInit");
        } else {
            HashMap<String, Object> params = new HashMap<>();
            JSONObject js = new JSONObject();
            js.put("src", "pg_push_init");
            params.put("tag", "information");
            // At this point params holds only "tag", so the query is built from that and from the
            // ext JSON {"src":"pg_push_init"}; "flag" is added afterwards.
            StringBuilder sb = MiscUtils.buildQuery(params, "ext", js.toJSONString());
            boolean pushOn = AppContext.getAppContext().getSharedPreferences("welcome_settings_push_switch", 0).getBoolean("welcome_settings_push", true);
            boolean debug = LogUtil2.isDebug;
            // The switch defaults to true when it was never stored, so with no saved choice the
            // flag text ends in "true".
            sb.append(pushOn).append("");
            params.put("flag", sb.toString());
            EvneLorUtils.sendMtopWithMap("mtop.youku.xpush.switch.set", params, new SettingsPushCallback());
        }
        VipActionHelper.updateUserType();
    }

    @Override
    public void onExpireLogout() {
    }

    @Override
    public void onUserLogout() {
        Log.e("PushInit", "onUserLogout: ");
        PushRequest.reportState(3);
        VipActionHelper.updateUserType();
    }

    @Override
    public void onTokenRefreshed(String token) {
        Log.e("PushInit", "onTokenRefreshed: ");
    }

    @Override
    public void onCookieRefreshed(String token) {
        Log.e("PushInit", "onCookieRefreshed: ");
    }
}
