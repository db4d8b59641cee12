// Stand-in for the passport/sign-in SDK (com.youku.usercenter.passport): the signed-in account as
// PassportManager keeps it (its user id and bound mobile number, full and masked).
package com.youku.usercenter.passport.data;

public class UserInfo {
    public String userId;
    public String mobile;
    public String maskMobile;
}
