package app.settings;

/**
 * The VIP settings the server sent, once loaded (null before).
 */
public class VipConfig {
    public static volatile Config config;

    public static class Config {
        /** 1 when H5 subscription pages are on. */
        public int h5_subscription_switch;
    }

    public static boolean isLoaded() {
        return config != null;
    }
}
