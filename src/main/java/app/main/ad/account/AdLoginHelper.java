package app.main.ad.account;

import app.ad.negfeedback.ClickLoginListener;
import app.core.account.login.listener.LoginListener;
import app.main.ad.plugin.base.AdContext;

import com.youku.oneadsdk.model.AdvItem;
import com.youku.usercenter.passport.api.Passport;

/**
 * The login listener of the ad shown last that needs a login for its promotion: after a login the
 * promotion is retried for that item. One listener at a time; a new one replaces the old.
 */
public class AdLoginHelper {
    public static LoginListener loginListener;

    public static void registerLoginListener(AdContext adContext, AdvItem advItem) {
        if (loginListener != null) {
            Passport.Z(loginListener);
        }
        loginListener = new ClickLoginListener(advItem);
        Passport.registerLoginListener(loginListener);
    }
}
