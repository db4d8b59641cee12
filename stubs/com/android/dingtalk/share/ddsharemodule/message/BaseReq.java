// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule): a request that
// DingTalk sends to the app.
package com.android.dingtalk.share.ddsharemodule.message;

import android.os.Bundle;

public class BaseReq {

    public String mTransaction;

    public void fromBundle(Bundle bundle) {
        mTransaction = bundle.getString(BaseResp.KEY_TRANSACTION);
    }
}
