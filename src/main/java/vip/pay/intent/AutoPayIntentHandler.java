/*
 * Turns an intent into an auto-pay render request when its extendParams query value is JSON with
 * payType "autoPay". It copies the en_sid and en_vid query values, trackParams and the uri into a
 * new OrderCreator and builds a request body with one product from those ids. It then signals the
 * pay manager's result handler and sends the request with a RenderResultListener holding that
 * OrderCreator. Any other intent returns true and is left to the caller.
 */
package vip.pay.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import app.common.helpers.MiscUtils;
import vip.http.api.VipApiClient;
import vip.pay.order.OrderCreator;
import vip.pay.order.RenderResultListener;
import app.pay.trade.PayManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.paysdk.payManager.trad.entity.MtopRenderRequest;
import mtopsdk.mtop.domain.MethodEnum;

public class AutoPayIntentHandler {
    // Returns false when the intent is taken over as an auto-pay request.
    public boolean handleIntent(String source, Intent intent) {
        boolean result = true;
        // An intent without data is never taken over.
        Uri data = intent.getData();
        if (data != null) {
            JSONObject extendParams = JSON.parseObject(data.getQueryParameter("extendParams"));
            // payType must equal "autoPay" exactly; any other value leaves the intent to the
            // caller with nothing sent.
            if (extendParams != null && "autoPay".equals(extendParams.getString("payType"))) {
                Object trackParams = extendParams.get("trackParams");
                String showId = data.getQueryParameter("en_sid");
                String videoId = data.getQueryParameter("en_vid");
                OrderCreator orderCreator = new OrderCreator();
                orderCreator.showId = showId;
                orderCreator.videoId = videoId;
                orderCreator.trackParams = trackParams;
                orderCreator.uri = data;
                MtopRenderRequest mtopRenderRequest = new MtopRenderRequest();
                JSON attributes = MiscUtils.jsonOf("render_with_pay_channel", "true");
                JSONObject reqJson = MiscUtils.jsonOf("channel", "android@yk", "scenario", "coinVod");
                reqJson.put("subBiz", "default");
                reqJson.put("biz", "default");
                // attributes goes into the body as a JSON string from toJSONString, not as a
                // nested object.
                reqJson.put("attributes", attributes.toJSONString());
                // products holds a single entry whose videoId and showId come from the query.
                JSONArray products = new JSONArray();
                JSONObject product = new JSONObject();
                product.put("videoId", orderCreator.videoId);
                product.put("showId", orderCreator.showId);
                products.add(product);
                reqJson.put("products", products);
                mtopRenderRequest.setReq(reqJson.toJSONString());
                PayManager payManager = PayManager.SingletonHolder.instance;
                Handler handler = payManager.resultHandler;
                // Message 28 is sent only when a result handler is set; the request is sent either
                // way.
                if (handler != null) {
                    handler.sendEmptyMessage(28);
                }
                VipApiClient.ClientHolder.instance.requestNoUmid(mtopRenderRequest, MethodEnum.POST, JSONObject.class, new RenderResultListener(orderCreator));
                result = false;
            }
        }
        return result;
    }
}
