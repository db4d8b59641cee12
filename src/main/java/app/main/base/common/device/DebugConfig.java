package app.main.base.common.device;

/**
 * The app's build facts; the alternate brand is the Tudou build.
 */
public class DebugConfig extends app.core.debug.api.config.DebugConfig {
    public static boolean isAlternateBrand() {
        return isTudou();
    }
}
