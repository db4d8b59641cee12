package core.app.pay.config;

import app.core.platform.api.config.RemoteConfig;

/** The payment settings of the remote config ("yk_pay_sdk_common_config"). */
public final class PayConfigs {
    public static final String NAMESPACE = "yk_pay_sdk_common_config";

    private PayConfigs() {
    }

    /** The switches. */
    public static final class Flags {
        public static final Flags INSTANCE = new Flags();

        private Flags() {
        }

        /** "true" sends the pages' half-screen cashier calls to the native half-screen cashier. */
        public String getHalfScreenFlag() {
            return RemoteConfig.getConfig(NAMESPACE, "HalfScreenFlag", "false");
        }
    }
}
