package app.core.vip.order;

import android.app.Activity;
import android.text.TextUtils;

import app.pay.trade.PayManager;
import app.util.LogUtils;

import com.alibaba.fastjson.JSON;
import com.youku.android.paysdk.payManager.trad.entity.OrderCreateRequest;

/**
 * Creates a member order asked for by a member page: the order JSON becomes an order request that
 * the pay flow (app.pay.trade.PayManager) creates and pays; its result goes to the pay observers.
 */
public class OrderManager {
    private static final OrderManager INSTANCE = new OrderManager();

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * createParams is the order request as JSON; extParams, when given, are the order attributes
     * unless the request already has its own. A request that can't be read is logged and dropped.
     */
    public void createOrder(Activity activity, String createParams, String extParams) {
        if (activity == null || TextUtils.isEmpty(createParams)) {
            return;
        }
        try {
            OrderCreateRequest request = JSON.parseObject(createParams, OrderCreateRequest.class);
            if (request == null) {
                return;
            }
            if (TextUtils.isEmpty(request.getOrderType())) {
                request.setOrderType("");
            }
            if (TextUtils.isEmpty(request.getAttributes()) && !TextUtils.isEmpty(extParams)) {
                request.setAttributes(extParams);
            }
            PayManager.SingletonHolder.instance.startPay(activity, request);
        } catch (Throwable e) {
            LogUtils.logException(false, "OrderManager.createOrder.error.", e);
        }
    }
}
