package security;

import com.alibaba.wireless.security.open.SecurityGuardManager;

import app.home.util.HomeUtils;

/** The app's way to the security guard: its manager for the application context. */
public class SecurityGuardProvider {
    public static SecurityGuardManager getManager() {
        return SecurityGuardManager.getInstance(HomeUtils.application);
    }
}
