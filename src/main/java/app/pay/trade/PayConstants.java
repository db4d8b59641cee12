package app.pay.trade;

import android.os.Handler;
import android.text.TextUtils;

import com.youku.android.paysdk.payManager.trad.entity.OrderCreateRequest;

import pay.util.PayUtils;

/**
 * The pay server's order calls and the values the client sends it. This build has no pay server
 * behind them (billing stand-in): creating an order fails with code 12, a query answers that the
 * order is not paid (code 18), and giving up has no open order to close.
 */
public class PayConstants {
    /** Platform and source the client names itself with in pay requests. */
    public static final String CHANNEL = "android@yk";
    public static final String SOURCE = "youku_android";

    /** The id a payment is reported under: the pay channel of its request ("" without one). */
    public static String getPayId(OrderCreateRequest request) {
        if (request == null || TextUtils.isEmpty(request.getPayChannel())) {
            return "";
        }
        return request.getPayChannel();
    }

    /** Creates the order; the handler hears 11 with the pay data, or 12 with the reason it failed. */
    public static void createOrder(Handler handler, OrderCreateRequest request) {
        if (handler == null) {
            return;
        }
        handler.obtainMessage(12, "支付服务暂不可用").sendToTarget();
    }

    /**
     * Asks whether the order was paid; the handler hears 17 with the trade id when it was, 18
     * when it was not.
     */
    public static void queryOrder(Handler handler, boolean payOk, String tradeId, String payId, boolean cashierDialog) {
        if (handler == null) {
            return;
        }
        handler.obtainMessage(18, tradeId).sendToTarget();
    }

    /** Closes the order the user gave up. */
    public static void giveUpPay(String tradeId) {
        PayUtils.reportUserAction("放弃订单", tradeId == null ? "" : tradeId);
    }
}
