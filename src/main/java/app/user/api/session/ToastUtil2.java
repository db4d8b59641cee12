package app.user.api.session;

import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;

/** Makes sure the account session is started before the signed-in user is read. */
public class ToastUtil2 {

    /** Starts the passport once; later calls do nothing. */
    public static void prepareSession() {
        LoginHelper.initAccount(DebugConfig.getAppContext());
    }
}
