package core.app.pay.launcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youku.paysdk.entity.ExternalGoPayParamsEntity;
import com.youku.paysdk.entity.VipGoPayParamsEntity;

import core.app.pay.callback.PayResultCallback;

/**
 * Stand-in for the member cashier (the payment service is not part of this build): no cashier is
 * shown and nothing is paid; every launch answers {@link #STATE_UNPAID} on the main thread.
 */
public final class PayLauncher {
    /** The member was bought. */
    public static final int STATE_PAID = 0;
    /** Nothing was bought. */
    public static final int STATE_UNPAID = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PayLauncher() {
    }

    /** Opens the half-screen cashier with the order and display parameters; here answers unpaid. */
    public static void launchCashier(Context context, VipGoPayParamsEntity payParams,
            ExternalGoPayParamsEntity externalParams, final PayResultCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(STATE_UNPAID);
            }
        });
    }
}
