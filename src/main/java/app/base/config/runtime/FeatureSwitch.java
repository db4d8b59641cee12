package app.base.config.runtime;

/**
 * Runtime feature switches, read from the remote "feature_switch" configuration.
 */
public class FeatureSwitch {

    /**
     * Whether registered broadcast receivers are also kept in the ReceiverRegistry.
     */
    public static boolean useReceiverRegistry() {
        return app.core.middleware.service.feature.FeatureSwitch.isEnabled("use_receiver_registry");
    }
}
