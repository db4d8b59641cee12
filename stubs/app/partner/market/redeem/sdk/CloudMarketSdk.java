// Stand-in for the partner store's redeem SDK (app.partner.market.redeem): the store's gift-card
// redemption is not part of this build, so initSdk only records the setup and logs it; nothing
// can be redeemed.
package app.partner.market.redeem.sdk;

import android.app.Application;

import com.hihonor.hm.plugin.service.enums.Env;

import account.model.AuthRequest;
import app.partner.market.core.logging.GrsLogger;

public class CloudMarketSdk {
    private static volatile boolean initialized;
    private static volatile Env env;

    public static void initSdk(Application application, String platform, long timeoutMs, Env environment,
            boolean useWebView, Object listener, boolean autoLogin, AuthRequest authRequest) {
        env = environment;
        initialized = true;
        GrsLogger.debug("CloudMarketSdk", "initSdk platform=" + platform + " env=" + environment);
    }
}
