package com.app.platform.store.switches.request;

/**
 * Remote switches of the page requests.
 */
public class RequestSwitches {
    public static class ConfigStoreHolder {
        /** The network gray config (yk_network_gray_config). */
        public static class GrayConfig {
            /** Whether mtop page requests go out as POST (mtop_post_enable = "1"). */
            public static boolean usePostMethod() {
                return app.network.config.ConfigStoreHolder.INSTANCE.isPostEnabled();
            }
        }
    }
}
