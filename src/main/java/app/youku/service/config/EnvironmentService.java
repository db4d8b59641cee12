package app.youku.service.config;

/** The search SDK's environment: mode 0 runs against the online services, 1 is a debug build's. */
public class EnvironmentService {
    public static final EnvironmentService instance = new EnvironmentService();

    private volatile int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
