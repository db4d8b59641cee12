package app.recharge.wxpay;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;

/**
 * Starts the payments of the Laifeng recharge panel: WeChat through the registered api (its
 * answer comes back as a broadcast), Alipay through WxPayTask on a worker thread; handler is the
 * main-thread handler results are posted on.
 */
public class WxPayHelper {
    public IWXAPI api;
    public Handler handler;

    /**
     * payStr is the order's channel parameters for WeChat (a JSON object with appid, partnerid,
     * prepayid, package, noncestr, timestamp and sign). Returns whether WeChat took the request.
     */
    public boolean startPay(Context context, String payStr) {
        if (api == null || TextUtils.isEmpty(payStr)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(payStr);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            return api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
