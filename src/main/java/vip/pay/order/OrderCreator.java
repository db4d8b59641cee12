/*
 * Holds one auto-pay order's show id, video id, track params and uri, with a context that
 * ActivityProvider supplies when the object is created. OrderStatusObserver reacts to
 * order-creation results: success sends a success broadcast through OrderBroadcastHelper, and
 * failure calls sendPayFailBroadcast. Both build the same bizArgs object with products and
 * payStyle "auto". checkEpisodeUnlock reads render data for the first episode's state, and
 * addPayParams adds auto-pay fields to a parameter JSON string.
 */
package vip.pay.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.framework.activity.ActivityProvider;
import vip.action.VipActionHelper;
import common.platform.pay.core.broadcast.OrderBroadcastHelper;
import app.vip.pay.sdk.common.log.PayLogger;
import app.pay.trade.PayActionObserver;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.android.paysdk.payManager.entity.PayActionEntity;

public class OrderCreator extends PayBase {
    public static final String TAG = "c";
    public Object trackParams;
    public Uri uri;
    public String showId;
    public String videoId;
    /**
     * Read once at construction, so every broadcast uses the context that was current then.
     */
    public Context context = ActivityProvider.getContext();

    public class OrderStatusObserver implements PayActionObserver {
        public OrderStatusObserver(RenderResultListener listener) {
        }

        @Override
        public void obsverver(PayActionEntity payActionEntity) throws Exception {
            // kind is 0 for success and 1 for failure; any other action type gets a value that
            // matches neither branch and is ignored.
            char kind;
            String actionType = payActionEntity.getActionType();
            if (!actionType.equals("PAY_CREATE_ORDER_FAILUE")) {
                kind = !actionType.equals("PAY_CREATE_ORDER_SUCCESS") ? (char) 65535 : 0;
            } else {
                kind = 1;
            }
            if (kind == 0) {
                OrderCreator orderCreator = OrderCreator.this;
                JSONObject product = new JSONObject();
                product.put("showId", orderCreator.showId);
                JSONArray videoIds = new JSONArray();
                videoIds.add(orderCreator.videoId);
                // videoId is sent as a one-element array here, while products is a single object
                // rather than an array.
                product.put("videoId", videoIds);
                JSONObject bizArgs = new JSONObject();
                bizArgs.put("products", product);
                bizArgs.put("payStyle", "auto");
                JSONObject orderDetail = new JSONObject();
                orderDetail.put("bizArgs", bizArgs);
                // The order id is passed as an empty string.
                OrderBroadcastHelper.sendSuccessBroadcast(orderCreator.context, orderDetail.toJSONString(), "");
                PayLogger.log("request order success");
            } else if (kind == 1) {
                PayLogger.log("request order fail");
                OrderCreator.sendPayFailBroadcast(OrderCreator.this);
            }
        }
    }

    /**
     * Builds an orderDetail such as
     * {"bizArgs":{"products":{"showId":"s","videoId":["v"]},"payStyle":"auto"}} and broadcasts it
     * with vip_type 1 and an empty orderId; nothing is sent when context is null.
     */
    public static void sendPayFailBroadcast(OrderCreator orderCreator) {
        JSONObject product = new JSONObject();
        product.put("showId", orderCreator.showId);
        JSONArray videoIds = new JSONArray();
        videoIds.add(orderCreator.videoId);
        product.put("videoId", videoIds);
        JSONObject bizArgs = new JSONObject();
        bizArgs.put("products", product);
        bizArgs.put("payStyle", "auto");
        JSONObject orderDetail = new JSONObject();
        orderDetail.put("bizArgs", bizArgs);
        Context context = orderCreator.context;
        String detail = orderDetail.toJSONString();
        if (context != null) {
            Intent intent = new Intent("com.youku.action.H5_PAY_FAIL");
            intent.putExtra("vip_type", 1);
            intent.putExtra("orderDetail", detail);
            intent.putExtra("orderId", "");
            context.sendBroadcast(intent);
        }
    }

    // Returns false when the first episode is already unlocked or the coins are not enough.
    public final boolean checkEpisodeUnlock(JSONObject renderData) {
        // A missing episodeInfo or an empty "vedios" array returns true; only the first video is
        // checked.
        JSONObject episodeInfo = renderData.getJSONObject("episodeInfo");
        if (episodeInfo != null) {
            JSONArray videos = episodeInfo.getJSONArray("vedios");
            if (videos != null && videos.size() > 0) {
                JSONObject attributes = renderData.getJSONObject("attributes");
                if (attributes != null) {
                    String tips = attributes.getString("coin_vod_tips");
                    // The tip toast is shown whenever the tip is present, before the unlock
                    // checks, so it appears even when true is returned.
                    if (!TextUtils.isEmpty(tips)) {
                        VipActionHelper.showToast(this.context, tips);
                    }
                }
                // Boolean.parseBoolean is true only for "true" in any case, so a missing unlock
                // value counts as locked while a missing coinEnough value returns false.
                if (Boolean.parseBoolean(videos.getJSONObject(0).getString("unlock"))) {
                    PayLogger.log("已解锁");
                    return false;
                }
                if (!Boolean.parseBoolean(videos.getJSONObject(0).getString("coinEnough"))) {
                    PayLogger.log("u钻不足");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Example: params {"a":1} with traceId "t" gives
     * {"a":1,"fast_rights":1,"payStyle":"auto","traceId":"t"}, plus product_pay_currency when
     * product is non-null.
     */
    public final String addPayParams(String params, JSONObject product, String traceId) {
        try {
            JSONObject json = JSON.parseObject(params);
            // A null parse result starts a fresh object, so the auto-pay fields are still added.
            if (json == null) {
                json = new JSONObject();
            }
            json.put("fast_rights", (Object) 1);
            json.put("payStyle", (Object) "auto");
            json.put("traceId", (Object) traceId);
            if (product != null) {
                json.put("product_pay_currency", product.getString("product_pay_currency"));
            }
            params = json.toJSONString();
        } catch (Exception e) {
            String message = e.getMessage();
            try {
                AdapterForTLog.logw("new YKPaySDK", message);
            } catch (Exception logError) {
                logError.printStackTrace();
            }
        }
        return params;
    }
}
