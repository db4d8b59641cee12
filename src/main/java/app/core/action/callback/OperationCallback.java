package app.core.action.callback;

/** The outcome of an operation sent to a server (e.g. a coupon claim). */
public interface OperationCallback {
    void fail();

    void success();
}
