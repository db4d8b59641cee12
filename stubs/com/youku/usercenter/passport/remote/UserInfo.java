// Stand-in for the passport/sign-in SDK (com.youku.usercenter.passport): nobody is signed in unless a caller signs in.
package com.youku.usercenter.passport.remote;

public class UserInfo {
    public String mAvatarUrl;
    public String mDyAvatarBgColor;
    public String mDyAvatarUrl;
    public String mNickName;
    public String mUid;
    public String mUserName;
    public String mYid;
    public String mYoukuUid;
}
