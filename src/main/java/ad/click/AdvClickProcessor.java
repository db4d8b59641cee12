/*
 * Login listener that carries one ad item through a login prompt: once the user logs in, the
 * stored ad goes to DetailIntentParser.handleMrpPromotion. The login, logout and expired-session
 * callbacks each unregister the listener held in DetailIntentParser.promotionListener from
 * Passport. Token and cookie refreshes only log, and only when debug logging is on.
 */
package ad.click;

import app.ad.util3.OneAdLog;
import app.common.helpers.MiscUtils;
import app.detail.switches.DetailIntentParser;

import app.core.account.login.listener.LoginListener;

import com.youku.oneadsdk.model.AdvItem;
import com.youku.usercenter.passport.api.Passport;

public final class AdvClickProcessor implements LoginListener {

    /**
     * Ad captured at construction; if it is null, a login only unregisters the listener.
     */
    public final AdvItem advItem;

    public AdvClickProcessor(final AdvItem advItem) {
        this.advItem = advItem;
    }

    @Override
    public void onCookieRefreshed(String cookie) {
        if(OneAdLog.debugEnabled){
            MiscUtils.logConcat("onCookieRefreshed", cookie, "AdvClickProcessor");
        }
    }

    @Override
    public void onExpireLogout() {
        if(OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdvClickProcessor", "onExpireLogout");
        }
        Passport.unregisterListener(DetailIntentParser.promotionListener);
    }

    @Override
    public void onTokenRefreshed(String token) {
        if(OneAdLog.debugEnabled) {
            MiscUtils.logConcat("onTokenRefreshed", token, "AdvClickProcessor");
        }
    }

    @Override
    public void onUserLogin() {
        if(OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdvClickProcessor", "onUserLogin");
        }
        if (advItem != null) {
            DetailIntentParser.handleMrpPromotion(advItem);
        }
        // The listener is unregistered after the promotion is handled, and this happens whether or
        // not an ad was present.
        Passport.unregisterListener(DetailIntentParser.promotionListener);
    }

    @Override
    public void onUserLogout() {
        if(OneAdLog.debugEnabled) {
            OneAdLog.logLong("AdvClickProcessor", "onUserLogout");
        }
        Passport.unregisterListener(DetailIntentParser.promotionListener);
    }
}
