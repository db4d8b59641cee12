package ad.request;

/**
 * Delivers a tracked result with its type, or a failure code and message.
 */
public interface ExposeCallback {
    void deliver(Object tracker, Object entity, String type);
    void onFailed(int code, String msg);
}
