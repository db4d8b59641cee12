package app.core.commerce.net.api;

import com.alibaba.fastjson.JSONObject;

import app.core.action.callback.OperationCallback;
import app.core.coupon.request.CouponRequest;
import app.media.smallvideo.task.sdk.core.mtop.MtopClient;
import app.media.smallvideo.task.sdk.core.mtop.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

/**
 * Commerce requests of the short-video cards: claiming a product's coupon for the signed-in user.
 */
public class ToastHelper {

    /** GUESS: the API name of the coupon claim. */
    public static final String API_APPLY_COUPON = "mtop.youku.shortvideo.commodity.coupon.apply";

    public static void requestCoupon(CouponRequest request, final OperationCallback callback) {
        if (request == null) {
            return;
        }
        JSONObject data = new JSONObject();
        data.put("productId", request.productId);
        data.put("mrpCouponId", request.mrpCouponId);
        data.put("entityId", request.entityId);
        data.put("from", request.from);
        data.put("safeCode", request.safeCode);
        MtopRequest.MtopRequestBuilder builder = new MtopRequest.MtopRequestBuilder(API_APPLY_COUPON);
        builder.version = "1.0";
        builder.needLogin = true;
        builder.data = data.toJSONString();
        builder.adapter = new e_2() {
            @Override
            public void onFinished(i_2 event, Object context) {
                MtopResponse response = event == null ? null : event.a;
                if (callback == null) {
                    return;
                }
                if (response != null && response.isApiSuccess()) {
                    callback.success();
                } else {
                    callback.fail();
                }
            }
        };
        MtopClient.instance.send(builder);
    }
}
