package com.youku.usercenter.passport.result;

import com.youku.passport.result.AbsResult;

/**
 * The answer to a Taobao token request: the token (mToken), empty when none was issued, with the
 * result code and message.
 */
public class TaobaoTokenResult extends AbsResult {
    public String mToken;
}
