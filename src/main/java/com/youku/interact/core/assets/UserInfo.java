package com.youku.interact.core.assets;

/** The signed-in user the engine sends requests for; ytid is the user id (null when signed out). */
public class UserInfo {
    public final String ytid;

    public UserInfo(com.youku.usercenter.passport.remote.UserInfo info) {
        ytid = info == null ? null : info.mYoukuUid;
    }
}
