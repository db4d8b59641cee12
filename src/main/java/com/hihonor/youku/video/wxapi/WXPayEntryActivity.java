/*
 * Receives payment callbacks through the WeChat SDK and passes the result on. onCreate and
 * onNewIntent hand each intent to the SDK, which calls back onReq or onResp on this activity. A
 * pay response is routed by PayModeHolder.mode and the game-pay state to the cashier helper's
 * handler, to a game broadcast, or to GamePayCenter. It is then broadcast locally to the front end
 * with its codes and pay fields.
 */
package com.hihonor.youku.video.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.cashier.PayModeHolder;
import app.core.game.GamePayCenter;
import app.core.game.WXAppPayHelper;
import app.log3.Logger2;
import pay.util.PayUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youku.phone.keycenter.YkKeyCenterConstant;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = WXPayEntryActivity.class.getSimpleName();

    /**
     * Set in onCreate; onNewIntent relies on it already being set.
     */
    public IWXAPI api = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, YkKeyCenterConstant.getAppidMm());
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback intent.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged by type and are not otherwise handled.
        Logger2.logInfo(TAG, "onReq().type:" + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        PayUtils.reportUserAction("微信支付回调", "");
        // finish only schedules the activity to close, so the result handling below still runs.
        finish();
        // Only pay-type responses are handled; any other response type is ignored after finishing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // In mode 1 the error code is logged, and it is sent to the helper's handler only
            // while the helper holds an activity.
            if (PayModeHolder.mode == 1) {
                WXAppPayHelper payHelper = WXAppPayHelper.getInstance();
                String errCode = String.valueOf(resp.errCode);
                Logger2.logError(WXAppPayHelper.TAG,
                        "performWXAppPayErrCode().errCode:" + errCode + ",activity:" + payHelper.activity);
                if (payHelper.activity != null) {
                    // 将错误码交给支付页面处理
                    payHelper.handler.obtainMessage(6, errCode).sendToTarget();
                }
            } else {
                // A game payment is sent as a system-wide broadcast with the game's appid and
                // extra, and its state is then reset; any other payment goes to
                // GamePayCenter.onPayResp.
                if (GamePayCenter.getInstance().isGamePay) {
                    // 回调给小游戏
                    Intent intent = new Intent("com.youku.phone.action.game.wxpay");
                    intent.putExtra("errCode", resp.errCode);
                    intent.putExtra("errStr", resp.errStr);
                    intent.putExtra("isRecharge", GamePayCenter.getInstance().isRecharge); // 是否充值
                    intent.putExtra("appid", GamePayCenter.getInstance().appId); // 小游戏的appid
                    intent.putExtra("extra", GamePayCenter.getInstance().extra); // 额外信息
                    this.sendBroadcast(intent);
                    GamePayCenter.getInstance().reset();
                } else {
                    GamePayCenter.getInstance().onPayResp(resp);
                }
            }
            //支付结果返回前端
            Intent webintent = new Intent("com.youku.pay.action.weixin.onresp");
            webintent.putExtra("errCode", resp.errCode);
            webintent.putExtra("errStr", resp.errStr);
            webintent.putExtra("transaction", resp.transaction);
            webintent.putExtra("openId", resp.openId);
            // Only a PayResp carries prepayId, returnKey and extData, so those extras are added
            // just for that subtype.
            if (resp instanceof PayResp) {
                PayResp payResp = (PayResp) resp;
                webintent.putExtra("prepayId", payResp.prepayId);
                webintent.putExtra("returnKey", payResp.returnKey);
                webintent.putExtra("extData", payResp.extData);
            }
            // This goes through LocalBroadcastManager, so unlike the game broadcast it stays
            // inside the app's own process.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(webintent);
        }
    }

}
