/*
 * Applies a user-info response to the header layout. A non-empty string is parsed as JSON first,
 * then handed to the layout inside a Runnable posted to the view. The layout always gets the
 * parsed data. The level icon, avatar and nickname are refreshed only if Passport reports a login
 * when the Runnable runs. Non-string payloads, empty strings and failures leave the header
 * unchanged.
 */
package app.usercenter.header;

import android.text.TextUtils;

import app.core.vip.util.json.JsonUtil;
import app.modules.usercenter.data.DataCallback;

import com.alibaba.fastjson.JSONObject;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.widget.HeaderUserInfoLayout;

public class UserInfoCallback implements DataCallback {
    public final HeaderUserInfoLayout layout;

    public UserInfoCallback(HeaderUserInfoLayout headerUserInfoLayout) {
        this.layout = headerUserInfoLayout;
    }

    @Override // app.modules.usercenter.data.DataCallback
    public void onSuccess(Object obj) {
        if (!(obj instanceof String)) {
            return;
        }
        String str = (String) obj;
        if (!TextUtils.isEmpty(str)) {
            final JSONObject parseObject = JsonUtil.parseObject(str);
            final HeaderUserInfoLayout headerUserInfoLayout = this.layout;
            // View.post runs the block on the view's UI thread, so the layout setters below are
            // not called from the callback's own thread.
            headerUserInfoLayout.post(new Runnable() {
                @Override
                public void run() {
                    UserInfoCallback.this.layout.setUserInfoData(parseObject);
                    // Login is checked when the posted block runs, not when the response arrives.
                    if (Passport.isLogin()) {
                        UserInfoCallback.this.layout.setVipLevelIcon(UserInfoCallback.this.layout.getLevelIcon(), UserInfoCallback.this.layout.getLevelName());
                        UserInfoCallback.this.layout.updateUserIcon(parseObject);
                        UserInfoCallback.this.layout.setLoginUserName(UserInfoCallback.this.layout.getLoginNickName());
                    }
                }
            });
        }
    }

    @Override // app.modules.usercenter.data.DataCallback
    public void onFailed(String str) {
    }
}
