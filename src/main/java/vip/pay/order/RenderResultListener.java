package vip.pay.order;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.paysdk.payManager.PayRegiestConstant;
import com.youku.android.paysdk.payManager.trad.entity.OrderCreateRequest;
import com.youku.android.paysdk.payManager.trad.entity.Product;

import java.util.ArrayList;
import java.util.List;

import app.pay.trade.PayActionManager;
import app.pay.trade.PayManager;
import app.vip.pay.sdk.common.log.PayLogger;
import vip.http.api.ApiResponse;
import vip.http.api.VipApiClient;

/**
 * Result of the auto-pay order render: when the episode is still locked and the coins suffice,
 * the order is created from the rendered products (its steps reach the creator's
 * OrderStatusObserver); a failed render is told as a failed payment.
 */
public class RenderResultListener implements VipApiClient.ApiListener<JSONObject> {
    public final OrderCreator orderCreator;

    public RenderResultListener(OrderCreator orderCreator) {
        this.orderCreator = orderCreator;
    }

    @Override
    public void onSuccess(ApiResponse<JSONObject> apiResponse) {
        JSONObject renderData = apiResponse != null ? apiResponse.data : null;
        if (renderData == null) {
            PayLogger.log("render no data");
            OrderCreator.sendPayFailBroadcast(orderCreator);
            return;
        }
        if (!orderCreator.checkEpisodeUnlock(renderData)) {
            return;
        }
        JSONArray renderProducts = renderData.getJSONArray("products");
        JSONObject firstProduct = renderProducts != null && renderProducts.size() > 0 ? renderProducts.getJSONObject(0) : null;
        List<Product> products = new ArrayList<>();
        if (renderProducts != null) {
            for (int i = 0; i < renderProducts.size(); i++) {
                JSONObject item = renderProducts.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                Product product = new Product();
                product.setProductId(item.getString("productId"));
                product.setSkuId(item.getString("skuId"));
                product.setQuantity(item.containsKey("quantity") ? item.getIntValue("quantity") : 1);
                products.add(product);
            }
        }
        OrderCreateRequest request = new OrderCreateRequest();
        request.setChannel("android@yk");
        request.setBiz("default");
        request.setProducts(products);
        request.setAttributes(orderCreator.addPayParams(renderData.getString("attributes"), firstProduct, apiResponse.trackId));
        PayActionManager.Holder.instance.putObserver(PayRegiestConstant.VIDEOPAGE, orderCreator.new OrderStatusObserver(this));
        PayManager.SingletonHolder.instance.startPay(orderCreator.context, request);
    }

    @Override
    public void onFailure(ApiResponse<JSONObject> apiResponse) {
        PayLogger.log("render fail " + (apiResponse != null ? apiResponse.code : ""));
        OrderCreator.sendPayFailBroadcast(orderCreator);
    }
}
