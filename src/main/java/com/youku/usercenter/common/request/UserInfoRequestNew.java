package com.youku.usercenter.common.request;

/**
 * The user-center header's user-info request (nickname, avatar, VIP level of the logged-in user).
 * Its data is the signed "msg"/"sign" pair the header builds; RequestManager sends it.
 */
public class UserInfoRequestNew {
    public String apiName = "mtop.youku.ucenter.user.profile.get";
    public String apiVersion = "1.0";
}
