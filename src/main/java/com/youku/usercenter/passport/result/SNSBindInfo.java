package com.youku.usercenter.passport.result;

import com.youku.passport.result.AbsResult;

/**
 * The result of binding one third-party account: the bound account (mBindInfo), null on failure.
 */
public class SNSBindInfo extends AbsResult {
    public SNSBindInfos.SNSBindItem mBindInfo;
}
