package security;

import app.home.util.HomeUtils;

/** The device's UMID token from the security guard (throws when the guard cannot give one). */
public class UmidProvider {
    private static final UmidProvider INSTANCE = new UmidProvider();

    public static UmidProvider getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return SecurityGuardProvider.getManager().getUMIDComp().getSecurityToken(0);
    }
}
