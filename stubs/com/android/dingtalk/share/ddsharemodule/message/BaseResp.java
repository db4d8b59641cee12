// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule): DingTalk's answer
// to a share, read from the extras of the intent it returns with.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class BaseResp {

    public static final String KEY_ERR_CODE = "_ddshare_errcode";
    public static final String KEY_ERR_STR = "_ddshare_errstr";
    public static final String KEY_TRANSACTION = "_ddshare_transaction";

    /** 0 done, -2 cancelled by the user, anything else failed. */
    public int mErrCode;

    public String mErrStr;

    public String mTransaction;

    public void fromBundle(Bundle bundle) {
        mErrCode = bundle.getInt(KEY_ERR_CODE);
        mErrStr = bundle.getString(KEY_ERR_STR);
        mTransaction = bundle.getString(KEY_TRANSACTION);
    }
}
