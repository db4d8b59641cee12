package foundation.app.network;

/**
 * The app's network module as a whole; the one instance is the HomeModule, which knows this
 * device's network facts.
 */
public abstract class PowerManager2 {
    private static final PowerManager2 INSTANCE = new HomeModule();

    public static PowerManager2 getInstance() {
        return INSTANCE;
    }
}
