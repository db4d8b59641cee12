package com.youku.usercenter.passport.result;

import java.util.ArrayList;
import java.util.List;

import com.youku.passport.result.AbsResult;

/**
 * The third-party accounts bound to the signed-in account, one SNSBindItem each.
 */
public class SNSBindInfos extends AbsResult {
    public List<SNSBindItem> mBindInfos = new ArrayList<>();

    /** One bound account: the platform's user id (tuid), the account's ytid and access token. */
    public static class SNSBindItem {
        public String mTlsite;
        public String mTuid;
        public String mYtid;
        public String mAccessToken;
    }
}
