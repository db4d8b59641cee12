package com.youku.live.dsl.account;

import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.UserInfo;

/**
 * The user logged in through the account service; empty values when nobody is logged in.
 */
public class IUserImp implements IUser {

    @Override
    public String getId() {
        return Passport.D() ? Passport.getUserId() : "";
    }

    @Override
    public String getNickName() {
        UserInfo info = Passport.D() ? Passport.getUserInfo() : null;
        return info != null && info.mNickName != null ? info.mNickName : "";
    }

    @Override
    public String getAvatarUrl() {
        UserInfo info = Passport.D() ? Passport.getUserInfo() : null;
        return info != null && info.mAvatarUrl != null ? info.mAvatarUrl : "";
    }
}
