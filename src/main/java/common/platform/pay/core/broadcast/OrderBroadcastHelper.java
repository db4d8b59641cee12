package common.platform.pay.core.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app that an order was paid: the broadcast "com.youku.action.H5_PAY" (the counterpart of
 * "com.youku.action.H5_PAY_FAIL"), carrying vip_type 1, the order's detail and its id.
 */
public class OrderBroadcastHelper {

    /** False when there is no context to send from. */
    public static boolean sendSuccessBroadcast(Context context, String orderDetail, String orderId) {
        if (context == null) {
            return false;
        }
        Intent intent = new Intent("com.youku.action.H5_PAY");
        intent.putExtra("vip_type", 1);
        intent.putExtra("orderDetail", orderDetail);
        intent.putExtra("orderId", orderId);
        context.sendBroadcast(intent);
        return true;
    }
}
