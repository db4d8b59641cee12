package c.q0.x6.k;

/**
 * The outcome of the last member payment, as the pay result page shows it: the result data of the
 * last success and of the last failure (JSON text; "" while there is none).
 */
public class PayResultStore {
    private static final PayResultStore INSTANCE = new PayResultStore();

    private volatile String successResult = "";
    private volatile String failResult = "";

    public static PayResultStore getInstance() {
        return INSTANCE;
    }

    /** Keeps the result data of a payment that ended; a null result is kept as "". */
    public void putResult(boolean success, String result) {
        if (success) {
            successResult = result == null ? "" : result;
        } else {
            failResult = result == null ? "" : result;
        }
    }

    public String getSuccessResult() {
        return successResult;
    }

    public String getFailResult() {
        return failResult;
    }
}
