package app.live.container.feature.module.chat.input.expression;

/**
 * Whether the expression table is being loaded now, so that a second load is not started.
 */
public class ExpressionStoreHelper {
    public static volatile boolean loading;

    /** Marks a load as started; false when one is already running. */
    public static synchronized boolean startLoading() {
        if (loading) {
            return false;
        }
        loading = true;
        return true;
    }

    public static synchronized void finishLoading() {
        loading = false;
    }
}
