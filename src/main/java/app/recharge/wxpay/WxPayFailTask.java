package app.recharge.wxpay;

import app.recharge.PayListener;

/** Tells the listener that an Alipay payment of the recharge panel could not be started. */
public class WxPayFailTask implements Runnable {
    public final WxPayHelper helper;
    public final PayListener listener;
    public final String orderId;

    public WxPayFailTask(WxPayHelper helper, PayListener listener, String orderId) {
        this.helper = helper;
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        listener.onPayResult(0, orderId, false);
    }
}
