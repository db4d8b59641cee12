package app.boost.vendor;

/** Hears the result of a vendor boost SDK's set-up. */
public interface BoostInitListener {
    /**
     * @param result true when the SDK is ready
     * @param msg    the SDK's message
     * @param extra  the SDK's extra data (may be null)
     */
    void onInitResult(boolean result, String msg, Object extra);
}
