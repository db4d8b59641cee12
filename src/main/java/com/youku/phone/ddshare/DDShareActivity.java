/*
 * Receives the callback intent of the DingTalk share SDK. It builds the share API from a
 * configured app key and lets the API dispatch the launching intent to onResp. onResp turns the
 * response code into a complete, cancel or error event on the shared WeiboShareStats instance,
 * then closes the activity.
 */
package com.youku.phone.ddshare;

import android.os.Bundle;
import android.util.Log;

import app.common.helpers.MiscUtils;
import lib.app.share.ui.ShareBaseActivity;
import app.share.channel.WeiboShareStats;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.youku.phone.keycenter.YkKeyCenterConstant;

/**
 * 钉钉分享的回调处理
 */
public class DDShareActivity extends ShareBaseActivity implements IDDAPIEventHandler {

    /**
     * Created in onCreate. It stays null if creation throws.
     */
    public IDDShareApi shareApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // handleIntent reports the share result to onResp. If creating the API or handling the
            // intent throws, the error is logged and reported, and the activity closes.
            shareApi = DDShareApiFactory.createDDShareApi(this, YkKeyCenterConstant.getShareDingdingAppKey(), false);
            shareApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            MiscUtils.logError("e: ==========> ", e, "ShareYoukuSDK");
            WeiboShareStats.getInstance();
            WeiboShareStats.instance.onShareError();
            finish();
        }
    }

    /**
     * Requests coming from the share app are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Code 0 is reported as a completed share, -2 as a cancel, and any other value as an
        // error. Each branch also logs which event it reported.
        int errorCode = baseResp.mErrCode;
        String errorMsg = baseResp.mErrStr;
        MiscUtils.logMessage("钉钉分享返回信息：==========> ", errorMsg, "ShareYoukuSDK");
        switch (errorCode) {
            case 0:
                WeiboShareStats.getInstance();
                WeiboShareStats.instance.onShareComplete();
                Log.e("ShareYoukuSDK", "onShareComplete");
                break;
            case -2:
                WeiboShareStats.getInstance();
                WeiboShareStats.instance.onShareCancel();
                Log.e("ShareYoukuSDK", "onShareCancel");
                break;
            default:
                WeiboShareStats.getInstance();
                WeiboShareStats.instance.onShareError();
                Log.e("ShareYoukuSDK", "onShareError");
                break;
        }
        // Closes after any response, so the screen does not stay open once the share result is
        // recorded.
        finish();
    }

}
