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
        /** The message offered when an ad is skipped: where it leads and how it opens. */
        public AlipayAdvMessage alipay_adv_message;
    }

    public static class AlipayAdvMessage {
        public String direct_url;
        /** 1: the app's web view, 2: the web launcher, else the web page opener. */
        public int url_open_way;
    }

    public static boolean isLoaded() {
        return config != null;
    }

    /** Whether the server's VIP settings are there to be used. */
    public static boolean isEnabled() {
        return config != null;
    }
}
