package app.core.arch.util;

/**
 * Runs a runnable on a handler's thread and blocks the caller until it has finished; a runtime
 * failure is rethrown on the caller's thread. A CallableHolder whose value is always null.
 */
public class ConnectionHolder extends CallableHolder<Void> {

    public ConnectionHolder(Runnable runnable) {
        super(() -> {
            runnable.run();
            return null;
        });
    }
}
