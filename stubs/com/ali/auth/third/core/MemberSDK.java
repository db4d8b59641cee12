// Stand-in for the Alibaba member auth SDK (com.ali.auth.third): hands out its services. The
// login service answers from the stored session; it has no login page, so an auth request fails.
package com.ali.auth.third.core;

import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.service.impl.CredentialManager;
import com.ali.auth.third.login.LoginService;

public class MemberSDK {
    /** Code given to LoginCallback.onFailure when no login can be made. */
    public static final int LOGIN_UNAVAILABLE = 10003;

    private static final LoginService LOGIN_SERVICE = new LoginService() {
        @Override
        public boolean checkSessionValid() {
            return CredentialManager.INSTANCE.getSession() != null;
        }

        @Override
        public void auth(LoginCallback callback) {
            callback.onFailure(LOGIN_UNAVAILABLE, "member login is not available");
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == LoginService.class ? (T) LOGIN_SERVICE : null;
    }
}
