package app.danmaku.api;

import app.danmaku.login.LoginService2;
import app.danmaku.providers.ProviderRegistry;

/** The id danmaku are sent and reported under: the signed-in user's, or "" when signed out. */
public class UserIdProvider {
    public String getUserId() {
        return ProviderRegistry.get(LoginService2.class).getUserID();
    }
}
