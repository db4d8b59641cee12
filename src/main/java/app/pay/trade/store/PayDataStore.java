package app.pay.trade.store;

import com.youku.android.paysdk.payManager.entity.DoPayData;

/**
 * Keeps the pay data of the order being paid and hands it to its pay app. This build has no pay
 * app behind it (billing stand-in): the data is kept and the payment is refused.
 */
public class PayDataStore {

    private static final PayDataStore INSTANCE = new PayDataStore();

    public static PayDataStore getInstance() {
        return INSTANCE;
    }

    /** The pay data last handed in; null before any. */
    public DoPayData currentPayData;

    /** Starts paying the order; false when it could not be started. */
    public boolean startPay(DoPayData data) {
        currentPayData = data;
        return false;
    }
}
