package app.core.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.youku.android.paysdk.payManager.trad.entity.OrderCreateRequest;

/**
 * Stand-in for the member cashier's native order-and-pay (the payment service is not part of this
 * build): no order is created and nothing is paid; every call answers "payment failed" (message
 * 1101 on the caller's handler), so the caller stays unpaid.
 */
public class PayHelper {
    /** The handler message of a failed payment. */
    public static final int PAY_FAIL = 1101;

    private static final PayHelper INSTANCE = new PayHelper();

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    /** Answers the handler that the payment failed; the order parameters are not used. */
    public void pay(Activity activity, Handler handler, String payType, String productId, String skuId,
            String extra, OrderCreateRequest request) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, PAY_FAIL));
        }
    }
}
