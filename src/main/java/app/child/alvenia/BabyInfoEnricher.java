/*
 * Adds the stored baby profile to request params under "childParam", after refreshing it according
 * to login state. Profiles with neither a gender nor a birthday are skipped. Any Throwable is
 * caught and printed only in debug builds, so a failure never reaches the caller.
 */
package app.child.alvenia;

import android.text.TextUtils;

import app.core.debug.api.config.DebugConfig;
import c.q0.g4.util.AppUtils2;

import com.alibaba.fastjson.JSONObject;
import com.youku.phone.child.dto.BabyInfoDTO;
import com.youku.usercenter.passport.api.Passport;

public class BabyInfoEnricher implements ParamEnricher {
    @Override
    public void enrich(JSONObject params) {
        try {
            boolean isLogin = Passport.isLogin();
            AppUtils2.refreshBabyInfoIfNeeded(isLogin, true);
            BabyInfoDTO babyInfo = AppUtils2.getBabyInfo();
            // Gender 0 together with an empty birthday counts as no profile entered.
            if (babyInfo == null || (babyInfo.getGender() == 0 && TextUtils.isEmpty(babyInfo.getBirthday()))) {
                return;
            }
            params.put("childParam", babyInfo.getChildReqParams());
        } catch (Throwable e) {
            if (DebugConfig.isDebug())
                e.printStackTrace();
        }
    }
}
