// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule): creates the share
// handle. An intent that carries a result code is an answer (onResp); one without is a request
// (onReq).
package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

public class DDShareApiFactory {

    public static IDDShareApi createDDShareApi(Context context, final String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean handleIntent(Intent intent, IDDAPIEventHandler handler) {
                if (intent == null || handler == null) {
                    return false;
                }
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return false;
                }
                if (extras.containsKey(BaseResp.KEY_ERR_CODE)) {
                    BaseResp resp = new BaseResp();
                    resp.fromBundle(extras);
                    handler.onResp(resp);
                    return true;
                }
                if (extras.containsKey(BaseResp.KEY_TRANSACTION)) {
                    BaseReq req = new BaseReq();
                    req.fromBundle(extras);
                    handler.onReq(req);
                    return true;
                }
                return false;
            }
        };
    }
}
