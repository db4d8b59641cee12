package com.youku.unic.module.extension;

import com.alibaba.fastjson.JSONObject;
import com.youku.unic.inter.UnicJSCallback;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

/** The "user" module of unic pages: tells a page whether someone is logged in, and who. */
public class UnicUserModule {

    public void getUserInfo(UnicJSCallback callback) {
        JSONObject result = new JSONObject();
        boolean login = Passport.isLogin();
        result.put("isLogin", login);
        UserInfo info = login ? Passport.getUserInfo() : null;
        if (info != null) {
            result.put("uid", info.mUid);
            result.put("nickName", info.mNickName);
            result.put("avatarUrl", info.mAvatarUrl);
        }
        if (callback != null) {
            callback.invoke(result);
        }
    }
}
