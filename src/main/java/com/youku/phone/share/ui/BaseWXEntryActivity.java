package com.youku.phone.share.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youku.phone.keycenter.YkKeyCenterConstant;

/**
 * The activity WeChat opens when it returns from a share or login request. It hands the intent to
 * the WeChat API, broadcasts the response to the share callers and closes.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "BaseWXEntryActivity";

    /** The broadcast that carries a WeChat response back to the page that asked for it. */
    public static final String ACTION_WX_RESP = "com.youku.share.action.weixin.onresp";

    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, YkKeyCenterConstant.getAppidMm());
        try {
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            Log.e(TAG, "handleIntent", e);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq type:" + req.getType());
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp type:" + resp.getType() + " errCode:" + resp.errCode);
        Intent intent = new Intent(ACTION_WX_RESP);
        intent.setPackage(getPackageName());
        intent.putExtra("type", resp.getType());
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("errStr", resp.errStr);
        intent.putExtra("transaction", resp.transaction);
        sendBroadcast(intent);
        finish();
    }
}
