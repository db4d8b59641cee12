package app.platform.modules.redeem;

import app.platform.modules.redeem.callback.AppInfo;
import app.platform.modules.redeem.callback.RedeemCallback;

/**
 * The one registration of the redeem page: who gives it the user's data and who hears the result.
 */
public class RedeemHolder {
    private static final RedeemHolder INSTANCE = new RedeemHolder();

    public volatile AppInfo appInfo;
    public volatile RedeemCallback callback;

    public static RedeemHolder getInstance() {
        return INSTANCE;
    }
}
