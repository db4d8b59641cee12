package app.recharge.wxpay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.youku.android.paysdk.payWays.data.ResultChecker;

import app.recharge.PayListener;

/**
 * Runs an Alipay payment of the recharge panel on a worker thread and posts the outcome
 * (responseType 0) to the listener on the helper's main-thread handler.
 */
public class WxPayTask implements Runnable {
    public final WxPayHelper helper;
    public final Activity activity;
    public final String payStr;
    public final PayListener listener;
    public final String orderId;

    public WxPayTask(WxPayHelper helper, Activity activity, String payStr, PayListener listener, String orderId) {
        this.helper = helper;
        this.activity = activity;
        this.payStr = payStr;
        this.listener = listener;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        boolean paid = false;
        try {
            String result = new PayTask(activity).pay(payStr, true);
            paid = new ResultChecker(result).isPayOk();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        final boolean payResult = paid;
        Runnable report = new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(0, orderId, payResult);
            }
        };
        Handler handler = helper.handler;
        if (handler != null) {
            handler.post(report);
        } else {
            report.run();
        }
    }
}
