package com.youku.passport.result;

import com.youku.usercenter.passport.api.result.Result;

/** Result of changing the account's nickname: a result code (0 for success) and its message. */
public class ModifyNicknameResult extends AbsResult implements Result {
}
