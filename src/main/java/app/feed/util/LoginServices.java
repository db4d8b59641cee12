/*
 * Looks up the user info and web launcher services once at class load and offers a login check
 * that never throws.
 */
package app.feed.util;

import app.userinfo.UserInfoProvider;

import app.service.ServiceLocator;
import app.core.service.web.WebLauncher;

public class LoginServices {

    public static UserInfoProvider loginService;
    public static WebLauncher userService;

    static {
        // A lookup failure is printed and swallowed; any field not set before the failure stays
        // null.
        try {
            LoginServices.loginService = ServiceLocator.get(UserInfoProvider.class);
            LoginServices.userService = ServiceLocator.get(WebLauncher.class);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static boolean isLoggedIn() {
        try {
            // A missing service and an exception from the service both count as logged out.
            return LoginServices.loginService != null && LoginServices.loginService.isLogined();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }
}
