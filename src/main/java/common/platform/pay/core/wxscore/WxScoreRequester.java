package common.platform.pay.core.wxscore;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youku.phone.keycenter.YkKeyCenterConstant;

import app.context.AppContext;

/**
 * Opens WeChat's pay-score page for the parameters a pay page sends: its business type
 * ("businessType", WeChat's "wxpayScoreUse" when absent), "query" and "extInfo".
 */
public class WxScoreRequester {

    /** Whether WeChat took the request; false without WeChat, a context or a query. */
    public boolean request(String params) {
        JSONObject json = JSON.parseObject(params);
        String query = json == null ? null : json.getString("query");
        Context context = AppContext.getAppContext();
        if (TextUtils.isEmpty(query) || context == null) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, YkKeyCenterConstant.getAppidMm());
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        String businessType = json.getString("businessType");
        req.businessType = TextUtils.isEmpty(businessType) ? "wxpayScoreUse" : businessType;
        req.query = query;
        req.extInfo = json.getString("extInfo");
        return api.sendReq(req);
    }
}
