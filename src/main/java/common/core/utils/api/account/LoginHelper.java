package common.core.utils.api.account;

import app.core.debug.api.config.DebugConfig;
import app.core.middleware.api.util.ToastUtil2;

/**
 * Account-level switches of the social feed cards.
 */
public class LoginHelper {

    /** Sharing is off while the youth (teenager) mode is on. */
    public static boolean isShareDisabled() {
        return ToastUtil2.isYouthMode(DebugConfig.getAppContext());
    }
}
