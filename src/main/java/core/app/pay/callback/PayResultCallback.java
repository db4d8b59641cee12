package core.app.pay.callback;

/** Hears how a cashier ended: the pay state (see PayLauncher's states). */
public interface PayResultCallback {
    void onPayResult(int payStatus);
}
