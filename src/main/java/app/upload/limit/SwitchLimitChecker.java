package app.upload.limit;

/** The on/off switch of log uploads. */
public class SwitchLimitChecker implements LimitChecker {
    public volatile boolean enabled = true;

    /** A switch that starts on. */
    public SwitchLimitChecker() {
        this(true);
    }

    public SwitchLimitChecker(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isAllowed() {
        return enabled;
    }
}
