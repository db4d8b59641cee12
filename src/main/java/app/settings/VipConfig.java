package app.settings;

/**
 * The VIP settings the server sent, once loaded (null before).
 */
public class VipConfig {
    public static volatile Config config;

    public static class Config {
        /** 1 when H5 subscription pages are on. */
        public int h5_subscription_switch;
        /** The server's time (seconds) when the settings were sent. */
        public long server_time;
    }

    public static boolean isLoaded() {
        return config != null;
    }
}
