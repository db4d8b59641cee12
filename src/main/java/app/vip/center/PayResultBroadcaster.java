/*
 * A Runnable that logs the current time and broadcasts the H5 pay action with vip_type 1, using
 * the context fixed at construction.
 */
package app.vip.center;

import android.content.Context;
import android.content.Intent;

import app.common.helpers.MiscUtils;
import vip.action.VipActionHelper;

public final class PayResultBroadcaster implements Runnable {
    public PayResultBroadcaster(Context context) {
        this.context = context;
    }

    public final Context context;

    @Override
    public void run() {
        VipActionHelper.logVerbose("VipRouterCenter", MiscUtils.newBuilder("payResultCode == IMobilePay.ALIPAY_PAY_SUCCESS && mContext instanceof Activity time = ")
                .append(System.currentTimeMillis()).toString());
        Intent intent = new Intent("com.youku.action.H5_PAY");
        // Receivers read vip_type from the intent extras; here it is always 1.
        intent.putExtra("vip_type", 1);
        context.sendBroadcast(intent);
    }
}
