package app.pay.trade;

/** Hears a payment's end: the result code and the trade id it is about. */
public interface PayResultCallback {
    void callback(String code, String tradeId);
}
