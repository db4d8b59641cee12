package com.youku.usercenter.passport.result;

import com.youku.passport.result.AbsResult;

/** A plain account result: its code and message only. */
public class Result extends AbsResult {
}
