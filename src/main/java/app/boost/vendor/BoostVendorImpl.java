package app.boost.vendor;

/**
 * A phone maker's performance-boost SDK: set up once (init), then asked to start boosting for the
 * app's scenes and to start watching the device's resources.
 */
public abstract class BoostVendorImpl {
    public volatile boolean started;
    public volatile boolean monitoring;

    /** Sets up the SDK and tells listener the result. */
    public abstract void init(BoostInitListener listener);

    /** The SDK may boost from now on. */
    public void start() {
        started = true;
    }

    /** The SDK watches the device's resources from now on. */
    public void startMonitor() {
        monitoring = true;
    }
}
