package app.recharge;

/**
 * Told the outcome of a payment SDK call: responseType 0 Alipay, 1 WeChat; paid is whether the
 * SDK reported the order as paid.
 */
public interface PayListener {
    void onPayResult(int responseType, String orderId, boolean paid);
}
