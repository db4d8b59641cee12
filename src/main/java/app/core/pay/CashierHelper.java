package app.core.pay;

import android.app.Activity;
import android.content.Context;

import app.weex.core.WeexInstance;
import pay.router.PayManager;

/** The cashier page now open (the pay router's current weex page). */
public class CashierHelper {
    private static final CashierHelper INSTANCE = new CashierHelper();

    public static CashierHelper getInstance() {
        return INSTANCE;
    }

    /** Closes the open cashier page: its activity is finished; nothing happens when none is open. */
    public void close() {
        WeexInstance instance = PayManager.getInstance().currentInstance;
        Context context = instance != null ? instance.context : null;
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
