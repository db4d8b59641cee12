package com.youku.usercenter.passport.result;

import com.youku.passport.result.AbsResult;

/**
 * What a third-party sign-in gave back: the user's id on that platform (mTuid), and its access
 * token or open session id, whichever the platform hands out.
 */
public class SNSAuthResult extends AbsResult {
    public String mTuid;
    public String mAccessToken;
    public String mOpenSid;
}
